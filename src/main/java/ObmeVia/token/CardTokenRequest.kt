package ObmeVia.token

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Every field is optional and starts as null; the annotations map each field to its serialized key
 * name.
 */
class CardTokenRequest {

    @c("opcion")
    @a_2
    private var option: String? = null

    @c("token")
    @a_2
    private var token: String? = null

    @c("numTarjetaVirtual")
    @a_2
    private var virtualCardNumber: String? = null

    @c("tokenPrevio")
    @a_2
    private var previousToken: String? = null

    @c("tokenActual")
    @a_2
    private var currentToken: String? = null

    @c("latitud")
    @a_2
    private var latitude: String? = null

    @c("longitud")
    @a_2
    private var longitude: String? = null

    @c("tokenCode")
    @a_2
    private var tokenCode: String? = null

    @c("aplicacion")
    @a_2
    private var application: String? = null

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
     * Returns the same instance, so this call can be chained with withTokenCode.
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
