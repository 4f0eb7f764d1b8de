/*
 * Shows the inactivity lock screen, from which the user either starts an unlock request or exits
 * the app. The host activity is cast to the listener in onAttach, and onCreate reads the search
 * value from the arguments. onViewCreated then sets the texts, wires the buttons, subscribes to
 * the view model's result and logs a screen event. Tapping Continue sends the search value to the
 * view model. A success hands the first question to the host, and a failure is routed by its
 * exception type.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import ObmeVia.base2.BaseFragment
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.factory.FolioAndQuestionViewModelFactory
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.lockout.InactivityLockoutService.LockoutServiceFactory
import ObmeVia.result.ApiResult
import ObmeVia.service4.LockoutService
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserNotPhotoException
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTracker
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTrackerImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionEntity
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.repository.InactivityLockoutRepositoryImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel.FolioAndQuestionViewModel
import mx.com.dradatro.bazdigitalmovil.R

class InactivityBlockingFragment : BaseFragment(R.layout.fragment_blocked_app) {

    companion object {
        /**
         * tag() returns this same value.
         */
        val TAG = InactivityBlockingFragment::class.java.canonicalName

        fun tag(): String = TAG

        fun newInstance(): InactivityBlockingFragment = InactivityBlockingFragment()
    }

    /**
     * Stays empty unless onCreate finds arguments, and is passed unchanged to the view model on
     * each Continue tap.
     */
    private var searchValue: String = ""

    /**
     * Set in onAttach, which runs before the view exists, so the observer can always reach it.
     */
    lateinit var interfaceListener: InactivityBlockingListener

    interface InactivityBlockingListener {
        fun showQuestion(questions: QuestionEntity)
        fun onBlockedByAttempts(descriptions: String, folio: String)
    }

    /**
     * The viewModels delegate creates the view model on first access, here in observeViewModel,
     * and only then runs the factory and builds the service.
     */
    private val viewModel: FolioAndQuestionViewModel by viewModels {
        FolioAndQuestionViewModelFactory(starRepository())
    }

    /**
     * Within one call, the same session repository instance goes to both the API factory and the
     * repository.
     */
    private fun starRepository(): LockoutService {
        val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
        val lockoutApi = LockoutServiceFactory(sessionDataRepository).createService()
        val application: UserAgentProvider by lazy { DefaultUserAgentProvider() }
        return InactivityLockoutRepositoryImpl(
            lockoutApi,
            sessionDataRepository,
            application
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Whenever arguments are set, this key must be present.
            searchValue = it.getString("VALUE_EXTRA_SEARCH")!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        observeViewModel()
        // Logged on every view creation, so recreating the view logs it again.
        InactivityLockTrackerImpl(requireContext()).trackInactivityLock(event = InactivityLockTracker.InactivityLockEvent.SCREEN_ONE_INACTIVITY_LOCK_USER)
    }

    private fun setupViews() {
        // Each label is looked up from the view again, and its layout text is replaced with the
        // inactivity strings.
        requireView().findViewById<TextView>(ViewIds.tv_title_head_block_app).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_title_head_block_app).text =
            getString(R.string.inactivity_blocking_title)
        requireView().findViewById<TextView>(ViewIds.tv_title_block_app).text =
            getString(R.string.inactivity_blocking_subtitle)
        requireView().findViewById<Button>(ViewIds.btn_continue).text =
            getString(R.string.btn_inactivity_blocking)
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).text =
            getString(R.string.inactivity_btn_exit)
    }

    private fun setupClickListeners() {
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            // The outcome is not returned here; it arrives later through the result observed in
            // observeViewModel.
            viewModel.folioAndQuestionGeneration(searchValue)
            InactivityLockTrackerImpl(requireContext()).trackInactivityLock(event = InactivityLockTracker.InactivityLockEvent.BTN_START_UNLOCK)
        }

        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).setOnClickListener {
            InactivityLockTrackerImpl(requireContext()).trackInactivityLock(event = InactivityLockTracker.InactivityLockEvent.BTN_EXIT_UNLOCK)
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement InactivityBlockingListener, or this cast throws
        // ClassCastException during attach.
        interfaceListener = activity as InactivityBlockingListener
    }

    private fun observeViewModel() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed;
        // states other than the three handled are ignored.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Idle -> showLoading()
                is ApiResult.Success -> {
                    hideLoading()
                    // Only the first question in the returned list reaches the host.
                    interfaceListener.showQuestion(result.data.questions[0])
                }

                is ApiResult.Failure -> {
                    hideLoading()
                    handleError(result.exception)
                }
                else -> {}
            }
        }
    }

    /**
     * Exceptions other than these three types get no response beyond the loading indicator already
     * being hidden.
     */
    fun handleError(exception: Throwable) {
        if (exception is UserNotPhotoException) {
            // Users without a registered photo are sent to the phone dialer
            val intent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123456"))
            // ACTION_DIAL only prefills the number, so the user still places the call, and the
            // activity then finishes.
            requireContext().startActivity(intent)
            requireActivity().finish()
        } else if (exception is UserBlockingByAttemptsException) {
            val userBlockingByAttemptsException = exception
            // The host receives the description and folio carried by the exception.
            interfaceListener.onBlockedByAttempts(
                userBlockingByAttemptsException.descriptions,
                userBlockingByAttemptsException.folio
            )
        } else if (exception is GenericErrorException) {
            // Shows the alert with an empty title and the exception's description as the message.
            showAlertDialog("", exception.descriptions)
        }
    }

}
