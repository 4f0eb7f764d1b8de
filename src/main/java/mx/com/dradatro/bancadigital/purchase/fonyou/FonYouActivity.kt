/*
 * Runs an airtime recharge started from a deep link, from reading the link to opening a follow-up
 * URL. onCreate splits the "VALUE_DEEPLINK" extra into link and reference, and parseDeepLink turns
 * the link into a RecargaRequest; without one the activity closes. The screens then follow the
 * fragment callbacks: amount, origin account, summary, and the presenter's recharge call. The
 * presenter answers through the FonYouView methods with a waiting screen, an error dialog or a
 * ticket. Closing goes through hideProgress, which opens the link's URL and finishes the activity.
 */
package mx.com.dradatro.bancadigital.purchase.fonyou

import ObmeVia.py.AirtimeSummaryFragment as FonYouAmountFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.deeplink.RequestFormatter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import rx.functions.Action1
import ObmeVia.card.ProductCodeLists
import ObmeVia.topup.RechargePresenter
import ObmeVia.topupview.FonYouView
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment as FragmentHideAccountSuccess
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_1
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_15
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_16
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_2
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_24
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_25
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_26
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import java.util.Locale

/**
 * Hosts every step in R.id.root_layout and is both the fragments' listener and the presenter's
 * view, so all navigation passes through its overrides.
 */
