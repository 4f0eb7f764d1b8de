/*
 * Shows one security question to a user locked out for inactivity, collects the answer and sends
 * it for validation. The question comes in as a parcelable argument in onCreate. onViewCreated
 * then sets up the toolbar, wires the listeners, renders the question and starts observing the
 * view model's result. A continue tap checks that the visible field is not blank, turns a date
 * answer into ISO form and calls validateQuestion. The observed result tells the host activity of
 * success or a block, shows a dialog, or swaps in a new question when the answer is wrong.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ObmeVia.base2.BaseFragment
import ObmeVia.factory.QuestionValidateViewModelFactory
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.lockout.InactivityLockoutService as InactivityLockoutApi
import ObmeVia.lq.DateUtils2
import ObmeVia.lq.TextInputHelper
import ObmeVia.result.ApiResult
import ObmeVia.service4.LockoutService
import ObmeVia.input.DateTextWatcher
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.IncorrectAnswer
import mx.com.dradatro.bancadigital.common.data.service.exception.PersonalizedMessageException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTracker
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTrackerImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionEntity
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.repository.InactivityLockoutRepositoryImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel.QuestionValidateViewModel
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.utils.extensions.clearValue
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The host activity must implement QuestionInactivityListener, because onAttach casts it to that
 * type.
 */
class QuestionFragment : BaseFragment(R.layout.inactivity_lockout_question_fragment), View.OnClickListener {

    companion object {
        val TAG = QuestionFragment::class.java.canonicalName

        fun getScreenTag(): String = TAG

        /**
         * Sets no arguments, so the caller must attach a bundle holding INACTIVITY_QUESTION_ARG,
         * or assign question, before the view is created.
         */
        fun newInstance(): QuestionFragment {
            return QuestionFragment()
        }
    }

    /**
     * Read by showQuestion, validateAnswer and submitAnswer, and replaced by handleError on
     * IncorrectAnswer. Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var question: QuestionEntity
    /**
     * Assigned in onAttach, so it is ready before any click or observer callback can use it.
     */
    lateinit var interfaceListener: QuestionInactivityListener

    /**
     * The factory lambda runs only when this fragment's view model store has no instance yet, so
     * starRepository builds one repository per view model, not one per view.
     */
    private val modelQuestion: QuestionValidateViewModel by viewModels {
        QuestionValidateViewModelFactory(starRepository())
    }

    /**
     * Runs only after validateAnswer has passed. It logs the continue event first, then reads
     * whichever field showQuestion made visible.
     */
    private fun submitAnswer() {
        InactivityLockTracker.InactivityLockTrackerDefaults.trackInactivityLock(
            InactivityLockTrackerImpl(requireContext()),
            event = InactivityLockTracker.InactivityLockEvent.BTN_CONTINUE_QUESTION_UNLOCK,
        )
        // contains is a case-sensitive substring test, so any dataType holding "Date_1" takes the
        // date field, the same rule used in showQuestion and validateAnswer.
        val answer = if (question.dataType.contains("Date_1")) {
            DateUtils2.toIsoDate(requireView().findViewById<EditText>(ViewIds.edit_response_date).text.toString())
        } else {
            requireView().findViewById<EditText>(ViewIds.edit_response).text.toString()
        }
        modelQuestion.validateQuestion(questionId = question.questionId, answer = answer)
    }

