/*
 * Drives a ResultView through three network steps: fetching a license, fetching a session token
 * and sending face images. Each method builds an Rx call from the shared lazy interactor, runs it
 * on the io scheduler, observes on the Android main thread and uses deliverLatestToView, so
 * results are held until a view is attached. Every call overwrites the same subscription field and
 * registers it with the handler bound to this presenter. Responses branch on codigoOperacion, and
 * -1195 always goes to showDetail with a tag naming the step that produced it.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ResultView
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class LivenessPresenter : TiPresenter<ResultView>() {
    /**
     * Created on first use and shared by all three requests through getInteractor.
     */
    private val dontGoStoreImplement: DontGoStoreInteractor by lazy { DontGoStoreInteractorImpl() }
    /**
     * Bound to this presenter; manageSubscription hands each request to it so the request is
     * unsubscribed when the presenter is destroyed.
     */
    private val rxTiPresenterSubscriptionHandler: SubscriptionManager by lazy { SubscriptionManager(this) }
    /**
     * Holds only the latest request, because each method reassigns it; earlier requests remain
     * tracked by the handler, not here.
     */
    lateinit var subscription: Subscription

    fun requestLicence(licence: String?) {
        // Uses view!!, so it throws if no view is attached; hideLoading runs before the call and
        // showLoading after every result or error.
        view!!.hideLoading()
        subscription = getInteractor().fetchIneZoomLicense(licence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                        Action1 { licenseResponse ->

                            when (licenseResponse.codigoOperacion) {
                                -1195 -> {
                                    // The second argument names the step, so the view can tell a
                                    // license -1195 from the token and photo ones.
                                    view!!.showDetail(licenseResponse.descripcion, "licence")
                                }

                                0 -> {
                                    // Code 0 is the success case: both the license text and the
                                    // session token are passed to the view.
                                    view!!.showTitles(licenseResponse.licenseText, licenseResponse.sessionToken)
                                }

                                else -> {
                                    view!!.showStatus(licenseResponse.descripcion, true)
                                }
                            }
                            // Runs after every response code, whereas requestToken repeats this
                            // call inside each branch.
                            view!!.showLoading()
                        },
                        Action1 { throwable ->
                            view!!.showStatus("Revisa por favor tu conexión a datos o wifi para volver a intentarlo.", true)
                            // Any failure shows the same connectivity message rather than the
                            // throwable's own text.
                            view!!.showLoading()
                        }
                )
        rxTiPresenterSubscriptionHandler.manageSubscription(subscription)
    }

    fun getInteractor(): DontGoStoreInteractor {
        return dontGoStoreImplement
    }

    fun getSubscriptionHandler(): SubscriptionManager {
        return rxTiPresenterSubscriptionHandler
    }

    fun requestToken() {
        // Unlike requestLicence, view?. skips this call when no view is attached, but the
        // callbacks below still use view!!.
        view?.hideLoading()
        // Passes null, so no value from this presenter reaches fetchZoomSession.
        subscription = getInteractor().fetchZoomSession(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                        Action1 { tokenResponse ->
                            when (tokenResponse.codigoOperacion) {
                                -1195 -> {
                                    view!!.showDetail(tokenResponse.descripcion, "token")
                                }

                                0 -> {
                                    // The !! throws inside the success callback if a code 0
                                    // response carries no sessionToken.
                                    val token: String = tokenResponse.sessionToken!!
                                    view!!.showHeader(token)
                                    view!!.showLoading()
                                }

                                else -> {
                                    view!!.showStatus(tokenResponse.descripcion, true)
                                    view!!.showLoading()
                                }
                            }
                        },
                        Action1 { throwable ->
                            view!!.showStatus("Ocurrio un error al generar la sessión.", true)
                            view!!.showLoading()
                        }
                )
        rxTiPresenterSubscriptionHandler.manageSubscription(subscription)
    }

    fun sendFaceImages(foto: String, faceMap: String, folio: String, lowQualityImage: String) {
        // Newlines are stripped from the three image strings before sending, while folio is passed
        // unchanged; this method toggles no loading indicator.
        subscription = getInteractor().validateLiveness(foto.replace("\n", ""), faceMap.replace("\n", ""), folio, lowQualityImage.replace("\n", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                        Action1 { baseResponse ->
                            when (baseResponse.codigoOperacion) {
                                -1195 -> view!!.showDetail(baseResponse.descripcion, "foto")
                                -1190 -> view!!.showContent()
                                // A -1190 code and a transport error both lead to showContent,
                                // while 0 leads to showEmptyState; any other code passes the
                                // response folio to the error view.
                                0 -> view!!.showEmptyState()
                                else -> view!!.showContentError(baseResponse.descripcion, baseResponse.folio)
                            }
                        },
                        Action1 {
                            view!!.showContent()
                        }
                )
        rxTiPresenterSubscriptionHandler.manageSubscription(subscription)
    }
}
