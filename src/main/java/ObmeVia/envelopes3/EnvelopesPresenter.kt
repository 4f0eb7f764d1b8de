/*
 * Loads a customer's envelopes for an account number and hands them to a QueryEnvelopeView.
 * queryEnvelopes first waits for a device location. For each location emitted, it encrypts the
 * account and sends it with the coordinates through an envelope query service built in place over
 * one session repository. Results and errors arrive on the Android main thread. Both held
 * subscriptions are cancelled and replaced on each new call, so only the latest location stream
 * and request stay active. When more than one envelope comes back, a summary entry holding the sum
 * of all decrypted amounts is appended before display.
 */
package ObmeVia.envelopes3

import android.content.Context
import ObmeVia.crypto.EncryptWS
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.envelopes2.EnvelopeQueryService
import ObmeVia.envelopes2.EnvelopeQueryServiceImpl
import ObmeVia.envelopes4.EnvelopeService
import ObmeVia.envelope.EnvelopeRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse
import mx.com.dradatro.bancadigital.envelopes.presentation.view.QueryEnvelopeView
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import rx.Subscription

class EnvelopesPresenter(private val context: Context, val view: QueryEnvelopeView) {

    /**
     * Holds the envelope request for the most recent location; it is cancelled and replaced
     * whenever a new location arrives.
     */
    private var subscription: Subscription? = null
    /**
     * Holds the location stream; it is cancelled and replaced at the start of each queryEnvelopes
     * call.
     */
    private var locationSubscription: Subscription? = null
    /**
     * The same session repository instance is passed both to the envelope service builder and to
     * the query service.
     */
    private var repository: SessionDataRepository = SessionDataRepositoryImpl()
    private var useCase: EnvelopeQueryService = EnvelopeQueryServiceImpl(
        envelopeRepository = EnvelopeRepositoryImpl(
            envelopeService = EnvelopeService.Builder(
                repository
            ).build()
        ),
        sessionDataRepository = repository,
        applicationRepository = DefaultUserAgentProvider()
    )
    /**
     * Sum of the decrypted amounts from the last successful response that had more than one
     * envelope; responses with zero or one envelope leave the previous value in place.
     */
    private var totalAmount = 0.0

    fun queryEnvelopes(mNumberAccount: String) {
        // The loading view stays up until the request succeeds or fails; an error in the location
        // stream also resets the view.
        view.setDisplayView(QueryEnvelopeView.DisplayView.LOADING_VIEW)
        locationSubscription?.unsubscribe()
        locationSubscription = CombinedLocationProvider(context)
            .observeLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<SimpleLocation> {
                override fun call(location: SimpleLocation) {
                    // The account is encrypted again on every location emission, not once per
                    // call.
                    val account = EncryptWS.encryptClean(mNumberAccount)
                    val latitude = location.latitude.toString()
                    val longitude = location.longitude.toString()
                    // Cancels a request still running for an earlier location, so its late
                    // response cannot overwrite the newer one.
                    subscription?.unsubscribe()
                    subscription = useCase.fetchEnvelopes(
                        QueryEnvelopeRequest(account, latitude, longitude)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<QueryEnvelopeResponse> {
                            override fun call(envelopesResp: QueryEnvelopeResponse) {
                                view.setDisplayView(QueryEnvelopeView.DisplayView.FORM_VIEW)
                                // A non-zero operation code is treated as no data: the view gets
                                // an empty list with both flags false, not an error.
                                if (envelopesResp.codigoOperacion == 0) {
                                    // With a single envelope, no total row is added. For example,
                                    // two envelopes whose formatted amounts parse to 100.0 and
                                    // 50.5 give a total of 150.5, which is appended as a third
                                    // entry.
                                    if(envelopesResp.envelopes.size > 1){
                                        var total = 0.0
                                        envelopesResp.envelopes.forEach { envelope ->
                                            total += AmountFormatter.formatAmount(
                                                EncryptWS.decryptSafeUrl(envelope.monto)
                                            ).toDouble()
                                        }
                                        totalAmount = total
                                        // Appends a summary entry carrying the total of all envelopes
                                        envelopesResp.envelopes.add(
                                            envelopesResp.envelopes.size,
                                            Envelopes(
                                                "",
                                                "",
                                                "",
                                                0,
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                true,
                                                true,
                                                false,
                                                false,
                                                1,
                                                totalAmount
                                            )
                                        )
                                    }
                                    // When a summary entry was added, it is the last element of
                                    // this list.
                                    view.showEnvelopes(
                                        envelopesResp.envelopes,
                                        envelopesResp.permitsEnvelopes,
                                        envelopesResp.hasEnvelopeDocument,
                                        envelopesResp.frequencyCatalog
                                    )
                                } else {
                                    // The code is only compared to zero; its other values are not
                                    // told apart.
                                    view.showEnvelopes(arrayListOf(), false, false, listOf())
                                }
                            }
                        }, object : Action1<Throwable> {
                            // Request failures reset the view to the form and show the throwable's
                            // message; a null message is shown as the text null.
                            override fun call(value: Throwable) {
                                view.setDisplayView(QueryEnvelopeView.DisplayView.FORM_VIEW)
                                view.showError(value.message.toString())
                            }
                        })
                }
            }, object : Action1<Throwable> {
                // Handles failures in the location stream the same way; in that case no envelope
                // request is sent.
                override fun call(value: Throwable) {
                    view.setDisplayView(QueryEnvelopeView.DisplayView.FORM_VIEW)
                    view.showError(value.message.toString())
                }
            })
    }
}
