package ObmeVia.consult

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Every field is nullable with a null default, so keys absent from the reply stay null.
 */
data class ConsultPerformanceResponse(
    @c("codigoOperacion")
    @a_2()
    val operationCode: String? = null,
    @c("descripcion")
    @a_2()
    val description: String? = null,
    @c("folio")
    @a_2()
    val folio: String? = null,
    @c("tokenCode")
    @a_2()
    private var tokenCode: String? = null,
    @c("producto")
    @a_2()
    private var product: String? = null,
    @c("subProducto")
    @a_2()
    private var subProduct: String? = null,
    @c("tasaGene")
    @a_2()
    var rateGene: String? = null,
    @c("tasaReg")
    @a_2()
    private var rateReg: String? = null,
    @c("montoApe")
    @a_2()
    private var openingAmount: String? = null,
    @c("rendimiento")
    @a_2()
    val performance: String? = null,
    @c("gatReal")
    @a_2()
    var gatReal: String? = null,
    @c("gatNominal")
    @a_2()
    var gatNominal: String? = null,
    @c("descProducto")
    @a_2()
    private var descriptionProduct: String? = null,
    @c("mensajeAlnova")
    @a_2()
    private var alnovaMessage: String? = null)
