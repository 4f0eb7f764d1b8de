/*
 * Shows the confirmation step for receiving a remittance. onCreate reads a RemesaEntity from the
 * arguments. Once the view exists, setupViews fills the labels with the entity's key, sender,
 * business and amount, records tracking events, and makes continuing depend on two checkboxes. The
 * host context, when it implements ConfirmFragmentListener, opens the legal documents and shows
 * the next fragment. View lookups go through getCachedView, which keeps each found view until
 * releaseViews clears the map, so setupViews must run only after onCreateView has produced a root
 * view.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import ObmeVia.base.ViewCacheFragment
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker.SendNewReceiveRemesasEvent
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrOptionFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class ReceiveMoneyConfirmFragment: ViewCacheFragment() {

    companion object {
        val TAG = ReceiveMoneyConfirmFragment::class.java.canonicalName

        /**
         * The returned instance has no arguments, so remesa keeps its default entity unless the
         * caller sets arguments before onCreate runs.
         */
        fun create(): ReceiveMoneyConfirmFragment = ReceiveMoneyConfirmFragment()
    }

    /**
     * The same key reads the incoming entity and hands it on to CashOutQrOptionFragment, so both
     * fragments must agree on it.
     */
    private val argKey = "ChargeRemesasFragmentModel"
    /**
     * Replaced in onCreate only when an arguments bundle is present; otherwise the default entity
     * fills the labels.
     */
    private var remesa = RemesaEntity()
    /**
     * Stays null when the host does not implement the interface, and every navigation call below
     * then does nothing because it uses a safe call.
     */
    private var listener: ConfirmFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so a parent fragment implementing the interface
        // is not picked up.
        if(context is ConfirmFragmentListener) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // When a bundle is present, the entry under argKey is required: a missing value throws
            // at the non-null assertion.
            remesa = it.getParcelable(argKey)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_step_confirm_receive_money,container,false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Running setup here, not in onCreate, lets getCachedView resolve ids against this.view.
        setupViews()
    }

    fun setupViews() {
        var remesasReceiveTracker = RemesasReceiveTracker(this.requireContext())
        // Logged once each time the view is created, for example again after returning from the
        // back stack.
        remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_11)
        var appFlyerManager = BadApplication.requestManagerFrom(requireContext())
        // Records an app-level event built from the flow type, origin and event constants.
        var requestManager = appFlyerManager.trackEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.RECIBIR_REMESAS_1)
        (getCachedView(ViewIds.txtTitleLastStep) as TextView).text = String.format("1. Clave de envío")
        (getCachedView(ViewIds.txtSubtitle1ConRem) as TextView).text = remesa.mtcn
        (getCachedView(ViewIds.txtSubtitle2ConRem) as TextView).text = remesa.remitente
        (getCachedView(ViewIds.txtSubtitle3ConRem) as TextView).text = remesa.negocio
        (getCachedView(ViewIds.txtVAmountScrm) as TextViewDecimalFormat).text = remesa.mntoPago
        (getCachedView(ViewIds.txtImportScrm) as TextView).text = String.format("Pesos mexicanos")

        // The continue button is only shown while both declarations are accepted
        (getCachedView(ViewIds.ckbBox1ChargeMoney) as AppCompatCheckBox).isChecked = true
        (getCachedView(ViewIds.ckbBox1ChargeMoney) as AppCompatCheckBox).setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            // Registered after isChecked is set to true above, so that initial assignment fires no
            // callback; only later changes reach this code.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The button shows only when both boxes are ticked. With box 2 unticked, ticking
                // box 1 still takes the else branch, logs TAG_13 and keeps the button gone.
                if (isChecked && (getCachedView(ViewIds.ckbBox2ChargeMoney) as AppCompatCheckBox).isChecked){
                    var remesasReceiveTracker = RemesasReceiveTracker(this@ReceiveMoneyConfirmFragment.requireContext())
                    remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_12)
                    (getCachedView(ViewIds.btnContinue) as Button).setVisible()
                } else {
                    var remesasReceiveTracker = RemesasReceiveTracker(this@ReceiveMoneyConfirmFragment.requireContext())
                    remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_13)
                    (getCachedView(ViewIds.btnContinue) as Button).setGone()
                }
            }
        })

        (getCachedView(ViewIds.ckbBox2ChargeMoney) as AppCompatCheckBox).isChecked = true
        (getCachedView(ViewIds.ckbBox2ChargeMoney) as AppCompatCheckBox).setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            // Mirrors the first box's listener with the roles swapped, logging TAG_14 when both
            // are ticked and TAG_15 otherwise.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked && (getCachedView(ViewIds.ckbBox1ChargeMoney) as AppCompatCheckBox).isChecked){
                    var remesasReceiveTracker = RemesasReceiveTracker(this@ReceiveMoneyConfirmFragment.requireContext())
                    remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_14)
                    (getCachedView(ViewIds.btnContinue) as Button).setVisible()
                } else {
                    var remesasReceiveTracker = RemesasReceiveTracker(this@ReceiveMoneyConfirmFragment.requireContext())
                    remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_15)
                    (getCachedView(ViewIds.btnContinue) as Button).setGone()
                }
            }
        })

        (getCachedView(ViewIds.txtTermsConditions) as TextView).setOnClickListener {
            // An exact, case-sensitive match on the business name picks the first document set;
            // any other value falls to the else branch.
            if (remesa.negocio == "Dinero Express") {
                val intent = Intent(requireContext(), HtmlViewerActivity::class.java)
                val extras = Bundle().apply {
                    putString(HtmlViewerActivity.titleExtraKey, "Ejemplo Envíos, S.A. de C.V.")
                    putString(HtmlViewerActivity.urlExtraKey, "https://legales.example:8443/contenido/CMS/legales/contratoDEX.html")
                }
                intent.putExtras(extras)
                // The host starts the activity, so nothing opens when no listener was attached.
                listener?.startActivityFromFlow(intent)
            } else{
                val intent = Intent(requireContext(), HtmlViewerActivity::class.java)
                val extras = Bundle().apply {
                    putString(HtmlViewerActivity.titleExtraKey, "Términos y Condiciones Ejemplo Comercial, S.A. de C.V.")
                    putString(HtmlViewerActivity.urlExtraKey, "https://legales.example:8443/contenido/CMS/legales/TyCEjemploComercial.html")
                }
                intent.putExtras(extras)
                listener?.startActivityFromFlow(intent)
            }
        }

        (getCachedView(ViewIds.txtPrivacyNotice) as TextView).setOnClickListener {
            // Uses the same business test as the terms link, so both links always point to the
            // same document family.
            if (remesa.negocio == "Dinero Express") {
                val intent = Intent(requireContext(), HtmlViewerActivity::class.java)
                val extras = Bundle().apply {
                    putString(HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad")
                    putString(HtmlViewerActivity.urlExtraKey, "https://legales.example:8443/contenido/CMS/legales/avisodeprivacidadejemploenvios.html")
                }
                intent.putExtras(extras)
                listener?.startActivityFromFlow(intent)
            } else{
                val intent = Intent(requireContext(), HtmlViewerActivity::class.java)
                val extras = Bundle().apply {
                    putString(HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad")
                    putString(HtmlViewerActivity.urlExtraKey, "https://legales.example:8443/contenido/CMS/legales/avisodeprivacidadejemplocomercial.html")
                }
                intent.putExtras(extras)
                listener?.startActivityFromFlow(intent)
            }
        }

        // The width of 228 dp and height of 48 dp are converted to pixels for the current screen
        // density before building the layout params.
        val scale = dpToPx(228)
        val scale1 = dpToPx(48)
        val lParams = LinearLayout.LayoutParams(scale, scale1)
        // Margins are 32 dp on the left, right and bottom, with none on top.
        lParams.setMargins(dpToPx(32), 0, dpToPx(32), dpToPx(32))
        // LinearLayout.LayoutParams assumes the button's parent is a LinearLayout; gravity centres
        // it horizontally there.
        lParams.gravity = Gravity.CENTER
        (getCachedView(ViewIds.btnContinue) as Button).layoutParams = lParams
        (getCachedView(ViewIds.btnContinue) as Button).setOnClickListener {
            var remesasReceiveTracker = RemesasReceiveTracker(this.requireContext())
            remesasReceiveTracker.trackNewReceiveRemesasEvent(SendNewReceiveRemesasEvent.TAG_16)

            var fragment: Fragment
            // Both boxes are checked again at click time rather than relying on the button's
            // visibility.
            if ((getCachedView(ViewIds.ckbBox1ChargeMoney) as AppCompatCheckBox).isChecked && (getCachedView(ViewIds.ckbBox2ChargeMoney) as AppCompatCheckBox).isChecked) {
                fragment = CashOutQrOptionFragment()
                val bundle = Bundle()
                bundle.putParcelable(argKey, remesa)
                // The account qualifier codes from ProductCodeLists.codeSetB travel with the
                // entity to the next step.
                bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                fragment.arguments = bundle
                // Passes 5 as menuItem and 3 as index to the host, which decides how the next step
                // is shown.
                listener?.showFragment(fragment, CashOutQrOptionFragment.tag, 5, 3)
            }
            else{
                // Reached only if the button is clicked while a box is unticked.
                showSimpleFragmentDialog(message = "Para continuar, debes aceptar los términos y condiciones y declarar lícito el origen de los recursos.")
            }
        }

        (getCachedView(ViewIds.btnSecContinue) as TextView).setGone()
    }

    /**
     * The host implements this contract. showFragment moves the flow forward, and
     * startActivityFromFlow opens the legal documents.
     */
    interface ConfirmFragmentListener{
        fun showFragment(fragment: Fragment, tag: String, menuItem: Int, index: Int)
        fun startActivityFromFlow(intent: Intent)
    }

    /**
     * Created lazily on first lookup and emptied by releaseViews.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /** The view with [id] in this fragment's layout, looked up once and kept until [releaseViews]. */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView, or after the view is destroyed, this returns null and stores
            // nothing.
            val root = this.view ?: return null
            view = root.findViewById(id)
            // A missing id is stored as null too, and because the check above treats null as
            // absent, the next call searches for it again.
            viewCache!![id] = view
        }
        return view
    }

    override fun releaseViews() {
        // Clearing, rather than dropping, the map means later lookups find views from whatever
        // root view exists at that time.
        viewCache?.clear()
    }
}
