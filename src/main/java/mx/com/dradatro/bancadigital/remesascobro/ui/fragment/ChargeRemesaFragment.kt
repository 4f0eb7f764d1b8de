/*
 * Shows the step of receiving a remittance where the user picks the account to be paid into, and
 * then hands the remittance on to the next step. onCreate reads a RemesaEntity from the arguments,
 * and onViewCreated builds an OriginAccountPresenter, attaches this fragment as its view, and
 * relabels the shared header. The presenter reports back through showAccounts, showDisplayView and
 * showError. A tap on an account writes that account into the entity, puts it in a new Bundle, and
 * asks the host Listener to show the next fragment.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.base.ViewCacheFragment
import ObmeVia.state.UiState
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.OriginAccountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrPartialFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements OriginAccountView so the presenter created in onViewCreated can push accounts,
 * loading state and errors back into this fragment.
 */
class ChargeRemesaFragment : ViewCacheFragment(), OriginAccountView {

    companion object Factory {

        /**
         * The canonical name is used as the fragment tag, and the !! assumes the class is not
         * anonymous or local.
         */
        private val CLASS_NAME = ChargeRemesaFragment::class.java.canonicalName!!

        val TAG
            get() = CLASS_NAME

        fun newInstance() = ChargeRemesaFragment()
    }

    /**
     * The host Activity implements this, and onAttach stores it. If the host does not, every
     * listener?. call in this class does nothing.
     */
    interface Listener {
        fun onStateChanged(state: UiState)
        fun showFragment(fragment: Fragment, tag: String, totalSteps: Int, currentStep: Int)
    }

    private lateinit var presenter: OriginAccountPresenter
    private var listener: Listener? = null
    /**
     * Starts as a default entity and is replaced in onCreate. The click handler then changes it in
     * place and sends the same instance onward.
     */
    private var remesa: RemesaEntity = RemesaEntity()

    /**
     * The same key is used to read this fragment's arguments and to write the Bundle for the next
     * fragment.
     */
    private val entityKey = "ChargeRemesasFragmentModel"


    /**
     * Needs requireView(), so it only works after onCreateView. It sends two analytics events each
     * time the view is created, not once per fragment.
     */
    private fun  setupViews() {

        RemesasReceiveTracker(requireContext())
            .trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_17)
        BadApplication.requestManagerFrom(requireContext())
            .trackEvent(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.RECIBIR_REMESAS_2
            )

        /*Header*/
        val accountCardLastStep = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
        setGone(accountCardLastStep)

        val titleLastStep = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        titleLastStep.text = String.format("2. Cantidad a recibir")

        val amountLastStep = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
        setGone(amountLastStep)

        val btnBack = requireView().findViewById<ImageButton>(ViewIds.btnBack)
        // Theme position 0 gets the background3 tint, and any other position gets the dark navbar
        // tint.
        btnBack.setColorFilter(
            ContextCompat.getColor(requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.sds_color_navbar_dark
        ))

        val amountFormatLastStep = requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep)
        setVisible(amountFormatLastStep)
        // The amount from the previous step is shown in the decimal-formatting field, while the
        // plain amount field above stays hidden.
        amountFormatLastStep.text = remesa.mntoPago


        /*Title*/
        val titleActualStep = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        titleActualStep.text = String.format("3. ¿A qué cuenta deseas recibir?")
        titleActualStep.textSize = 17F
        titleActualStep.gravity =  Gravity.LEFT

        val searchText = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        setGone(searchText)


        /*List*/
        val lvAccountsOrigin = requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
        lvAccountsOrigin.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->

            val accountSelected = parent.getItemAtPosition(position) as AccountProduct

            // The label shows the description plus the masked number. accountNum keeps the
            // unmasked number for the later steps.
            remesa.accountText = "${accountSelected.description} ${accountSelected.accountNumber.maskAccountNumber()}"
            remesa.accountNum  = accountSelected.accountNumber
            remesa.balance     = accountSelected.balance.toDouble()

            val bundle = Bundle().apply {
                putParcelable(entityKey, remesa)
            }

            // The order of the checks matters, because dropDownsShow wins over optionQR. With
            // non-empty dropDownsShow and optionQR true, the user goes to SecurityDataFragment as
            // step 4 of 6. With empty dropDownsShow and optionQR true, the user goes to the QR
            // partial step as step 5 of 6. Otherwise the user goes to the resume step, also as
            // step 5 of 6.
            if(remesa.dropDownsShow.isNotEmpty()) {
                listener?.showFragment(SecurityDataFragment.newInstance().apply { arguments = bundle }, SecurityDataFragment.TAG,
                    6, 4)
            } else if (remesa.optionQR) {
                // Cash at a branch: how much of it to take there
                listener?.showFragment(CashOutQrPartialFragment().apply { arguments = bundle }, CashOutQrPartialFragment.tag,
                    6, 5)
            } else {
                listener?.showFragment(ChargeResumeFragment.newInstance().apply { arguments = bundle }, ChargeResumeFragment.TAG,
                    6, 5)
            }

        }
    }

    override fun showDisplayView(displayView: OriginAccountView.DisplayView) {
        // Translates the presenter's display mode into the host's UiState: the form view becomes
        // Done and the loading view becomes Initial.
        when(displayView){
            OriginAccountView.DisplayView.FORM_VIEW -> listener?.onStateChanged(UiState.Done)
            OriginAccountView.DisplayView.LOADING_VIEW -> listener?.onStateChanged(UiState.Initial)
        }
    }

    override fun showError(message: String) {
        // Passes an empty text for the negative button, so only the positive action is meant to be
        // shown.
        showSimpleDialog(message = message, textBtnNegative = "")
    }

    override fun showAccounts(accounts: List<AccountProduct>?) {
        // A new adapter replaces the list's adapter on each call. Its rows are the AccountProduct
        // items that the click handler casts back.
        val accountsAdapter =  AccountsAdapter(requireContext(), accounts as ArrayList<Any>, true)
        val lvAccountsOrigin = requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
        lvAccountsOrigin.adapter = accountsAdapter
    }

    override fun releaseViews() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChargeRemesaFragment.Listener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist, they must hold a RemesaEntity under entityKey or the !! throws.
        // Without arguments, the default entity stays.
        arguments?.let { remesa = it.getParcelable<RemesaEntity>(entityKey)!! }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_step_two_receive_money, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is built each time the view is created. create() runs before
        // attachView(this), and setupViews() runs last so the list listener is set on the inflated
        // view.
        presenter  = OriginAccountPresenter(requireContext(), arrayOf("1","3","6"), true)
        presenter.create()
        presenter.attachView(this)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
