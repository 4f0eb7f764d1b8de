/*
 * Declares the checkout screen's contract for its ThirtyInch presenter: a loader toggle, one call
 * carrying the item summary with its flags, and a location callback. The callback's default body
 * passes the coordinates to the nested CoordinatesValidator.
 */
package ObmeVia.checkout2

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume

import net.grandcentrix.thirtyinch.TiView

interface CheckoutView : TiView {

    fun showLoader()

    fun hideLoader()

    /**
     * notificationResponse and itemRemember may be null, while oaNameFlow is a non-null String.
     */
    fun showItems(
        cls_items_resume: ArrayList<ClsItemsResume>,
        notificationResponse: DirectDebitNotificationResponse?,
        itemRemember: ItemRemember?,
        flagPagoEnlinea: Boolean,
        hasOaFlow: Boolean,
        oaNameFlow: String,
        hasCuenta: Boolean
    )

    /** The location the screen received; by default it goes to CoordinatesValidator. */
    fun showInfo(latitud: String, longitud: String) = CoordinatesValidator.validateCoordinates(this, latitud, longitud)

    object CoordinatesValidator {

        fun validateCoordinates(view: CheckoutView, latitud: String, longitud: String) {
            // no-op
        }

    }

}
