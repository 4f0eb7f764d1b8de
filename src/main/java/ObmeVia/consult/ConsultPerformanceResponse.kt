/*
 * Models the answer to a performance query, which Gson fills by key. Every field is nullable with
 * a null default, so a missing key reads as null and the class has a no-argument constructor. The
 * alias getters at the end only forward to these fields and hold no state of their own.
 */
package ObmeVia.consult

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its generated equals, hashCode and toString use every constructor field,
 * tokenCode included.
 */
data class ConsultPerformanceResponse(
    @SerializedName("codigoOperacion")
    @Expose()
    val operationCode: String? = null,
    @SerializedName("descripcion")
    @Expose()
    val description: String? = null,
    @SerializedName("folio")
    @Expose()
    val folio: String? = null,
    @SerializedName("tokenCode")
    @Expose()
    private var tokenCode: String? = null,
    @SerializedName("producto")
    @Expose()
    private var product: String? = null,
    @SerializedName("subProducto")
    @Expose()
    private var subProduct: String? = null,
    @SerializedName("tasaGene")
    @Expose()
    var rateGene: String? = null,
    @SerializedName("tasaReg")
    @Expose()
    private var rateReg: String? = null,
    @SerializedName("montoApe")
    @Expose()
    private var openingAmount: String? = null,
    @SerializedName("rendimiento")
    @Expose()
    val performance: String? = null,
    @SerializedName("gatReal")
    @Expose()
    var gatReal: String? = null,
    @SerializedName("gatNominal")
    @Expose()
    var gatNominal: String? = null,
    @SerializedName("descProducto")
    @Expose()
    private var descriptionProduct: String? = null,
    @SerializedName("mensajeAlnova")
    @Expose()
    private var alnovaMessage: String? = null) {

    // The answer under the names of the savings screen (SavingsPresenter / SavingsView.showPerformance):
    // the rate, the nominal and real GAT and the performance, as SavingsDetailPresenter shows them.

    /** The operation code ("0" is success), [operationCode]. */
    val code: String? get() = operationCode

    /**
     * Forwards the "tasaGene" rate; "tasaReg" has no alias.
     */
    val interestRate: String? get() = rateGene

    /**
     * Forwards the nominal GAT.
     */
    val annualReturn: String? get() = gatNominal

    /**
     * Forwards the real GAT, not the nominal one.
     */
    val earnings: String? get() = gatReal

    /**
     * Forwards "rendimiento".
     */
    val finalAmount: String? get() = performance
}
