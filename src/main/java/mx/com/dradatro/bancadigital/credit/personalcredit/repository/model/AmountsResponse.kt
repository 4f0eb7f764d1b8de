/*
 * Holds a quote response parsed by Gson. It has a list of AmountMoney entries under
 * "listaCotizador" plus status fields, and it can carry another AmountsResponse nested under
 * "escaleras".
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AmountsResponse : Serializable {

    /**
     * This field has the same type as its holder, so Gson parses it with these same keys and it
     * may nest further. It is null when the key is absent.
     */
    @SerializedName("escaleras")
    var amountMoneyResponse : AmountsResponse? = null

    @SerializedName("folio")
    var folio: String? = null

    @SerializedName("aptoSeguro")
    var isAptoSeguro: Boolean = false

    @SerializedName("rescate")
    var rescate: Boolean = false

    @SerializedName("codigoOperacion")
    var codigoOperacion: String = ""

    @SerializedName("descripcion")
    var descriptionOperation: String = ""

    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    @SerializedName("listaCotizador")
    var amountMoney: ArrayList<AmountMoney> = ArrayList()

    @SerializedName("fechaBloqueo")
    var fechaBloqueo: String = ""

    @SerializedName("cat")
    var cat: String = ""

    @SerializedName("fechaCalculo")
    private var fechaCalculo: String = ""

    @SerializedName("fechaVigencia")
    private var fechaVigencia: String = ""

    @SerializedName("textoSeguro")
    var textoSeguro: String = ""

    /**
     * Gson calls the no-arg constructor, so this field and "inmediato" stay true when the JSON
     * omits them.
     */
    @SerializedName("seguros")
    var seguros: Boolean = true

    @SerializedName("inmediato")
    var inmediato: Boolean = true
}
