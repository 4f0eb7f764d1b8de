/*
 * Nested services block of a recharge request, serialized by Gson and compared by value. The
 * @field: targets put the annotations on the backing fields that Gson reads. Concept and
 * description carry no @Expose, so a Gson instance built to require that annotation skips them.
 */
package ObmeVia.recharge3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Option

class ServicesTA(

    @field:Expose
    @field:SerializedName("domiciliacion")
    var domiciliation: Boolean = false,

    @field:Expose
    @field:SerializedName("recordatorio")
    var reminder: Boolean  = false,

    @field:Expose
    @field:SerializedName("idFrecuencia")
    var frequencyId: kotlin.Int? = null,

    @field:SerializedName("concepto")
    var concept: kotlin.String? = null,

    @field:SerializedName("descripcion")
    var description: kotlin.String? = null,

    @field:Expose
    @field:SerializedName("valor")
    var value: kotlin.Int? = null,

    @field:Expose
    @field:SerializedName("opcion")
    private var option: Option? = null

    ) {

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is ServicesTA) return false

        // All seven properties take part, including the private option, so two instances that
        // differ only there are unequal.
        return this.domiciliation == other.domiciliation &&
            this.reminder == other.reminder &&
            this.frequencyId == other.frequencyId &&
            this.concept == other.concept &&
            this.description == other.description &&
            this.value == other.value &&
            this.option == other.option
    }

    /**
     * Each field is folded in with multiplier 31, with null counting as 0. For example,
     * domiciliation true, reminder false and everything else null gives 1, 31, 961, 29791, 923521,
     * 28629151, then 887503681.
     */
    override fun hashCode(): kotlin.Int {
        // booleans contribute 1 or 0
        var result = if (domiciliation) 1 else 0
        result = 31 * result + (if (reminder) 1 else 0)
        result = 31 * result + frequencyId.hashCode()
        result = 31 * result + concept.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + option.hashCode()
        return result
    }

    /**
     * Labels most values with their JSON key names.
     */
    override fun toString(): kotlin.String {
        return "ServiciesTA(domiciliacion=$domiciliation, recordatorio=$reminder, idFrecuencia=$frequencyId, concepto=$concept, descripcion=$description, value=$value, option=$option)"
    }

}
