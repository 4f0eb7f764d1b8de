package mx.com.dradatro.bancadigital.settings.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.VoucherListFragment
import mx.com.dradatro.bancadigital.settings.analitics.ComprobanteSATEvent
import mx.com.dradatro.bancadigital.settings.analitics.ComprobanteSATReporter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The vouchers entry of the help menu: the kinds of vouchers the user can ask for. "Comprobantes
 * SAT" opens the list of SAT vouchers ([VoucherListFragment]), which sends the chosen one by
 * email. The close button goes back.
 */
class VouchersFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vouchers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_vouchers_close).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        view.findViewById<View>(R.id.tv_vouchers_sat).setOnClickListener {
            ComprobanteSATReporter(requireContext()).trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_1)
            parentFragmentManager.beginTransaction()
                .add(android.R.id.content, VoucherListFragment.newInstance(), VoucherListFragment.getTag())
                .addToBackStack(VoucherListFragment.getTag())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): VouchersFragment = VouchersFragment()
    }
}
