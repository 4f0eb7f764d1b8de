/*
 * Drives the bonus credit screen: it loads the user's credit rewards, turns '@'-separated push and
 * benefit payloads into reward URLs, redeems rewards and shows the outcome on a BonusCreditView.
 * Each request goes through the repository on the io scheduler and is observed on the Android main
 * thread. Its subscription is passed to the presenter's subscription handler. Every response
 * carries codigoOperacion, where 0 is success. Any other code, or a stream error, goes to
 * showErrorDialog, which first resets the view to FORM_VIEW and then shows the service error
 * fragment.
 */
package ObmeVia.bonuscredit

import ObmeVia.bonus5.BonusRepository
import ObmeVia.bonus5.BonusRepositoryImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.crypto.AesDecryptor
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.format2.StringFormatter
import rx.schedulers.Schedulers
import ObmeVia.model6.BaseResponse
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusCreditRewardAnalytics
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusCreditRewardTracker
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import mx.com.dradatro.bancadigital.bonus.view.BonusCreditView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class BonusCreditPresenter(
    private val context: Context,
    private val view: BonusCreditView
) : TiPresenter<BonusCreditView>() {

    /**
     * Each request's subscription is handed to this handler through manageSubscription, so its
     * lifetime is tied to this presenter.
     */
    private val subscriptions = SubscriptionManager(this)
    /**
     * The repository is built here rather than passed in, so every presenter instance has its own.
     */
    private val bonusService: BonusRepository = BonusRepositoryImpl()

    interface BonusCreditNavigator {
        fun openPromoUrl(url: String?, params: Array<String>)
        fun showMessage(message: String?)
    }

    // -- Data loading --

    fun loadBonus() {
        // The loading view shows until a response or an error replaces it with bonuses, a URL, the
        // form or an error dialog.
        view.showView(BonusCreditView.DisplayView.LOADING_VIEW)
        subscriptions.manageSubscription(bonusService.getCreditReward()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<BonusCreditRewardResponse> {
                override fun call(response: BonusCreditRewardResponse) {
                    // On success the bonus list wins over the URL: a non-empty list is shown even
                    // when url is also set, and only when both are empty does the plain form
                    // appear.
                    if (response.codigoOperacion == 0) {
                        if (response.bonusList.isNotEmpty()) {
                            view.showBonuses(response.bonusList.toMutableList())
                        } else if (response.url.isNotEmpty()) {
                            view.showMessage4(response.url)
                        } else {
                            view.showView(BonusCreditView.DisplayView.FORM_VIEW)
                        }
                    } else {
                        showErrorDialog(response.descripcion, response.folio)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    // A stream failure has no description or folio, so the dialog falls back to
                    // the general service error string and an empty folio.
                    showErrorDialog(null, null)
                }
            }))
    }

    // -- Reward redemption --

    fun handlePushInfo(param: String?, isChecked: Boolean) {
        // param is the '@'-separated folio; trailing empty fields are dropped before indexing. The
        // folio goes to getRewardByFolio, and only on success are its fields read to build the URL
        // passed to showMessage4.
        subscriptions.manageSubscription(bonusService.getRewardByFolio(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<BaseResponse> {
                override fun call(baseResponse: BaseResponse) {
                    if (baseResponse.codigoOperacion == 0) {
                        // Push payload fields are separated by '@'
                        val split = param?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        var url: String? = ""
                        if (split != null && split[1] != null) {
                            // Field 1 selects the coupon query, field 3 is decrypted into codigoN,
                            // and avisos is 1 when isChecked and 0 otherwise. A field-1 value not
                            // listed here leaves url empty, so only the base URL from field 5 is
                            // opened.
                            when (split[1]) {
                                "1024" -> url = ("?promoCupon=VIPS&codigoN=" + AesDecryptor.decryptTrimmed(split[3]) + "&avisos=" + (if (isChecked) 1 else 0))
                                "1025" -> url = ("?promoCupon=BURGERKING&codigoN=" + AesDecryptor.decryptTrimmed(split[3]) + "&avisos=" + (if (isChecked) 1 else 0))
                                "1027" -> url = ("?promoCupon=Elektra&codigoN=" + AesDecryptor.decryptTrimmed(split[3]) + "&monto=" + (
                                        if (AesDecryptor.decryptTrimmed(split[2]).contains("3000")) 3
                                        else if (AesDecryptor.decryptTrimmed(split[2]).contains("5000")) 5
                                        else "") + "&avisos=" + (if (isChecked) 1 else 0))
                                "1032" -> url = ("?promoCupon=KFC&codigoN=" + AesDecryptor.decryptTrimmed(split[3]) + "&avisos=" + (if (isChecked) 1 else 0))
                                "1039" -> url = ("?promoCupon=BENEDETTIS&codigoN=" + AesDecryptor.decryptTrimmed(split[3]) + "&avisos=" + (if (isChecked) 1 else 0))
                            }
                        }
                        // Field 4 is decrypted and compared with the literal text "null". Any
                        // other value adds automovil=1 and codigoAuto with that value. Field 5 is
                        // always the base the query string is appended to.
                        if (AesDecryptor.decryptTrimmed(if (split != null) split[4] else null) != "null") {
                            if (split != null && split[5] != null) {
                                view.showMessage4(split[5] + url + "&automovil=1" + "&codigoAuto=" + AesDecryptor.decryptTrimmed(split[4]))
                            }
                        } else {
                            if (split != null && split[5] != null) {
                                view.showMessage4(split[5] + url)
                            }
                        }
                    } else {
                        showErrorDialog(baseResponse.descripcion, baseResponse.folio)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    showErrorDialog(null, null)
                }
            }))
    }

    /** The benefit link of a benefit bonus: the '@'-separated folio of the reward to open. */
    fun handleBenefitLink(param: String?, isChecked: Boolean) = handlePushInfo(param, isChecked)

    /**
     * Shows the loading view, then asks the repository for the reward URL of the given program
     * type and reward id. amount is only used for the success dialog text.
     */
    fun redeemReward(tipoProgramaColocacion: Int, rewardId: String, amount: String?) {
        view.showView(BonusCreditView.DisplayView.LOADING_VIEW)

        subscriptions.manageSubscription(bonusService.getRewardUrl(tipoProgramaColocacion, rewardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<UrlRewardResponse> {
                override fun call(response: UrlRewardResponse) {
                    when (response.codigoOperacion) {
                        0 -> {
                            // A cash reward (isEfectivo) ends in the success dialog, while any
                            // other reward opens the returned URL instead.
                            if (response.isEfectivo()) {
                                showRewardSuccess(amount)
                            } else {
                                view.showMessage4(response.url)
                            }
                        }
                        -6063 -> {
                            // For this operation code the error dialog gets "Aceptar" as info,
                            // hides the info layout and uses a callback that dismisses the dialog
                            // and finishes the hosting activity.
                            showErrorDialog(response.descripcion, response.folio, "Aceptar", false, "",
                                object : DialogCallbacks {
                                    override fun onStart(dialog: Dialog?) {
                                        dialog?.dismiss()
                                        (context as FragmentActivity).finish()
                                    }
                                })
                        }
                        else -> {
                            showErrorDialog(response.descripcion, response.folio)
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    showErrorDialog(null, null)
                }
            }))
    }

    // -- Helpers --

    fun handleDeepLink(data: String?, isPush: Boolean) {
        // Push data is '@'-separated: field 0 is the base URL, field 2 the amount and field 3 the
        // date formatted by StringFormatter.
        if (isPush) {
            val split = data?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            if (split != null) {
                // For fields "u", _, "150", d, the URL becomes "u?monto=$150&fecha=" plus the
                // formatted d, and the whole split array and "150" are passed to showOptions too.
                split[0]?.let { url ->
                    view.showOptions(
                        "$url?monto=$${split[2]}&fecha=${StringFormatter.formatDayMonthNameSlash(split[3])}",
                        split,
                        split[2]
                    )
                }
            }
        } else {
            // Non-push data is passed through unchanged with a one-element placeholder array and
            // an empty amount, and it must not be null here.
            view.showOptions(data!!, arrayOf(""), "")
        }
    }

    /**
     * Records BON_TAG_2 when the success dialog is shown and BON_TAG_3 when the user accepts it,
     * then returns RESULT_OK and closes the activity.
     */
    private fun showRewardSuccess(amount: String?) {
        BonusCreditRewardTracker.track(BonusCreditRewardAnalytics(context), BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_2)

        view.showView(BonusCreditView.DisplayView.FORM_VIEW)
        // A non-null amount is rounded to two decimals before formatting: "150" becomes "150.00",
        // then 150.0, which is passed to formatCurrencyTruncated. A null amount gives the generic
        // "abono el monto" wording.
        Utils.showMessageDialog((context as FragmentActivity).supportFragmentManager, true,
            "¡Felicidades, " + Utils.formatNomina(Utils.getLoginSecondValue()) + "!",
            "Se " + (
                    if (amount != null) "abonaron ${Utils.formatCurrencyTruncated(String.format("%.2f", amount.toDouble()).toDouble())}"
                    else "abono el monto"
                    ) + " de regalo a tu cuenta.",
            "", true, "LISTO", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    BonusCreditRewardTracker.track(BonusCreditRewardAnalytics(context), BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_3)
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }
            })
    }

    /**
     * Default form used by load and redeem failures: empty info, info layout shown, empty tracker
     * card and the standard callbacks.
     */
    private fun showErrorDialog(responseError: String?, folio: String?) {
        showErrorDialog(responseError, folio, "", true, "", null)
    }

    /**
     * A null message is replaced by the general_error_service string and a null folio by an empty
     * string. A null callbacks argument selects the default handlers below.
     */
    private fun showErrorDialog(responseError: String?, folio: String?, info: String, showInfoLayout: Boolean, trackerCard: String, callbacks: DialogCallbacks?) {
        view.showView(BonusCreditView.DisplayView.FORM_VIEW)
        Utils.showServiceErrorFragment(
            (context as FragmentActivity).supportFragmentManager,
            "Operación no realizada",
            (responseError ?: context.getString(R.string.general_error_service)),
            folio ?: "",
            true, info, showInfoLayout, trackerCard,
            callbacks ?: object : DialogCallbacks {
                // Accepting only dismisses the dialog, leaving the user on the form view.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }
                // Cancelling dismisses the dialog and also finishes the activity, so the user
                // leaves the screen.
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    context.finish()
                }
            })
    }
}
