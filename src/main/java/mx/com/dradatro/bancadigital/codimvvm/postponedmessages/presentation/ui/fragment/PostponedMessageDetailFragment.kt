/*
 * Shows one postponed payment-request message and turns the user's choices (amount, account,
 * accept, postpone, reject) into requests to the shared PostponedMessagesViewModel. Arguments read
 * in onCreate decide whether a message is loaded by its identifier. onStart wires the view and,
 * for enrolled users, launches coroutine collectors on the view model's flows; onStop cancels all
 * of them, so they are relaunched on every start. The PostponedMessageDetailView calls back
 * through PostponedMessageListener, and most failure and finish paths end in onRetry, which closes
 * the hosting activity.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.util.CoDiLogger
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codimvvm.common.presentation.viewmodel.CoDiViewModel
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.ui.fragment.view.PostponedMessageDetailView
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bancadigital.common.util.themedColor
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor as setProgressBarColors
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.navigation.ScreenNavigator
import ObmeVia.views.ViewFactory
import ObmeVia.format2.StringFormatter as AmountFormatter
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.data.model.PaymentRequest

class PostponedMessageDetailFragment : BaseMessageFragment(), PostponedMessageDetailView.PostponedMessageListener {
    /**
     * Implemented by the host activity to receive a bundle when the user navigates to accounts;
     * onAttach picks it up only if the context implements it.
     */
    interface BundleSaver {
        fun saveState(bundle: Bundle)
    }

    /**
     * Each Job field holds one collector launched in lifecycleScope so onStop can cancel it.
     */
    private var collectMessageJob: Job? = null
    private var accountAllowedJob: Job? = null
    private var processingNoticeJob: Job? = null
    private var deletedMessageJob: Job? = null

    companion object {
        private val TAG = PostponedMessageDetailFragment::class.java.canonicalName

        fun newInstance() = PostponedMessageDetailFragment()
        fun getTag() = TAG
    }

    /**
     * Nothing in this class assigns viewFactory, screenNavigator or viewComp's factory input; they
     * must hold values before onCreateView runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewFactory: ViewFactory

    lateinit var screenNavigator: ScreenNavigator

    lateinit var viewComp: PostponedMessageDetailView

    private var isNotification = false
    private var bundleSaver: BundleSaver? = null
    private var pendingJob: Job? = null
    private var collectStatusJob: Job? = null

    /**
     * Scoped to the activity, so the loaded message, amount and deadline are shared with the host
     * and its other fragments; coDiViewModel below lives only as long as this fragment.
     */
    private val messagesViewModel: PostponedMessagesViewModel by activityViewModels()
    private val coDiViewModel: CoDiViewModel by viewModels()

    /**
     * Message identifier from the arguments, passed to loadMessage and to showAccountProducts.
     */
    private var resultMessage = ""
    /**
     * Latest local data from getLocalDataFlow, starting from a default CoDiLocalData until the
     * first emission arrives.
     */
    private var cachedData: CoDiLocalData = CoDiLocalData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields false and an empty string, so no message is loaded.
        isNotification = arguments?.getBoolean("CODI_MSG_NOTIF", false) ?: false
        resultMessage = arguments?.getString("CODI_MSG_RESULT", "") ?: ""
        coDiViewModel.initialize()

        // Only an instance opened with CODI_MSG_NOTIF set to true asks the view model to load the
        // message named by resultMessage.
        if (this.isNotification) {
            this.messagesViewModel.loadMessage(this.resultMessage)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.viewComp = this.viewFactory.createPostponedMessageDetailView(container)
        return this.viewComp.rootView
    }

    override fun onResume() {
        super.onResume()

        // updateProgressStep is called with fixed step values only when the layout has a
        // progressBar view.
        if (view?.findViewById<ProgressBar?>(ViewIds.progressBar) != null) {
            val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar?.let { Utils.updateProgressStep(it, 3, 1, false, false) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered before the collectors start, so view callbacks triggered by
        // bound data reach this fragment.
        viewComp.registerListener(this)
        setupViews()
        setupBackButton()

        // Users who are not enrolled get only the activation dialog and no collectors are
        // launched.
        if (CoDiUtils().isEnrolled()) {
            collectMessage()
            observeDeletedMessage()
        } else {
            showEnrollmentDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here pairs with the relaunch in onStart; a stopped fragment does not react to
        // flow emissions.
        this.pendingJob?.cancel()
        this.collectStatusJob?.cancel()
        this.collectMessageJob?.cancel()
        this.accountAllowedJob?.cancel()
        this.processingNoticeJob?.cancel()
        this.deletedMessageJob?.cancel()
        this.viewComp.unregisterListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BundleSaver) {
            bundleSaver = context
        }
    }

    private fun setupViews() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        val container = requireView().findViewById<ConstraintLayout>(ViewIds.layout_root)
        container.setBackgroundColor(themedColor(requireContext(), R.color.sds_color_secondary2, R.color.sds_color_navbar_dark))
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColors(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        // The reject label gets the postpone drawable only when themeMode is 0; for other values
        // it keeps its layout background.
        if (BadApplication.themeMode == 0) {
            requireView().findViewById<TextView>(ViewIds.txt_reject).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_codi_postpone)
        }

        requireView().findViewById<TextView>(ViewIds.txt_reject).setTextColor(themedColor(requireContext(), R.color.charcoal_grey, R.color.sds_color_background3))
        viewComp.showInitialStep()
    }

    private fun setupBackButton() {
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_back).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun showEnrollmentDialog() {
        // Every outcome, including dismissing by cancel, calls onRetry and closes the activity;
        // the positive button also navigates to activation afterwards.
        showAlertDialog(
            title = getString(R.string.codi_str_activate),
            text = getString(R.string.codi_str_message_enrollment_qr),
            negativeText = "Cancelar",
            positiveHandler = { dialog, _ ->
                dialog.dismiss()
                onRetry()
                screenNavigator.navigateToActivation()
            },
            negativeHandler = { dialog, _ ->
                dialog.dismiss()
                onRetry()
            },
            cancelHandler = { dialog -> dialog.dismiss()
                onRetry()
            }
        )
    }

    private fun collectMessage() {
        // Launched before the notification collector so cachedData has the chance to be filled
        // before a Success binds the destination account.
        this.collectMessageJob = lifecycleScope.launch {
            messagesViewModel.getLocalDataFlow().collect { cachedData = it }
        }

        collectStatusJob = lifecycleScope.launch {
            // Listeners for amount, continue, postpone and reject are set only after a Success has
            // bound the notification, so the user cannot act on an unloaded message.
            messagesViewModel.getPayNotificationFlow().collect { result ->
                when (result) {
                    is Resource.Loading -> viewComp.showProgress(true)
                    is Resource.Success -> {
                        viewComp.showProgress(false)
                        viewComp.bindPayNotification(result.data, cachedData.destinationAccount)
                        viewComp.bindLastStepData()
                        viewComp.loadAmount()
                        viewComp.setAmountEditorListener()
                        viewComp.setContinueListener()
                        viewComp.setPostponeListener()
                        viewComp.setRejectListener()
                    }
                    is Resource.Failure -> {
                        viewComp.showProgress(false)
                        viewComp.showGeneralError()
                    }
                    else -> viewComp.showProgress(false)
                }
            }
        }
    }

    override fun onNavigateToAccounts(bundle: Bundle) {
        // If the host is not a BundleSaver, bundleSaver is null and the bundle is dropped.
        bundleSaver?.saveState(bundle)
    }

    override fun onAmountUpdated(amount: Double) {
        // The amount is stored first, so the account-allowed flow collected next reflects it.
        messagesViewModel.setAmount(amount)
        // Each amount update cancels the previous collector and launches a new one, so onStop
        // only needs to cancel the current collector.
        accountAllowedJob?.cancel()
        accountAllowedJob = lifecycleScope.launch {
            messagesViewModel.getAccountAllowedFlow().collect { result ->
                when (result) {
                    is Resource.Loading -> viewComp.showProgress(true)
                    is Resource.Success -> {
                        viewComp.showProgress(false)
                        val result = result.data
                        // A Success carrying null data leaves the view unchanged apart from hiding
                        // progress.
                        result?.let { viewComp.showAccountProducts(it, resultMessage) }
                    }
                    is Resource.Failure -> {
                        viewComp.showProgress(false)
                        // After a service error the dialog's button closes the activity through
                        // onRetry.
                        this@PostponedMessageDetailFragment.showAlertDialog(getString(R.string.codi_str_alert_name), getString(R.string.general_error_service), positiveHandler = { dialog1, _ ->
                            dialog1.dismiss()
                            onRetry()
                        })
                    }
                    else -> {}
                }
            }
        }

    }

    override fun onDeadlineExpired(deadline: Long) {
        messagesViewModel.setDeadline(deadline)
    }

    /**
     * Builds a PaymentRequest from the notification and cachedData, starts processing in the view
     * model, then collects the processing result; processNotice is called before the collector is
     * launched.
     */
    override fun onPushAction(payNotificationModel: CoDiPayNotificationModel, originalAmount: Double, accountOrdenante: String, action: Int) {
        // Every non-digit is stripped from the formatted amount, so a formatted value such as
        // "$1,234.50" becomes "123450".
        val amountString: String = AmountFormatter.formatUsdCurrency(originalAmount).replace("[^0-9]".toRegex(), "")
        val paymentRequest = PaymentRequest(
            cuenta = payNotificationModel.accountNumber,
            importe = payNotificationModel.amount.toString(),
            paymentReference = payNotificationModel.reference,
            mensaje = amountString,
            cuentaOrdenante = this.cachedData.payerAccount,
            idNotification = this.cachedData.destinationAccount,
            idEMisor = payNotificationModel.issuerId,
            direccionIP = payNotificationModel.ipAddress.toString(),
            fechaLiquidacion = payNotificationModel.settlementDate,
            noTransaccionEmisor = payNotificationModel.issuerTransactionNumber.toString(),
            idGrupo = payNotificationModel.groupId,
            flagPush = action
        )
        messagesViewModel.processNotice(paymentRequest)

        // This job is reassigned on each push action without cancelling the previous one.
        processingNoticeJob = lifecycleScope.launch {
            messagesViewModel.getProcessingNoticeFlow().collect { result->
                when (result) {
                    is Resource.Loading -> viewComp.showProgress(true)
                    is Resource.Success -> {
                        viewComp.showProgress(false)
                        val data = result.data
                        // data is a pair whose first value selects the branch: 2 records the push
                        // result and forwards the deadline, while 4 and every other value close
                        // the activity.
                        when (data.first) {
                            2 -> {
                                val balance = data.second
                                // Reads the JSON stored by holdPushPaymentData, so that method
                                // must have run earlier for this record to carry payment data; the
                                // second value of the pair is passed as the balance.
                                messagesViewModel.registerPushResult(CoDiLogger.getPushPaymentData(), "NA", balance)
                                onDeadlineExpired(payNotificationModel.deadline)
                            }
                            4 -> onRetry()
                            else -> onRetry()
                        }
                    }
                    is Resource.Failure -> {
                        viewComp.showProgress(false)
                        onRetry()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Ends the hosting activity; error paths, dialogs and non-2 processing results all route
     * through here.
     */
    override fun onRetry() {
        requireActivity().finish()
    }

    /**
     * Only hides the keyboard; the view decides what else to show for an insufficient balance.
     */
    override fun onInsufficientBalance() {
        requireActivity().hideKeyboard()
    }

    override fun holdPushPaymentData(payNotificationModel: CoDiPayNotificationModel, userName: String) {
        // Converts the notification into an extracted QR model, builds push-payment JSON with two
        // empty fields and the user name, and keeps it in CoDiLogger for the later
        // registerPushResult call.
        val extractedQrModel = CoDiUtils().toExtractedQrModel(payNotificationModel)
        val jsonData = CoDiRequestBuilder().buildPushPaymentJson(extractedQrModel, "", "", userName)
        CoDiLogger.setPushPaymentData(jsonData)
    }

    /**
     * Idle emissions are skipped; a Success and any other state close the activity.
     */
    fun observeDeletedMessage() {
        this.deletedMessageJob = lifecycleScope.launch {
            messagesViewModel.getDeletedMessageFlow().collect { result ->
                when (result) {
                    is Resource.Success -> onRetry()
                    is Resource.Idle -> return@collect
                    else -> onRetry()
                }
            }
        }
    }



}
