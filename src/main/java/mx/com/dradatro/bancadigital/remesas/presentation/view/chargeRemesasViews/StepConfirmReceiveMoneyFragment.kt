/*
 * Shows the confirmation step for receiving a remittance: the remittance's key, folio, agent and
 * amount, two acceptance checkboxes, links to legal documents, and a continue button that hands a
 * RemesaEntity to CashOutQrOptionFragment. Data enters through newInstance arguments and is copied
 * into fields in onCreate. populateView writes those fields into the layout and wires every
 * listener, and it runs from onResume only once a ChargeRemesasView is available. That presenter
 * supplies the folio values and also performs navigation and error messages. Analytics events are
 * logged when the screen is shown, on each checkbox change and on each continue tap.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesas.ChargeRemesasView
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrOptionFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The lint suppression covers the literal Spanish strings assigned directly to TextViews in
 * populateView.
 */
@SuppressLint("SetTextI18n")
class StepConfirmReceiveMoneyFragment : Fragment() {
    /**
     * Must be initialized before populateView runs, because populateView and its listeners call it
     * without a check; onResume enforces this.
     */
    private lateinit var remresasPresenter : ChargeRemesasView

    /**
     * Filled only from the arguments Bundle in onCreate; each stays null if its key is absent or
     * the fragment has no arguments.
     */
    private var mtcn       : String? = null
    private var agent      : String? = null
    private var amount     : String? = null
    private var divisa     : String? = null
    private var sender     : String? = null

