/*
 * Sends favorite-account requests to a PaymentService and reports each outcome to a FavoritesView
 * through a ThirtyInch presenter. Each call is subscribed with two Action1 handlers, one for the
 * BaseResponse and one for a Throwable, and both hide the view's loading state first. An operation
 * code of 0 goes to showData; any other code opens a service error fragment with the response's
 * description. A thrown error logs its message, shows a generic error string and finishes the
 * activity when the dialog calls back. The Context must be a FragmentActivity, because every error
 * path casts it to reach the fragment manager.
 */
package ObmeVia.favorites2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Keeps the Context for its whole life so the asynchronous handlers can reach the fragment
 * manager, string resources and the activity to finish.
 */
class AddFavoritePresenter(val context: Context) : TiPresenter<FavoritesView>() {
    private val serviceFactory = SessionDataRepositoryImpl()
    private val responseMapper = DefaultUserAgentProvider()
    /**
     * Property initializers run in declaration order, so serviceFactory must stay declared above
     * this line; otherwise it is still null when this service is built on it.
     */
    private val favoritesService : PaymentService = PaymentServiceImpl(serviceFactory)

    /**
     * Updates the account through updateFavoriteAccount, with the response handled first and a
     * Throwable handled second.
     */
    fun addAccount(requestAddAcount: AccountRegistrationRequest) {
        favoritesService.updateFavoriteAccount(requestAddAcount).subscribe(object : Action1<BaseResponse> {
                override fun call(e : BaseResponse) {
                    // view!! throws if the view has detached before the result arrives. Loading is
                    // hidden before any branch, so it clears on success and failure alike.
                    view!!.hideLoading()
                    // Code 0 is the success case. For example, a response with code 0 reaches
                    // showData, while code 5 falls to the error fragment with the service's own
                    // description.
                    if (e.getCodigoOperacion() == 0) {
                        view!!.showData(e)
                    } else {
                        val fragmentManager = (context as FragmentActivity).supportFragmentManager
                        val description = e.getDescripcion()
                        // Both dialog callbacks here only dismiss the dialog, so after a rejected
                        // operation the user stays on the current screen.
                        Utils.showServiceErrorFragment(fragmentManager, false, "Operación no realizada", description, "", true, "SALIR", false, "", object : DialogCallbacks {
                            override fun onShow(di: DialogInterface) {
                                di.dismiss()
                            }

                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        })
                    }
                }
            },
            object : Action1<Throwable> {
                override fun call(e : Throwable) {
                    view!!.hideLoading()
                    AppLogger.logInfo(this@AddFavoritePresenter.javaClass.canonicalName, e.message)
                    val fragmentManager = (context as FragmentActivity).supportFragmentManager
                    // A Throwable carries no service description, so a generic resource string is
                    // shown instead.
                    val description = context.getString(R.string.general_error_service)
                    // These callbacks also finish the activity, so a thrown error leaves the
                    // screen whichever callback the dialog fires.
                    Utils.showServiceErrorFragment(fragmentManager, false, "Operación no realizada", description, "", true, "SALIR", false, "", object : DialogCallbacks {
                        override fun onShow(di: DialogInterface) {
                            di.dismiss()
                            (context as Activity).finish()
                        }

                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            (context as Activity).finish()
                        }
                    })
                }
            })
    }

    /**
     * Picks the service call from the request's bank id. When its text form equals "127", the
     * request goes to deleteFavoriteAccount; otherwise it goes to addFavoriteAccount. Both
     * branches handle the result the same way addAccount does.
     */
    fun addPhone(requestAddPhone: AccountRegistrationRequest) {
        // The id is compared as text, so only an id whose toString is exactly those three
        // characters takes the first branch.
        if (requestAddPhone.getIdBanco().toString() == "127") {
            favoritesService.deleteFavoriteAccount(requestAddPhone).subscribe(object : Action1<BaseResponse> {
                    override fun call(e : BaseResponse) {
                        view!!.hideLoading()
                        if (e.getCodigoOperacion() == 0) {
                            view!!.showData(e)
                        } else {
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            val description = e.getDescripcion()
                            Utils.showServiceErrorFragment(fragmentManager, false, "Operación no realizada", description, "", true, "SALIR", false, "", object : DialogCallbacks {
                                override fun onShow(di: DialogInterface) {
                                    di.dismiss()
                                }

                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            })
                        }
                    }
                },
                object : Action1<Throwable> {
                    override fun call(e : Throwable) {
                        view!!.hideLoading()
                        AppLogger.logInfo(this@AddFavoritePresenter.javaClass.canonicalName, e.message)
                        val fragmentManager = (context as FragmentActivity).supportFragmentManager
                        val description = context.getString(R.string.general_error_service)
                        Utils.showServiceErrorFragment(fragmentManager, false, "Operación no realizada", description, "", true, "SALIR", false,"", object : DialogCallbacks {
                            override fun onShow(di: DialogInterface) {
                                di.dismiss()
                                (context as Activity).finish()
                            }

                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                (context as Activity).finish()
                            }
                        })
                    }
                })
        } else {
            favoritesService.addFavoriteAccount(requestAddPhone).subscribe(object : Action1<BaseResponse> {
                    override fun call(e : BaseResponse) {
                        view!!.hideLoading()
                        if (e.getCodigoOperacion() == 0) {
                            view!!.showData(e)
                        } else {
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            val description = e.getDescripcion()
                            // This branch titles its dialogs "Error en la operacion" instead of
                            // "Operación no realizada".
                            Utils.showServiceErrorFragment(fragmentManager, false, "Error en la operacion", description, "", true, "SALIR", false, "", object : DialogCallbacks {
                                override fun onShow(di: DialogInterface) {
                                    di.dismiss()
                                }

                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            })
                        }
                    }
                },
                object : Action1<Throwable> {
                    override fun call(e : Throwable) {
                        view!!.hideLoading()
                        AppLogger.logInfo(this@AddFavoritePresenter.javaClass.canonicalName, e.message)
                        val fragmentManager = (context as FragmentActivity).supportFragmentManager
                        val description = context.getString(R.string.general_error_service)
                        Utils.showServiceErrorFragment(fragmentManager, false, "Error en la operacion", description, "", true, "SALIR", false, "",object : DialogCallbacks {
                            override fun onShow(di: DialogInterface) {
                                di.dismiss()
                                (context as Activity).finish()
                            }

                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                (context as Activity).finish()
                            }
                        })
                    }
                })
        }
    }
}
