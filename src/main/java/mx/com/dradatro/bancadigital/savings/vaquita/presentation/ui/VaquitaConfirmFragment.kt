package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2 as VaquitaSharedViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Last step of a new vaquita: shows what the previous steps put in the shared state (name,
 * account, amount, saving period and dates). Continuing moves the flow on to choosing how the
 * vaquita is funded; closing goes back to the frequency form, which keeps its values.
 */
class VaquitaConfirmFragment : Fragment() {

    private val sharedViewModel: VaquitaSharedViewModel by activityViewModels()

    companion object {
        private val TAG: String? = VaquitaConfirmFragment::class.java.canonicalName

        fun getTag(): String? = TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vaquita_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = sharedViewModel.state
        view.findViewById<TextView>(R.id.tv_confirm_name).text = state.name
        view.findViewById<TextView>(R.id.tv_confirm_account).text = state.accountCard
        view.findViewById<TextView>(R.id.tv_confirm_amount).text =
            getString(R.string.tv_monto_vaquita) + " " + state.amount
        view.findViewById<TextView>(R.id.tv_confirm_period).text = state.savingsPeriodDesc
        view.findViewById<TextView>(R.id.tv_confirm_dates).text = state.startDate + " - " + state.endDate

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener {
            (activity as? VaquitaInterface)?.onFlowChanged(VaquitaFlows.VAQUITA_FONDEO)
        }
    }
}