class FonYouActivity : TiActivity<RechargePresenter, FonYouView>(),
    FonYouAmountFragment.AmountPrepayListener,
    OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener,
    ResumeFragment.AdviserListener,
    TicketFragment.TicketActionListener, FragmentHideAccountSuccess.ButtonListener,
    FonYouView {

    /**
     * Built only by parseDeepLink; onCreate checks whether it is initialized to decide if the flow
     * can start, and every later step reads from it.
     */
    private lateinit var recargaRequest: RecargaRequest
    /**
     * Set by onAccountProductSelected; the summary, ticket and recharge call all dereference it
     * with !!, so those steps must come after an account is chosen.
     */
    private var mSelectAccountOrigin: AccountProduct? = null
    /**
     * The text after "&referencia=" in the intent extra, assigned in the same branch as deepLink,
     * so both are set or neither is.
     */
    private lateinit var reference: String
    private lateinit var deepLink: String
    /**
     * Holds only the latest loading dialog; each showLoading call replaces the reference, and
     * hideLoading dismisses only that one.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Filled asynchronously by loadLogin; showProgress reads login.nombre and needs it to have
     * arrived first.
     */
    private lateinit var login: LogIn
    private var extraOne = ""
    /**
     * The seventh '@' field of the deep link; hideProgress opens it in a browser before finishing.
     */
    private var url = ""
    // -9681 marks that no response code has been set yet
    private var codigoResponse = -9681

    /**
     * Each screen is added to the back stack under its tag, so a system back press returns to the
     * previous step instead of leaving the activity.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Needs deepLink and reference from onCreate; it does nothing when deepLink was never set. The
     * formatted link must split into exactly 7 '@' fields with a numeric fifth field, or
     * recargaRequest stays uninitialized and onCreate finishes the activity.
     */
    private fun parseDeepLink() {
        if (this::deepLink.isInitialized) {
            // The reference is handed to RequestFormatter before format is called on the link.
            RequestFormatter.storeReference(reference)
            deepLink = RequestFormatter.format(deepLink)
            val r = deepLink.split("@")
            if (r.size == 7) {
                val productId = r[0]
                val originId = r[1]
                val description = r[2]
                val phoneNumber = r[3]
                val auxAmount = r[4].toFloatOrNull() ?: return
                val numberFormat = "%.2f"
                val fAmount = String.format(Locale.US, numberFormat, auxAmount)
                recargaRequest = RecargaRequest(
                    phoneNumber,
                    productId,
                    originId,
                    "baz",
                    "appbaz",
                    fAmount,
                    description = description,
                    reference = reference
                )
                // The sixth and seventh fields are kept aside; only url is read later, by
                // hideProgress.
                extraOne = r[5]
                url = r[6]
            }
        }
    }

    /**
     * The subscription is not kept or disposed; a null emission leaves login unset.
     */
    private fun loadLogin() {
        LogInGatewayImpl().observeLogIn()
            .subscribe(Action1 {
                if (it != null) login = it
            })
    }

    /**
     * First screen of the flow; it receives the whole request as a Parcelable under
     * "payload_fonyou" plus its description.
     */
    private fun showAmountFragment() {
        val data = Bundle()
        data.putParcelable("payload_fonyou", recargaRequest)
        data.putString("DESCRIPTION", recargaRequest.description)
        val fragment = FonYouAmountFragment.newInstance()
        fragment.arguments = data
        replaceFragment(fragment, FonYouAmountFragment.getTag())
    }


    /**
     * Second of three progress steps; AMOUNT_REQUIRED is the formatted amount parsed back, for
     * example "50.00" gives 50.0, and account choices are limited by ProductCodeLists.codeSetB.
     */
    private fun showOriginAccountFragment() {
        val data = Bundle()
        val fragment = OriginAccountFragment()
        data.apply {
            putString(
                "TITLE_TOOLBAR",
                getString(R.string.lbl_title_summary_air_time)
            )
            putString(
                "SUBTITLE_QUESTION",
                getString(R.string.question_to_origin_account_pre_pay)
            )
            putInt(
                "COLOR_SB",
                R.color.sds_color_secondary_statusbar4
            )
            putInt("COLOR_TB", R.color.sds_color_secondary3)
            putInt(
                "COLOR_PB",
                R.color.sds_color_secondary_progress4
            )
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 2)
            // Only accounts matching these qualifier codes are offered.
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
            putDouble(
                "AMOUNT_REQUIRED",
                recargaRequest.amountFonYou.toDouble()
            )
        }
        fragment.setBackClickListener(this@FonYouActivity)
        fragment.arguments = data
        replaceFragment(fragment, OriginAccountFragment.TAG)
    }

    /**
     * Third of three steps: four summary rows for product, phone number, amount and paying
     * account. The account row shows the description and the decrypted account number through
     * maskAccountLast4, and the balance text gets a trailing "&". Pressing the button reaches
     * onContinue.
     */
    private fun showResumeFragment() {
        val listResume = arrayOf(
            ClsItemsResume()
                .setTitleGroup(
                    getString(R.string.title_group_airtime_detail)
                )
                .setImageResource(R.drawable.sds_icons_resumen)
                .setTitleItem(getString(R.string.title_item_company_telcel))
                .setSubtitleOneDescription(recargaRequest.description),
            ClsItemsResume()
                .setTitleGroup(
                    getString(R.string.lbl_message_question_num_recharge)
                )
                .setImageResource(R.drawable.sds_icons_tiempo_aire)
                .setTitleItem(Utils.formatPhone(recargaRequest.phoneNumber)),
            ClsItemsResume()
                .setTitleGroup(
                    getString(R.string.str_amount_recharge)
                )
                .setImageResource(R.drawable.ic_amount_white)
                .setTitleItem(
                    GenericMethodAmountFormat.formatUsdCurrency(recargaRequest.amountFonYou.toDouble())
                ),
            ClsItemsResume()
                .setTitleGroup(
                    getString(R.string.title_group_what_count_prepay)
                )
                .setImageResource(
                    R.drawable.ic_sendmoney_card
                )
                .setTitleItem(
                    mSelectAccountOrigin!!.description + " " +
                            GenericMethodAmountFormat.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(
                                    mSelectAccountOrigin!!.accountNumber
                                )
                            )
                )
                .setSubtitleOneDescription(
                    "${
                    AesBase64Cipher.decryptTrimmed(
                        GenericMethodAmountFormat.formatUsdCurrency(
                            mSelectAccountOrigin!!.balance.toDouble()
                        )
                    )
                    }&"
                )
                .setTagFragment(
                    ResumeFragment.TAG
                )
        )

        // Copied into an ArrayList because putParcelableArrayList does not accept an array.
        val listComplete = ArrayList<ClsItemsResume>(listResume.asList())
        val data = Bundle()
        data.apply {
            putString(
                "TITLE_TOOLBAR",
                getString(R.string.lbl_title_summary_air_time)
            )
            putInt("COLOR_TB", R.color.sds_color_secondary3)
            putInt(
                "COLOR_SB",
                R.color.sds_color_secondary_statusbar4
            )
            putInt(
                "COLOR_PB",
                R.color.sds_color_secondary_progress4
            )
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 3)
            putString(
                "DESC_BTN_RESUME",
                "PAGAR"
            )

            putParcelableArrayList(
                "LIST_RESUME",
                listComplete
            )
        }

        val fragment = ResumeFragment.newInstance()

        fragment.setAdviserListener(this@FonYouActivity)
        fragment.arguments = data
        replaceFragment(fragment, ResumeFragment.TAG)
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(
                event = ON_AIRTIME_TAG_15,
                origin = "fonyou"
            )
    }


    /**
     * Final ticket built from the request and the folio and date the presenter returns; the amount
     * is shown as "$" plus the formatted string, for example "$50.00".
     */
    private fun showTicketFragment(folio: String, date: String) {
        val listResume = arrayOf(
            ClsItemsResume()
                .setTitleItem(getString(R.string.lbl_title_summary_air_time))
                .setSubtitleOneConcept(getString(R.string.title_item_company_telcel))
                .setSubtitleOneDescription(recargaRequest.description)
                .setSubtitleTwoConcept(
                    "A que numero recargas " + Utils.formatPhone(
                        recargaRequest.phoneNumber
                    )
                ),
            ClsItemsResume()
                .setTitleItem(getString(R.string.label_origin_account))
                .setSubtitleOneDescription(
                    "${mSelectAccountOrigin!!.description} " +
                            GenericMethodAmountFormat.maskAccountLast4(
                                AesBase64Cipher.decryptTrimmed(
                                    mSelectAccountOrigin!!.accountNumber
                                )
                            )
                )
                .setSubtitleTwoConcept("Folio: $folio")
        )

        val resumenCompleto = ArrayList<ClsItemsResume>(listResume.asList())
        val data = Bundle()
        data.apply {
            putString(
                "TITLE",
                getString(R.string.lbl_message_recharge_success)
            )
            putString(
                "AMOUNT",
                "$${recargaRequest.amountFonYou}"
            )
            putString("DATE", date)
            putInt(
                "ID_IMAGE_FLOW",
                R.drawable.sds_icons_tiempo_aire
            )
            putInt(
                "ID_BACKGROUND_IMG_FLOW",
                R.color.sds_color_secondary3
            )
            putParcelableArrayList(
                "LIST_TICKET",
                resumenCompleto
            )
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }

        val fragment = TicketFragment()
        fragment.arguments = data
        // The source tag identifies this activity to the shared ticket screen.
        fragment.setSourceTag(FonYouActivity::class.java.simpleName)
        replaceFragment(fragment, TicketFragment.TAG)
    }

    /**
     * While codigoResponse still holds its initial marker, closing the amount screen asks the
     * presenter for the recharge status and passes that marker. After a code has been stored,
     * closing goes straight to hideProgress, which opens the URL and finishes.
     */
    override fun onClose() {
        if (codigoResponse == -9681) {
            showLoading()
            presenter.checkRechargeStatus(
                recargaRequest.sessionId,
                recargaRequest.phoneNumber,
                recargaRequest.reference,
                codigoResponse
            )
        } else {
            hideProgress()
        }
    }

    /**
     * Storing the code first makes later onClose calls skip the status query and go straight to
     * hideProgress.
     */
    fun updateResponseCode(code: Int) {
        codigoResponse = code
        showLoading()
        presenter.checkRechargeStatus(
            recargaRequest.sessionId,
            recargaRequest.phoneNumber,
            recargaRequest.reference,
            code
        )
    }

    /** The summary screen's retry: the recharge status is asked for again with that code. */
    fun retryWithCode(code: Int) = updateResponseCode(code)

    /**
     * The waiting screen's accept button. RESULT_OK is set right away, while finish comes from
     * hideProgress's timer about 200 ms later.
     */
    override fun onAcceptClicked() {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(
                event = ON_AIRTIME_TAG_26,
                origin = "fonyou"
            )
        hideProgress()
        setResult(Activity.RESULT_OK)
    }

    /**
     * Error path from the presenter: a dialog with the message and folio. "Reintentar" only
     * dismisses the dialog, while cancelling it also runs hideProgress, which leaves the flow.
     */
    override fun showConfirmation(messageError: String, folio: String) {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(ON_AIRTIME_TAG_24, "", "fonyou")
        Utils.showServiceErrorFragment(
            fragmentManager = supportFragmentManager,
            title = getString(R.string.lbl_title_general_error),
            description = messageError,
            folio = folio,
            primaryVisible = true,
            primaryText = "Reintentar",
            secondaryVisible = true,
            secondaryText = "",
            callbacks = object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    hideProgress()
                }
            }
        )
    }

    /**
     * Despite its name, this shows the ticket screen for the returned folio and date after logging
     * tag 25.
     */
    override fun showError(folio: String, date: String) {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(event = ON_AIRTIME_TAG_25, origin = "fonyou")
        showTicketFragment(folio, date)
    }

    /**
     * Replaces the current screen with an animated waiting view addressed to the user by
     * login.nombre, so loadLogin's result must have arrived. Its button calls onAcceptClicked.
     */
    override fun showProgress() {
        var title = "${login.nombre}, se está validando la "
        title += "información de tu paquete."
        val msg = getString(R.string.confirm_message_purchase)
        val id = R.drawable.img_clock_waiting
        val loaderName = "reloj.json"
        val f = FragmentHideAccountSuccess.createWithAnimation(
            title = title,
            subtitle = msg,
            idImage = id,
            subtitleBtn = "ACEPTAR",
            jsonAnimation = loaderName
        )
        replaceFragment(f, FragmentHideAccountSuccess.TAG)
    }

    /**
     * The dialog is placed in the support fragment manager and kept so hideLoading can dismiss it.
     */
    override fun showLoading() {
        progressDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * A 200 ms countdown with 100 ms ticks delays closing. On finish it asks Chrome to view url,
     * falls back to any handler, and ignores the case where none exists. It then finishes the
     * activity whether or not a browser opened.
     */
    override fun hideProgress() {
        object : CountDownTimer(200, 100) {
            override fun onFinish() {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK lets the browser run in its own task, because this activity finishes
                // right after.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                browserIntent.setPackage("com.android.chrome")
                try {
                    startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    browserIntent.setPackage(null)
                    try {
                        startActivity(browserIntent)
                    } catch (e2: ActivityNotFoundException) {
                    }
                }
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * The amount itself is not read here, since recargaRequest already carries it from the deep
     * link; this only logs and moves to account selection.
     */
    override fun onAmountSelected(amount: Double) {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(event = ON_AIRTIME_TAG_1, origin = "fonyou")
        showOriginAccountFragment()
    }

    /**
     * May store null, which would make the !! uses in the summary throw.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {
        mSelectAccountOrigin = product
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(event = ON_AIRTIME_TAG_2, origin = "fonyou")
        showResumeFragment()
    }

    /**
     * Checks are made against the fragment currently shown. On the amount screen, onClose runs; on
     * the ticket or waiting screen, the result is set and the activity finishes at once.
     * super.onBackPressed then runs in every case, popping the back stack or closing.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (currentFragment is FonYouAmountFragment) {
            onClose()
        }
        if (currentFragment is TicketFragment) {
            hideProgress()
            setResult(Activity.RESULT_OK)
            finish()
        }
        if (currentFragment is FragmentHideAccountSuccess) {
            hideProgress()
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }

    /**
     * TiActivity calls this to obtain the presenter, which is given this activity as its
     * FonYouView.
     */
    override fun providePresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    /**
     * Neither confirm nor code is read. Every request field plus the chosen account's
     * accountNumber is sent as stored, and the presenter then answers through showProgress,
     * showConfirmation or showError.
     */
    override fun onContinue(confirm: Boolean, code: Boolean?) {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(event = ON_AIRTIME_TAG_16, origin = "fonyou")
        presenter.recharge(
            recargaRequest.phoneNumber,
            recargaRequest.productId,
            recargaRequest.originId,
            recargaRequest.channel,
            recargaRequest.reference,
            recargaRequest.amountFonYou,
            recargaRequest.sessionId,
            recargaRequest.description,
            mSelectAccountOrigin!!.accountNumber
        )
    }

    /**
     * Same exit as onAcceptClicked but logged as the ticket's close: RESULT_OK now, and finish
     * when hideProgress's timer ends.
     */
    override fun onTicketClosed() {
        AirTimeTrackerImpl(this@FonYouActivity)
            .trackAirTimeEvent(event = ON_AIRTIME_TAG_26, origin = "fonyou")
        hideProgress()
        setResult(Activity.RESULT_OK)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is applied again after a configuration change, since onCreate only applies it
        // once.
        ScreenHelper.themeHelper.applyConfigurationTheme(this@FonYouActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.applyTheme(this@FonYouActivity)
        setContentView(R.layout.activity_main)
        // The extra is read and the first screen shown only on a fresh start. On recreation the
        // saved fragment state is restored and these fields are not parsed again.
        if (savedInstanceState == null) {
            val refAndDl = intent.getStringExtra("VALUE_DEEPLINK")
            // An extra such as "<link>&referencia=<ref>" gives deepLink "<link>" and reference
            // "<ref>". Any text after a second "&referencia=" is dropped, and an extra without the
            // marker leaves both unset.
            if (refAndDl != null && refAndDl.contains("&referencia=")) {
                val split = refAndDl.split("&referencia=")
                deepLink = split[0]
                reference = split[1]
            }
            // The login subscription is set up before parsing, so the user name can be ready when
            // showProgress needs it.
            loadLogin()
            parseDeepLink()
            // A missing, unmarked or badly formed link leaves no request, and the activity closes
            // without showing anything.
            if (!this::recargaRequest.isInitialized) {
                finish()
                return
            }
            showAmountFragment()
        }
    }

    companion object {
        private val TAG: String = FonYouActivity::class.java.simpleName
    }


}
