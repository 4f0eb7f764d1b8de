/*
 * Shows a bottom-sheet menu whose labels, icons and tap behaviour come from the fragment
 * arguments. The tap targets are an external OptionListener or the sheet's own navigation and
 * login flows. onCreate reads IS_PAYMENT, onCreateView inflates the layout, and onViewCreated runs
 * initView, which fills views through findViewCached and picks click handlers by the TITLE
 * argument. Under "Otros" the buttons only forward to the listener; otherwise taps log analytics
 * events and start a QR, phone or supermarket activity, or, when LoginV2 is set, open an
 * AuthenticateDialogFragment. A successful authentication leads to PrintQrFragment or to
 * SeendLoginQRPresenter, which receives this fragment as its LoginView.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalytics as QRPaymentAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginTracker
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.fragment.LoginFragment
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.views4.LoginView
import ObmeVia.service12.LoginService

/**
 * Implements LoginView so that SeendLoginQRPresenter can be constructed with this fragment as its
 * view in the LoginV2 path.
 */
class FragmentBottomsheet : BottomSheetDialogFragment(), LoginView {


    private var rootView: View? = null

    /**
     * Read from the arguments; it only affects the menu when TITLE is neither "Cobrar" nor
     * "Otros".
     */
    private var isSuperMarket = false
    /**
     * Chooses between the direct analytics/activity path and the authentication-dialog path for
     * the first and second buttons.
     */
    private var loginV2: Boolean = false

    /**
     * Copied from TITLE after the views are filled; the click handlers compare against it. It
     * stays "" when there are no arguments, which selects the non-"Otros" handlers.
     */
    private var title = ""
    /**
     * Holds the one loading dialog that showStep manages; it is dismissed before any replacement
     * is shown.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * The authentication dialog currently shown for the LoginV2 flow. hideProgress and
     * showLoginFragment also dismiss it.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null

    /**
     * Selects which NewLogin tags trackFirstTap and trackSecondTap send; it is false when
     * IS_PAYMENT is absent.
     */
    private var isPayment: Boolean = false
    /**
     * The setter is renamed for the JVM so that it does not clash with the explicit setListener
     * function below, which has the same signature.
     */
    var listener: OptionListener? = null
        @JvmName("assignListener") set