    /**
     * Both layouts are reset first, so a question shown again after IncorrectAnswer does not keep
     * the previous question's layout.
     */
    private fun showQuestion() {
        requireView().findViewById<TextView>(ViewIds.tv_question).text =
            question.description
        requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response_date).visibility = View.GONE
        requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response).visibility = View.VISIBLE

        // Branches are checked in order and the first match wins. A dataType matching none leaves
        // the text field visible with its earlier input type, hint and length limit.
        when {
            question.dataType.contains("Date_1") -> {
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response_date).visibility =
                    View.VISIBLE
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response).visibility =
                    View.GONE

                requireView().findViewById<EditText>(ViewIds.edit_response_date).apply {
                    DateTextWatcher(this, this@QuestionFragment.context)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    hint = getString(R.string.hint_form_data_person_birth_date)
                }
            }

            // The date field stays hidden here, so the shared edit_response field is reused and
            // only its type, hint and length limit change between questions.
            question.dataType.contains("int") -> {
                requireView().findViewById<EditText>(ViewIds.edit_response).apply {
                    clearValue(requireView().findViewById<EditText>(ViewIds.edit_response))
                    inputType = InputType.TYPE_CLASS_NUMBER
                    hint = question.placeholder
                }
                TextInputHelper.setMaxLength(
                    requireView().findViewById<EditText>(ViewIds.edit_response),
                    question.maxLength.toInt()
                )

            }

            question.dataType.contains("String") -> {
                requireView().findViewById<EditText>(ViewIds.edit_response).apply {
                    clearValue(requireView().findViewById<EditText>(ViewIds.edit_response))
                    // The text type class and this flag replace the numeric input type
                    // an earlier "int" question may have set.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    hint = question.placeholder
                }
                TextInputHelper.setMaxLength(
                    requireView().findViewById<EditText>(ViewIds.edit_response),
                    question.maxLength.toInt()
                )
            }
        }
    }

    /**
     * Hides the subtitle, the secondary button and the back icon, leaving the continue button as
     * the only action on the bar.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.ic_back).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btn_continue).text = getString(R.string.btn_continue)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(R.string.inactivity_tool_bar_question)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot touch a dead view.
        modelQuestion.result.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Idle -> {
                    // Idle shows the loading indicator, and Success or Failure hide it. Any other
                    // state is ignored and changes nothing.
                    showLoading()
                }

                is ApiResult.Success -> {
                    hideLoading()
                    // The host activity decides what comes after a correct answer.
                    interfaceListener.onSuccess()
                }

                is ApiResult.Failure -> {
                    hideLoading()
                    handleError(result.exception)
                }
                else -> {}
            }
        })
    }

    private fun setupListeners() {
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener(this)
        // The Next key hides the keyboard and simulates a continue tap, so typed answers go
        // through the same validate-then-submit path in onClick. Returning true consumes the
        // action, and false leaves other actions to default handling.
        requireView().findViewById<EditText>(ViewIds.edit_response).setOnEditorActionListener { _, actionId, _ ->
            var shouldContinue = false
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(requireActivity())
                requireView().findViewById<Button>(ViewIds.btn_continue).performClick()
                shouldContinue = true
            }
            shouldContinue
        }

        // Same handling for the date field, which is the visible one for "Date_1" questions.
        requireView().findViewById<EditText>(ViewIds.edit_response_date).setOnEditorActionListener { _, actionId, _ ->
            var shouldContinue = false
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(requireActivity())
                requireView().findViewById<Button>(ViewIds.btn_continue).performClick()
                shouldContinue = true
            }
            shouldContinue
        }
    }

    /**
     * Builds the data chain for the view model. The one SessionDataRepository instance goes both
     * to the service factory and to the repository. The lazy locals are read straight away, so
     * they are created at once.
     */
    private fun starRepository(): LockoutService {
        val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
        val apiI = InactivityLockoutApi.LockoutServiceFactory(sessionDataRepository).createService()
        val application: UserAgentProvider by lazy { DefaultUserAgentProvider() }
        return InactivityLockoutRepositoryImpl(
            apiService = apiI,
            sessionDataRp = sessionDataRepository,
            applicationRp = application
        )
    }

    /**
     * Checks only that the visible field is not blank. Example: dataType "Date_1" with an empty
     * date field shows the error on tl_response_date and returns false. A filled date field falls
     * through to the final true, while every other type returns from its own branch.
     */
    private fun validateAnswer(): Boolean {
        when {
            question.dataType.contains("Date_1") -> {
                if (requireView().findViewById<EditText>(ViewIds.edit_response_date).text.isNullOrBlank()) {
                    TextInputHelper.showError(
                        requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response_date),
                        requireContext(),
                        getString(R.string.error_edittext_question_null)
                    )
                    return false
                }
            }

            else -> {
                return if (requireView().findViewById<EditText>(ViewIds.edit_response).text.isNullOrBlank()) {
                    TextInputHelper.showError(
                        requireView().findViewById<TextInputLayoutPerson>(ViewIds.tl_response),
                        requireContext(),
                        getString(R.string.error_edittext_question_null)
                    )
                    false

                } else {
                    true
                }
            }
        }
        return true
    }

    /**
     * The first matching exception type wins. Only PersonalizedMessageException and
     * GenericErrorException get their own description as the dialog text. The fallback uses a
     * fixed message.
     */
    fun handleError(exception: Throwable) {
        when (exception) {
            is PersonalizedMessageException -> {
                showAlertDialog(message = exception.descriptions, title = "")
            }
            is UserBlockingByAttemptsException -> {
                // The host gets the description and folio so it can show the block outcome.
                interfaceListener.onUserBlocked(description = exception.descriptions, folio = exception.folio)
            }
            is GenericErrorException ->{
                showAlertDialog(message = exception.descriptions, title = "")
            }
            is IncorrectAnswer ->{
                // The exception carries the next question in temp. Assigning it and calling
                // showQuestion re-renders this same fragment instead of opening a new one.
                question = exception.temp
                showQuestion()

            }
            else -> {
                showAlertDialog(message = "Operaci\u00f3n no realizada", title = "")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // QuestionInactivityListener.
        interfaceListener = activity as QuestionInactivityListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the continue button is handled, and nothing is submitted while validateAnswer
            // returns false.
            R.id.btn_continue -> {
                if (validateAnswer())
                    submitAnswer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, question stays unset. A bundle missing the key makes the !! throw
        // NullPointerException.
        arguments?.let {
            question = it.getParcelable<QuestionEntity>("INACTIVITY_QUESTION_ARG")!!
        }
    }

    /**
     * showQuestion needs question from onCreate, and the observer is registered after the
     * listeners so results reach an already configured view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupListeners()
        showQuestion()
        observeViewModel()
        InactivityLockTracker.InactivityLockTrackerDefaults.trackInactivityLock(
            InactivityLockTrackerImpl(requireContext()),
            event = InactivityLockTracker.InactivityLockEvent.SCREEN_QUESTION_LOCK_USER,
        )
    }


    /**
     * The host's callbacks for a correct answer and for a user blocked after too many attempts.
     */
    interface QuestionInactivityListener {
        fun onSuccess()
        fun onUserBlocked(description: String, folio: String)
    }
}
