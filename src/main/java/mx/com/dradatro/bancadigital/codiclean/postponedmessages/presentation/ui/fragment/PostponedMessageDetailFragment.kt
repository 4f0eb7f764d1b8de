/*
 * Shows the detail of one postponed CoDi payment message and lets the user change its amount,
 * postpone it or reject it, closing the hosting activity once any of these finishes. On each start
 * it checks enrollment, then collects the shared view model's selected message and local CoDi data
 * to fill the view, and watches delete results. User actions come back from the view through the
 * listener callbacks, which trigger view model requests and start new collectors whose results
 * drive loading, dialogs and closing. Every collector Job is cancelled in onStop, and the
 * collectors started in onStart are launched again on the next start.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment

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
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import ObmeVia.codi6.ProcessingNoticeModel
import ObmeVia.format2.StringFormatter
import ObmeVia.navigation.Navigator
import ObmeVia.postponedmessages.PostponedMessageViewFactory
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel.CoDiViewModel
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view.PostponedMessageDetailView
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.resourceColor
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class PostponedMessageDetailFragment : Hilt_PostponedMessageDetailFragment(), PostponedMessageDetailView.PostponedMessageListener  {

    companion object {
        /**
         * canonicalName can be null, so TAG is a nullable String.
         */
        val TAG = PostponedMessageDetailFragment::class.java.canonicalName

        fun newInstance() = PostponedMessageDetailFragment()
    }

    /**
     * A hosting activity that implements this receives the payment bundles that the view hands to
     * onPaymentBundle.
     */
    interface StateListener {
        fun onBundleReady(bundle: Bundle)
    }

    @Inject
    lateinit var viewFactory: PostponedMessageViewFactory
    @Inject
    lateinit var screenNavigator: Navigator

    /**
     * Set in onAttach only when the context implements StateListener; otherwise onPaymentBundle
     * drops the bundle.
     */
    private var stateListener: StateListener? = null
    private var pendingJob: Job? = null
    private var stateJob: Job? = null
    private var messageJob: Job? = null
    private var accountJob: Job? = null
    private var noticeJob: Job? = null
    private var deleteJob: Job? = null

    /**
     * Assigned in onCreateView; lifecycle methods that use it before then would throw.
     */
    lateinit var viewComp: PostponedMessageDetailView

    private var fromNotification = false
    /**
     * Activity-scoped, so it shares state such as selectedMessage with other fragments in the same
     * activity, while codiViewModel belongs to this fragment alone.
     */
    private val viewModel : PostponedMessagesViewModel by activityViewModels()
    private val codiViewModel : CoDiViewModel by viewModels()

    /**
     * Read from the arguments in onCreate; it is both the key for loading the detail and the text
     * handed to showAccountsResult.
     */
    private var resultMessage = ""
    /**
     * Replaced by each codiData emission; until the first one arrives, readers get this default
     * model's destinationAccount and payeeName.
     */
    private var codiData = CoDiDataLocalModel2()

    private fun setupBackButton() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun collectMessage() {
        messageJob = lifecycleScope.launchWhenStarted {
            viewModel.codiData.collect { dataResult ->
                codiData = dataResult
            }
        }
        // The destination account is read from codiData when a Success arrives, so it reflects
        // whichever codiData emission came last.
        stateJob = lifecycleScope.launchWhenStarted {
            viewModel.selectedMessage.collect { result ->
                when (result) {
                    is Result2.Loading -> {
                        viewComp.setLoading(true)
                    }
                    is Result2.Success -> {
                        viewComp.setLoading(false)
                        viewComp.setNotification(payNotificationModel = result.data, codiData.destinationAccount)
                        viewComp.showLastStep()
                        viewComp.setupAmount()
                        viewComp.setAmountEditorListener()
                        viewComp.setContinueListener()
                        viewComp.optionPostpone()
                        viewComp.optionReject(codiData.destinationAccount)
                    }
                    is Result2.Error -> {
                        viewComp.setLoading(false)
                        viewComp.showGeneralError()
                    }
                    else -> viewComp.setLoading(false)
                }
            }
        }
    }

    /**
     * Runs on every onStart, so theme colors are reapplied each time the fragment becomes visible
     * again.
     */
    private fun setupView() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        requireView().findViewById<ConstraintLayout>(R.id.root_container).setBackgroundColor(
            requireContext().resourceColor(R.color.sds_color_secondary2, R.color.sds_color_navbar_dark)
        )
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        // The reject button background is swapped only when themePosition is 0. Its text color is
        // set every time.
        if (BadApplication.themePosition == 0) {
            requireView().findViewById<TextView>(R.id.txt_reject).background = ContextCompat.getDrawable(
                requireContext(), R.drawable.background_codi_postpone
            )
        }
        requireView().findViewById<TextView>(R.id.txt_reject).setTextColor(
            requireContext().resourceColor(R.color.charcoal_grey, R.color.sds_color_background3)
        )
        viewComp.showInitialLayout()
    }

    /**
     * Any non-Idle result closes the activity, so a failed delete exits the same way a successful
     * one does.
     */
    private fun observeDeletedMessage() {
        deleteJob = lifecycleScope.launchWhenStarted {
            viewModel.deleteResult.collect { result ->
                when (result) {
                    is Result2.Success -> {
                        onErrorDismissed()
                    }
                    is Result2.Idle -> {}
                    else -> onErrorDismissed()
                }
            }
        }
    }

    private fun updateAmount(amount: Double) {
        // Saves the JSON that holdPushPaymentData last stored in CoDiSessionState; if that was
        // never called, whatever the session already held is saved.
        viewModel.saveReadMessage(CoDiSessionState.json, "NA", amount)
    }

    /**
     * Every way out of the dialog closes the activity; the positive button also opens enrollment
     * after requesting the finish.
     */
    private fun showEnrollmentDialog() {
        showSimpleDialog(
            title = getString(R.string.codi_str_activate),
            message = getString(R.string.codi_str_message_enrollment_qr),
            textBtnNegative = "Cancelar",
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                onErrorDismissed()
                screenNavigator.openEnrollment()
            },
            listenerNegative = { dialog, _ ->
                dialog.dismiss()
                onErrorDismissed()
            },
            cancelListener = { dialog ->
                dialog.dismiss()
                onErrorDismissed()
            }
        )
    }

    override fun onPaymentBundle(bundle: Bundle) {
        stateListener?.onBundleReady(bundle)
    }

    override fun onAmountChanged(amount: Double) {
        // The request is issued before the collector below is launched, and the collector only
        // runs while the fragment is started.
        viewModel.getAccountAllowed(amount)
        // Each amount change cancels the previous collector and starts another, keeping the newest
        // Job in accountJob. Only one collector runs on the flow at a time, and onStop cancels it.
        accountJob?.cancel()
        accountJob = lifecycleScope.launchWhenStarted {
            viewModel.accountProductsFlow.collect {result ->
                when (result) {
                    is Result2.Loading -> {
                        viewComp.setLoading(true)
                    }
                    is Result2.Success -> {
                        val list = result.data as List<Nothing>?
                        viewComp.setLoading(false)
                        // A null list hides the loader without showing any accounts.
                        if (list != null) {
                            viewComp.showAccountsResult(list, resultMessage)
                        }
                    }
                    is Result2.Error -> {
                        viewComp.setLoading(false)
                        this@PostponedMessageDetailFragment.showSimpleDialog(
                            title = getString(R.string.codi_str_alert_name),
                            message = getString(R.string.general_error_service),
                            listenerPositive = { dialog, _ ->
                                dialog.dismiss()
                                onErrorDismissed()
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDeadlineChanged(id: Long) {
        // Deletion is confirmed through deleteResult, whose collector then closes the activity.
        viewModel.deleteMessage(id)
    }

    /**
     * Used as the common exit path for success, error and cancel alike: it finishes the whole
     * activity, not just this fragment.
     */
    override fun onErrorDismissed() {
        requireActivity().finish()
    }

    override fun onOptionSelected(payNotificationModel: CoDiPayNotificationModel,originalAmount: Double, accountOrdenante: String, typeAviso: Int) {
        // Keeps only the digits of the formatted amount, so a formatted value such as "$1,234.50"
        // becomes "123450".
        val amountEnvio = StringFormatter.formatUsdCurrency(originalAmount).replace(
            "[^0-9]".toRegex(),
            ""
        )
        val model = ProcessingNoticeModel(
            folioPlatform = payNotificationModel.externalId,
            bank = payNotificationModel.channelId.toString(),
            concept = payNotificationModel.countryCode,
            amount = amountEnvio,
            mobileOrdenante = codiData.payeeName,
            nameOrdenante = codiData.destinationAccount,
            mobileBeneficiary = payNotificationModel.accountName,
            dvBeneficiary = payNotificationModel.dvCode.toString(),
            accountBeneficiary = payNotificationModel.cardBank,
            accountTypeBeneficiary = payNotificationModel.txCode.toString(),
            nameBeneficiary = payNotificationModel.bankName,
            typeAviso = typeAviso
        )
        // The request starts first; the collector launched next picks up its result.
        viewModel.processingNoticeResult(model)
        // A new collector is launched on each call, and it is not relaunched after onStop cancels
        // it.
        noticeJob = lifecycleScope.launchWhenStarted {
            viewModel.processingResult.collect { result ->
                when (result) {
                    is Result2.Loading -> viewComp.setLoading(true)
                    is Result2.Success -> {
                        viewComp.setLoading(false)
                        // Notice type 2 saves the amount and deletes the stored message
                        if (typeAviso == 2) {
                            // The saved amount is originalAmount, not the digit-only string sent
                            // to the service.
                            updateAmount(amount = originalAmount)
                            // Runs after the amount is saved; closing the screen is then left to
                            // the deleteResult collector.
                            onDeadlineChanged(id = payNotificationModel.dataBaseId)
                        } else {
                            // Any other notice type closes the screen without saving or deleting.
                            onErrorDismissed()
                        }
                    }
                    is Result2.Error -> {
                        // When the notice fails, the amount is not saved and the stored message
                        // is kept before the screen closes.
                        viewComp.setLoading(false)
                        onErrorDismissed()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            stateListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false and an empty string.
        fromNotification = arguments?.getBoolean("CODI_MSG_NOTIF", false) ?: false
        resultMessage = arguments?.getString("CODI_MSG_RESULT", "") ?: ""
        codiViewModel.initSubsequent()
        // Only messages opened from a notification request their detail here; otherwise the screen
        // shows whatever selectedMessage the shared view model already holds.
        if (fromNotification) {
            viewModel.retrievePostponedMessageDetail(resultMessage)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built by the injected factory and kept in viewComp for the listener
        // callbacks.
        viewComp = viewFactory.createPostponedMessageDetailView(container)
        return viewComp.rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs the progress animation only when the inflated layout contains the progress bar.
        if (view?.findViewById<ProgressBar>(R.id.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById(R.id.progressBar), 3, 1, false, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered before setup so the view's callbacks reach this fragment; onStop removes it
        // again, so each start adds it once.
        viewComp.addListener(this)
        setupView()
        setupBackButton()
        // Enrollment is checked on every start; a user who is not enrolled gets the dialog, and no
        // collectors are started.
        if (CoDiUtils().isEnrolled()) {
            collectMessage()
            observeDeletedMessage()
        } else {
            showEnrollmentDialog()
        }
    }

    /**
     * Mirrors onStart by cancelling every collector and detaching the listener, so a later onStart
     * does not stack duplicate collectors.
     */
    override fun onStop() {
        super.onStop()
        pendingJob?.cancel()
        stateJob?.cancel()
        messageJob?.cancel()
        accountJob?.cancel()
        noticeJob?.cancel()
        deleteJob?.cancel()
        viewComp.removeListener(this)
    }

    override fun onLoadingStarted() {
        requireActivity().hideKeyboard()
    }

    /**
     * Builds the extracted QR JSON with empty fee values and stores it in the shared session
     * state, where updateAmount later reads it, so this must run before an amount is saved.
     */
    override fun holdPushPaymentData(payNotificationModel: CoDiPayNotificationModel, userName: String) {
        val messageBuilder = CoDiMessageBuilder()
        val role = CoDiUtils()
        val codiExtractedQrModel = role.toExtractedQr(payNotificationModel)
        val json = messageBuilder.buildExtractedQrJson(info = codiExtractedQrModel, feeAmount = "", cardFee = "", userName = userName)
        CoDiSessionState.json = json
    }

}
