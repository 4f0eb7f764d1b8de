package ObmeVia.repository

import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.paypal.data.model.CardItem
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse
import mx.com.dradatro.bancadigital.paypal.data.model.OperationStatus
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse
import rx.Observable

/**
 * PayPal enrollment: the cards that can be linked, linking the chosen ones, and the device
 * session that finishes the enrollment.
 */
interface PaypalRepository {

    /**
     * Finishes the enrollment from the given device location. The reply carries the operation
     * code, description and folio.
     */
    fun enroll(location: SimpleLocation): Observable<OperationStatus>

    /** The customer's cards that can be linked to PayPal. */
    fun getValidCards(): Observable<ValidCardsResponse>

    /**
     * Links the chosen cards, confirmed with the dynamic token; the reply carries the address
     * PayPal continues at.
     */
    fun enrollCards(tarjetas: ArrayList<CardItem>, tokenDinamico: String): Observable<EnrollCardsResponse>
}
