/*
 * Drives a verification screen that confirms a code, read from an SMS or typed by the user,
 * through a chain of view model calls. Login starts in onCreate and its success feeds
 * registerInitial. A code submitted through onNextClicked feeds registerFirebase, whose success
 * feeds registerSubsequent, and that last result decides what showVerificationResult is given.
 * Four jobs collect these result flows and show loading or errors on the view component built by
 * the injected factory. While the fragment is resumed, a local broadcast receiver waits for the
 * SMS consent intent, launches it and passes the approved message back to the view.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import ObmeVia.codinavigation.CodiNavigator
import ObmeVia.codiview.CoDiViewFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiVerificationView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.util.SmsListener
import kotlinx.coroutines.launch

/**
 * Receives the view's callbacks only between onStart and onStop, because the listener is added and
 * removed there.
 */
internal class CoDiVerificationFragment : CoDiVerificationFragmentHiltBase(), CoDiVerificationView.Listener {

    @Inject
    lateinit var navigate: CodiNavigator

    @Inject
    lateinit var viewFactory: CoDiViewFactory

    private val viewModel by viewModels<CoDiRegisterViewModel>()
    private lateinit var viewComponent: CoDiVerificationView
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Registered at construction so it exists before the fragment starts; only a RESULT_OK result
     * reads the SMS text, and any other result code is ignored.
     */
    private val smsConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) as String
            viewComponent.extractCodeFromSms(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the login request; its results reach the screen through loginJob once the
        // observers are set up.
        viewModel.getLogIn()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view component must exist before onViewCreated, because the observers, listeners and
        // SMS callback all use it.
        viewComponent = viewFactory.createVerificationView(container)
        return viewComponent.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared when the view is destroyed so the view component holds no
        // reference to this fragment. The collecting jobs of this view end here too.
        viewComponent.clearListeners()
        loginJob?.cancel()
        stateJob?.cancel()
        messageJob?.cancel()
        errorJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        unregisterSmsReceiver()
    }

    override fun onResume() {
        super.onResume()
        registerSmsReceiver()
    }

    override fun onStart() {
        super.onStart()
        // The receiver is created here, before onResume registers it; each start builds a new
        // receiver, which the following onPause unregisters.
        viewComponent.addListener(this)
        createSmsReceiver()
        requestSmsConsent()
    }

    /**
     * The collecting jobs are not cancelled here: they are launched when started, so they pause
     * while stopped and go on with the latest results on the next start, without handling an
     * already handled result again.
     */
    override fun onStop() {
        super.onStop()
        viewComponent.removeListener(this)
    }

    override fun onNextClicked(code: String) {
        // Shows loading before the request; the outcome arrives through messageJob, which hides it
        // again on error.
        viewComponent.setLoading(true)
        viewModel.registerFirebase(code)
    }

    override fun onCodeAccepted() {
        // Uses requireView, so navigation only works while this fragment's view exists.
        navigate.openAccountSelection(requireView())
    }

    override fun onResendClicked() {
        viewComponent.setLoading(true)
        // Cancels the current loginJob before replacing it, so only one collector handles the
        // login results.
        loginJob?.cancel()
        // Uses launch rather than launchWhenStarted, so this collector keeps running while stopped
        // until onDestroyView or the next resend cancels it. It sends no new login request itself;
        // each Success it receives calls registerInitial.
        loginJob = lifecycleScope.launch {
            viewModel.getLogInResult().collect { result ->
                when (result) {
                    is Result2.Loading -> viewComponent.setLoading(true)
                    is Result2.Success-> viewModel.registerInitial(result.data)
                    is Result2.Error -> {
                        viewComponent.setLoading(false)
                        viewComponent.showGeneralError()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun requestSmsConsent() {
        // A null sender asks for consent on a message from any sender.
        SmsRetriever.getClient(requireActivity())
            .startSmsUserConsent(null)
            .addOnSuccessListener {
                if (isResumed) {
                    // Unregisters first so the receiver is never registered twice while resumed;
                    // when not resumed, onResume does the registering.
                    unregisterSmsReceiver()
                    registerSmsReceiver()
                }
            }
            .addOnFailureListener { e -> e.message!! }
    }

    private fun setupObservers() {
        // Step one of the chain: a successful login hands its data to registerInitial.
        loginJob = lifecycleScope.launchWhenStarted {
            viewModel.getLogInResult().collect { result ->
                when (result) {
                    is Result2.Loading -> viewComponent.setLoading(true)
                    is Result2.Success -> viewModel.registerInitial(result.data)
                    is Result2.Error -> {
                        viewComponent.setLoading(false)
                        viewComponent.showGeneralError()
                    }
                    else -> {}
                }
            }
        }
        // A successful registerInitial only clears loading; the flow then waits for the user to
        // submit a code.
        stateJob = lifecycleScope.launchWhenStarted {
            viewModel.getRegisterInitialResult().collect { result ->
                when (result) {
                    is Result2.Loading -> viewComponent.setLoading(true)
                    is Result2.Success -> { viewComponent.setLoading(false) }
                    is Result2.Error -> {
                        viewComponent.setLoading(false)
                        viewComponent.showGeneralError()
                    }
                    else -> {}
                }
            }
        }
        // Fed by onNextClicked; a successful registerFirebase hands its data to
        // registerSubsequent.
        messageJob = lifecycleScope.launchWhenStarted {
            viewModel.getFirebaseResult().collect { result ->
                when (result) {
                    is Result2.Loading -> viewComponent.setLoading(true)
                    is Result2.Success ->  { viewModel.registerSubsequent(result.data) }
                    is Result2.Error -> {
                        viewComponent.setLoading(false)
                        viewComponent.showGeneralError()
                    }
                    else -> {}
                }
            }
        }
        // The final step: success passes "0" and error passes "2" to showVerificationResult,
        // instead of the general error shown by the other collectors.
        errorJob = lifecycleScope.launchWhenStarted {
            viewModel.getRegisterSubsequentResult().collect { result ->
                when (result) {
                    is Result2.Loading -> viewComponent.setLoading(true)
                    is Result2.Success -> {
                        viewComponent.setLoading(false)
                        viewComponent.showVerificationResult("0")

                    }
                    is Result2.Error -> {
                        viewComponent.setLoading(false)
                        viewComponent.showVerificationResult("2")
                    }
                    else -> {}
                }
            }
        }
    }

    private fun createSmsReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Takes the consent intent from the broadcast and shows it through
                // smsConsentLauncher; the user's answer comes back to that launcher's callback.
                val consentIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                smsConsentLauncher.launch(consentIntent)
            }
        }
    }

    private fun registerSmsReceiver() {
        // Listens only for local broadcasts whose action SmsListener.getBroadcastAction returns.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, IntentFilter(
            SmsListener.getBroadcastAction()))
    }
    private fun unregisterSmsReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
    }

    /**
     * These jobs stay null until setupObservers runs; they are kept so that onDestroyView and
     * onResendClicked can cancel them.
     */
    private var loginJob: Job? = null
    private var stateJob: Job? = null
    private var messageJob: Job? = null
    private var errorJob: Job? = null
}
