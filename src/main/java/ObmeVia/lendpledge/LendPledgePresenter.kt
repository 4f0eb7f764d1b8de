/*
 * Presenter for the pledge-loan screens that looks up a voucher or a jewelry sale by folio, pays a
 * voucher and edits a jewelry payment through a PawnRepositoryImpl. Each public request method
 * follows the same steps: it resets errorMessage, shows loading, encrypts its inputs, runs the
 * repository Observable on the IO scheduler and delivers results on the Android main thread. It
 * also hands the subscription to the RxTiPresenterSubscriptionHandler bound to this presenter. A
 * response whose codigoOperacion is 0 goes to the view; any other code records an analytics error
 * and opens an error dialog whose buttons are also tracked. A thrown error opens a generic dialog
 * whose exit action finishes the activity, so the context must be a FragmentActivity and the view
 * a LendPledgeResultView.
 */
package ObmeVia.lendpledge

import ObmeVia.lendpledge3.PawnRepositoryImpl
import ObmeVia.repository.RemoteRepository
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.NullSafeAesCodec
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_SCREEN
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_BUTTON
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeView
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeResultView
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The constructor context serves two roles: it is kept as context (read by getContext) and copied
 * into the nullable mContext, which the callbacks use for strings, trackers and fragment managers.
 */
class LendPledgePresenter(private var context: Context, private var lendPledgeView: LendPledgeView) : TiPresenter<LendPledgeView>() {

    /**
     * Overwritten with the general_error_service text at the start of every request, before
     * loading is shown, so each failure handler shows that text through toString.
     */
    private var errorMessage: String? = null
    /**
     * Fully qualified class name, used as the log tag when a request fails with a throwable.
     */
    private val tag = LendPledgePresenter::class.java.canonicalName


    private var emptyText: String = ""
    /**
     * Starts as the constructor context; every access uses !! or a cast to FragmentActivity, so it
     * must stay non-null and be an activity while requests or dialogs are live.
     */
    private var mContext: Context? = context
    /**
     * Source of the four Observables this presenter subscribes to: queryVoucher, queryJewelrySale,
     * payVoucherStatus and payJewelryVoucher.
     */
    private var repository: RemoteRepository? = PawnRepositoryImpl()
    /**
     * Built with this presenter so every subscription passed to manageSubscription is bound to the
     * presenter's lifecycle rather than held by hand.
     */
    private var service: SubscriptionManager? = SubscriptionManager(this)
    private var currentView = lendPledgeView


