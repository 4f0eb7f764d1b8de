/*
 * Shows the final summary step of receiving a remittance. It fills the screen from a RemesaEntity
 * passed in the arguments, lets the user enter an optional adviser number that the presenter looks
 * up, then opens an authentication dialog and hands the token to the presenter. The presenter
 * reports back through the RemesaPromotionView and RemesaNavigator methods, such as
 * showAdviserInfo, showReceiveTicket, onRemesaSaved and the message dialogs. The fragment passes
 * navigation and the end of the flow on to the host ChargeResumeListener it gets in onAttach. The
 * fields adviserFound, employeeNumber and costCenter are shared by the adviser switch, the
 * continue button and the authenticated request.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ObmeVia.adviser.AdviserInfoResponse
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.base.ViewCacheFragment
import ObmeVia.chargeremesas.ReceiveRemesaPresenter
import ObmeVia.repository4.PromotionRepository
import ObmeVia.remesa.RemesaCobroView
import ObmeVia.remesa.RemesaNavigator
import ObmeVia.remesa.RemesaPromotionView
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.state.UiState
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.common.util.formatAsMoney
import mx.com.dradatro.bancadigital.common.util.fragmentResourceString
import mx.com.dradatro.bancadigital.common.util.gone
import mx.com.dradatro.bancadigital.common.util.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.showMessageFinishOptional
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.visible
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutCodeFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaPromotionEntity
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Besides the presenter's view and navigator callbacks, the fragment is itself the listener for
 * the adviser switch and for the adviser number's keyboard action, so those events arrive in
 * onCheckedChanged and onEditorAction below.
 */
