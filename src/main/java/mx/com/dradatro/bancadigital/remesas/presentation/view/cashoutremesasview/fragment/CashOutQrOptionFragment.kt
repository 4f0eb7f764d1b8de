/*
 * Shows a remittance's reference number, sender and business, and asks how the money will be
 * collected: deposit to an account or collection at a counter with QR. The list adapter reports
 * each pick through a callback that sets isSecured. The continue button logs analytics events
 * based on that flag, then continueToNextStep writes the choice into the entity and hands it to
 * the host's FragmentNavigator. The entity must be read from arguments in onCreate before
 * onViewCreated fills the views from it.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment

import ObmeVia.analytics.ScreenTracker
import ObmeVia.qualifiers.AccountsQualifiers

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.R.id as ViewIds
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker.SendNewReceiveRemesasEvent
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.adapter.CashOutQrOptionAdapter
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.SecurityDataFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeRemesaFragment as SelectDepositAccountFragment
import mx.com.dradatro.bazdigitalmovil.R

class CashOutQrOptionFragment : Fragment() {

    /**
     * Contract for the host, which receives the next fragment, its tag, and the tab and step
     * numbers to show.
     */
    interface FragmentNavigator {
        fun navigate(fragment: Fragment, tag: String, currentTab: Int, step: Int)
    }

    /**
     * Stays null unless the context given to onAttach implements FragmentNavigator; the safe calls
     * then skip navigation silently.
     */
    private var navigator: FragmentNavigator? = null

    private lateinit var adapter: CashOutQrOptionAdapter
    /**
     * Starts false, so pressing continue before any pick logs TAG_44 and takes the deposit-account
     * branch.
     */
    private var isSecured: Boolean = false
    /**
     * Replaced in onCreate when arguments exist; otherwise this empty default is what the views
     * and next step use.
     */
    private var remesaEntity: RemesaEntity = RemesaEntity()

    /**
     * The same key reads the incoming entity and writes the bundle handed to the next fragment.
     */
    private val entityArgKey = "ChargeRemesasFragmentModel"

    companion object {
        val tag = CashOutQrOptionFragment::class.java.canonicalName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments are present they must hold the entity under entityArgKey, or the !!
            // throws.
            remesaEntity = it.getParcelable(entityArgKey)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_cash_out_qr_option, container, false

        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenTracker.instance.trackScreen("CashOutQrOptionFragment")

        requireView().findViewById<TextView>(ViewIds.text_title_last_step).text =
            "2. Número de referencia"

        // Inside apply, mtcn, remitente and negocio are the entity's properties.
        remesaEntity.apply {
            // Número de referencia
            requireView().findViewById<TextView>(ViewIds.txt_subtitle_1_con_rem).text = mtcn

            // Nombre remitente
            requireView().findViewById<TextView>(ViewIds.txt_subtitle_2_con_rem).text = remitente

            requireView().findViewById<TextView>(ViewIds.txt_subtitle_3_con_rem).text = negocio
        }

        requireView().apply {
            findViewById<TextView>(ViewIds.option_info).text =
                "3. ¿Cómo quieres recibir tu dinero?"
            findViewById<TextView>(ViewIds.option_info).gravity = Gravity.CENTER
            // Hides the secondary button, leaving btn_continue as the only way forward.
            findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
            findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
                // Each click logs two events, TAG_45 or TAG_44 by the current pick and then
                // TAG_46, before navigating; a new tracker is built for each call.
                if (isSecured) {
                    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                        SendNewReceiveRemesasEvent.TAG_45
                    )
                } else {
                    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                        SendNewReceiveRemesasEvent.TAG_44
                    )
                }

                //Clic en boton continuar
                RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
                    SendNewReceiveRemesasEvent.TAG_46
                )

                continueToNextStep()
            }
        }

        // Runs after the listeners are set; until the adapter calls back, isSecured keeps its last
        // value.
        setupRecyclerView()
    }

    //region private methods

    private fun continueToNextStep() {
        // The pick is stored on the entity, and its qualifiers are overwritten with the same list
        // on every press.
        remesaEntity.optionQR = isSecured
        remesaEntity.qualifiers = AccountsQualifiers.WITH_SOCIOPLUS_QUALIFIERS.toList()

        // The bundle carries the same entity object that this fragment keeps changing.
        val arguments = Bundle().apply {
            putParcelable(entityArgKey, remesaEntity)
        }

        when {
            // Branch order: with isSecured true, the dropDownsShow check picks the security-data
            // step when the list has entries and the account step (then the partial QR step) when
            // it is empty; with isSecured false, the deposit-account step is used.
            remesaEntity.dropDownsShow.isNotEmpty() && isSecured -> {
                val fragment = SecurityDataFragment.newInstance()
                fragment.arguments = arguments

                // The last two arguments are the tab and step numbers passed to the host: 6/4 for
                // security data and 5/3 for the account step.
                navigator?.navigate(fragment, SecurityDataFragment.TAG, 6, 4)
            }
            // The QR way picks the account the remittance is held in, as the deposit does.
            !isSecured || remesaEntity.dropDownsShow.isEmpty() -> {
                val fragment = SelectDepositAccountFragment.newInstance()
                fragment.arguments = arguments

                navigator?.navigate(fragment, SelectDepositAccountFragment.TAG, 5, 3)
            }
        }

    }

    private fun setupRecyclerView() {
        // Labels are passed in this fixed order; the callback only stores the boolean, so a pick
        // never navigates by itself.
        adapter = CashOutQrOptionAdapter(
            cashOutOption = mutableListOf(
                "Depósito a cuenta",
                "Cobrar en ventanilla con QR"
            ),
            mContext = requireContext(),
            callback = { isItemSecured ->
                this.isSecured = isItemSecured
            }
        )

        requireView().findViewById<RecyclerView>(ViewIds.rv_cash_out_options).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    //endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context is checked, so a parent fragment that implements FragmentNavigator is
        // not picked up.
        if (context is FragmentNavigator) {
            navigator = context
        }
    }

}
