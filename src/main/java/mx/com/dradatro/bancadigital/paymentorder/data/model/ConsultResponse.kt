/*
 * Gson-parsed consult reply whose @SerializedName keys map Spanish JSON names onto these
 * properties, passed between Android components as a Parcelable. PaymentOrderActivity reads its
 * receipt to decide on a legal notice, and reads its beneficiary to get the retention parameter.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ConsultResponse : BaseResponse(), Parcelable {

    @SerializedName("numeroDeCuentaCargo")
    val chargeAccountNumber = ""

    @SerializedName("importeDeRetiro")
    val withdrawalAmount = ""

    @SerializedName("nombreBeneficiario")
    val beneficiaryName = ""

    @SerializedName("apellidoPaterno")
    val paternalLastName = ""

    @SerializedName("apellidoMaterno")
    val maternalLastName =" "

    @SerializedName("recibo")
    val receipt: Recibo? = Recibo()

    @SerializedName("beneficiario")
    val beneficiary: Beneficiario? = Beneficiario()

    @SerializedName("caracterLibre1")
    private val freeChar1 = " "

    @SerializedName("caracterLibre2")
    private val freeChar2 = " "

    @SerializedName("montoLibre1")
    private val freeAmount1 = " "

    @SerializedName("montoLibre2")
    private val freeAmount2 = " "

    @SerializedName("fechaLibre1")
    private val freeDate1 = " "

    @SerializedName("fechaLibre2")
    private val freeDate2 = " "

    /**
     * A reader must take the values back in this order: eleven strings, then receipt and
     * beneficiary. A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(chargeAccountNumber)
        dest?.writeString(withdrawalAmount)
        dest?.writeString(beneficiaryName)
        dest?.writeString(paternalLastName)
        dest?.writeString(maternalLastName)
        dest?.writeString(freeChar1)
        dest?.writeString(freeChar2)
        dest?.writeString(freeAmount1)
        dest?.writeString(freeAmount2)
        dest?.writeString(freeDate1)
        dest?.writeString(freeDate2)
        dest?.writeSerializable(receipt)
        dest?.writeSerializable(beneficiary)
    }

    override fun describeContents(): Int = 0

    class Recibo: Serializable {
        @SerializedName("id")
        val id: Int? = 0
        @SerializedName("descripcion")
        val descripcion: String? = " "
    }

    class Beneficiario : Serializable {
        @SerializedName("idValidacion")
        val idValidacion: Int? = 0
        /**
         * Gson fills fields after the constructor has run, so this copies idValidacion's default
         * 0, not the JSON value.
         */
        @SerializedName("idRetencion")
        private val idRetencion: Int? = idValidacion
        @SerializedName("porcentajeRetencion")
        val porcentajeRetencion: Int? = idRetencion
    }


}
