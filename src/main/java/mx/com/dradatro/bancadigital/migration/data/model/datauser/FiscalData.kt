/*
 * A Gson model for tax data whose three fields are typed Any, so each holds whatever JSON shape
 * arrives, or null.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FiscalData {

    @Expose
    @SerializedName("rfc")
    private var rfc: Any? = null

    @Expose
    @SerializedName("razon_social")
    private var razonSocial: Any? = null

    @Expose
    @SerializedName("domicilio_fiscal")
    private var fiscalAddress: Any? = null

}