    fun setListener(listener: OptionListener?) {
        this.listener = listener
    }
    /**
     * Lazily created map from view id to found view. A null entry is looked up again on the next
     * request.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Must run only once the fragment has a view, as onViewCreated ensures. Otherwise
     * findViewCached returns null and every cast to TextView or ImageView throws.
     */
    private fun initView() {
        // These preferences decide whether the btn_ekt row is shown; all three flags must be true
        // for it to stay visible.
        val pref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // With no arguments nothing is filled in, and loginV2 and title keep their defaults.
        arguments?.let {
            isSuperMarket = it.getBoolean("isSuperMarket", false)
            (findViewCached(ViewIds.tv_options_account) as TextView).text = it.getString("TITLE", "")
            (findViewCached(ViewIds.tv_menu1) as TextView).text = it.getString("MENU1", "")
            (findViewCached(ViewIds.tv_menu2) as TextView).text = it.getString("MENU2", "")

            // Ekt option
            if (pref.getBoolean("androidShowElektraButton", true)
                && pref.getBoolean("SHOW_BTN_EKT", false)
                && pref.getBoolean("SHOW_FICHA_EKT", false)) {
                (findViewCached(ViewIds.tv_menu4) as TextView).text = it.getString("MENU4", "")
            } else {
                (findViewCached(ViewIds.btn_ekt) as LinearLayout).visibility = View.GONE
            }

            // Icons follow TITLE. For example, "Cobrar" gets the collect and print icons, "Otros"
            // the token and withdraw icons, and any other title the pay icons.
            if (it.getString("TITLE", "") == "Cobrar") {
                (findViewCached(ViewIds.iv_menu1) as ImageView).setImageResource(R.drawable.ic_cobrar_qr_2)
                (findViewCached(ViewIds.iv_menu2) as ImageView).setImageResource(R.drawable.ic_print_qr)
            } else if (it.getString("TITLE", "") == "Otros") {
                (findViewCached(ViewIds.iv_menu1) as ImageView).setImageResource(R.drawable.ic_others_token)
                (findViewCached(ViewIds.iv_menu2) as ImageView).setImageResource(R.drawable.ic_others_retirar_qr)

                // Ekt option
                if (pref.getBoolean("androidShowElektraButton", true) && pref.getBoolean("SHOW_BTN_EKT", false) && pref.getBoolean("SHOW_FICHA_EKT", false)) {
                    (findViewCached(ViewIds.iv_menu4) as ImageView).setImageResource(R.drawable.ic_ekt_circle)
                }

            } else {
                (findViewCached(ViewIds.iv_menu1) as ImageView).setImageResource(R.drawable.ic_pagar_qrs)
                (findViewCached(ViewIds.iv_menu2) as ImageView).setImageResource(R.drawable.ic_a_un_celulars)

                // btn_supermarket is only revealed in the default branch, so a "Cobrar" or "Otros"
                // sheet never shows it even when isSuperMarket is true.
                if (isSuperMarket) {
                    (findViewCached(ViewIds.iv_menu3) as ImageView).setImageResource(R.drawable.supermarket_shorts)
                    (findViewCached(ViewIds.tv_menu3) as TextView).text = "Supermercados"
                    (findViewCached(ViewIds.btn_supermarket) as LinearLayout).visibility = View.VISIBLE
                }
            }

            // Read after the views are filled, but before the listeners below, which depend on
            // both values.
            loginV2 = it.getBoolean("LoginV2", false)
            title = it.getString("TITLE", "")
        }

        // Only the "Otros" branch attaches a btn_ekt handler, and only the other branch attaches a
        // btn_supermarket handler.
        if (title == "Otros") {
            (findViewCached(ViewIds.btn_menu1) as LinearLayout).setOnClickListener {
                Utils.onSafeClick(requireContext()) {
                    listener?.onFirstOption()
                }
            }

            (findViewCached(ViewIds.btn_menu2) as LinearLayout).setOnClickListener {
                Utils.onSafeClick(requireContext()) {
                    listener?.onSecondOption()
                }
            }

            (findViewCached(ViewIds.btn_ekt) as LinearLayout).setOnClickListener {
                Utils.onSafeClick(requireContext()) {
                    listener?.onThirdOption()
                }
            }

        } else {
            (findViewCached(ViewIds.btn_menu1) as LinearLayout).setOnClickListener {
                // The tap is always tracked. Without LoginV2 it only logs the collect-QR event and
                // neither navigates nor dismisses the sheet.
                Utils.onSafeClick(requireContext()) {
                    trackFirstTap()
                    if (!loginV2) {
                        CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                            CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_11
                        )
                    } else {
                        // Any dialog already registered under the same tag is dismissed first, so
                        // only one authentication dialog is live at a time.
                        val manager = fragmentManager!!
                        authenticateDialog =
                            manager.findFragmentByTag(AuthenticateDialogFragment.tag)
                                    as? AuthenticateDialogFragment
                        authenticateDialog?.dismiss()
                        authenticateDialog = AuthenticateDialogFragment().apply {
                            setFingerprintEnabled(true)
                            setOtpEnabled(false)
                            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                            setDialogInterface(object : AuthenticateCallback {
                                override fun onDismissed() {}
                                // Routes the authentication result; only SUCCESS moves the flow
                                // forward.
                                override fun onResult(
                                    status: AuthenticateDialogFragment.Status?,
                                    result: AuthResult?
                                ) {
                                    when (status) {
                                        AuthenticateDialogFragment.Status.SUCCESS -> {
                                            // For example, a "Cobrar" sheet goes to
                                            // PrintQrFragment, while any other title shows the
                                            // loading dialog and starts a stored-credentials
                                            // login.
                                            if (title == "Cobrar") {
                                                showLoginFragment()
                                            } else {
                                                showStep(1)
                                                // When the fragment is already detached and context
                                                // is null, no presenter is built and no login
                                                // starts, but the loading dialog shown just before
                                                // stays up.
                                                val presenter = this@FragmentBottomsheet.context?.let {
                                                    SeendLoginQRPresenter(
                                                        it,
                                                        this@FragmentBottomsheet
                                                    )
                                                }
                                                presenter?.loginWithStoredCredentials()
                                            }
                                        }
                                        // FAIL and CANCEL only close the authentication dialog;
                                        // the bottom sheet stays open.
                                        AuthenticateDialogFragment.Status.FAIL -> {
                                            authenticateDialog?.dismiss()
                                        }
                                        AuthenticateDialogFragment.Status.CANCEL -> {
                                            authenticateDialog?.dismiss()
                                        }
                                        AuthenticateDialogFragment.Status.TRY_AGAIN -> TODO()
                                        AuthenticateDialogFragment.Status.EDIT_OP -> TODO()
                                        AuthenticateDialogFragment.Status.PRINT -> TODO()
                                        AuthenticateDialogFragment.Status.CLOSE -> TODO()
                                        null -> TODO()
                                    }
                                }
                            })

                            // Shown on the manager captured before the dialog was built, under the
                            // same tag used for the lookup above.
                            show(manager, AuthenticateDialogFragment.tag)
                        }
                    }
                }
            }

            (findViewCached(ViewIds.btn_menu2) as LinearLayout).setOnClickListener {
                Utils.onSafeClick(requireContext()) {
                    trackSecondTap()
                    // For "Cobrar", the QR payment event is logged and then the target depends on
                    // LoginV2: without it EasyPayReadQRActivity, with it ReceiverMoneyQRActivity
                    // after a collect-QR event. Any other title opens EasyPayReadQRActivity with
                    // no payment event.
                    if (title == "Cobrar") {
                        QRPaymentAnalytics(requireContext()).trackPaymentEvent(
                            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_16
                        )
                        if (!loginV2) {
                            val intent = Intent(context, EasyPayReadQRActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("tipoQR", 0)
                            bundle.putBoolean("needLogin", true)
                            intent.putExtras(bundle)
                            startActivity(intent)

                            dismiss()
                        } else {
                            CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                                CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_11
                            )
                            val intent = Intent(context, ReceiverMoneyQRActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("tipoQR", 0)
                            bundle.putBoolean("needLogin", true)
                            intent.putExtras(bundle)
                            startActivity(intent)

                            dismiss()
                        }
                    } else {
                        val intent = Intent(context, EasyPayReadQRActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("tipoQR", 0)
                        bundle.putBoolean("needLogin", true)
                        intent.putExtras(bundle)
                        startActivity(intent)

                        dismiss()
                    }
                }
            }

            (findViewCached(ViewIds.btn_supermarket) as LinearLayout).setOnClickListener {
                // Unlike the other buttons this handler is not wrapped in Utils.onSafeClick. The
                // NewLogin event is logged after the activity starts and the sheet is dismissed.
                val intent = Intent(context, SuperMarket::class.java)
                val bundle = Bundle()
                bundle.putBoolean("comeFromBottomSheet", true)
                bundle.putBoolean("needLogin", true)
                bundle.putString("Origen", SuperMarketTracker.secondCode) // "AR": opened before login (needLogin)
                intent.putExtras(bundle)
                startActivity(intent)

                dismiss()
                NewLoginEventTracker(requireContext()).trackNewLoginEvent(
                    NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_21
                )
            }
        }
    }

    /**
     * For example, IS_PAYMENT true sends tag 8 and false sends tag 11; trackSecondTap pairs 9 and
     * 10 the same way.
     */
    private fun trackFirstTap() {
        if (isPayment) {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(
                NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_8
            )
        } else {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(
                NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_11
            )
        }
    }

    private fun trackSecondTap() {
        if (isPayment) {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(
                NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_9
            )
        } else {
            NewLoginEventTracker(requireContext()).trackNewLoginEvent(
                NewLoginTracker.NewLoginEvent.ON_NEWLOGIN_TAG_10
            )
        }
    }

    /**
     * Builds a new gateway on each call. One SessionDataRepositoryImpl instance is passed to both
     * the LoginService builder and the gateway.
     */
    override fun getLoginDomain(): LogInGateway {
        val dataRepo = SessionDataRepositoryImpl()
        val apiService = LoginService.Builder(dataRepo).build()
        val loginRepo = LogInRepositoryImpl(apiService)
        val cacheProvider = LocationCache()
        val locationProvider = CombinedLocationProvider(context, cacheProvider)
        val uapProvider = DefaultUserAgentProvider()
        return LogInGatewayImpl(loginRepo, dataRepo, locationProvider, uapProvider)
    }

    /**
     * The listener receives taps only when TITLE is "Otros"; first, second and third map to
     * btn_menu1, btn_menu2 and btn_ekt.
     */
    interface OptionListener {
        fun onFirstOption()
        fun onSecondOption()
        fun onThirdOption()
    }

    /** The "Otros" menu's options by name: token (first), withdraw (second), Elektra (third). */
    interface BottomSheetListener : OptionListener {
        fun onTokenSelected()
        fun onWithdrawSelected()
        fun onElektraSelected()
        override fun onFirstOption() = onTokenSelected()
        override fun onSecondOption() = onWithdrawSelected()
        override fun onThirdOption() = onElektraSelected()
    }

    /**
     * State 0 closes the loading dialog and state 1 replaces it with a fresh one; any other value
     * does nothing. The dialog is shown on the activity's fragment manager, not on the sheet's.
     */
    override fun showStep(state: Int) {
        when (state) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    /**
     * Closes the authentication dialog, replaces root_layout in the host activity with
     * PrintQrFragment, and puts that transaction on the back stack under LoginFragment.TAG. It
     * then dismisses the sheet.
     */
    fun showLoginFragment() {
        authenticateDialog?.dismiss()
        val fragment = PrintQrFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putString("ACCOUNT_NAME", "Hola")
        }
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, PrintQrFragment.getLogTag())
            .addToBackStack(LoginFragment.TAG)
            .commit()
        dismiss()
    }

