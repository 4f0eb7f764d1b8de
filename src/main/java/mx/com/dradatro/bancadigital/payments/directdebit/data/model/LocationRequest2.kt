/*
 * Request carrying only a cuentaClabe and a latitude/longitude pair, each set through a setter
 * that returns the same instance. Unlike the other requests here, it does not override toString.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class LocationRequest2 : BaseRequest<LocationRequest2>() {

    @SerializedName("cuentaClabe")
    @Expose
    private var cuentaClabe: String? = null

    @SerializedName("latitud")
    @Expose
    private var latitud: String? = null

    @SerializedName("longitud")
    @Expose
    private var longitud: String? = null

    /**
     * Returns this, so the three setters chain in any order.
     */
    fun setCuentaClabe(cuentaClabe: String?): LocationRequest2 {
        this.cuentaClabe = cuentaClabe
        return this
    }

    fun setLatitud(latitud: String?): LocationRequest2 {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String?): LocationRequest2 {
        this.longitud = longitud
        return this
    }
}
