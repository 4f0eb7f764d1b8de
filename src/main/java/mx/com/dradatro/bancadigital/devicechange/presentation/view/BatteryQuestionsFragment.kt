/*
 * Walks the user through a list of security questions one at a time, shows the input that matches
 * each question's data type, checks each answer and appends it to the answers list, then hands the
 * whole list to DeviceChangePresenter.loadItems. questionIndex drives the flow: showNextQuestion
 * shows questions[questionIndex] and then increments it, so every submit path reads the question
 * on screen as questions[questionIndex - 1] and must run after a showNextQuestion. Answers come in
 * through the continue button, the yes and no buttons, the separate next button, and auto-submits
 * that fire when the four PIN boxes or the client-number boxes fill. Presenter callbacks either
 * show dialogs here, go to the host through QuestionsListener, or are passed on to the host
 * activity.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.input.DateTextWatcher
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.devicedata.SecurityAnswer
import ObmeVia.ui3.OtpTextWatcher
import ObmeVia.phone.PhoneFormatWatcher
import ObmeVia.devicechange.presenter.DeviceChangePresenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ExpiryDateWatcher
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.Pregunta
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.codi.util.OtpKeyListener as NipKeyListener
import mx.com.dradatro.bancadigital.devicechange.presentation.view.CodeInputWatcher as PayCreditView
import mx.com.dradatro.bancadigital.devicechange.presentation.view.BackspaceKeyListener as OtpKeyListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

// Shows the security questions of the device change flow one at a time and collects the answers
class BatteryQuestionsFragment : TiFragment<DeviceChangePresenter, DeviceChangeView>(),
    DeviceChangeView, View.OnFocusChangeListener,
    OtpTextWatcher.TextFilledListener, PayCreditView.CodeInputCallback {

    /**
     * Loading dialog currently shown, if any. showProgress dismisses the previous one before
     * replacing it, and hideProgress dismisses it but keeps the reference.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Index of the next question to show. Because showNextQuestion increments it after displaying
     * a question, questions[questionIndex - 1] is the one on screen. btn_no and submitClienteUnico
     * advance it once more to skip a question.
     */
    var questionIndex = 0
    /**
     * Filled once from the "listQuestions" argument in onViewCreated. The setter is private, so
     * only this fragment replaces it.
     */
    var questions = ArrayList<Pregunta>()
        private set
    /**
     * Answers kept in the order they are recorded, one SecurityAnswer per question id, including
     * blank answers for skipped questions. The list is sent unchanged to the presenter once the
     * last question is passed, and nothing in this fragment removes entries.
     */
    val answers =
            ArrayList<SecurityAnswer>()


    /**
     * Both listeners are the host context, set in onAttach. They stay null when the host does not
     * implement QuestionsListener, and then seeds and warnings go nowhere.
     */
    private var seedListener: QuestionsListener? = null
    private var messageListener: QuestionsListener? = null

    /**
     * Set by onTextFilled to the PIN at the moment the four boxes together hold four characters.
     */
    private var nip: String? = null
    /**
     * Set by onInputChanged to the joined client number once it reaches ten characters.
     */
    private var clientNumber: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The layout is inflated directly without calling super, and the suppression silences the lint
     * check for that.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_battery_questions, container, false)
    }

    /**
     * Wires every input before and after the first question is shown: formatting watchers, the
     * digit-box chains, IME actions and buttons. Button listeners are set after showNextQuestion
     * runs here, which is fine because clicks are only delivered after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours the status bar dark green for this screen.
        mx.com.dradatro.bancadigital.common.util.Utils.setStatusBarColor(
            requireActivity(),
            R.color.notification_bar_dark_green,
            0
        )

        // The root uses the primary colour only when themeMode equals the light theme value. Any
        // other mode gets the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(R.id.root_container).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themeMode == ScreenHelper.lightThemeValue()) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        // Hides the toolbar subtitle row; the subtitle text is also blanked at the end of this
        // method.
        requireView().findViewById<ConstraintLayout>(R.id.linear_subtitulo_toolbar).visibility =
            View.GONE
        // progressTintList exists only from Lollipop on. Older versions tint the indeterminate
        // drawable with a colour filter instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).progressTintList =
                ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // The PIN row and its hint start hidden; showQuestionInput shows ll_nip again only for a
        // "nip" question.
        requireView().findViewById<LinearLayout>(R.id.ll_nip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_nip_hint).visibility = View.GONE

        // btn_continue submits the current answer. showNextQuestion relabels it "TERMINAR" for the
        // fourth and fifth questions.
        requireView().findViewById<Button>(R.id.btn_continue).apply {
            text = "SIGUIENTE"
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btn_sec_continue).visibility = View.GONE

        // PhoneFormatWatcher formats the typed phone number, and submitPlainAnswer strips it back
        // to digits with PhoneFormatWatcher.digitsOnly.
        requireView().findViewById<EditText>(R.id.edt_mobile)
            .addTextChangedListener(PhoneFormatWatcher.create())

        // The instance is not kept in a variable; it is created only for what its constructor does
        // with the birth-date field and this fragment.
        DateTextWatcher(
            requireView().findViewById<EditText>(R.id.edt_birth_date),
            this,
            context
        )
        // The expiry field gets a watcher built with the field itself, plus a datetime keyboard.
        // handleAnswer later requires at least five characters here.
        requireView().findViewById<EditText>(R.id.edt_expiration_date).apply {
            addTextChangedListener(ExpiryDateWatcher(this))
            inputType = InputType.TYPE_CLASS_DATETIME
        }

        // Long press and text selection are turned off on the birth-date field.
        requireView().findViewById<EditText>(R.id.edt_birth_date).isLongClickable = false
        requireView().findViewById<EditText>(R.id.edt_birth_date).setTextIsSelectable(false)

        // The four one-digit PIN boxes are chained. Each OtpTextWatcher gets its own box, the next
        // box (null after the fourth), btnNext, and this fragment as both callback arguments,
        // since it implements OtpTextWatcher.TextFilledListener.
        val btnNext = requireView().findViewById<Button>(R.id.btn_next)
        requireView().findViewById<EditText>(R.id.edt_nip_1).addTextChangedListener(
            OtpTextWatcher(
                requireView().findViewById(R.id.edt_nip_1),
                requireView().findViewById(R.id.edt_nip_2),
                btnNext,
                this,
                this
            )
        )

        requireView().findViewById<EditText>(R.id.edt_nip_2).addTextChangedListener(
            OtpTextWatcher(
                requireView().findViewById(R.id.edt_nip_2),
                requireView().findViewById(R.id.edt_nip_3),
                btnNext,
                this,
                this
            )
        )

        requireView().findViewById<EditText>(R.id.edt_nip_3).addTextChangedListener(
            OtpTextWatcher(
                requireView().findViewById(R.id.edt_nip_3),
                requireView().findViewById(R.id.edt_nip_4),
                btnNext,
                this,
                this
            )
        )

        requireView().findViewById<EditText>(R.id.edt_nip_4).addTextChangedListener(
            OtpTextWatcher(
                requireView().findViewById(R.id.edt_nip_4),
                null,
                btnNext,
                this,
                this
            )
        )

        // Key listeners go on boxes two to four only, each given the previous box and its own box.
        // Box one has no earlier box to return to.
        requireView().findViewById<EditText>(R.id.edt_nip_2).setOnKeyListener(
            NipKeyListener(
                requireView().findViewById(R.id.edt_nip_1),
                requireView().findViewById(R.id.edt_nip_2),
                this
            )
        )

        requireView().findViewById<EditText>(R.id.edt_nip_3).setOnKeyListener(
            NipKeyListener(
                requireView().findViewById(R.id.edt_nip_2),
                requireView().findViewById(R.id.edt_nip_3),
                this
            )
        )

        requireView().findViewById<EditText>(R.id.edt_nip_4).setOnKeyListener(
            NipKeyListener(
                requireView().findViewById(R.id.edt_nip_3),
                requireView().findViewById(R.id.edt_nip_4),
                this
            )
        )

        // All four PIN boxes share onFocusChange, which moves focus to the first empty box.
        requireView().findViewById<EditText>(R.id.edt_nip_1).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_nip_2).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_nip_3).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_nip_4).onFocusChangeListener = this

        // The client-number boxes are chained like the PIN boxes with CodeInputWatcher, imported
        // as PayCreditView. Box one leads to two and box two to three, each watcher gets
        // btn_continue, and this fragment is the CodeInputCallback.
        requireView().findViewById<EditText>(R.id.edt_cu_one).addTextChangedListener(
            PayCreditView(
                requireView().findViewById(R.id.edt_cu_one),
                requireView().findViewById(R.id.edt_cu_two),
                requireView().findViewById(R.id.btn_continue),
                this,
                this,
                true
            )
        )

        requireView().findViewById<EditText>(R.id.edt_cu_two).addTextChangedListener(
            PayCreditView(
                requireView().findViewById(R.id.edt_cu_two),
                requireView().findViewById(R.id.edt_cu_three),
                requireView().findViewById(R.id.btn_continue),
                this,
                this,
                true
            )
        )

        // BackspaceKeyListener, imported as OtpKeyListener, goes on boxes two and three, each
        // given the box before it.
        requireView().findViewById<EditText>(R.id.edt_cu_two).setOnKeyListener(
            OtpKeyListener(
                requireView().findViewById(R.id.edt_cu_one),
                requireView().findViewById(R.id.edt_cu_two),
                this,
                true
            )
        )

        requireView().findViewById<EditText>(R.id.edt_cu_three).setOnKeyListener(
            OtpKeyListener(
                requireView().findViewById(R.id.edt_cu_two),
                requireView().findViewById(R.id.edt_cu_three),
                this,
                true
            )
        )

        // These boxes share onFocusChange too, but that handler acts only on PIN box ids, so it
        // does nothing for them.
        requireView().findViewById<EditText>(R.id.edt_cu_one).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_cu_two).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.edt_cu_three).onFocusChangeListener = this

        // IME next moves focus on and clicks continue, so the whole client number is submitted
        // from any box. If a box is still empty, submitClienteUnico sends focus back to the first
        // empty one.
        requireView().findViewById<EditText>(R.id.edt_cu_one)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<EditText>(R.id.edt_cu_two).requestFocus()
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }

        // Once a box gets text, its error frame from submitClienteUnico is replaced by the normal
        // one and the shared ll_cu error is cleared. A box that is emptied keeps whatever frame it
        // had.
        requireView().findViewById<EditText>(R.id.edt_cu_one)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ly_cu_one).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.sds_corner_edittext
                            )
                        requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = null
                    }
                }
            })

        // Same as the first box: IME next advances focus to box three and submits.
        requireView().findViewById<EditText>(R.id.edt_cu_two)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<EditText>(R.id.edt_cu_three).requestFocus()
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }

        // Clears the error frame of box two once it holds text.
        requireView().findViewById<EditText>(R.id.edt_cu_two)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ly_cu_two).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.sds_corner_edittext
                            )
                        requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = null
                    }
                }
            })

        // The last box requests focus on itself before clicking continue, since there is no box
        // after it.
        requireView().findViewById<EditText>(R.id.edt_cu_three)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<EditText>(R.id.edt_cu_three).requestFocus()
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }

        // Clears the error frame of box three once it holds text.
        requireView().findViewById<EditText>(R.id.edt_cu_three)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ly_cu_three).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.sds_corner_edittext
                            )
                        requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = null
                    }
                }
            })

        // btnNext starts enabled only when the joined PIN already has length 4. With empty boxes
        // the length is 0, so the button starts disabled.
        btnNext.isEnabled = getNip().length == 4
        requireView().findViewById<EditText>(R.id.edt_nip_1).requestFocus()

        // Precondition: the arguments must hold a parcelable list under "listQuestions", because
        // requireArguments and !! throw otherwise. With an empty list no question is shown and the
        // presenter is never reached.
        val bundle2 = requireArguments()
        questions = bundle2.getParcelableArrayList("listQuestions")!!
        if (questions.size > 0) {
            showNextQuestion()
        }


        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // Asks for confirmation before leaving. "Si" finishes the host activity and "No" only
        // dismisses the dialog.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            Utils.showAlertDialog(
                requireContext(),
                "",
                "¿Deseas salir de la operación?",
                "Si",

                { dialog: DialogInterface?, id: Int ->
                    requireActivity().finish()
                },
                "No",
                { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                },
                null
            )

        }

        // The continue button runs the validated submit path for the question on screen.
        requireView().findViewById<Button>(R.id.btn_continue)
            .setOnClickListener { submitCurrentAnswer() }
        // Yes records "Si" for the question on screen, questions[questionIndex - 1], and moves on.
        requireView().findViewById<Button>(R.id.btn_yes).setOnClickListener {
            val question = questions[questionIndex - 1]
            answers.add(
                SecurityAnswer().setQuestionId(
                    question.questionId.toString()
                ).setAnswer("Si")
            )
            showNextQuestion()
        }
        // No records "No" for the question on screen, then advances questionIndex and records a
        // blank answer for the next question, so showNextQuestion skips it. Example: with
        // questionIndex 2, answers go to questions[1] and questions[2], and questions[3] is shown
        // next.
        requireView().findViewById<Button>(R.id.btn_no).setOnClickListener {
            var question = questions[questionIndex - 1]
            answers.add(
                SecurityAnswer().setQuestionId(
                    question.questionId.toString()
                ).setAnswer("No")
            )
            questionIndex++
            question = questions[questionIndex - 1]
            answers.add(
                SecurityAnswer().setQuestionId(
                    question.questionId.toString()
                ).setAnswer("")
            )
            showNextQuestion()
        }

        // IME next on the single-line inputs submits through the continue button, taking the same
        // path as a tap.
        requireView().findViewById<EditText>(R.id.edt_question)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }

        requireView().findViewById<EditText>(R.id.edt_mobile)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }


        requireView().findViewById<EditText>(R.id.edt_expiration_date)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }


        requireView().findViewById<EditText>(R.id.edt_birth_date)
            .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    return@setOnEditorActionListener true
                }
                false
            }


        // btnNext records the PIN through submitNipAnswer, which skips validateNip's checks, and
        // then empties the boxes. The answer is read before clearNipFields runs.
        btnNext.setOnClickListener {
            submitNipAnswer()
            clearNipFields()
        }

        // The title comes from resources, and the subtitle is set blank.
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = getString(R.string.migration_battery_title_question)
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text = ""

    }

    /**
     * Joins the trimmed text of the four PIN boxes. Empty boxes add nothing; e.g. boxes "1", "2",
     * empty and "4" give "124", of length 3.
     */
    fun getNip(): String {
        return requireView().findViewById<EditText>(R.id.edt_nip_1).text.toString().trim() +
                requireView().findViewById<EditText>(R.id.edt_nip_2).text.toString().trim() +
                requireView().findViewById<EditText>(R.id.edt_nip_3).text.toString().trim() +
                requireView().findViewById<EditText>(R.id.edt_nip_4).text.toString().trim()
    }


    /**
     * Host-side callbacks: showSeedDialog forwards to onSeedReceived and showWarning to
     * onMessageReceived.
     */
    interface QuestionsListener {
        fun onSeedReceived(seed: String)
        fun onMessageReceived(message: String)
    }

    /**
     * Updates the progress bar first. It then either shows questions[questionIndex] and increments
     * the index, or, once past the last question, hides the keyboard and hands the answers and the
     * "NEW_NUMBER" argument to the presenter's loadItems.
     */
    fun showNextQuestion() {
        updateProgress()
        // Past the end: with five questions this branch runs once questionIndex reaches 5.
        if (questionIndex > questions.size - 1) {
            hideKeyboard()
            getPresenter().loadItems(
                answers,
                requireArguments().getString("NEW_NUMBER")
            )
            return
        }
        val question = questions[questionIndex]
        // Every input group is hidden and continue is shown, so only the group that
        // showQuestionInput picks ends up visible.
        requireView().findViewById<TextView>(R.id.tv_subtitle_question).text = question.descPreg
        requireView().findViewById<TextInputLayout>(R.id.til_question)
            .setVisibility(View.GONE)
        requireView().findViewById<TextInputLayout>(R.id.til_expiration_date)
            .setVisibility(View.GONE)
        requireView().findViewById<TextInputLayout>(R.id.til_birth_date)
            .setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.ll_btn_yes_no)
            .setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.ll_nip)
            .setVisibility(View.GONE)
        requireView().findViewById<TextInputLayout>(R.id.til_mobile)
            .setVisibility(View.GONE)
        requireView().findViewById<TextInputLayout>(R.id.ll_cu)
            .setVisibility(View.GONE)
        requireView().findViewById<Button>(R.id.btn_continue).setVisibility(View.VISIBLE)
        // A secured question is forced to the "nip" type. This changes the Pregunta in the list,
        // so later reads of tipoDato see "nip" as well.
        if (question.isSecured) {
            question.tipoDato = "nip"
        }
        // A question with no type shows only its text and the continue button.
        question.tipoDato?.let { showQuestionInput(question, it) }
        questionIndex++
        if (questionIndex == 4 || questionIndex == 5) {
            requireView().findViewById<Button>(R.id.btn_continue).setText("TERMINAR")
        }
    }

    /**
     * Shows and prepares the single input group for dataType. Types not listed here get no input
     * beyond the continue button.
     */
    private fun showQuestionInput(question: Pregunta, dataType: String) {
        when (dataType) {
            "String", "int", "String_email" -> {
                val questionId = question.questionId.toString()
                // Question text containing "celular" uses the formatted phone field, except
                // question id 7, which gets the three client-number boxes.
                if (question.descPreg.contains("celular") && questionId != "7") {
                    val edtPhone = requireView().findViewById<EditText>(R.id.edt_mobile)
                    // Focus is requested again 100 ms later, on top of the keyboard request below.
                    Handler().postDelayed({ requireView().findViewById<EditText>(R.id.edt_mobile).requestFocus() }, 100)
                    edtPhone.hint = question.placeholder
                    requireView().findViewById<TextInputLayout>(R.id.til_mobile)
                        .setVisibility(View.VISIBLE)
                    edtPhone.setText("")
                    edtPhone.error = null
                    ActivityUtils.showKeyboard(edtPhone)
                } else if (questionId == "7") {
                    requireView().findViewById<TextInputLayout>(R.id.til_mobile).setVisibility(View.GONE)
                    requireView().findViewById<TextInputLayout>(R.id.ll_cu).setVisibility(View.VISIBLE)
                    val clienteUnicoOne = requireView().findViewById<EditText>(R.id.edt_cu_one)
                    val clienteUnicoTwo = requireView().findViewById<EditText>(R.id.edt_cu_two)
                    val clienteUnicoThree = requireView().findViewById<EditText>(R.id.edt_cu_three)

                    clienteUnicoOne.error = null
                    clienteUnicoTwo.error = null
                    clienteUnicoThree.error = null
                    clienteUnicoOne.setText("")
                    clienteUnicoTwo.setText("")
                    clienteUnicoThree.setText("")
                    ActivityUtils.showKeyboard(clienteUnicoOne)
                } else {
                    Handler().postDelayed({ requireView().findViewById<EditText>(R.id.edt_question).requestFocus() }, 100)
                    requireView().findViewById<EditText>(R.id.edt_question).hint = question.placeholder
                    requireView().findViewById<TextInputLayout>(R.id.til_question).visibility = View.VISIBLE
                    val edtQuestion = requireView().findViewById<EditText>(R.id.edt_question)
                    edtQuestion.setText("")
                    edtQuestion.error = null
                    // The keyboard type comes from tipoDato. Any type containing "int" gets the
                    // number pad, "String_email" gets the e-mail layout, and the rest get
                    // sentence-capitalised text.
                    val inputType = if (question.tipoDato.contains("int")) {
                        InputType.TYPE_CLASS_NUMBER
                    } else if (question.tipoDato.contains("String_email")) {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    } else {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    }
                    edtQuestion.inputType = inputType
                    // maxlength is a numeric string, and an empty one means 20 characters. A
                    // non-numeric value makes Integer.valueOf throw NumberFormatException.
                    val ml = if (!question.maxlength.isEmpty()) Integer.valueOf(question.maxlength) else 20
                    // QuestionInputFilter runs first and strips non-digits on "int" questions,
                    // then LengthFilter cuts the input to ml characters.
                    edtQuestion.filters = arrayOf<InputFilter>(
                        QuestionInputFilter(
                            question
                        ),
                        InputFilter.LengthFilter(ml)
                    )
                    requireView().findViewById<EditText>(R.id.edt_question).requestFocus()
                    ActivityUtils.showKeyboard(edtQuestion)
                }
            }

            "nip" -> {
                // Boxes are emptied before they are shown, so digits from an earlier PIN question
                // are gone.
                clearNipFields()
                val nipOne = requireView().findViewById<EditText>(R.id.edt_nip_1)
                nipOne.requestFocus()
                ActivityUtils.showKeyboard(nipOne)
                Handler().postDelayed({ requireView().findViewById<EditText>(R.id.edt_nip_1).requestFocus() }, 100)
                requireView().findViewById<LinearLayout>(R.id.ll_nip).setVisibility(View.VISIBLE)
            }

            "Boolean" -> {
                // Yes/no questions are answered only through btn_yes and btn_no, so continue is
                // hidden and the keyboard closed.
                requireView().findViewById<Button>(R.id.btn_continue).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ll_btn_yes_no)
                    .setVisibility(View.VISIBLE)
                hideKeyboard()
            }

            "Date_1" -> {
                // The birth date is expected as dd/dd/dddd, which handleAnswer checks on submit.
                val edtBirthDate = requireView().findViewById<EditText>(R.id.edt_birth_date)
                edtBirthDate.error = null
                edtBirthDate.requestFocus()
                ActivityUtils.showKeyboard(edtBirthDate)
                Handler().postDelayed({ requireView().findViewById<EditText>(R.id.edt_birth_date).requestFocus() }, 100)
                edtBirthDate.setText("")
                requireView().findViewById<TextInputLayout>(R.id.til_birth_date)
                    .setVisibility(View.VISIBLE)
            }

            "Date_2" -> {
                // The expiry field is emptied and focused; handleAnswer needs at least five
                // characters from it.
                val edtExpirationDate = requireView().findViewById<EditText>(R.id.edt_expiration_date)
                edtExpirationDate.setText("")
                edtExpirationDate.error = null
                edtExpirationDate.requestFocus()
                ActivityUtils.showKeyboard(edtExpirationDate)
                Handler().postDelayed({ requireView().findViewById<EditText>(R.id.edt_expiration_date).requestFocus() }, 100)
                requireView().findViewById<TextInputLayout>(R.id.til_expiration_date)
                    .setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Returns the first empty PIN box in order one to four, or the fourth box if all of them hold
     * text.
     */
    private val findEmptyNipField: EditText
        get() {
            val nip1 = requireView().findViewById<EditText>(R.id.edt_nip_1)
            if (nip1.text.toString().isEmpty()) return nip1
            val nip2 = requireView().findViewById<EditText>(R.id.edt_nip_2)
            if (nip2.text.toString().isEmpty()) return nip2
            val nip3 = requireView().findViewById<EditText>(R.id.edt_nip_3)
            if (nip3.text.toString().isEmpty()) return nip3
            return requireView().findViewById<EditText>(R.id.edt_nip_4)
        }

    /**
     * Maps questionIndex to one of four progress steps: 0 to 1, 1 to 2, 2 to 3, and 3 or 4 to 4.
     * Any other index leaves the bar untouched. showNextQuestion calls it before incrementing, so
     * showing the first question animates step 1 of 4.
     */
    private fun updateProgress() {
        val currentStep: Int
        currentStep = when (questionIndex) {
            0 -> 1
            1 -> 2
            2 -> 3
            3, 4 -> 4
            else -> return
        }
        val pb = requireView().findViewById<ProgressBar>(R.id.progressBar)
        Utils.animateProgress(pb, 4, currentStep, false, false)
    }

    /**
     * An empty PIN shows the required-field error and fewer than four characters shows the PIN
     * error; both return false. On success the boxes are cleared, so callers must read getNip()
     * first, as handleAnswer does.
     */
    fun validateNip(): Boolean {
        val nip = getNip()
        if (nip.isEmpty()) {
            showNipError(DeviceChangeView.INPUT_ERROR.NIP_ERROR_EMPTY)
            return false
        } else if (nip.length < 4) {
            showNipError(DeviceChangeView.INPUT_ERROR.NIP_ERROR_INVALID)
            return false
        }
        clearNipFields()
        val edtNipOne = requireView().findViewById<EditText>(R.id.edt_nip_1)
        edtNipOne.requestFocus()
        ActivityUtils.showKeyboard(edtNipOne)
        return true
    }

    /**
     * Records the PIN for the question on screen through AesBase64Cipher.encryptClean with no
     * length check, then moves on.
     */
    fun submitNipAnswer() {
        val question = questions[questionIndex - 1]
        answers.add(
            SecurityAnswer().setQuestionId(question.questionId.toString())
                .setAnswer(AesBase64Cipher.encryptClean(getNip()))
        )
        showNextQuestion()
    }

    /**
     * Sets or clears txv_error according to the error kind, then always empties the boxes and puts
     * focus and the keyboard on the first one.
     */
    fun showNipError(error: DeviceChangeView.INPUT_ERROR) {
        when (error) {
            DeviceChangeView.INPUT_ERROR.NIP_ERROR_NONE -> requireView().findViewById<TextView>(R.id.txv_error).text =
                null
            DeviceChangeView.INPUT_ERROR.NIP_ERROR_EMPTY -> requireView().findViewById<TextView>(R.id.txv_error).setText(
                R.string.error_field_required
            )
            DeviceChangeView.INPUT_ERROR.NIP_ERROR_INVALID -> requireView().findViewById<TextView>(R.id.txv_error).setText(
                R.string.migration_battery_nip
            )
        }
        clearNipFields()
        val edtNip1 = requireView().findViewById<EditText>(R.id.edt_nip_1)
        edtNip1.requestFocus()
        ActivityUtils.showKeyboard(edtNip1)
    }

    /**
     * Empties the PIN boxes and the client-number boxes together. It runs after the PIN submits
     * and after both auto-submits.
     */
    fun clearNipFields() {
        requireView().findViewById<EditText>(R.id.edt_nip_1).text.clear()
        requireView().findViewById<EditText>(R.id.edt_nip_2).text.clear()
        requireView().findViewById<EditText>(R.id.edt_nip_3).text.clear()
        requireView().findViewById<EditText>(R.id.edt_nip_4).text.clear()
        requireView().findViewById<EditText>(R.id.edt_cu_one).text.clear()
        requireView().findViewById<EditText>(R.id.edt_cu_two).text.clear()
        requireView().findViewById<EditText>(R.id.edt_cu_three).text.clear()
    }

    /**
     * Handles the continue button for the question on screen. Secured questions are forced to
     * "nip" again, a null type skips all checks, and only a true result from handleAnswer moves
     * on.
     */
    fun submitCurrentAnswer() {
        val question = questions[questionIndex - 1]
        if (question.isSecured) {
            question.tipoDato = "nip"
        }
        var shouldProceed = true
        if (question.tipoDato != null) {
            shouldProceed = handleAnswer(question, question.tipoDato!!)
        }
        if (shouldProceed) {
            showNextQuestion()
        }
    }

    /**
     * Checks the input for dataType and appends an answer. A false result keeps the question on
     * screen with an error shown, while "Boolean" and unlisted types add nothing and return true.
     */
    private fun handleAnswer(question: Pregunta, dataType: String): Boolean {
        when (dataType) {
            "String", "int" -> return submitPlainAnswer(question)
            "nip" -> {
                // Read before validateNip, because a successful validateNip clears the boxes.
                val enteredNip = getNip()
                if (validateNip()) {
                    answers.add(
                        SecurityAnswer().setQuestionId(
                            question.questionId.toString()
                        )
                            .setAnswer(AesBase64Cipher.encryptClean(enteredNip))
                    )
                } else {
                    return false
                }
            }

            "String_email" -> {
                val edtEmail = requireView().findViewById<EditText>(R.id.edt_question)
                val email = edtEmail.text.toString()
                // The address is stored as typed only if NipValidator accepts it. Otherwise the
                // field shows an error and the question stays.
                if (!NipValidator.NipRules.isValidEmail(email)) {
                    edtEmail.error = "Ingresa un correo valido"
                    return false
                }
                answers.add(
                    SecurityAnswer().setQuestionId(
                        question.questionId.toString()
                    ).setAnswer(email)
                )
            }

            "Boolean" -> {
            }

            "Date_1" -> {
                val edtBirthDate = requireView().findViewById<EditText>(R.id.edt_birth_date)
                // Accepts only dd/dd/dddd and stores it reordered as year-month-day. For example,
                // "25/12/1990" splits into 25, 12 and 1990 and is stored as "1990-12-25".
                if (edtBirthDate.text.toString().isNotEmpty() && edtBirthDate.text.toString()
                        .matches(Regex("\\d{2}/\\d{2}/\\d{4}"))
                ) {
                    val dateDay: List<String> =
                        requireView().findViewById<EditText>(R.id.edt_birth_date).text.toString()
                            .split("/").toList()
                    val dateMonth: List<String> =
                        requireView().findViewById<EditText>(R.id.edt_birth_date).text.toString()
                            .split("/").toList()
                    val dateYears: List<String> =
                        requireView().findViewById<EditText>(R.id.edt_birth_date).text.toString()
                            .split("/").toList()
                    answers.add(

                        SecurityAnswer().setQuestionId(question.questionId.toString())
                            .setAnswer(dateDay[2] + "-" + dateMonth[1] + "-" + dateYears[0])
                    )
                } else {
                    edtBirthDate.error = getString(R.string.error_birth_date_opening)
                    edtBirthDate.requestFocus()
                    return false
                }
            }

            "Date_2" -> {
                val edtExpirationDate = requireView().findViewById<EditText>(R.id.edt_expiration_date)
                // Fewer than five characters is rejected, with the question text as the error.
                // Otherwise the slashes are removed, e.g. "12/27" becomes "1227", before the value
                // goes through AesBase64Cipher.encryptClean.
                if (edtExpirationDate.text.toString().length < 5) {
                    edtExpirationDate.error = question.descPreg
                    edtExpirationDate.requestFocus()
                    return false
                }
                answers.add(
                    SecurityAnswer().setQuestionId(
                        question.questionId.toString()
                    )
                        .setAnswer(
                            AesBase64Cipher.encryptClean(
                                edtExpirationDate.text.toString().replace("/", "")
                            )
                        )
                )
            }
        }
        return true
    }

    /**
     * Handles plain text and number answers. "cliente único" questions go to the three-box path,
     * "celular" questions read digits from the phone field, and all others read edt_question.
     */
    private fun submitPlainAnswer(question: Pregunta): Boolean {
        if (question.descPreg.contains("cliente único")) {
            return submitClienteUnico(question)
        }
        val edt = requireView().findViewById<EditText>(R.id.edt_question)
        var raw = edt.text.toString()
        if (question.descPreg.contains("celular")) {
            val edtPhone = requireView().findViewById<EditText>(R.id.edt_mobile)
            raw = PhoneFormatWatcher.digitsOnly(edtPhone.text.toString())
        }
        if (raw.isNotEmpty()) {
            // Numeric answers, except ages, must reach the question's length
            val isTooShort = question.tipoDato.contains("int") &&
                !question.placeholder.lowercase(Locale.getDefault()).contains("años cumplidos") &&
                raw.length < Integer.valueOf(if (!question.maxlength.isNullOrEmpty()) question.maxlength else "0")
            // Example: with tipoDato "int", maxlength "10", a placeholder without "años cumplidos"
            // and raw "55123", the answer is too short and gets "Debes ingresar 10 dígitos". An
            // empty maxlength compares against 0, so no answer is too short.
            if (!isTooShort) {
                if (question.descPreg.contains("cliente único")) {
                    return submitClienteUnico(question)
                }
                // A value of exactly 16 digits goes through AesBase64Cipher.encryptClean, and
                // anything else is stored as typed.
                val encryptedAnswer = if (raw.length == 16 && TextUtils.isDigitsOnly(raw)) {
                    AesBase64Cipher.encryptClean(raw)
                } else {
                    raw
                }
                answers.add(
                    SecurityAnswer().setQuestionId(question.questionId.toString())
                        .setAnswer(encryptedAnswer)
                )
                return true
            }
        }
        // The error goes on the field that was read. Empty input asks for the placeholder text,
        // and non-empty but short input asks for maxlength digits.
        val anchorId = if (question.descPreg.contains("celular")) R.id.edt_mobile else R.id.edt_question
        requireView().findViewById<EditText>(anchorId).error = if (raw.isEmpty()) {
            "Ingresa " + question.placeholder.lowercase(Locale.getDefault())
        } else {
            "Debes ingresar " + question.maxlength + " dígitos"
        }
        return false
    }

    /**
     * Checks the three boxes in order and stops at the first empty one, marking it with the error
     * frame (the dark variant when themeMode is not 0) and the shared ll_cu message. On success it
     * stores the joined number, then advances questionIndex and records a blank answer for the
     * following question, so showNextQuestion skips that question.
     */
    private fun submitClienteUnico(pregunta: Pregunta): Boolean {
        val theme7 = R.drawable.sds_corner_edittext_error
        val cuOne = requireView().findViewById<EditText>(R.id.edt_cu_one)
        if (cuOne.text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = "Ingresa un número valido"
            requireView().findViewById<LinearLayout>(R.id.ly_cu_one).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else theme7
            )
            cuOne.requestFocus()
            return false
        }
        val cuTwo = requireView().findViewById<EditText>(R.id.edt_cu_two)
        if (cuTwo.text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = "Ingresa un número valido"
            requireView().findViewById<LinearLayout>(R.id.ly_cu_two).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else theme7
            )
            cuTwo.requestFocus()
            return false
        }
        val cuThree = requireView().findViewById<EditText>(R.id.edt_cu_three)
        if (cuThree.text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.ll_cu).error = "Ingresa un número valido"
            requireView().findViewById<LinearLayout>(R.id.ly_cu_three).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else theme7
            )
            cuThree.requestFocus()
            return false
        }
        answers.add(
            SecurityAnswer().setQuestionId(pregunta.questionId.toString())
                .setAnswer(cuOne.text.toString() + cuTwo.text.toString() + cuThree.text.toString())
        )
        questionIndex++
        val questionSkip = questions[questionIndex - 1]
        answers.add(
            SecurityAnswer().setQuestionId(questionSkip.questionId.toString())
                .setAnswer("")
        )
        return true
    }

    /**
     * Dismisses any earlier loading dialog before showing a new one, so only the newest is
     * tracked. fragmentManager must be non-null here because of the !!.
     */
    override fun showProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissLoading()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun hideProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissLoading()
        }
    }

    /**
     * Accepting and dismissing the dialog both finish the host activity.
     */
    override fun showInfo(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            { _, _ ->
                requireActivity().finish()
            },
            "",
            null,
            { _ ->
                requireActivity().finish()
            }
        )
    }

    /**
     * Each callback of the error fragment dismisses it and goes to login, so the flow ends
     * whichever way the dialog closes.
     */
    override fun showErrorAndLogout(error: String) {
        Utils.showServiceErrorFragment(
            fragmentManager!!,
            "Error",
            error,
            "",
            false,
            "",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    navigateToLogin()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    navigateToLogin()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    navigateToLogin()
                }
            }
        )
    }

    /**
     * Works like showErrorAndLogout but uses titled texts and overrides only onShow and onCancel.
     * Nothing is shown when fragmentManager is null.
     */
    override fun showErrorAndExit(errorMessage: String) {
        fragmentManager?.let {
            Utils.showServiceErrorFragment(
                it,
                getString(R.string.lbl_title__tarjeta_credito),
                errorMessage,
                "",
                false,
                "",
                true,
                getString(R.string.txt_exit_clarification),
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        navigateToLogin()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        navigateToLogin()
                    }
                }
            )
        }
    }

    /**
     * TiFragment obtains its presenter from here, built with the fragment's context.
     */
    override fun providePresenter(): DeviceChangePresenter {
        return DeviceChangePresenter(context)
    }

    /**
     * "Salir" and cancelling both finish the activity. "Reintentar" clicks continue, which runs
     * submitCurrentAnswer again for questions[questionIndex - 1].
     */
    override fun showInlineError(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            "Salir",
            { _, _ -> requireActivity().finish() },
            "Reintentar",
            { _, _ -> requireView().findViewById<Button>(R.id.btn_continue).performClick() },
            { _ -> requireActivity().finish() }
        )
    }

    /**
     * The host is expected to implement QuestionsListener. Otherwise the ClassCastException is
     * swallowed and both listeners stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            seedListener = context as QuestionsListener
            messageListener = context
        } catch (e: ClassCastException) {

        }
    }

    /**
     * When a PIN box gains focus, focus is moved to the first empty box so digits go in order;
     * other views are ignored. Example: with boxes one and two filled, tapping box four sends
     * focus to box three.
     */
    override fun onFocusChange(focused: View?, hasFocus: Boolean) {
        if (!hasFocus) return

        when (focused!!.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4 -> {
                val targetNipField = findEmptyNipField
                if (!targetNipField.hasFocus()) {
                    targetNipField.requestFocus()
                }
            }
        }
    }

    /**
     * When the joined PIN reaches four characters, it is kept and, after 200 ms, continue is
     * clicked and the boxes are cleared. The click runs first, so the submit still reads the
     * digits.
     */
    override fun onTextFilled() {
        if (getNip().length == 4) {
            nip = getNip()
            requireView().findViewById<EditText>(R.id.edt_nip_4)
                .postDelayed({
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    clearNipFields()
                }, 200)
        }
    }

    /**
     * Resets the bar to 0, or to 20 when it carries a tag, clearing that tag; onResume then
     * re-animates it from questionIndex.
     */
    override fun onPause() {
        super.onPause()
        val pb = requireView().findViewById<ProgressBar>(R.id.progressBar)
        if (pb.tag == null) {
            pb.progress = 0
        } else {
            pb.progress = 20
            pb.tag = null
        }
    }

    /**
     * Recomputes the progress step from the current questionIndex when the bar is found.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null)
            updateProgress()
    }

    /**
     * Starts login as the root of a fresh task: CLEAR_TASK with NEW_TASK removes the current
     * activities from the back stack. HIDE_DIALOG_FINGER is passed as true.
     */
    fun navigateToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    /**
     * Picks the input of the question on screen and hides the keyboard from its window. The checks
     * run in order: date types, then secured, then "celular", and otherwise the text field.
     * Nothing happens before the first question has been shown.
     */
    fun hideKeyboard() {
        if (questionIndex > 0) {
            var lastEditTextFocused: EditText? = null
            val question = questions[questionIndex - 1]

            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (question.tipoDato.contains("Date_1")) {
                lastEditTextFocused = requireView().findViewById(R.id.edt_birth_date)
            } else if (question.tipoDato.contains("Date_2")) {
                lastEditTextFocused = requireView().findViewById(R.id.edt_expiration_date)
            } else if (question.isSecured) {
                lastEditTextFocused = requireView().findViewById(R.id.edt_nip_4)
            } else if (question.descPreg.contains("celular")) {
                lastEditTextFocused = requireView().findViewById<EditText>(R.id.edt_mobile)
            } else {
                lastEditTextFocused = requireView().findViewById<EditText>(R.id.edt_question)
            }

            imm.hideSoftInputFromWindow(lastEditTextFocused?.windowToken, 0)
        }
    }

    /**
     * When the callback reports valid and the joined client number has at least ten characters,
     * the number is stored. After 200 ms continue is clicked to submit the current answer, and the
     * boxes are cleared after the click.
     */
    override fun onInputChanged(valid: Boolean) {
        if (valid && getClientNumber().length >= 10) {
            clientNumber = getClientNumber()
            requireView().findViewById<EditText>(R.id.edt_cu_three)
                .postDelayed({
                    requireView().findViewById<Button>(R.id.btn_continue).performClick()
                    clearNipFields()
                }, 200)
        }
    }

    /**
     * Forwarded to the host's onSeedReceived, or dropped when the host is not a QuestionsListener.
     */
    override fun showSeedDialog(seed: String) {
        seedListener?.onSeedReceived(seed)
    }

    /**
     * Joins the trimmed text of the three client-number boxes in order.
     */
    fun getClientNumber(): String {
        return requireView().findViewById<EditText>(R.id.edt_cu_one).text.toString().trim() +
            requireView().findViewById<EditText>(R.id.edt_cu_two).text.toString().trim() +
            requireView().findViewById<EditText>(R.id.edt_cu_three).text.toString().trim()
    }

    override fun showWarning(message: String) {
        messageListener?.onMessageReceived(message)
    }

    // Drops non-digit characters when the question expects a number
    private class QuestionInputFilter(private val question: Pregunta) : InputFilter {
        /**
         * Returning null keeps the inserted text, and returning the digits replaces it. Questions
         * whose type lacks "int" pass through untouched. Example: pasting "12a3" on an "int"
         * question inserts "123".
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == null || !question.tipoDato.contains("int")) return null
            val digits = StringBuilder()
            for (index in start until end) {
                if (Character.isDigit(source[index])) digits.append(source[index])
            }
            return if (digits.length == end - start) null else digits
        }
    }

    companion object {

        /**
         * Tag string built from this class's canonical name.
         */
        val TAG = BatteryQuestionsFragment::class.java.canonicalName

        // Creates a new instance of this fragment
        fun newInstance(): BatteryQuestionsFragment {
            return BatteryQuestionsFragment()
        }
    }

    /*
     * The device-change flow belongs to the host activity: these presenter calls go on to it.
     */
    override fun showMessageAndFinish(message: String) {
        (activity as? DeviceChangeView)?.showMessageAndFinish(message)
    }
    /**
     * When the host activity is not a DeviceChangeView, the as? cast yields null and the call does
     * nothing.
     */
    override fun resetNumberInput() {
        (activity as? DeviceChangeView)?.resetNumberInput()
    }
    override fun handleConfirmation(confirmationResponse: mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse) {
        (activity as? DeviceChangeView)?.handleConfirmation(confirmationResponse)
    }
    override fun showCodeDialog(code: String) {
        (activity as? DeviceChangeView)?.showCodeDialog(code)
    }
}