    /**
     * Restarts LoginActivity as the only activity of a new task, since CLEAR_TASK with NEW_TASK
     * removes the existing ones. HIDE_DIALOG_FINGER is passed to it.
     */
    override fun showLoading5() {
        val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("HIDE_DIALOG_FINGER", true)
        }
        startActivity(intent)
    }

    companion object {
        /**
         * Canonical class name, usable as the fragment tag when showing the sheet.
         */
        val TAG = FragmentBottomsheet::class.java.canonicalName
        fun createInstance(): FragmentBottomsheet {
            return FragmentBottomsheet()
        }

        /**
         * Neither factory sets arguments, so the caller has to supply them before the fragment is
         * created, or every option keeps its default.
         */
        fun newInstance(): FragmentBottomsheet = createInstance()
    }

    /**
     * IS_PAYMENT is read here, before any view exists, because the tap trackers need it regardless
     * of TITLE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isPayment = it.getBoolean("IS_PAYMENT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_bottomsheet, container, false)
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Closes the authentication and loading dialogs, opens SendPhoneActivity with CLOSE set to
     * true, and dismisses the sheet.
     */
    override fun hideProgress() {
        authenticateDialog?.dismiss()
        showStep(0)
        startActivity(Intent(activity, SendPhoneActivity::class.java).apply {
            putExtra("CLOSE", true)
        })
        dismiss()
    }

    /**
     * For example, a first call for tv_menu1 finds the view and stores it, and later calls return
     * the stored view. Before a view exists it returns null and stores nothing.
     */
    private fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            // Nothing is cached while the fragment has no view
            val parent = this.view ?: return null
            view = parent.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


    /**
     * Clearing here means a recreated view is looked up afresh instead of using views from the
     * destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }
}
