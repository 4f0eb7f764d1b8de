/*
 * Shows a confirmation screen for a credit chosen for payment and can save it with optional mobile
 * and email data before passing it back to the host activity. newInstance puts a
 * ClsItemsDestination in the arguments, and onViewCreated reads it, fills the summary views and
 * wires the switch, close, back, save and email handlers. The switch and save handlers both change
 * that one selected object's adds string, keeping the part before the first "|" and adding
 * "|mobile$email" when alias data is given. onAttach must set the listener before save can deliver
 * anything. The presenter drives the loading dialog through showIndex.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker.PaymentsOtherEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendmoney.SendMoneyView
import ObmeVia.transfer.TransferDestinationPresenter
import net.grandcentrix.thirtyinch.TiFragment

class CreditOthersConfirmFragment : TiFragment<TransferDestinationPresenter, SendMoneyView>(), SendMoneyView {

    /**
     * Holds at most one loading dialog: showIndex dismisses the current one before creating
     * another, so only the latest is referenced.
     */
    private var progressDialog: LoadingDialogFragment? = null

    // 0 hides the loading dialog, 1 replaces it with a fresh one
    override fun showIndex(index: Int) {
        // Any index other than 0 or 1 does nothing and leaves the dialog as it is.
        when (index) {
            0 -> {
                progressDialog?.dismiss()
            }
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(requireFragmentManager(), null)
            }
        }
    }

    companion object {

        /**
         * Canonical class name, used as the log tag in onAttach and returned by getTag.
         */
        private val TAG = CreditOthersConfirmFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        /**
         * The destination is stored under "FREQUENT_SELECT", the key onViewCreated reads back with
         * a non-null assertion, so the fragment should be created only through this method.
         */
        fun newInstance(frequentSelect: ClsItemsDestination): CreditOthersConfirmFragment {
            val fragment = CreditOthersConfirmFragment()
            val args = Bundle()
            args.putParcelable("FREQUENT_SELECT", frequentSelect)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement OnCreditSavedListener, the cast throws, the
            // exception is only logged and listener stays null, so the save handler's listener?.
            // call then delivers nothing.
            listener = activity as OnCreditSavedListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_credit_card_next, container, false)
    }

    override fun onResume() {
        super.onResume()

        // On resume with the switch already on, the alias and email sections are shown again and
        // the email field gets the normal border without an error, as the switch click handler
        // does.
        val switchFinger = requireView().findViewById<Switch>(ViewIds.switchFinger)

        if (switchFinger.isChecked) {
            val llAlias = requireView().findViewById<LinearLayout>(ViewIds.llAlias)
            llAlias.visibility = View.VISIBLE

            val llDataEmail = requireView().findViewById<LinearLayout>(ViewIds.llDataEmail)
            llDataEmail.visibility = View.VISIBLE

            val llEmail = requireView().findViewById<LinearLayout>(ViewIds.llEmail)
            // themePosition 0 picks the light drawable, and any other value picks the dark one;
            // every background swap in this file follows this rule.
            llEmail.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                else R.drawable.sds_corner_edittext_dark
            )
            val tilEmail = requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
            tilEmail.error = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.bluish_green_two,
            0
        )

        // Throws if the arguments lack "FREQUENT_SELECT". The same object is later changed in
        // place by the switch and save handlers and passed to the listener.
        val selected = requireArguments().getParcelable<ClsItemsDestination>("FREQUENT_SELECT")!!

        val dividerResume = requireView().findViewById<View>(ViewIds.dividerResume)
        dividerResume.visibility = View.GONE

        val txvReady = requireView().findViewById<TextView>(ViewIds.txvReady)
        txvReady.visibility = View.VISIBLE

        val txvSourcesIncome = requireView().findViewById<TextView>(ViewIds.txvSourcesIncome)
        txvSourcesIncome.text = "Revisa que los datos sean correctos."

        val tvTitleGroup = requireView().findViewById<TextView>(ViewIds.tvTitleGroup)
        tvTitleGroup.text = "Crédito que pagas:"

        val tvSubtitleOneConcept = requireView().findViewById<TextView>(ViewIds.tvSubtitleOneConcept)
        tvSubtitleOneConcept.visibility = View.GONE

        val tvSubtitleTwoConcept = requireView().findViewById<TextView>(ViewIds.tvSubtitleTwoConcept)
        tvSubtitleTwoConcept.visibility = View.GONE

        val tvTitleItem = requireView().findViewById<TextView>(ViewIds.tvTitleItem)
        tvTitleItem.text = selected.title

        val tvSubtitleOneDesc = requireView().findViewById<TextView>(ViewIds.tvSubtitleOneDesc)
        tvSubtitleOneDesc.text = "Finanzas Ejemplo"

        val tvSubtitleTwoDesc = requireView().findViewById<TextView>(ViewIds.tvSubtitleTwoDesc)
        // Only a masked form of subtitleTwo is shown, never the raw number.
        tvSubtitleTwoDesc.text = Utils.maskAccountNumber(selected.subtitleTwo)

        val tvNoteAlias = requireView().findViewById<TextView>(ViewIds.tvNoteAlias)
        tvNoteAlias.text = "El nombre con el que se identificará el crédito."

        val edtMobile = requireView().findViewById<EditText>(ViewIds.edtMobile)
        edtMobile.hint = "Opcional"

        val tvDescSave = requireView().findViewById<TextView>(ViewIds.tvDescSave)
        tvDescSave.text = "Guardar crédito"

        val imageItemBaz = requireView().findViewById<ImageView>(ViewIds.imageItemBaz)
        imageItemBaz.visibility = View.VISIBLE
        val imageItem = requireView().findViewById<ImageView>(ViewIds.imageItem)
        imageItem.visibility = View.GONE
        imageItemBaz.setImageResource(R.drawable.ic_logo_baz_circle)
        imageItemBaz.background = null
        val lp = imageItemBaz.layoutParams
        // The 50 dp size is turned into pixels for the current screen; for example, density 3.0
        // gives 150 px for both width and height.
        lp.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f,
            resources.displayMetrics
        ).toInt()
        lp.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f,
            resources.displayMetrics
        ).toInt()
        imageItemBaz.layoutParams = lp
        // FIT_XY stretches the logo to fill the 50 dp square set just above.
        imageItemBaz.scaleType = ImageView.ScaleType.FIT_XY

        val switchFinger = requireView().findViewById<Switch>(ViewIds.switchFinger)
        switchFinger.setOnClickListener {
            // Turning the switch on clears both text fields, so alias input always starts empty
            // each time it is enabled.
            if (switchFinger.isChecked) {
                val edtMobile = requireView().findViewById<EditText>(ViewIds.edtMobile)
                edtMobile.setText("")
                val edtEmail = requireView().findViewById<EditText>(ViewIds.edtEmail)
                edtEmail.setText("")

                val llAlias = requireView().findViewById<LinearLayout>(ViewIds.llAlias)
                llAlias.visibility = View.VISIBLE
                val llDataEmail = requireView().findViewById<LinearLayout>(ViewIds.llDataEmail)
                llDataEmail.visibility = View.VISIBLE
                val llEmail = requireView().findViewById<LinearLayout>(ViewIds.llEmail)
                llEmail.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                    else R.drawable.sds_corner_edittext_dark
                )
                val tilEmail = requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
                tilEmail.error = null
            } else {
                // drop any alias data appended after the first "|"
                selected.adds = selected.adds!!.split("|")[0]
                // With the sections hidden and the switch off, the save handler skips the alias
                // branch and aliases stays empty, so the trimmed adds value is kept as is.
                val llAlias = requireView().findViewById<LinearLayout>(ViewIds.llAlias)
                llAlias.visibility = View.GONE
                val llDataEmail = requireView().findViewById<LinearLayout>(ViewIds.llDataEmail)
                llDataEmail.visibility = View.GONE
            }
        }

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setOnClickListener {
            // 1: the named entry itself is popped as well
            requireFragmentManager().popBackStack(
                NewCreditFragment.tag,
                1
            )
        }

        val llBack = requireView().findViewById<LinearLayout>(ViewIds.llBack)
        // Pops only the top entry, returning to the previous screen, unlike ivClose, which unwinds
        // back through NewCreditFragment.
        llBack.setOnClickListener { requireFragmentManager().popBackStack() }

        val btnSave = requireView().findViewById<Button>(ViewIds.btnSave)
        btnSave.setOnClickListener {
            val switchFinger = requireView().findViewById<Switch>(ViewIds.switchFinger)

            // With the switch off, both stay at these defaults, so save always proceeds and adds
            // is left unchanged.
            var valid = true
            var aliases = ""


            if (switchFinger.isChecked) {

                val context = requireContext()
                val tracker = OtherCreditsTracker(context)
                // Event 9 is sent on every tap with the switch on, even if the email check below
                // then fails.
                tracker.trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_9)

                val edtEmail = requireView().findViewById<EditText>(ViewIds.edtEmail)
                val edtEmailString = edtEmail.text.toString()

                val email = edtEmailString.trim()

                // An empty email is accepted; only non-empty text that fails the email pattern
                // blocks saving, marks the field with an error border and moves focus to it.
                if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    valid = false
                    val tilEmail = requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
                    tilEmail.error = getString(R.string.error_email)
                    val llEmail = requireView().findViewById<LinearLayout>(ViewIds.llEmail)
                    llEmail.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    edtEmail.requestFocus()
                }

                if (valid) {
                    // The fields are read again here; the email is trimmed and the mobile number
                    // is used as typed.
                    val edtMobile = requireView().findViewById<EditText>(ViewIds.edtMobile)
                    val edtMobileString = edtMobile.text.toString()
                    val edtEmail = requireView().findViewById<EditText>(ViewIds.edtEmail)
                    val edtEmailString = edtEmail.text.toString()
                    // stored as "mobile$email"
                    aliases = edtMobileString + "$" + edtEmailString.trim()
                }
            }

            // Event 10 and the listener callback run for every valid save, whether or not the
            // switch is on.
            if (valid) {
                val context = requireContext()
                val tracker = OtherCreditsTracker(context)
                tracker.trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_10)
                selected.adds = if (!TextUtils.isEmpty(aliases)) selected.adds!!.split("|")[0] + "|$aliases" else selected.adds!!
                listener?.onCreditSaved(selected)
            }
        }

        val edtEmail = requireView().findViewById<EditText>(ViewIds.edtEmail)
        edtEmail.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                // Typing any text clears the error border and message at once. Deleting all text
                // leaves the current styling as it is.
                if (editable!!.isNotEmpty()) {
                    val llEmail = requireView().findViewById<LinearLayout>(ViewIds.llEmail)
                    llEmail.background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )
                    val tilEmail = requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
                    tilEmail.error = null
                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        edtEmail.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Pressing the keyboard's Next action on the email field runs the full save path,
                // including validation. Other actions return false so default handling still
                // applies.
                EditorInfo.IME_ACTION_NEXT -> {
                    val btnSave = requireView().findViewById<Button>(ViewIds.btnSave)
                    btnSave.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * This method and the next three only call the SendMoneyView defaults, so this screen adds no
     * behavior of its own for accounts, destinations or folios.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>) {
        super.showAccounts(accountProducts)
    }

    override fun showDestinations(objects: ArrayList<ClsItemsDestination>) {
        super.showDestinations(objects)
    }

    override fun showDestination(destination: ClsItemsDestination?) {
        super.showDestination(destination)
    }

    override fun showFolio(folio: String) {
        super.showFolio(folio)
    }

    override fun showMessage(message: String) {
        // Shows the presenter's message in an alert with an empty title and a single accept
        // button.
        Utils.showAlertDialog(requireContext(), "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * ThirtyInch calls this to create the presenter, which receives the context and this fragment
     * as its view.
     */
    override fun providePresenter(): TransferDestinationPresenter {
        return TransferDestinationPresenter(context, this)
    }

    /**
     * Implemented by the host activity to receive the destination after save; adds has already
     * been rewritten by then.
     */
    interface OnCreditSavedListener {
        fun onCreditSaved(selectedDestination: ClsItemsDestination)
    }

    /**
     * Set only in onAttach, and stays null when the host activity does not implement the
     * interface.
     */
    private var listener: OnCreditSavedListener? = null
}
