/*
 * Shows one step of a portability flow in which the user types a number into edtCardClabe and it
 * is passed to CardLookupPresenter.lookupCard. onViewCreated fills the header and step texts from
 * the fragment arguments TITLE, SUBTITLE, DATE_USER and SHOW_LINKS, and wires every listener. Both
 * the accept button and the keyboard action run validateClabeInput first. It removes spaces and
 * accepts only 16 or 18 characters, and when the links block is shown it also requires both
 * consent checkboxes. Through the view interface, setProgress switches a loading dialog on and
 * off, and showMessage hands a non-empty bank name with the space-free number to the host activity
 * through the BankSelectionListener captured in onAttach.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.CardNumberWatcher
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToOtherTracker
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class PortabilityCardOrClabeFragment : TiFragment<CardLookupPresenter, PortabilityToBazMessageView>(),
    PortabilityToBazMessageView {
    private val maxLength = 100
    /**
     * The dialog last shown by setProgress(1). It is null until the first such call and is not
     * cleared on dismiss, so later calls dismiss the same instance again.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set from the host activity in onAttach. It stays null when there is no activity or the cast
     * fails, and then showMessage does nothing.
     */
    private var bankListener: BankSelectionListener? = null

    companion object {
        /**
         * Tag passed to AppLogger when the listener cast fails in onAttach. It is typed nullable
         * because Java's getCanonicalName can return null.
         */
        val logTag: String? = PortabilityCardOrClabeFragment::class.java.canonicalName
    }

    /**
     * Checks the request checkbox before the guide checkbox and shows an alert only for the first
     * unchecked one. For example, request checked and guide unchecked gives a single alert with
     * the check_guide text and returns false. It returns true only when both are checked.
     */
    private fun validateCheckboxes(): Boolean {
        val chkRequestPortability: AppCompatCheckBox =
            requireView().findViewById(ViewIds.chkRequestPortability)!!
        val canContinue: Boolean
        if (!chkRequestPortability.isChecked()) {
            Utils.showAlertDialog(
                requireContext(),
                getString(R.string.paysheet_portability_switch_title),
                getString(R.string.paysheet_portability_switch_date),
                requireContext().getString(R.string.btn_accept),
                null,
                "",
                null,
                null
            )
            canContinue = false
        } else {
            val chkGuidePortability: AppCompatCheckBox =
                requireView().findViewById(ViewIds.chkGuidePortability)!!
            if (!chkGuidePortability.isChecked()) {
                Utils.showAlertDialog(
                    requireContext(),
                    getString(R.string.paysheet_portability_switch_title),
                    getString(R.string.paysheet_portability_check_guide),
                    requireContext().getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null
                )
                canContinue = false
            } else {
                canContinue = true
            }
        }
        return canContinue
    }

    private fun validateClabeInput(): Boolean {
        var canContinue: Boolean
        // Returns false instead of throwing when the view is gone, for example if the editor
        // callback fires after the view is destroyed.
        val edtCardClabe: EditText = view?.findViewById<EditText>(ViewIds.edtCardClabe) ?: return false
        val edtCardClabe2: EditText = requireView().findViewById(ViewIds.edtCardClabe)!!
        // Trims, then removes inner spaces before counting, so "1234 5678 9012 3456" counts as 16
        // and passes. Only the length is checked here, not which characters are used.
        val strCLABE: String = edtCardClabe2.getText().toString().trim().replace(" ", "")
        // The empty case gets its own message (error_card_CLABE), separate from the wrong-length
        // message used below.
        if (strCLABE.length == 0) {
            edtCardClabe.requestFocus()
            val tilCardClabe: TextInputLayout = requireView().findViewById(ViewIds.tilCardClabe)!!
            tilCardClabe.setError(getString(R.string.error_card_CLABE))
            val llCardClabe: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
            // The error background has a dark variant, chosen whenever BadApplication.themePosition
            // is nonzero. The normal background below uses the same test inverted, so both pick
            // the same theme.
            val drawable: Drawable? = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            llCardClabe.setBackground(drawable)
            val tvValidateClabe: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
            tvValidateClabe.setVisibility(View.GONE)
            canContinue = false
        } else if (strCLABE.length == 16 || strCLABE.length == 18) {
            val tilCardClabe2: TextInputLayout = requireView().findViewById(ViewIds.tilCardClabe)!!
            tilCardClabe2.setError(null)
            val llCardClabe2: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
            val drawable2: Drawable? = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            llCardClabe2.setBackground(drawable2)
            val tvValidateClabe2: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
            // tvValidateNumbers is visible only in the valid state; both error branches hide it.
            tvValidateClabe2.setVisibility(View.VISIBLE)
            canContinue = true
        } else {
            edtCardClabe.requestFocus()
            val tilCardClabe3: TextInputLayout = requireView().findViewById(ViewIds.tilCardClabe)!!
            tilCardClabe3.setError(getString(R.string.error_card_CLABE_two))
            val llCardClabe3: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
            val drawable3: Drawable? = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            llCardClabe3.setBackground(drawable3)
            val tvValidateClabe3: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
            tvValidateClabe3.setVisibility(View.GONE)
            canContinue = false
        }
        // The checkbox rule applies only after the length check passes, and only while the links
        // block is visible, which onViewCreated decides from SHOW_LINKS.
        if (canContinue) {
            val llLinksPortability: LinearLayout =
                requireView().findViewById(ViewIds.llLinksOtherPortability)!!
            if (llLinksPortability.getVisibility() == View.VISIBLE) {
                canContinue = validateCheckboxes()
            }
        }
        return canContinue
    }

    /**
     * Starts HtmlViewerActivity with the title and url placed under that activity's own extra
     * keys.
     */
    private fun openHtmlViewer(title: String?, url: String?) {
        val intent = Intent(context, HtmlViewerActivity::class.java)
        val args = Bundle()
        args.putString(HtmlViewerActivity.titleExtraKey, title)
        args.putString(HtmlViewerActivity.urlExtraKey, url)
        intent.putExtras(args)
        startActivity(intent)
    }

    private fun onBackClick() {
    }

    /**
     * Empty bank names are ignored. The number is read again from the field at call time, with
     * spaces removed, and is not validated again here.
     */
    override fun showMessage(nameBank: String) {
        if (!TextUtils.isEmpty(nameBank)) {
            if (bankListener != null) {
                val edtCardClabe: EditText = requireView().findViewById(ViewIds.edtCardClabe)!!
                val strCLABE: String = edtCardClabe.getText().toString().trim().replace(" ", "")
                bankListener!!.onBankSelected(nameBank, strCLABE)
            }
        }
    }

    /**
     * Factory hook that TiFragment uses to obtain the presenter bound to this view. It passes the
     * fragment's possibly null context.
     */
    override fun providePresenter(): CardLookupPresenter {
        return CardLookupPresenter(context)
    }

    // 0 hides the loading dialog, 1 replaces it with a freshly shown one
    override fun setProgress(progress: Int) {
        // Any value other than 0 or 1 leaves the dialog unchanged.
        when (progress) {
            0 -> if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }

            1 -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                // A new dialog is created on each 1, so the previous one is dismissed first to
                // keep only one on screen.
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement BankSelectionListener throws ClassCastException
            // here. The exception is logged and the listener stays null, so bank results are
            // dropped rather than crashing.
            bankListener = getActivity() as BankSelectionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(logTag, e.message, e.cause)
        }
    }

    /**
     * Only inflates the layout; all view setup happens in onViewCreated, where requireView is
     * available.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_portability_card_or_clabe, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        val progressBar: ProgressBar? = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        // Animates the step progress bar from the TOTAL_STEP_PB and NUM_STEP_PB arguments. Missing
        // keys default to 4 steps and step 1, and nothing runs without arguments.
        if (progressBar != null && getArguments() != null) {
            Utils.animateProgress(
                progressBar,
                requireArguments().getInt("TOTAL_STEP_PB", 4),
                requireArguments().getInt("NUM_STEP_PB", 1),
                false,
                false
            )
        }
    }

    /**
     * requireArguments is used throughout, so this fragment must be created with an arguments
     * Bundle or it throws here. The texts also expect TITLE, SUBTITLE and DATE_USER to be present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tracker: PortabilityToBazTracker =
            PortabilityToBazTrackerImpl(requireContext())
        tracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_13)
        // Chosen once here and sent only by the accept button when SHOW_LINKS is true.
        val portabilityToOtherEvent: PortabilityToOtherTracker.PortabilityToOtherEvent =
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_4
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary,
            0
        )
        // Same theme test as elsewhere: themePosition 0 uses the primary color, and any other
        // value uses the dark navbar color.
        val rootContainer: ConstraintLayout = requireView().findViewById(ViewIds.rootContainer)!!
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        val progress: ProgressBar = requireView().findViewById(ViewIds.progressBar)!!
        setProgressBarColor(
            progress,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2)
        )
        val ivClose: AppCompatImageView = requireView().findViewById(ViewIds.ivClose)!!
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        val ivClose2: AppCompatImageView = requireView().findViewById(ViewIds.ivClose)!!
        // Closing pops this fragment off the back stack and returns to the previous step.
        ivClose2.setOnClickListener(View.OnClickListener { v: View? -> requireFragmentManager().popBackStack() })
        val tvTitleBar: TextView = requireView().findViewById(ViewIds.tvTitleBar)!!
        tvTitleBar.setText(requireArguments().getString("TITLE"))
        val tvSubtitleBar: TextView = requireView().findViewById(ViewIds.tvSubtitleBar)!!
        tvSubtitleBar.setVisibility(View.GONE)
        val tvIdSubtitle: TextView = requireView().findViewById(ViewIds.tvIdSubtitle)!!
        tvIdSubtitle.setText(requireArguments().getString("SUBTITLE"))
        val llLinksOtherPortability: LinearLayout =
            requireView().findViewById(ViewIds.llLinksOtherPortability)!!
        // 0 and 8 are the values of View.VISIBLE and View.GONE. This visibility is what
        // validateClabeInput checks before requiring the checkboxes.
        llLinksOtherPortability.setVisibility(if (requireArguments().getBoolean("SHOW_LINKS", false)) 0 else 8)
        val chkGuidePortability: AppCompatCheckBox =
            requireView().findViewById(ViewIds.chkGuidePortability)!!
        chkGuidePortability.setVisibility(View.GONE)
        val txtAccountCardDes: TextView = requireView().findViewById(ViewIds.txtAccountCardDes)!!
        txtAccountCardDes.setVisibility(View.GONE)
        val txtFormatAmountLastStep: TextViewDecimalFormat =
            requireView().findViewById(ViewIds.txtFormatAmountLastStep)!!
        txtFormatAmountLastStep.setVisibility(View.GONE)
        val txtAmountLastStep: TextView = requireView().findViewById(ViewIds.txtAmountLastStep)!!
        txtAmountLastStep.setVisibility(View.GONE)
        val txtTitleLastStep: TextView = requireView().findViewById(ViewIds.txtTitleLastStep)!!
        // The previous step's box shows a fixed step-1 title with the DATE_USER argument beneath
        // it, and the current step's title is fixed as step 2.
        txtTitleLastStep.setText("1. Valida si tu fecha de nacimiento es correcta")
        val txtAccountCardLastStep: TextView =
            requireView().findViewById(ViewIds.txtAccountCardLastStep)!!
        txtAccountCardLastStep.setText(requireArguments().getString("DATE_USER"))
        val txtTitleActualStep: TextView = requireView().findViewById(ViewIds.txtTitleActualStep)!!
        txtTitleActualStep.setText("2. ¿En qué cuenta te pagan?")
        val btnSearchActualStep: FloatingActionButton =
            requireView().findViewById(ViewIds.btnSearchActualStep)!!
        btnSearchActualStep.setVisibility(View.GONE)
        val edtCardClabe: EditText = requireView().findViewById(ViewIds.edtCardClabe)!!
        // Added before the styling watcher below, so on each edit it is notified first.
        edtCardClabe.addTextChangedListener(CardNumberWatcher(edtCardClabe, 18))
        // Action id 5 is EditorInfo.IME_ACTION_NEXT. The listener below reacts only to that id.
        edtCardClabe.setImeActionLabel("Aceptar", 5)
        edtCardClabe.setOnEditorActionListener { textView: TextView?, actionId: Int, view1: KeyEvent? ->
            if (actionId == 5 && validateClabeInput()) {
                val tracker1: PortabilityToBazTracker =
                    PortabilityToBazTrackerImpl(requireContext())
                tracker1.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_14)
                getPresenter().lookupCard(edtCardClabe.getText().toString().trim().replace(" ", ""))
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs after a lookup.
            false
        }
        val btnAccept: Button = requireView().findViewById(ViewIds.btnAccept)!!
        // The accept button validates first. It then sends either the other-bank event (when
        // SHOW_LINKS is true) or ON_TAG_14, and then looks up the space-free number.
        btnAccept.setOnClickListener(View.OnClickListener { view1: View? ->
            if (validateClabeInput()) {
                if (requireArguments().getBoolean("SHOW_LINKS", false)) {
                    PortabilityToOtherAnalytics(
                        requireContext()
                    ).trackPortabilityToOtherEvent(portabilityToOtherEvent)
                } else {
                    val tracker1: PortabilityToBazTracker =
                        PortabilityToBazTrackerImpl(
                            requireContext()
                        )
                    tracker1.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_14)
                }
                getPresenter().lookupCard(edtCardClabe.getText().toString().trim().replace(" ", ""))
            }
        })
        val tvChkRequestPortability: TextView =
            requireView().findViewById(ViewIds.tvChkRequestPortability)!!
        // Both consent labels open a legal HTML page in HtmlViewerActivity, using the tapped
        // label's text as the page title.
        tvChkRequestPortability.setOnClickListener(View.OnClickListener { view1: View? ->
            openHtmlViewer(
                tvChkRequestPortability.getText().toString(),
                "https://content.bank.example:8443/content/CMS/legales/FormatoPortabilidadNomina.html"
            )
        })
        val tvChkGuidePortability: TextView =
            requireView().findViewById(ViewIds.tvChkGuidePortability)!!
        tvChkGuidePortability.setOnClickListener(View.OnClickListener { view1: View? ->
            openHtmlViewer(
                tvChkGuidePortability.getText().toString(),
                "https://content.bank.example:8443/content/CMS/legales/GuiaPortabilidad.html"
            )
        })
        val llLastStep: LinearLayout = requireView().findViewById(ViewIds.lastStepLayout)!!
        // Tapping the previous-step box goes back, like the close icon.
        llLastStep.setOnClickListener(View.OnClickListener { view1: View? -> requireFragmentManager().popBackStack() })
        val ivNewCreditCamera: ImageView = requireView().findViewById(ViewIds.ivNewCreditCamera)!!
        ivNewCreditCamera.setOnClickListener(View.OnClickListener { v: View? -> this@PortabilityCardOrClabeFragment.onBackClick() })
        // Clears the error styling as soon as the field has text. For example, in the error state
        // typing a first digit skips beforeTextChanged (old length 0), but onTextChanged sees
        // length 1 and restores the normal background and removes the error. tvValidateNumbers is
        // made visible on every callback, even when the field is emptied.
        edtCardClabe.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // beforeTextChanged receives the text before the edit, so deleting the last
                // character still resets the styling here (old length 1). The next two callbacks
                // then see length 0 and skip it.
                if (charSequence.length > 0) {
                    val llCardClabe: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
                    llCardClabe.setBackground(
                        ContextCompat.getDrawable(
                            context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                    )
                    val tilCardClabe: TextInputLayout =
                        requireView().findViewById(ViewIds.tilCardClabe)!!
                    tilCardClabe.setError(null)
                }
                val tvValidateClabe: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
                tvValidateClabe.setVisibility(View.VISIBLE)
            }

            public override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (charSequence.length > 0) {
                    val llCardClabe: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
                    llCardClabe.setBackground(
                        ContextCompat.getDrawable(
                            context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                    )
                    val tilCardClabe: TextInputLayout =
                        requireView().findViewById(ViewIds.tilCardClabe)!!
                    tilCardClabe.setError(null)
                }
                val tvValidateClabe: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
                tvValidateClabe.setVisibility(View.VISIBLE)
            }

            public override fun afterTextChanged(editable: Editable) {
                if (editable.length > 0) {
                    val llCardClabe: LinearLayout = requireView().findViewById(ViewIds.llCardClabe)!!
                    llCardClabe.setBackground(
                        ContextCompat.getDrawable(
                            context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                    )
                    val tilCardClabe: TextInputLayout =
                        requireView().findViewById(ViewIds.tilCardClabe)!!
                    tilCardClabe.setError(null)
                }
                val tvValidateClabe: TextView = requireView().findViewById(ViewIds.tvValidateNumbers)!!
                tvValidateClabe.setVisibility(View.VISIBLE)
            }
        })
        PortabilityToBazTrackerImpl(requireContext())
            .trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_13)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type. It receives the bank
     * name and the number with spaces removed.
     */
    interface BankSelectionListener {
        fun onBankSelected(bankName: String, clabe: String)
    }
}
