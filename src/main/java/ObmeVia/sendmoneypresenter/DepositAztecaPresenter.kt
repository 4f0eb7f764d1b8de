/*
 * Drives the deposit screen: it sends a deposit, fetches the reference for a contract, and asks
 * for location permission before reading the device location. Network calls go through
 * DepositAztecaRepository on an io thread and are observed on the main thread. They pass through
 * deliverLatestToView, so results reach DepositView only while it is attached, and only the latest
 * result is kept. Every subscription is registered with the subscription handler, which ends it
 * when the presenter is destroyed. A nonzero codigoOperacion is shown to the user, while a thrown
 * network error is only logged.
 */
package ObmeVia.sendmoneypresenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.deposit3.DepositAztecaRepository
import ObmeVia.depositazteca2.DepositView
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.permissions.PermissionRequester
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import net.grandcentrix.thirtyinch.TiPresenter

class DepositAztecaPresenter(mContex: Context) : TiPresenter<DepositView>() {

    /**
     * Serves as the Android context and also, by cast, as the host screen.
     * requestLocationPermission needs an Activity, and the error fragment in sendDeposit needs a
     * FragmentActivity, so any other Context type ends in a ClassCastException.
     */
    var context: Context = mContex

    /**
     * The log tag is ReferencePresenter's canonical name, so entries logged here appear under that
     * presenter's tag.
     */
    private val tag = ReferencePresenter::class.java.canonicalName
    /**
     * Holds every subscription started below and unsubscribes them when the presenter is
     * destroyed.
     */
    private val subscriptions = SubscriptionManager(this)

    private val depositRepository = DepositAztecaRepository(context)


    fun sendDeposit(requestSend: DepositRequest) {
        // hideLoading is called before the request is made. Both callbacks call showLoading once a
        // response or an error arrives.
        getView()?.hideLoading()
        subscriptions.manageSubscription(depositRepository.createDeposit(requestSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ExecuteResponse> {
                    override fun call(res: ExecuteResponse?) {
                        getView()!!.showLoading()
                        // A code of 0 sends the response to showReference. Any other code opens
                        // the service error fragment with the response's descripcion and folio and
                        // a single SALIR button.
                        if (res!!.codigoOperacion == 0) {
                            getView()?.showReference(res)
                        } else {
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager!!, "",
                                    res.descripcion,
                                    res.folio,
                                    true,
                                    "SALIR",
                                    false,
                                    "",
                                    object : DialogCallbacks {
                                        // Both dialog callbacks only dismiss the dialog, so
                                        // closing the fragment leaves the screen as it was.
                                        override fun onStart(dialog: Dialog?) {
                                            dialog!!.dismiss()
                                        }
                                        override fun onCancel(dialog: Dialog?) {
                                            dialog!!.dismiss()
                                        }
                                    })
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable?) {
                        getView()!!.showLoading()
                        // A thrown error is logged with its message and cause, and the user sees
                        // nothing beyond the showLoading call.
                        AppLogger.logException(tag, error!!.message, error.cause)
                    }
                })
        )
    }

    /**
     * Asks for fine and coarse location. When the request emits true, it subscribes to the current
     * location and passes it to showLocation. When it emits false, nothing further happens.
     */
    fun requestLocationPermission() {
        subscriptions.manageSubscription(PermissionRequester(context as Activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(object : Action1<Boolean> {
                    override fun call(aBoolean: Boolean?) {
                        if (aBoolean!!) {
                            try {

                                // This inner subscription is registered with the same handler, so
                                // it also ends with the presenter. It does not go through
                                // deliverLatestToView, so showLocation is skipped through ?. if
                                // the view is detached.
                                subscriptions.manageSubscription(LocationService2(context).getCurrentLocation()
                                        .subscribe(object : Action1<LatLng?> {
                                            override fun call(lng: LatLng?) {
                                                // lng!! requires the location stream to emit a
                                                // non-null LatLng.
                                                getView()?.showLocation(lng!!)
                                            }
                                        }, object : Action1<Throwable> {
                                            override fun call(e: Throwable?) {
                                                AppLogger.logException(tag, e!!.message, e.cause)
                                                // Location errors are logged and then shown in an
                                                // alert whose text is the error's message, or empty
                                                // when the error has none.
                                                Utils.showAlertDialog(context, "", e.message ?: "", "Aceptar",
                                                        object : DialogInterface.OnClickListener {
                                                            override fun onClick(di: DialogInterface, which: Int) {
                                                                di.dismiss()
                                                            }
                                                        },
                                                        "", null, null)
                                            }
                                        }))
                            } catch (ex: SecurityException) {
                            }
                        }
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        // Errors from the permission request are only printed.
                        throwable!!.printStackTrace()
                    }
                })
        )
    }


    /**
     * Makes the same request as ReferencePresenter.fetchReference, but the result goes to
     * showReferenceData. getView()!! requires the view to be attached when this is called, or it
     * throws before any request starts.
     */
    fun fetchReference(idContrato: String) {
        getView()!!.hideLoading()
        subscriptions.manageSubscription(
                depositRepository.getReference(idContrato)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverLatestToView(this))
                        .subscribe(object : Action1<ResponseGetReferencia> {
                            override fun call(referencia: ResponseGetReferencia?) {
                                getView()!!.showLoading()
                                if (referencia!!.codigoOperacion == 0) {
                                    getView()!!.showReferenceData(referencia)
                                } else {
                                    // The alert puts descripcion and folio in one message. For
                                    // example, descripcion "X" and folio 12 show as "X" on one
                                    // line and "Folio: 12" on the next.
                                    Utils.showAlertDialog(context, "", "${referencia.descripcion}\nFolio: ${referencia.folio}", "Aceptar",
                                            object : DialogInterface.OnClickListener {
                                                override fun onClick(di: DialogInterface, which: Int) {
                                                    di.dismiss()
                                                }
                                            },
                                            "", null, null)
                                }
                            }
                        },
                                object : Action1<Throwable> {
                                    override fun call(error: Throwable?) {
                                        getView()!!.showLoading()
                                        AppLogger.logException(tag, error!!.message, error.cause)
                                    }
                                })
        )
    }




}
