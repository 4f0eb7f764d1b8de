package ObmeVia.frequentcards

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * One frequent card entry; fields typed Any? accept whatever JSON shape the service returns for
 * them.
 */
class CardInfo {
    //
    // The expose fields
    //
    @a_2
    @c("nombre")
    private var name: String = ""
    @a_2
    @c("fechaUltimoPago")
    private var lastPaymentDate: Any? = null
    @a_2
    @c("fechaProxPago")
    private var nextPaymentDate: Any? = null
    @a_2
    @c("fechaNot")
    private var notificationDate: Any? = null
    @a_2
    @c("fechaMod")
    private var modifiedDate: Any? = null
    @a_2
    @c("fechaReg")
    private var registrationDate: Any? = null
    @a_2
    @c("diaNot")
    private var notificationDay: Any? = null
    @a_2
    @c("aviso")
    private var notice: Boolean? = null
    @a_2
    @c("periodo")
    private var period: Any? = null
    @a_2
    @c("activa")
    private var active: Any? = null
    @a_2
    @c("noOperaciones")
    private var operationCount: Int? = null
    @a_2
    @c("firmaDigital")
    private var digitalSignature: String? = null
    @a_2
    @c("holograma")
    private var hologram: Boolean? = null
    @a_2
    @c("importe")
    private var amount: Any? = null
    @a_2
    @c("usuario")
    private var user: Any? = null

    /**
     * Read-only from outside; only deserialization sets these values.
     */
    @a_2
    @c("_id")
    var recordId: String? = null
        private set

    @a_2
    @c("banco")
    var bank: String? = null
        private set

    @a_2
    @c("numeroTarjeta")
    var cardNumber: String? = null
        private set

    @a_2
    @c("idBanco")
    var bankId: String? = null
        private set

    /**
     * Defaults to an empty string rather than null when the key is absent.
     */
    @a_2
    @c("alias")
    var alias: String = ""
        private set
}
