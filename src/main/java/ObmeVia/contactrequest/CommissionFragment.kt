/*
 * A screen step that shows the name of the chosen contact list and collects a positive amount from
 * a money field, then hands that amount to the host activity. Callers create it with newInstance,
 * which stores the list name in the arguments that onViewCreated later reads. onAttach binds the
 * host activity as the OnAmountListener. The keyboard action and the continue button both parse
 * the typed text: a positive value goes to the listener, and zero or an unparsable value shows the
 * flashbar alert. The alert hides the continue button until its close icon is tapped.
 */
package ObmeVia.contactrequest

import ObmeVia.animation.SlideAnimator
import ObmeVia.requestmoney.ContactsViewPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.recievecontacts.RecieveFromContactsActivity
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyExtraView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements its own view interface so the ContactsViewPresenter built in providePresenter can
 * call back into this fragment.
 */
class CommissionFragment : TiFragment<ContactsViewPresenter, ContactsRequestMoneyExtraView>(), ContactsRequestMoneyExtraView {
    /**
     * Set in onAttach from the host activity and null otherwise; while null, a valid amount is
     * parsed but goes nowhere and no alert is shown.
     */
    private var listener: OnAmountListener? = null
    /**
     * Filled from the "LIST_CONTACTS" argument in onViewCreated and shown as the summary of the
     * previous step.
     */
    private var contactList: String? = null
    /**
     * Overwritten on every commit attempt by the keyboard action or the continue button; it keeps
     * only the latest parsed value.
     */
    private var requestedAmount = 0.0

    override fun providePresenter(): ContactsViewPresenter {
        // The !! throws if the fragment has no context when the presenter is requested.
        return ContactsViewPresenter(context!!, this)
    }

