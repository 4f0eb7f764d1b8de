/*
 * Gson request body for a card token operation, with every field private and written only through
 * the methods below. Seven fields use plain setters that return Unit. application and tokenCode
 * use with* methods that return the same instance, so those two can be chained after the object is
 * built. Every field carries @Expose, so a Gson instance limited to exposed fields still
 * serializes all of them. Unset fields stay null.
 */
package ObmeVia.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardTokenRequest {

    @SerializedName("opcion")
    @Expose
    private var option: String? = null

    @SerializedName("token")
    @Expose
    private var token: String? = null

    @SerializedName("numTarjetaVirtual")
    @Expose
    private var virtualCardNumber: String? = null

    @SerializedName("tokenPrevio")
    @Expose
    private var previousToken: String? = null

    @SerializedName("tokenActual")
    @Expose
    private var currentToken: String? = null

    /**
     * Coordinates are sent as strings, so the caller formats them before setting.
     */
    @SerializedName("latitud")
    @Expose
    private var latitude: String? = null

    @SerializedName("longitud")
    @Expose
    private var longitude: String? = null

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    @Expose
    private var application: String? = null

    /**
     * The plain setters return Unit and cannot be chained, unlike the with* methods.
     */
    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    fun setVirtualCardNumber(virtualCardNumber: String?) {
        this.virtualCardNumber = virtualCardNumber
    }

    fun setOption(option: String?) {
        this.option = option
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun setCurrentToken(currentToken: String?) {
        this.currentToken = currentToken
    }

    fun setPreviousToken(previousToken: String?) {
        this.previousToken = previousToken
    }

    /**
     * Mutates this object and returns it rather than a copy, so the original reference sees the
     * change.
     */
    fun withApplication(application: String?): CardTokenRequest {
        this.application = application
        return this
    }

    fun withTokenCode(tokenCode: String?): CardTokenRequest {
        this.tokenCode = tokenCode
        return this
    }
}