class ChargeResumeFragment : ViewCacheFragment(),
    RemesaPromotionView,
    RemesaNavigator,
    CompoundButton.OnCheckedChangeListener,
    TextView.OnEditorActionListener {

    /**
     * Contract the host must implement. The listener is set only when the attaching context
     * implements it, and every call goes through listener?., so with another host these calls are
     * skipped.
     */
    interface ChargeResumeListener {
        fun onPromotionReceived(promotionEntity: RemesaPromotionEntity)
        fun onStateChanged(state: UiState)
        /**
         * In this fragment both showTicketFragment and showFragment are called with requestCode 6
         * and resultCode -1.
         */
        fun showTicketFragment(fragment: Fragment, tag: String, requestCode: Int, resultCode: Int)
        fun startActivityFromFlow(intent: Intent)
        fun onFlowFinished()
        fun showFragment(fragment: Fragment, tag: String, requestCode: Int, resultCode: Int)
    }

    /**
     * Created in onViewCreated; the click handlers, releaseViews and the ticket's main button all
     * use it, so calling them before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resumePresenter: RemesaCobroView
    private var listener: ChargeResumeListener? = null

    /**
     * Starts as an empty entity and is replaced in onCreate by the parcelable from the arguments;
     * the summary fields, amounts and security rows are all read from it.
     */
    private var remesaEntity: RemesaEntity = RemesaEntity()
    /**
     * Set from the adviser lookup in showAdviserInfo and sent with the token to showRemesaDetail;
     * turning the switch off sets it and costCenter back to empty strings.
     */
    private var employeeNumber: String = ""
    private var costCenter: String = ""
    /**
     * Cleared after the first row is built, so only the first security-data row shows its
     * icon. It is reset each time the rows are rebuilt.
     */
    private var firstSecurityItem = true
    /**
     * Becomes true only in showAdviserInfo. While the switch is on and this is false, the continue
     * button validates the adviser number instead of opening authentication.
     */
    private var adviserFound = false

    companion object {
        val TAG = ChargeResumeFragment::class.java.canonicalName

        fun newInstance(): ChargeResumeFragment {
            return ChargeResumeFragment()
        }

    }

    /**
     * Arguments key under which the caller must put a parcelable RemesaEntity.
     */
    private val entityArgKey = "ChargeRemesasFragmentModel"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_step_four_receive_money, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist the parcelable is required: a missing value under entityArgKey
            // makes !! throw. Without arguments the empty default entity stays.
            remesaEntity = it.getParcelable(entityArgKey)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val authenticationDataSource = SessionDataRepositoryImpl()
        val repository = PromotionRepository(authenticationDataSource)

        // The fragment is passed twice, so the presenter's view and navigator callbacks both come
        // back to the methods of this class.
        resumePresenter = ReceiveRemesaPresenter(requireContext(), this, repository,this)
        // Both calls use requireView(), so they must run here, after the view exists, and
        // populateResume rebuilds the security rows each time the view is created.
        populateResume()
        setupListeners()

    }


    private fun setupListeners() {
        // The adviser section is forced visible whatever the layout's default visibility is.
        requireView().findViewById<FrameLayout>(ViewIds.adviser_holder).visibility = View.VISIBLE

        requireView().findViewById<Switch>(ViewIds.sw_adviser_search).setOnCheckedChangeListener(this)
        requireView().findViewById<EditText>(ViewIds.edit_number_advisor).setOnEditorActionListener(this)

        // Clicking "change adviser" hides the found adviser's card, shows number entry again and
        // clears adviserFound, so the next continue press validates a number instead of
        // authenticating.
        requireView().findViewById<LinearLayout>(ViewIds.layout_change_adviser).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).gone()
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visible()

                requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("continuar")

                adviserFound = false
            }
        })

        // The continue button has two paths. With the switch on and no adviser found yet it
        // validates the number; in every other case, including the switch off, it opens
        // authentication. Example: switch off, so authentication starts with employeeNumber and
        // costCenter as empty strings.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener(object : View.OnClickListener{

            override fun onClick(view: View) {
                val textInputLayout: TextInputLayout = requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor)
                // Any earlier error and error background are cleared first, so a valid retry does
                // not keep the red outline.
                textInputLayout.error = null
                val txtNumberAdviser = requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                txtNumberAdviser.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.color.transparent
                )

                val switchAdviser = requireView().findViewById<Switch>(ViewIds.sw_adviser_search)
                if (switchAdviser.isChecked && !adviserFound) {
                    // A blank or whitespace-only number shows the required-field message and an
                    // error background: the white drawable when themeMode is 0, the dark one
                    // otherwise.
                    if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString()
                            .trim().isEmpty()
                    ) {
                        val textInputLayout: TextInputLayout =
                            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor)
                        textInputLayout.error =
                            getString(R.string.number_advisor_null)

                        val txtNumberAdviser = requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                        txtNumberAdviser.background =
                            if (BadApplication.themeMode == 0) {
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.corner_edittext_white_error
                                )
                            } else
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.sds_corner_edittext_error_dark
                                )
                    } else {
                        // A lookup is only started while the adviser card is hidden, that is,
                        // while no adviser is on screen.
                        if (requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) {
                            if (requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) {
                                adviserFound = false
                                validateAdviserNumber()
                            }
                        }
                    }

                } else {

                    // The user authenticates before the remittance is received
                    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_21)
                    // Throws if the fragment is not attached when the button is pressed.
                    val fm: FragmentManager = fragmentManager!!

                    val existentFragment =
                        fm.findFragmentByTag(AuthenticateDialogFragment.tag)
                    // An authentication dialog already shown under the same tag is dismissed
                    // first, so only one is on screen at a time.
                    if (existentFragment is AuthenticateDialogFragment) {
                        existentFragment.dismissFromParent()
                    }

                    val fragment = AuthenticateDialogFragment()
                    fragment.setFragmentTag("RECEIVE_REM")
                    // The dialog is tagged "RECEIVE_REM" and opens at its HOTWORD stage.
                    fragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                    fragment.setDialogInterface(object : AuthenticateCallback {
                        override fun onDismiss() {}
                        override fun onResult(
                            status: AuthenticateDialogFragment.Status?,
                            token: AuthResult?
                        ) {
                            when (status) {
                                // On success the host is reset to the Initial state before the
                                // presenter requests the remittance detail with the token and any
                                // adviser data. A success without a token makes token!! throw.
                                AuthenticateDialogFragment.Status.SUCCESS -> {
                                    fragment.dismissFromParent()
                                    listener?.onStateChanged(UiState.Initial)
                                    resumePresenter.showRemesaDetail(
                                        remesaEntity,
                                        token!!.token, employeeNumber, costCenter
                                    )
                                }
                                // Failure and cancel only close the dialog; a null or other status
                                // is ignored and the dialog stays open.
                                AuthenticateDialogFragment.Status.FAIL -> {
                                    fragment.dismissFromParent()
                                }
                                AuthenticateDialogFragment.Status.CANCEL -> fragment.dismissFromParent()
                                else -> {}
                            }
                        }
                    })
                    fragment.show(fm, AuthenticateDialogFragment.tag)
                }
            }
        })
    }

    /**
     * Promotions are passed unchanged to the host.
     */
    override fun showPromotion(promotionEntity: RemesaPromotionEntity) {
        listener?.onPromotionReceived(promotionEntity)
    }

    override fun showNavigationAction(state: UiState) {
        listener?.onStateChanged(state)
    }

    /**
     * Shows the message in a simple dialog with the given positive button label.
     */
    override fun showOperationError(message: String, txtBtnPositive: String, txtBtnNegative: String) {
        showSimpleDialog(
            message = message,
            textBtnPositive = txtBtnPositive,
            textBtnNegative = ""
        )
    }

    /**
     * Called with a successful adviser lookup. It stores the employee number and cost center that
     * are later sent to showRemesaDetail, and sets adviserFound, so the next continue press opens
     * authentication.
     */
    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("Recibir")

        this.employeeNumber = getInfoAdviserResponse.numEmpleado
        this.costCenter = getInfoAdviserResponse.centro_costos
        adviserFound = true

        // The adviser photo arrives Base64 encoded
        getInfoAdviserResponse.foto?.let {
            if (it.isNotEmpty()) {
                val decodedString = Base64.decode(it.toByteArray(), Base64.DEFAULT)
                val photoImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                requireView().findViewById<ImageView>(ViewIds.img_adviser_photo).setImageBitmap(
                    AppUtils.makeCircular(photoImage))
            }
        }
        // Null name parts become empty strings so buildAdviserName can fall back to the app name.
        requireView().findViewById<TextView>(ViewIds.tv_nombre_advisor).text = buildAdviserName(getInfoAdviserResponse.name ?: "", getInfoAdviserResponse.lastName ?: "")
        requireView().findViewById<TextView>(ViewIds.tv_number_advisor).text = getInfoAdviserResponse.numEmpleado ?: ""
        // Swaps number entry for the adviser card; the change-adviser click swaps them back.
        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visible()
        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).gone()
    }

    /**
     * Both the positive button and dismissing end the flow. They differ only in the tracked event:
     * tipoCodigo "V" tracks TAG_33_2, any other code tracks TAG_33.
     */
    override fun showMessageElse(withIcon: Boolean, title: String, subTitle: String, iconName: String?,
        hasGreenButton: Boolean, txtBtnGreen: String, hasWhiteButton: Boolean, txtBtnWhite: String,
        tipoCodigo: String) {
        showMessageFinishOptional(
            withIcon = withIcon,
            title = title,
            subTitle = subTitle,
            iconName = iconName,
            hasGreenButton = hasGreenButton,
            txtBtnGreen = txtBtnGreen,
            hasWhiteButton = hasWhiteButton,
            txtBtnWhite = txtBtnWhite,

            onPositiveButtonClick = { dialog ->
                if(tipoCodigo=="V") {
                    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                        NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33_2
                    )
                } else{
                    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                        NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33
                    )
                }
                dialog?.dismiss()
                listener?.onFlowFinished()
            },
            onDismiss = { dialog ->
                dialog?.dismiss()
                listener?.onFlowFinished()
            }
        )
    }

    /**
     * Here hiding progress ends the flow on the host, so any caller of hideProgress, including the
     * dialog in showMessageFinish, closes the whole flow.
     */
    override fun hideProgress() {
        listener?.onFlowFinished()
    }

    /**
     * The positive button ends the flow through hideProgress, and dismissing calls onFlowFinished
     * directly.
     */
    override fun showMessageFinish(
        withIcon: Boolean, title: String, subTitle: String, iconName: String?,
        hasGreenButton: Boolean, txtBtnGreen: String, hasWhiteButton: Boolean, txtBtnWhite: String,

        ) {
        showMessageFinishOptional(
            withIcon = withIcon,
            title = title,
            subTitle = subTitle,
            iconName = iconName,
            hasGreenButton = hasGreenButton,
            txtBtnGreen = txtBtnGreen,
            hasWhiteButton = hasWhiteButton,
            txtBtnWhite = txtBtnWhite,


            onPositiveButtonClick = { dialog ->
                dialog?.dismiss()
                hideProgress()
            },
            onDismiss = {
                it?.dismiss()
                listener?.onFlowFinished()
            }
        )
    }

    /**
     * Builds the whole summary: QR labels, tracking events, security rows, then the remittance
     * fields and the continue button's size and text. It reads only remesaEntity and the views, so
     * it can run before the presenter is used.
     */
    fun populateResume() {

        setReceiveLabels()
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_20)
        BadApplication.requestManagerFrom(requireContext()).sendAppsFlyerEvent(TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.RECIBIR_REMESAS_4)

        fillSecurityData()

        requireView().findViewById<TextView>(ViewIds.txt_v_mtcn).text = remesaEntity.mtcn
        requireView().findViewById<TextView>(ViewIds.txt_v_reference_sfrm).text = remesaEntity.remitente
        requireView().findViewById<TextView>(ViewIds.txt_v_agent_sfrm).text = remesaEntity.negocio
        // The amount shown is partialAmount when isPartial is true, otherwise mntoPago. This same
        // text is read again later to build the ticket amount.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_v_amount_sfrm).text = if (remesaEntity.isPartial) remesaEntity.partialAmount else remesaEntity.mntoPago
        requireView().findViewById<TextView>(ViewIds.txt_v_account_number_sfrm).text = remesaEntity.accountText
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_v_account_sfrm).text = remesaEntity.balance.toString()

        // The button is sized 228 by 48 dp with 32 dp margins on the left, right and bottom,
        // converted to pixels for this screen, and centered.
        val lparams = LinearLayout.LayoutParams(228.dpToPx(), 48.dpToPx())
        lparams.setMargins(32.dpToPx(), 0, 32.dpToPx(), 32.dpToPx())
        lparams.gravity = Gravity.CENTER
        requireView().findViewById<Button>(ViewIds.btn_continue).layoutParams = lparams
        // The starting label matches the one onCheckedChanged sets when the switch is off.
        requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("recibir")
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).gone()

    }

    /**
     * Opens the cash-out code screen. The amount comes from this fragment's entity (partial or
     * full); the MTCN, retention and account numbers come from the presenter's bundle. Closing
     * that screen ends the flow.
     */
    override fun onRemesaSaved(bundle: Bundle, entity: RemesaEntity) {
        val currentAmount = if (remesaEntity.isPartial) remesaEntity.partialAmount else remesaEntity.mntoPago
        val cashOutBundle = Bundle()
        cashOutBundle.putString("AMOUNT",currentAmount)
        cashOutBundle.putString("MTCN", bundle.getString("MTCN"))
        cashOutBundle.putString("RETENTION_NUMBER", bundle.getString("RETENTION_NUMBER"))
        cashOutBundle.putString("ACCOUNT_NUMBER", bundle.getString("ACCOUNT_NUMBER"))
        val fragment = CashOutCodeFragment.newInstance()
        fragment.arguments = cashOutBundle
        fragment.setCloseListener(object : CashOutCodeFragment.CloseListener {
            override fun onCloseRequested() {
                listener?.onFlowFinished()
            }
        })
        listener?.showFragment(fragment, CashOutCodeFragment.CLASS_NAME, 6, -1)
    }

    /**
     * Shows the final ticket. It tracks the receive event, marks the host Done, builds four ticket
     * rows, sets the amount, date and buttons, and wires the buttons back to the presenter or the
     * host.
     */
    override fun showReceiveTicket(bundle: Bundle, entity: RemesaEntity) {
        SendRemesasAnalytics(requireContext()).trackFlowEvent(
            SendRemesasTracker.SendRemesasEvent.TAG_2,
            TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REMESAS_COBRAR_2
        )
        listener?.onStateChanged(UiState.Done)

        // The first row holds the amount: the partial amount as given, or "$" plus the displayed
        // amount text. A blank reason appears as "Sin Concepto".
        val ticketItems = ArrayList(listOf(
            ClsItemsResume().withAmount(
                if (entity.isPartial) entity.partialAmount
                else "$" + requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_v_amount_sfrm).text
            ),
            ClsItemsResume().withTitle("De Western Union, DEX y otros")
                .withAccount(requireView().findViewById<TextView>(ViewIds.txt_v_account_number_sfrm).text.toString()),
            ClsItemsResume()
                .withSubtitle("Concepto: " + (if (remesaEntity.reason.isBlank()) "Sin Concepto" else remesaEntity.reason))
                .withDetail("Folio: " + entity.folioOperation),
            ClsItemsResume().withTitle("Referencia del envío ").withSubtitle(entity.mtcn)
                .withDetail(entity.remitente + "\nA través de " + entity.negocio)
        ))

        // For a full payment the displayed text is stripped of commas and "$" and formatted again;
        // for example "$1,250.00" becomes "1250.00" before formatAsMoney. A partial amount is used
        // as given.
        val ticketAmount = if (entity.isPartial) {
            remesaEntity.partialAmount
        } else {
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_v_amount_sfrm).text.toString()
                .replace(",", "").replace("$", "").trim().formatAsMoney()
        }

        val ticketBundle = Bundle()
        ticketBundle.putString("TITLE", "Envío recibido")
        ticketBundle.putString("AMOUNT", ticketAmount)
        // The current time is formatted with the device locale, and periods are removed from that
        // text before it is passed to TextFormatter.formatDate.
        val date = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date())
        ticketBundle.putString("DATE", TextFormatter.formatDate(date.replace(".", "")))
        ticketBundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_a_una_cuenta)
        ticketBundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
        ticketBundle.putParcelableArrayList("LIST_TICKET", ticketItems)
        // With a piggy bank the ticket shows only "LISTO"; without one the main button reads
        // "ABRIR ALCANCÍA" and a second button is shown.
        if (entity.hasPiggyBank) {
            ticketBundle.putString("DESC_BTN", "LISTO")
        } else {
            ticketBundle.putString("DESC_BTN", "ABRIR ALCANCÍA")
            ticketBundle.putBoolean("SHOW_SECOND_BTN", true)
        }
        ticketBundle.putBoolean("SHOW_LINEAR_REMINDER", false)

        val fragment = TicketFragment.newInstance()
        fragment.arguments = ticketBundle
        fragment.setOrigin("RECEIVE_MONEY")
        // With a piggy bank the main button confirms the receipt through the presenter. Without
        // one it starts the savings activity through the host and then ends the flow, so the
        // activity is started before the flow closes.
        fragment.setOnMainButtonClickListener(object : TicketFragment.OnMainButtonClickListener {
            override fun onMainButtonClick() {
                if (entity.hasPiggyBank) {
                    RemesasReceiveTracker(fragment.requireContext()).trackNewReceiveRemesasEvent(
                        NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_30
                    )
                    resumePresenter.confirmReceive(entity.mtcn, entity.mntoPago, entity.negocio, entity.operationNumber)
                } else {
                    // Without a piggy bank the main button opens the savings flow
                    RemesasReceiveTracker(fragment.requireContext()).trackNewReceiveRemesasEvent(
                        NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_48
                    )
                    val intent = Intent(fragment.requireContext(), SavingsDreamsActivity::class.java)
                    listener?.startActivityFromFlow(intent)
                    listener?.onFlowFinished()
                }
            }
        })
        // Closing the ticket tracks the same TAG_30 event as the main button and ends the flow.
        fragment.setListener(object : TicketFragment.TicketActionListener {
            override fun onTicketClosed() {
                RemesasReceiveTracker(fragment.requireContext()).trackNewReceiveRemesasEvent(
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_30
                )
                listener?.onFlowFinished()
            }
        })

        // The amount tracked is the displayed text, together with this fragment's folio and
        // business.
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_28,
            "",
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_v_amount_sfrm).text.toString(),
            remesaEntity.folioOperation,
            remesaEntity.negocio
        )
        listener?.showTicketFragment(fragment, TicketFragment.TAG, 6, -1)
    }

    /**
     * Only the SuccessCardFragment log tag with a non-null fragment is passed on to the host; any
     * other command, and the entity and activity arguments, are ignored.
     */
    override fun navigateTo(
        command: String,
        entity: RemesaEntity?,
        fragment: Fragment?,
        activity: Activity?,
        requestCode: Int,
        resultCode: Int
    ) {
        when (command) {
            SuccessCardFragment.Factory.logTag -> {
                if (fragment != null) {
                    listener?.showFragment(fragment, command, requestCode, resultCode)
                }
            }
        }
    }

    /**
     * Releasing the views only hides the presenter's loading indicator.
     */
    override fun releaseViews() {
        resumePresenter.hideLoading()
    }

    /**
     * Rebuilds the security rows from scratch: old rows are removed and firstSecurityItem is
     * reset, so the first new row gets the icon again. The heading is shown only when there are
     * options, and an unknown combo type adds no row. Example: the types "parentesco" and
     * "txnalidad" give two rows, with the icon on the relation row.
     */
    private fun fillSecurityData() {

        requireView().findViewById<LinearLayout>(ViewIds.securityDataLayout).removeAllViews()
        firstSecurityItem = true

        val options = remesaEntity.comboOptions

        if (options.isNotEmpty()) {
            requireView().findViewById<TextView>(ViewIds.securityDataTxt).visible()
            options.forEach { combo ->
                when (combo.type) {
                    "usoRecursos" -> {
                        val txtKey = fragmentResourceString(R.string.str_reason)
                        // The reason is lowercased, then its first letter is uppercased, so
                        // "COMPRAS VARIAS" is shown as "Compras varias".
                        val txtValue = remesaEntity.reason.toLowerCase().capitalize()
                        requireView().findViewById<LinearLayout>(ViewIds.securityDataLayout).addView(
                            createSecurityDataRow(txtKey, txtValue))
                    }
                    "parentesco" -> {
                        requireView().findViewById<LinearLayout>(ViewIds.securityDataLayout).addView(
                            createSecurityDataRow(fragmentResourceString(R.string.str_relation),
                                remesaEntity.relation))
                    }
                    "ingresoMes" -> {
                        requireView().findViewById<LinearLayout>(ViewIds.securityDataLayout).addView(
                            createSecurityDataRow(fragmentResourceString(R.string.str_money_range),
                                remesaEntity.moneyRange))
                    }
                    "txnalidad" -> {
                        requireView().findViewById<LinearLayout>(ViewIds.securityDataLayout).addView(
                            createSecurityDataRow(fragmentResourceString(R.string.str_received_monthly),
                                remesaEntity.numberOperations))
                    }
                }
            }
        }
    }

    /**
     * Each call clears firstSecurityItem, so only the first row built after a reset shows the
     * icon. The item is inflated with no parent, so its root layout params are not applied, and
     * the hidden icons use INVISIBLE so they still take space and the rows stay aligned.
     */
    private fun createSecurityDataRow(key: String?, value: String?): View {

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.remesas_security_data_item, null)

        // Only the first row shows the icon
        view.findViewById<ImageView>(ViewIds.labelIcon).visibility = if (firstSecurityItem) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextView>(ViewIds.optionTag).text = key
        view.findViewById<TextView>(ViewIds.optionText).text = value
        firstSecurityItem = false

        return view
    }

    /**
     * Turning the switch on shows number entry and sets the button to "continuar". Turning it off
     * undoes everything: the error, the text, both panels, the button label and the stored adviser
     * data, so a later authentication sends empty adviser values.
     */
    override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visible()
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = String.format("Me ayudó un asesor")
            requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("continuar")
        } else {
            adviserFound = false
            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null

            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background = ContextCompat.getDrawable(
                requireContext(),
                R.color.transparent
            )
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).setText("")
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).gone()
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).gone()
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = String.format("¿Te ayudó un asesor en sucursal?")
            requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("recibir")
            employeeNumber = ""
            costCenter = ""
        }
    }


    /**
     * Only the keyboard's Next action is handled: it forgets any found adviser, validates the
     * typed number, hides the keyboard and returns true so the event is consumed. Other actions
     * return false and keep their default handling.
     */
    override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {

        var handled = false
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            adviserFound = false
            requireView().findViewById<Button>(ViewIds.btn_continue).text = String.format("continuar")
            validateAdviserNumber()
            requireActivity().hideKeyboard()
            handled = true
        }
        return handled

    }

    /**
     * A blank number shows the required message and puts the themed error background on the number
     * container. Otherwise the error is cleared and the trimmed number is passed with the argument
     * 1 to the presenter's showError; adviserFound only becomes true if the presenter later calls
     * showAdviserInfo.
     */
    private fun validateAdviserNumber() {
        if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim().isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error =
                getString(R.string.number_advisor_null)
            requireView().findViewById<LinearLayout>(ViewIds.layout_number_advisor).background =
                if (BadApplication.themeMode == 0) {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.corner_edittext_white_error
                    )
                } else
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.sds_corner_edittext_error_dark
                    )
        } else {

            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background = ContextCompat.getDrawable(
                requireContext(),
                R.color.transparent
            )
            resumePresenter.showError(requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim(), 1)

        }
    }


    /**
     * A null or empty name gives the app name; otherwise the last name is added after a space when
     * present. Example: name "A" with last name "B" gives "A B", and with an empty last name just
     * "A".
     */
    private fun buildAdviserName(name: String?, lastName: String?): String {
        var name = name
        if (name.isNullOrEmpty()) {
            name = getString(R.string.app_name)
        } else {
            name = if (lastName.isNullOrEmpty()) name else "$name $lastName"
        }
        return name

    }

    /**
     * Only QR remittances change the amount and account labels; otherwise the layout's labels
     * stay.
     */
    private fun setReceiveLabels() {
        if (remesaEntity.optionQR) {
            requireView().findViewById<TextView>(ViewIds.amount_tag).text = String.format("Importe a recibir en ventanilla")
            requireView().findViewById<TextView>(ViewIds.account_tag).text = String.format("Cuenta en la que recibes")
        }
    }

    /**
     * If the context does not implement ChargeResumeListener, the listener stays null and every
     * host call is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChargeResumeListener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