    fun showAlert(msg: String) {
        // Converts 12dp to pixels for the icon container padding; at a density of 2.0 that gives
        // 24px, and toInt truncates any fraction.
        val llPadding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llIconContainer).setPadding(llPadding, llPadding, llPadding, llPadding)
        // The 39dp size is used for both width and height, so the alert icon is square;
        // requestLayout makes the new size take effect.
        val width: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39F, resources.displayMetrics).toInt()
        val leftLayout = requireView().findViewById<LinearLayout>(ViewIds.llIconLeft)
        leftLayout!!.visibility = View.VISIBLE
        val customIcon = requireView().findViewById<ImageView>(ViewIds.btnCheck)
        customIcon!!.setImageResource(R.drawable.ic_alert_icon)
        customIcon.layoutParams.width = width
        customIcon.layoutParams.height = width
        customIcon.requestLayout()
        val flashbarMessage = requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
        flashbarMessage!!.text = msg
        val contactListResults = requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
        // The list is hidden so it doesn't show alongside the flashbar.
        contactListResults!!.visibility = View.GONE // ocultar contactListResults
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        // The continue button stays hidden while the alert is up; only the close handler below
        // makes it visible again.
        val btn = requireView().findViewById<Button>(ViewIds.btnContinue)
        btn!!.visibility = View.GONE
        val ivclose = requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
        // Each showAlert call sets a new listener on the close icon, which replaces the previous
        // one instead of stacking handlers.
        ivclose.setOnClickListener { //Slide into the view and slide out the Flashbar
            val btn = requireView().findViewById<Button>(ViewIds.btnContinue)
            btn!!.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        }
    }

    interface OnAmountListener {
        fun onAmountEntered(amount: Double)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast to a nullable type yields null when there is no activity; a host of another
            // type throws, the exception is logged, and listener stays null. Assigning the result
            // to listener requires RecieveFromContactsActivity to implement OnAmountListener.
            listener = activity as RecieveFromContactsActivity?
        } catch (ignored: ClassCastException) {
            AppLogger.logException(
                TAG, ignored.message,
                ignored.cause
            )
        }
    }

    /**
     * Suppresses the lint check for the missing super call; the layout is inflated directly
     * instead.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Checks that the progress bar exists before animating it, since view can be null or the
        // layout may not contain that id.
        if (view?.findViewById<View>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                4,
                2,
                false,
                false
            )
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )

        val rootContainer =
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer) as ConstraintLayout
        // A themePosition of 0 picks the light background color, and any other value picks the
        // dark navbar color.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar) as ProgressBar
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose) as ImageView
        ivClose.setOnClickListener { activity!!.finish() }
        val back =requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout) as LinearLayout
        // Finishes the activity when it was started with a "NAME_ACCOUNT" extra; otherwise it pops
        // the back stack to return to the previous fragment.
        back.setOnClickListener {
            if ((this.activity as RecieveFromContactsActivity).intent.hasExtra("NAME_ACCOUNT")) {
                this.activity!!.finish()
            } else {
                fragmentManager!!.popBackStack()
            }
        }

        val titleHeader= requireView().findViewById<TextView>(ViewIds.tvTitleBar) as TextView
        titleHeader.text = "Cobrar a mis contactos"
        val txtViewSubtitleBar= requireView().findViewById<TextView>(ViewIds.tvSubtitleBar) as TextView
        txtViewSubtitleBar.visibility = View.GONE
        val ivCloseClose= requireView().findViewById<AppCompatImageView>(ViewIds.ivClose) as ImageView
        ivCloseClose.setImageResource(R.drawable.sds_icons_cerrar)

        // obtener los datos seleccionados: nombre de la lista
        contactList = arguments!!.getString("LIST_CONTACTS", "")

        val textViewAmountLastStep= requireView().findViewById<TextView>(ViewIds.txtAmountLastStep) as TextView
        textViewAmountLastStep.visibility = View.GONE

        //txtAccountCardLastStep
        val txtViewAccountCardLastStep = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep) as TextView
        txtViewAccountCardLastStep.text =contactList

        val txtViewTitleLastStep= requireView().findViewById<TextView>(ViewIds.txtTitleLastStep) as TextView
        txtViewTitleLastStep.text = "1. ¿A quién le cobras?"

        val btnSearchActualStep = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep) as FloatingActionButton
        btnSearchActualStep.visibility = View.GONE

        val txtTitleActualStep = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep) as TextView
        txtTitleActualStep.text="2. ¿Cuánto quieres cobrar?"
        val txtViewTxtTitleActualStep = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep) as TextView
        txtViewTxtTitleActualStep.gravity = Gravity.CENTER

        val texViewconcept= requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary) as TextView
        texViewconcept.visibility = View.GONE

        val llBalanceAvailableV2 = requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2) as LinearLayout
        // This visibility is overridden further down, where the same layout is set to GONE, so it
        // ends up hidden.
        llBalanceAvailableV2.visibility = View.VISIBLE

        val btnSearchActualStep2 = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep) as FloatingActionButton
        btnSearchActualStep2.visibility = View.GONE

        val txtActualAccountSummary= requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary) as TextView
        txtActualAccountSummary.visibility = View.GONE

        val txtComision = requireView().findViewById<TextView>(ViewIds.txtComision) as TextView
        txtComision.visibility = View.GONE

        val llBalanceAvailableV2_2 = requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2) as LinearLayout
        llBalanceAvailableV2_2.visibility = View.GONE

        //configurar el teclado
        val amountSend = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend) as MoneyEditText
        // Shows "Aceptar" on the keyboard action key, which reports IME_ACTION_NEXT to the
        // listener below.
        amountSend.setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        amountSend.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            KeyboardUtils.hideKeyboard(this@CommissionFragment.activity!!)
            requestedAmount =
                amountSend.text.replace("[^0-9\\.]".toRegex(), "").toDoubleOrNull() ?: 0.0
            // The minus sign is removed by the filter, so the else branch in practice handles a
            // zero amount or a failed parse.
            if (requestedAmount > 0) {
                if (listener != null) {
                    KeyboardUtils.hideKeyboardFromView(
                        this@CommissionFragment.activity!!,
                        amountSend
                    )
                    listener!!.onAmountEntered(requestedAmount)
                }
            } else {
                showAlert("El monto para pedir dinero debe ser mayor a 0")
            }
            // Returning false leaves the event unconsumed, so the editor still performs its
            // default handling of the action.
            false
        }
        )

        // Repeats the keyboard path with the same parsing and validation, so both entry points
        // reach the listener in the same way.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            requestedAmount = amountSend.text.replace("[^0-9\\.]".toRegex(), "").toDoubleOrNull() ?: 0.0
            if (requestedAmount > 0) {
                if (listener != null) {
                    KeyboardUtils.hideKeyboardFromView(
                        this@CommissionFragment.activity!!,
                        amountSend
                    )
                    listener!!.onAmountEntered(requestedAmount)
                }
            } else {
                showAlert("El monto para pedir dinero debe ser mayor a 0")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Uses the canonical class name as the log tag in onAttach; the tag getter exposes it to
         * other classes.
         */
        private val TAG: String = CommissionFragment::class.java.canonicalName
        val tag: String
            get() = TAG


        /**
         * Stores the list name under "LIST_CONTACTS", the same key that onViewCreated reads back.
         */
        fun newInstance(lstContacts: String): CommissionFragment {
            val fragment = CommissionFragment()
            val b = Bundle()
            b.putString("LIST_CONTACTS", lstContacts)
            fragment.arguments = b
            return fragment
        }
    }
}
