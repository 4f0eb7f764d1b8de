package ObmeVia.activation

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import ObmeVia.token.CardDynamicData
import net.grandcentrix.thirtyinch.TiView

/**
 * The digital card screen as [DigitalCardPresenter] drives it: the card number and logo, the
 * dynamic CVV with its countdown, the limit row and the closing messages. The names are the ones
 * the screen (CardConfigurationFragment3) implements.
 */
interface DigitalCardView : TiView {
    fun showLoading()
    fun hideLoading()
    fun getContext(): Context?

    /** The CVV the card service generated ([cadena]) for [card], valid for [expiration] ("MM:SS"). */
    fun showAddress(card: String?, cadena: String, expiration: String?)

    /** The CVV and expiry generated on the device from the card's seed. */
    fun showTokenizedCard(tokenizedCard: CardDynamicData)

    /** The credit limit row (shown on the credit card step only). */
    fun showCreditLimit()

    /** The card's title. */
    fun showCity(title: String?)

    /** The card number the screen works with. */
    fun showState(card: String)

    /** An available amount. */
    fun showDistance(amount: Double?)

    fun moveCamera(latLng: LatLng)

    /** Closes the screen. */
    fun showMapLoading()

    /** The card number and its issuer logo. */
    fun showZipCode(card: String)

    /** Seconds left of the device-generated CVV. */
    fun showMarkerCount(progress: Int)

    /** A service message; accepting it closes the screen. */
    fun showStreet(descripcion: String)

    /** The virtual card's limit ceiling. */
    fun showNeighborhood(limit: String?)

    /** An information dialog: title, two lines and an image (1: locked card). */
    fun showFullAddress(title: String, message1: String, message2: String, imageType: Int)

    /** Seconds left of the service-generated CVV. */
    fun showZoom(progress: Int)
}
