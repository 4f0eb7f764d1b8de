package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payment reminder of a card: whether it is on (1) and the day chosen for it. Both stay null
 * when no reminder has been set. Travels between screens as a Serializable extra.
 */
data class ItemRemember(
    @SerializedName("recordatorioActivo") var recordatorioActivo: Int?,
    @SerializedName("diaRecordatorio") var diaRecordatorio: Int?
) : Serializable {

    /** The same value as [recordatorioActivo]. */
    val status: Int? get() = recordatorioActivo

    /** The same value as [diaRecordatorio]. */
    val day: Int? get() = diaRecordatorio
}
