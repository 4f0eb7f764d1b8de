/*
 * Drives a screen that offers two ways to continue a personal credit request: confirm it with a
 * call, or wait for an advisor's call. onViewCreated reads the request id, credit type, name and
 * both phone numbers from the arguments, then fills a two-row list. A tap on a row either goes
 * straight to showNextStep or opens a loading dialog and calls the presenter's submitCredit. The
 * PersonalCreditStepView methods implemented here react to the outcome: showLoading closes the
 * loading dialog, showNextStep opens a result dialog whose callbacks may submit or finish the
 * activity, and showError opens the dialer.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ObmeVia.creditcatalog.CreditOptionAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.personalcredit2.PersonalCreditStepView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class InboundCreditFragment :
    TiFragment<PersonalCreditPresenter, PersonalCreditStepView>(),
    PersonalCreditStepView {
    /**
     * Adapter for the two-row option list; it is only assigned in onViewCreated.
     */
    private var optionsAdapter: CreditOptionAdapter? = null
    /**
     * Loading dialog opened by showDialog before the advisor-call submission; showLoading
     * dismisses it, and it stays null if none was shown.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * Request id from the "idSolicitud" argument; it stays empty without arguments and is passed
     * to every submitCredit call and to the tutorial screen.
     */
    private var solicitudId: String = ""
    /**
     * Credit type from "tipoCredito", defaulting to "1" only when arguments exist but lack the
     * key; with no arguments at all it stays empty.
     */
    var creditType: String = ""
        private set
    /**
     * Numbers from "tel_Llamo" (dialed by showError) and "tel_Mellaman" (shown in the advisor
     * texts).
     */
    private var callPhone = ""
    private var advisorPhone = ""

    /**
     * One row of the option list; action is the key the click handler matches, so the row actions
     * and the handler's keys must stay identical.
     */
    class OptionItem(
        val title: String,
        val subTitle: String,
        val action: String,
        val image: Int) {
        /**
         * Equal only when all four fields match; hashCode below combines the same fields, so equal
         * items hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OptionItem) return false

            if (title != other.title) return false
            if (subTitle != other.subTitle) return false
            if (action != other.action) return false
            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subTitle.hashCode()
            result = 31 * result + action.hashCode()
            result = 31 * result + image.hashCode()
            return result
        }

        override fun toString(): String {
            return "OptionsInbound(title=$title, subTitle=$subTitle, action=$action, image=$image)"
        }
    }

    /**
     * Builds the presenter from the fragment's context, so this must run while the fragment is
     * attached, or requireContext throws.
     */
    public override fun providePresenter(): PersonalCreditPresenter {
        return PersonalCreditPresenter(requireContext())
    }

    /**
     * Keeps the shown dialog so that showLoading can dismiss it later.
     */
    fun showDialog() {
        dialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_inbound_credit,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()
        // Colors the status bar only when the inflated layout contains a progressBar view, since
        // findViewById returns null otherwise.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val constarintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // Theme position 0 gives the root the primary color; any other value gives it the dark
        // navbar color.
        val p = BadApplication.themePosition
        val paramColor = if (p == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        constarintLayout.background = ContextCompat.getDrawable(requireContext(), paramColor)

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        // Closing finishes the whole host activity, not just this fragment.
        ivClose.setOnClickListener { requireActivity().finish() }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.title_credit)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // The secondary button becomes the opt-out action, while the primary continue button is
        // hidden and the options container shown.
        val btnContinueOption = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        btnContinueOption.visibility = View.VISIBLE
        btnContinueOption.text = "NO DESEO SER CONTACTADO"
        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llOptions).visibility = View.VISIBLE

        // All argument reads sit inside this check, so a fragment from newInstance keeps an empty
        // id, type and phone numbers.
        if (arguments != null) {
            solicitudId = requireArguments().getString("idSolicitud", "")
            creditType = requireArguments().getString("tipoCredito", "1")!!
            requireView().findViewById<TextView>(ViewIds.tvTitle).text =
                    requireArguments().getString("name", "") + ", elige una de las siguientes opciones para continuar con tu solicitud"
            callPhone = requireArguments().getString("tel_Llamo", "")
            advisorPhone = requireArguments().getString("tel_Mellaman", "")
        }

        val context = requireContext()

        // Records the screen view once per view creation, tagged with the credit type just read.
        CreditPersonalAnalytics(context)
                .trackCallEvent(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83,
                        "personal_2", creditType, "")

        val layoutManager = LinearLayoutManager(context)

        val rvOptions = requireView().findViewById<RecyclerView>(ViewIds.rvOptionsInbound)
        rvOptions.layoutManager = layoutManager

        // Built after the arguments are read because the second subtitle takes in advisorPhone
        // here; built earlier, it would hold an empty number.
        val options = arrayListOf(OptionItem(
                "Confirmar mi cita con una llamada",
                "Esta llamada no tiene costo", "1LLAMAR", R.drawable.sds_icons_ir
            ),OptionItem(
                "Que me llame un asesor",
                "Él te llamará del número:\n$advisorPhone", "2MELLAMAN", R.drawable.sds_icons_ir
            )
        )

        optionsAdapter = CreditOptionAdapter(requireContext(), options)
        rvOptions.adapter = optionsAdapter

        // The tap position indexes the same list given to the adapter, so both must keep the same
        // order.
        rvOptions.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                rvOptions,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        // An action that matches neither key falls through and does nothing.
                        when {
                            options[position].action.contentEquals("1LLAMAR") -> {
                                CreditPersonalAnalytics(requireContext())
                                        .trackCallEvent(
                                                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83_1,
                                                "personal_2", creditType, "")

                                // This path does not call the presenter yet; the confirmation
                                // dialog opened by showNextStep submits later.
                                showNextStep("", true,false)
                            }

                            options[position].action.contentEquals("2MELLAMAN") -> {
                                // The loading dialog opens before submitCredit so that showLoading
                                // has a dialog to dismiss.
                                showDialog()
                                CreditPersonalAnalytics(requireContext())
                                        .trackCallEvent(
                                                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_83_2,
                                                "personal_2", creditType, "")

                                // The advisor-call path submits with the first flag false; the
                                // call-confirmation dialog submits the same request with it true.
                                getPresenter().submitCredit(solicitudId, creditType, false, false)
                            }
                        }
                    }
                }
            )
        )
        // The host must be PersonalActivity, or this cast throws ClassCastException.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener {
            (activity as PersonalActivity).showTutorialFragment(solicitudId, creditType)
        }
    }

    // Dismisses the loading dialog if one was shown.
    override fun showLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Opens the dialer prefilled with the trimmed call number rather than placing the call, then
     * finishes the host activity.
     */
    override fun showError() {
        val intent =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone.trim()))
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * isCallConfirmation picks the texts, the analytics tags and whether the dialog callbacks
     * submit the request or leave the screen.
     */
    override fun showNextStep(folio: String, isCallConfirmation: Boolean, isTutorial: Boolean) {
        var title = ""
        var subtitle = ""
        if (isCallConfirmation) {
            CreditPersonalAnalytics(requireContext())
                    .trackCallEvent(
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84,
                            "personal_2", creditType, "")

            title = "Estas por confirmar tu cita con una llamada"
            subtitle =
                    "Es necesario comprobar tu identidad con tu nombre completo o número telefónico. \nEsta llamada no tiene costo."

        } else {
            // This branch reads "name" through requireArguments, so it needs the fragment's
            // arguments to be set.
            title =
                requireArguments()
                    .getString("name", "") + ", serás contactado por un asesor"

            CreditPersonalAnalytics(requireContext())
                    .trackCallEvent(
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_86,
                            "personal_2", creditType, "")

            subtitle =
                    "En unos minutos un asesor te llamará del  número$advisorPhone."
        }

        // The dialog goes on the host's fragment manager, so the fragment's context must be a
        // FragmentActivity.
        Utils.showResultDialog(
            (context as FragmentActivity).supportFragmentManager!!,
            true, title, subtitle,
            "", true, "ACEPTAR", false, "",
            object : DialogCallbacks {
                // Here and in onCancel, call confirmation only closes the dialog and keeps this
                // screen, while the advisor path also finishes the activity.
                override fun onShow(dialog: DialogInterface) {
                    if (isCallConfirmation) {
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                        requireActivity().finish()
                    }
                }

                // For call confirmation this callback submits the request with the confirmation
                // flag true; the advisor path only tracks the event and leaves.
                override fun onStart(dialog: Dialog) {
                    if (isCallConfirmation) {
                        CreditPersonalAnalytics(requireContext())
                                .trackCallEvent(
                                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_84_1,
                                        "personal_2", creditType, "")

                        getPresenter().submitCredit(solicitudId, creditType, true, false)
                    } else {
                        CreditPersonalAnalytics(requireContext())
                                .trackCallEvent(
                                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_86_1,
                                        "personal_2", creditType, "")

                        dialog.dismiss()
                        requireActivity().finish()
                    }
                }

                override fun onCancel(dialog: Dialog) {
                    if (isCallConfirmation) {
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                        requireActivity().finish()
                    }
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = InboundCreditFragment::class.java.canonicalName

        /**
         * Creates the fragment without arguments, so onViewCreated skips every argument read
         * unless the caller sets arguments itself.
         */
        fun newInstance(): InboundCreditFragment {
            return InboundCreditFragment()
        }
    }
}