    /**
     * Query Voucher
     */
    fun queryVoucher(folio: String, flow: String, origin:String) {
        // Set before the request starts, so the failure handler below never reads a value left
        // from an earlier call.
        errorMessage = mContext!!.getString(R.string.general_error_service)
        lendPledgeView.showLoading()

        // The folio is encrypted with NullSafeAesCodec before the call; subscribeOn moves the
        // network work to IO and observeOn brings both callbacks back to the main thread, where
        // they touch views and fragments.
        service!!.manageSubscription(repository!!.queryVoucher(NullSafeAesCodec.encryptStripped(folio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QueryVoucherCallback(this, origin = origin, flow = flow),
                        object : Action1<Throwable> {
                            // Runs when the Observable fails rather than returning a response:
                            // logs the message and cause, then shows the generic error with only
                            // an exit action.
                            override fun call(throwable: Throwable) {
                                AppLogger.logInfo(tag,
                                        "${throwable.message}\n\n${throwable.cause}")
                                // The cast throws ClassCastException if mContext is not a
                                // FragmentActivity, because the dialog is a fragment and needs its
                                // manager.
                                val fragmentManager =
                                        (mContext as FragmentActivity).supportFragmentManager
                                Utils.showServiceErrorFragment(fragmentManager,
                                        "Operación no realizada",
                                        errorMessage.toString(),
                                        "",
                                        false,
                                        "",
                                        true,
                                        "SALIR",
                                        object : DialogCallbacks {
                                            // Dismissing the dialog alone would leave the user on
                                            // a screen whose request failed, so the host activity
                                            // is also finished. getContext returns the constructor
                                            // context, not mContext.
                                            override fun onCancel(dialog: Dialog) {
                                                dialog.dismiss()
                                                (getContext() as FragmentActivity).finish()
                                            }
                                        })
                            }
                        }))
    }


    /**
     * Query Jewelry Sale
     */
    fun querySale(folio: String, origin: String, flow: String) {
        // Same reset as in queryVoucher; this method takes origin before flow, but the callback is
        // built with named arguments, so both values still land correctly.
        errorMessage = mContext!!.getString(R.string.general_error_service)
        lendPledgeView.showLoading()

        // Same pipeline as queryVoucher, but with the sale lookup and a JewelrySaleCallback for
        // responses.
        service!!.manageSubscription(repository!!.queryJewelrySale(NullSafeAesCodec.encryptStripped(folio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JewelrySaleCallback(this, origin = origin, flow = flow),
                        object : Action1<Throwable> {
                            // Transport failure handler for the sale lookup; identical in behavior
                            // to the voucher one, including finishing the activity on exit.
                            override fun call(throwable: Throwable) {
                                AppLogger.logInfo(tag,
                                        "${throwable.message}\n\n${throwable.cause}")
                                val fragmentManager =
                                        (mContext as FragmentActivity).supportFragmentManager
                                Utils.showServiceErrorFragment(fragmentManager,
                                        "Operación no realizada",
                                        errorMessage.toString(),
                                        "",
                                        false,
                                        "",
                                        true,
                                        "SALIR",
                                        object : DialogCallbacks {
                                            override fun onCancel(dialog: Dialog) {
                                                dialog.dismiss()
                                                (getContext() as FragmentActivity).finish()
                                            }
                                        })
                            }
                        }))
    }

    /**
     * Loads the LogIn stored under id 0 from Realm and returns it. toBlocking().first() makes the
     * calling thread wait for the data source's first emission.
     */
    fun getLoginUser(): LogIn {
        val realm = RealmProvider.getRealm()
        val loginDataSource = LogInRealmDataSource(realm)
        // copyFromRealm returns a detached copy, which is what lets the caller read its fields
        // after the Realm is closed on the next line.
        val login = realm.copyFromRealm(loginDataSource.findById(0).toBlocking().first())
        // Closing here releases the Realm instance each call opens; the payment methods call
        // getLoginUser once per field, so each of those opens and closes its own instance.
        realm.close()
        return login
    }

    /**
     * Pay Jewelry
     */
    fun payJewelry(
            ballot: String,
            chargeAccount: String,
            amount: String,
            amountPP: String,
            latitude: String,
            longitude: String,
            token: String,
            product: String,
            flow: String,
            origin: String,
            paymentType: String,
            opType: Int
    ) {


        // Reset before loading so the failure dialog below shows the general service error text.
        errorMessage = mContext!!.getString(R.string.general_error_service)
        lendPledgeView.showLoading()

        // These locals shadow the parameters with encrypted values. chargeAccount is sent twice,
        // once under AesBase64Cipher and once under NullSafeAesCodec. Amount and token use
        // AesBase64Cipher, while amountPP and ballot use NullSafeAesCodec.
        val ballot = NullSafeAesCodec.encryptStripped(ballot)
        val encryptedChargeAccount = AesBase64Cipher.encryptClean(chargeAccount)
        val paymentAccount = NullSafeAesCodec.encryptStripped(chargeAccount)
        val amount = AesBase64Cipher.encryptClean(amount)
        val amountPP = NullSafeAesCodec.encryptStripped(amountPP)
        val token = AesBase64Cipher.encryptClean(token)
        // Each user field comes from a fresh getLoginUser call; cu, icu and telefono are encrypted
        // with NullSafeAesCodec.
        val user_code = NullSafeAesCodec.encryptStripped(this.getLoginUser().cu)
        // Converts the payment type name to the numeric code the repository receives; see
        // toPaymentCode.
        val paymentType = toPaymentCode(paymentType)
        val internal_code_user = NullSafeAesCodec.encryptStripped(this.getLoginUser().icu)
        val mail = this.getLoginUser().correo
        // An empty correo is sent as an empty string instead of being encrypted. For example, with
        // correo "" mailStripped is "", while any non-empty address is encrypted.
        val mailStripped = if (mail.isNotEmpty()) NullSafeAesCodec.encryptStripped(this.getLoginUser().correo) else ""
        val phone = NullSafeAesCodec.encryptStripped(this.getLoginUser().telefono)



        // latitude, longitude, product and opType pass through unencrypted; all other string
        // arguments are the encrypted locals above, in the repository's parameter order.
        service!!.manageSubscription(repository!!.payVoucherStatus(
                ballot,
                encryptedChargeAccount,
                paymentAccount,
                amount,
                amountPP,
                latitude,
                longitude,
                token,
                user_code,
                product,
                paymentType,
                opType,
                internal_code_user,
                mailStripped,
                phone

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JewelryPaymentCallback(this, origin = origin, flow = flow),
                        object : Action1<Throwable> {
                            // Transport failure handler for the payment; it logs and shows the
                            // generic error with an exit action that finishes the activity.
                            override fun call(throwable: Throwable) {
                                AppLogger.logInfo(tag,
                                        "${throwable.message}\n\n${throwable.cause}")
                                val fragmentManager =
                                        (mContext as FragmentActivity).supportFragmentManager
                                Utils.showServiceErrorFragment(fragmentManager,
                                        "Operación no realizada",
                                        errorMessage.toString(),
                                        "",
                                        false,
                                        "",
                                        true,
                                        "SALIR",
                                        object : DialogCallbacks {
                                            override fun onCancel(dialog: Dialog) {
                                                dialog.dismiss()
                                                (getContext() as FragmentActivity).finish()
                                            }
                                        })
                            }
                        }
                ))


    }


    /**
     * Matching is exact and case-sensitive: "LIQUIDATE" gives 0, while "liquidate", an empty
     * string or any other value gives 1.
     */
    private fun toPaymentCode(paymentTicketType: String): Int {
        return when (paymentTicketType) {
            "LIQUIDATE" -> 0
            else -> 1
        }
    }

    /**
     * Handles voucher lookup responses. origin and flow are kept so the nested dialog listener can
     * report them to analytics.
     */
    private class QueryVoucherCallback(val presenter: LendPledgePresenter, val origin: String, val flow: String) : Action1<QueryVoucherResponse> {
        override fun call(queryVoucherResponse: QueryVoucherResponse) {
            // hideLoading runs on both branches, and each branch below also calls dismissLoading
            // before updating the screen.
            presenter.getLendPledgeView().hideLoading()
            // A codigoOperacion of 0 means success; any other value is treated as a business error
            // carried in descripcion.
            if (queryVoucherResponse.codigoOperacion == 0) {
                // When a promotion message is present, store whether it is non-empty for later verification
                if (queryVoucherResponse.promotionMessage != null) {
                    // When promotionMessage is null nothing is written, so any earlier
                    // showPromotions value stays in place. apply() saves the change
                    // asynchronously.
                    with(PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()) {
                        putString(
                                "showPromotions",
                                if (queryVoucherResponse.promotionMessage!!.isNotEmpty()) "1" else "0")
                        apply()
                    }
                }
                presenter.getLendPledgeView().dismissLoading()
                // The full response goes to the view only after loading is dismissed.
                presenter.getLendPledgeView().showVoucher(queryVoucherResponse)

            } else {
                val regex = "@".toRegex()
                val descripcion = queryVoucherResponse.descripcion
                // Split on "@" with trailing empty pieces removed: "Bad folio@Check ticket@" gives
                // ["Bad folio", "Check ticket"]. If the text is empty or only "@" characters, every
                // piece is empty and dropped; the array then holds a single empty string, so index
                // 0 always exists.
                val list = descripcion.split(regex).dropLastWhile { it.isEmpty() }
                val messagetokens = (if (list.isEmpty()) listOf("") else list).toTypedArray()

                // The error branch first records an analytics event, then shows a dialog; both use
                // pieces of descripcion.
                val tracker = LendPledgeTrackerImpl(presenter.mContext!!)
                // The analytics description prefers the second piece and falls back to the first.
                // For "Bad folio@Check ticket" it is "Check ticket", while the dialog below shows
                // "Bad folio".
                var description = messagetokens[0]
                if (messagetokens.size > 1) {
                    description = messagetokens[1]
                }
                tracker.trackLendPledgeEventError(ON_LEND_PLEDGE_TAG_ERROR_SCREEN,
                        origin,
                        flow,
                        description,
                        queryVoucherResponse.folio,
                        queryVoucherResponse.codigoOperacion.toString()
                )


                presenter.getLendPledgeView().dismissLoading()
                val fragmentManager =
                        (presenter.mContext as FragmentActivity).supportFragmentManager
                // Shows the first descripcion piece with the response folio and a single accept
                // action handled by QueryVoucherDialogListener.
                Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada",
                        messagetokens[0],
                        queryVoucherResponse.folio,
                        true,
                        "ACEPTAR",
                        false,
                        "",
                        QueryVoucherDialogListener())
            }
        }

        /**
         * The accept action records the query-ticket error button event and only dismisses the
         * dialog, so the user stays on the screen and can try another folio.
         */
        inner class QueryVoucherDialogListener : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_BUTTON,
                        origin,
                        flow
                )
                dialog.dismiss()

            }

        }
    }


    /**
     * Handles jewelry sale lookup responses, with the same success check and error handling as the
     * voucher callback.
     */
    private class JewelrySaleCallback(val presenter: LendPledgePresenter, val origin: String, val flow: String) : Action1<JewelrySaleResponse> {

        override fun call(jewelrySaleResponse: JewelrySaleResponse) {
            presenter.getLendPledgeView().hideLoading()
            // Success hands the whole response to showJewelrySale after loading is dismissed.
            if (jewelrySaleResponse.codigoOperacion == 0) {

                presenter.getLendPledgeView().dismissLoading()
                presenter.getLendPledgeView().showJewelrySale(jewelrySaleResponse)

            } else {
                val tracker = LendPledgeTrackerImpl(presenter.mContext!!)
                // For this error event the analytics description is the response tag converted to
                // text, not descripcion.
                tracker.trackLendPledgeEventError(ON_LEND_PLEDGE_TAG_ERROR_SCREEN,
                        origin,
                        flow,
                        jewelrySaleResponse.tag.toString(),
                        jewelrySaleResponse.folio,
                        jewelrySaleResponse.codigoOperacion.toString()
                )

                presenter.getLendPledgeView().dismissLoading()
                val fragmentManager =
                        (presenter.mContext as FragmentActivity).supportFragmentManager
                // Unlike the voucher error, descripcion is shown whole and is not split on "@".
                Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada",
                        jewelrySaleResponse.descripcion,
                        jewelrySaleResponse.folio,
                        true,
                        "ACEPTAR",
                        false,
                        "",
                        JewelrySaleDialogListener())
            }
        }

        /**
         * The accept action records the edit-button error event and dismisses the dialog without
         * finishing the activity.
         */
        inner class JewelrySaleDialogListener : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT,
                        origin,
                        flow
                )
                dialog.dismiss()

            }

        }
    }

    /**
     * Handles payVoucherStatus responses. A failed payment offers both an edit action and an exit
     * action.
     */
    private class JewelryPaymentCallback(val presenter: LendPledgePresenter, val origin: String, val flow: String) : Action1<OperationIdResponse> {

        override fun call(jewelryPaymentResponse: OperationIdResponse) {
            // On this success path only hideLoading runs before the result is shown;
            // dismissLoading is not called.
            presenter.getLendPledgeView().hideLoading()
            if (jewelryPaymentResponse.codigoOperacion == 0) {


                // The view receives the folio and the operation id as a string, made with
                // toString.
                presenter.getLendPledgeView().showJewelryPayment(jewelryPaymentResponse.folio, jewelryPaymentResponse.operationId.toString())

            } else {
                val tracker = LendPledgeTrackerImpl(presenter.mContext!!)
                // Payment failures are recorded under the query-ticket error screen event with
                // descripcion, folio and code.
                tracker.trackLendPledgeEventError(ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN,
                        origin,
                        flow,
                        jewelryPaymentResponse.descripcion,
                        jewelryPaymentResponse.folio,
                        jewelryPaymentResponse.codigoOperacion.toString()
                )
                val fragmentManager =
                        (presenter.mContext as FragmentActivity).supportFragmentManager
                // Two actions are offered: "EDITAR OPERACIÓN " (with its trailing space), which
                // reaches onStart, and "SALIR", which reaches onCancel.
                Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada",
                        jewelryPaymentResponse.descripcion,
                        jewelryPaymentResponse.folio,
                        true,
                        "EDITAR OPERACIÓN ",
                        true,
                        "SALIR",
                        JewelryPaymentDialogListener())
            }
        }

        /**
         * onStart records the edit event and only dismisses the dialog, so the user returns to the
         * form. onCancel records the exit event and also finishes the activity.
         */
        inner class JewelryPaymentDialogListener : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT,
                        origin,
                        flow
                )
                dialog.dismiss()

            }


            override fun onCancel(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT,
                        origin,
                        flow
                )
                dialog.dismiss()
                (presenter.getContext() as FragmentActivity).finish()


            }
        }
    }


    /**
     * Returns the constructor context, which the exit actions cast to FragmentActivity to finish
     * the screen.
     */
    fun getContext(): Context {
        return this.context
    }

    /**
     * Every success and error callback reaches the view through this cast, so a LendPledgeView
     * that is not a LendPledgeResultView throws ClassCastException there.
     */
    fun getLendPledgeView(): LendPledgeResultView {
        return this.lendPledgeView as LendPledgeResultView
    }


    /**
     * Pay Jewelry Edit
     */
    fun editJewelryPayment(
            amount: String,
            amountPP: String,
            chargeAccount: String,
            creditAccount: String,
            latitude: String,
            longitude: String,
            description: String,
            token: String,
            folioSale: String,
            email: String,
            birthDate: String,

            flow: String,
            origin: String,

            observations: String,
            folioPP: String,
            opType: Int

    ) {

        // Same reset as the other requests, so the failure dialog shows the general service error
        // text.
        errorMessage = mContext!!.getString(R.string.general_error_service)
        lendPledgeView.showLoading()

        // amount, chargeAccount and token use AesBase64Cipher, while amountPP, folioSale, email
        // and birthDate use NullSafeAesCodec.
        val amount = AesBase64Cipher.encryptClean(amount)
        val amountPP = NullSafeAesCodec.encryptStripped(amountPP)
        val encryptedChargeAccount = AesBase64Cipher.encryptClean(chargeAccount)
        // creditAccount arrives already encrypted with NullSafeAesCodec; it is decrypted and
        // re-encrypted with AesBase64Cipher before sending.
        val creditAccount = AesBase64Cipher.encryptClean(NullSafeAesCodec.decryptTrimmed(creditAccount))
        val token = AesBase64Cipher.encryptClean(token)
        val folioVoucher = NullSafeAesCodec.encryptStripped(folioSale)
        val email = NullSafeAesCodec.encryptStripped(email)
        val birthDate = NullSafeAesCodec.encryptStripped(birthDate)
        // observations is decrypted and sent to the repository as plain text.
        val observations = NullSafeAesCodec.decryptTrimmed(observations)
        // token2 is the charge account encrypted with NullSafeAesCodec. It is sent alongside
        // encryptedChargeAccount, which holds the same account under AesBase64Cipher.
        val token2 = NullSafeAesCodec.encryptStripped(chargeAccount)
        // Three separate getLoginUser calls supply cu, icu and telefono, each encrypted with
        // NullSafeAesCodec.
        val user_code = NullSafeAesCodec.encryptStripped(this.getLoginUser().cu)
        val internal_code_user = NullSafeAesCodec.encryptStripped(this.getLoginUser().icu)
        val mobile_phone = NullSafeAesCodec.encryptStripped(this.getLoginUser().telefono)

        // latitude, longitude, description, folioPP and opType are passed as received; the rest
        // are the transformed locals above.
        service!!.manageSubscription(repository!!.payJewelryVoucher(
                amount,
                amountPP,
                encryptedChargeAccount,
                creditAccount,
                latitude,
                longitude,
                description,
                token,
                folioVoucher,
                email,
                birthDate,

                observations, folioPP,
                token2,
                user_code,
                internal_code_user,
                mobile_phone,
                opType


        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JewelryPaymentEditCallback(this, origin = origin, flow = flow),
                        object : Action1<Throwable> {
                            // Transport failure handler for the edit request; it has the same
                            // generic dialog and exit behavior as the other requests.
                            override fun call(throwable: Throwable) {
                                AppLogger.logInfo(tag,
                                        "${throwable.message}\n\n${throwable.cause}")
                                val fragmentManager =
                                        (mContext as FragmentActivity).supportFragmentManager
                                Utils.showServiceErrorFragment(fragmentManager,
                                        "Operación no realizada",
                                        errorMessage.toString(),
                                        "",
                                        false,
                                        "",
                                        true,
                                        "SALIR",
                                        object : DialogCallbacks {
                                            override fun onCancel(dialog: Dialog) {
                                                dialog.dismiss()
                                                (getContext() as FragmentActivity).finish()
                                            }
                                        })
                            }
                        }))


    }

    /**
     * Handles payJewelryVoucher responses. It mirrors JewelryPaymentCallback except that
     * operationId is passed as is, with !!, rather than through toString.
     */
    private class JewelryPaymentEditCallback(val presenter: LendPledgePresenter, val origin: String, val flow: String) : Action1<OperationIdResponse> {

        override fun call(jewelryPaymentResponse: OperationIdResponse) {
            presenter.getLendPledgeView().hideLoading()
            // On success the view receives the folio and the operation id, which must be non-null
            // here.
            if (jewelryPaymentResponse.codigoOperacion == 0) {
                presenter.getLendPledgeView().showJewelryPayment(
                        jewelryPaymentResponse.folio,
                        jewelryPaymentResponse.operationId!!)


            } else {
                val tracker = LendPledgeTrackerImpl(presenter.mContext!!)
                // Edit failures are recorded under the same query-ticket error screen event as
                // payment failures.
                tracker.trackLendPledgeEventError(ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN,
                        origin,
                        flow,
                        jewelryPaymentResponse.descripcion,
                        jewelryPaymentResponse.folio,
                        jewelryPaymentResponse.codigoOperacion.toString()
                )
                val fragmentManager =
                        (presenter.mContext as FragmentActivity).supportFragmentManager
                // Offers the same edit and exit actions as the payment error dialog, handled by
                // JewelryPaymentEditDialogListener.
                Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada",
                        jewelryPaymentResponse.descripcion,
                        jewelryPaymentResponse.folio,
                        true,
                        "EDITAR OPERACIÓN ",
                        true,
                        "SALIR",
                        JewelryPaymentEditDialogListener())
            }
        }

        /**
         * onStart records the edit event and dismisses the dialog, so the user can correct the
         * operation. onCancel records the exit event, dismisses the dialog and finishes the
         * activity.
         */
        inner class JewelryPaymentEditDialogListener : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT,
                        origin,
                        flow
                )
                dialog.dismiss()

            }


            override fun onCancel(dialog: Dialog) {
                val lendPledgeTracker = LendPledgeTrackerImpl(presenter.mContext!!)
                lendPledgeTracker.trackLendPledgeEventError(
                        ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT,
                        origin,
                        flow
                )
                dialog.dismiss()
                (presenter.getContext() as FragmentActivity).finish()


            }
        }
    }


}