    /**
     * Uses the system display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel; at density 2.75, 228 dp gives 627.5, which becomes 627 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    companion object{
        // Fully qualified class name; the non-null assertion holds because this is a named class.
        private val TAG = StepConfirmReceiveMoneyFragment::class.java.canonicalName!!
        fun getTag() = TAG
        // All five strings go into the arguments Bundle, so they survive fragment recreation,
        // unlike the presenter.
        fun newInstance(mtcn: String, agent : String, remesasPresenter : ChargeRemesasView, amount: String, divisa: String, sender : String): StepConfirmReceiveMoneyFragment {
            val fragment = StepConfirmReceiveMoneyFragment()
            val bundle = Bundle()
            bundle.putString("MTCN",mtcn)
            bundle.putString("AGENT",agent)
            bundle.putString("AMOUNT",amount)
            bundle.putString("DIVISA",divisa)
            bundle.putString("SENDER",sender)
            fragment.arguments = bundle
            // The presenter is set only on this instance and is not in the arguments Bundle, so a
            // fragment recreated by the system takes it from its RemesasActivity when it resumes.
            fragment.remresasPresenter = remesasPresenter
            return fragment
        }
    }

    /**
     * Arguments are read here rather than in newInstance so a recreated fragment gets the same
     * values back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            mtcn       = bundle.getString("MTCN")
            agent      = bundle.getString("AGENT")
            amount     = bundle.getString("AMOUNT")
            divisa     = bundle.getString("DIVISA")
            sender     = bundle.getString("SENDER")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_step_confirm_receive_money, container, false)
    }

    /**
     * Each resume logs the screen and re-runs populateView, so views and listeners are set up
     * again on every return to this step.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepConfirmReceiveMoneyFragment")
        // Falls back to the hosting RemesasActivity's presenter; if the host is another activity
        // or its presenter is null, the second check skips populateView and the layout stays as
        // inflated.
        if (!::remresasPresenter.isInitialized) (activity as? RemesasActivity)?.presenter?.let { remresasPresenter = it }
        if (::remresasPresenter.isInitialized) populateView()
    }

    fun populateView(){
        NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_11)
        // Logs a fixed flow type, origin and event each time populateView runs.
        BadApplication.requestManagerFrom(context)
            .trackAppsFlyerEvent(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.RECIBIR_REMESAS_1
            )

        // The title is fixed text; only the subtitle fields below come from the arguments and the
        // presenter.
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "1. Clave de envío"
        requireView().findViewById<TextView>(ViewIds.txtSubtitle1ConRem).text = mtcn
        requireView().findViewById<TextView>(ViewIds.txtSubtitle2ConRem).text = remresasPresenter.getFolio()
        requireView().findViewById<TextView>(ViewIds.txtSubtitle3ConRem).text = agent
        // The amount is shown as the raw argument string.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtVAmountScrm).text = amount
        // This label is fixed and does not depend on divisa, which is only passed on in the
        // RemesaEntity.
        requireView().findViewById<TextView>(ViewIds.txtImportScrm).text = "Pesos mexicanos"
        // Both boxes start checked, and each is checked before its own listener is attached, so
        // the initial state fires no event.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox1ChargeMoney).isChecked = true
        // The continue button is visible only while both boxes are checked; unchecking this box
        // with the other checked logs TAG_13 and hides it, and rechecking logs TAG_12 and shows it
        // again.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox1ChargeMoney).setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked && requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox2ChargeMoney).isChecked){
                NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_12)
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            }else{
                NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_13)
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
            }
        }
        // Mirrors the first box, logging TAG_14 and TAG_15 so the analytics can tell which box
        // changed.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox2ChargeMoney).isChecked = true
        requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox2ChargeMoney).setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked && requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox1ChargeMoney).isChecked){
                NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_14)
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            }else{
                NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
                    NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_15)
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
            }
        }
        // The document opened depends on whether getFolioId equals a fixed string; any other value
        // takes the else branch.
        requireView().findViewById<TextView>(ViewIds.txtTermsConditions).setOnClickListener {
            if (remresasPresenter.getFolioId() == "Dinero Express") {
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val bundle = Bundle().apply {
                    putString(HtmlViewerActivity.TITLE_EXTRA_KEY, "Compañía Ejemplo Uno, S.A. de C.V.")
                    putString(HtmlViewerActivity.URL_EXTRA_KEY,   "https://content.bank.example:8443/legal/remittance-contract.html")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }else {
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val bundle = Bundle().apply {
                    putString(HtmlViewerActivity.TITLE_EXTRA_KEY, "Términos y Condiciones Compañía Ejemplo Dos, S.A. de C.V.")
                    putString(HtmlViewerActivity.URL_EXTRA_KEY, "https://content.bank.example:8443/legal/terms-and-conditions.html")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        // The same folio-id check selects between two privacy notices, with the same title on both
        // branches.
        requireView().findViewById<TextView>(ViewIds.txtPrivacyNotice).setOnClickListener {
            if (remresasPresenter.getFolioId() == "Dinero Express") {
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val bundle = Bundle().apply {
                    putString(HtmlViewerActivity.TITLE_EXTRA_KEY, "Aviso de Privacidad")
                    putString(
                        HtmlViewerActivity.URL_EXTRA_KEY,
                        "https://content.bank.example:8443/legal/privacy-notice-remittance.html"
                    )
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }else {
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val bundle = Bundle().apply {
                    putString(HtmlViewerActivity.TITLE_EXTRA_KEY, "Aviso de Privacidad")
                    putString(
                        HtmlViewerActivity.URL_EXTRA_KEY,
                        "https://content.bank.example:8443/legal/privacy-notice.html"
                    )
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        // The button's size and margins are set here in code and replace whatever the layout gave
        // it; 228 by 48 dp, with 32 dp margins at the sides and bottom.
        val width = dpToPx(228)
        val height = dpToPx(48)
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.setMargins(dpToPx(32), 0, dpToPx(32), dpToPx(32))
        layoutParams.gravity = Gravity.CENTER
        requireView().findViewById<Button>(ViewIds.btnContinue).layoutParams = layoutParams

        // Every tap logs TAG_16 before the checkboxes are tested, so the count includes taps that
        // end in the error message.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            NewReceiveRemesasTracker.trackNewReceiveRemesasEvent(RemesasReceiveTracker(requireContext()),
                NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_16)
            // The boxes are checked again here instead of relying on the button's visibility.
            if(requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox1ChargeMoney).isChecked &&
                requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBox2ChargeMoney).isChecked){
                val fragment = CashOutQrOptionFragment()
                fragment.arguments = Bundle().apply {
                    // The string template turns a null field into the text null, so a missing MTCN
                    // and agent "A" give "null - A".
                    putString("SUBTITLE_1", "$mtcn - $agent")
                    // The remittance confirmed here, under the key the next steps read it by.
                    putParcelable("ChargeRemesasFragmentModel", RemesaEntity(mtcn = mtcn.orEmpty(), negocio = agent.orEmpty(),
                        mntoPago = amount.orEmpty(), mntoPagoRaw = amount.orEmpty(), monedaDestino = divisa, remitente = sender, folioOperation = remresasPresenter.getFolio()))
                    // Passes the code set from ProductCodeLists to the next fragment under
                    // ACCOUNT_QUALIFIERS.
                    putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                }
                remresasPresenter.navigateToFragment(
                    fragment, OriginAccountFragment.TAG, 5, 3)
            }else{
                // Reached when either box is unchecked, and the message is shown through the
                // presenter rather than by this fragment.
                remresasPresenter.showMessage("Para continuar, debes aceptar los términos y condiciones y declarar lícito el origen de los recursos.")
            }
        }
        // The secondary button is hidden on every populateView, leaving btnContinue as the only
        // way forward.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
