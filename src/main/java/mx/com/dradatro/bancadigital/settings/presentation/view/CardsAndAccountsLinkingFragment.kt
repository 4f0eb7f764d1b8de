package mx.com.dradatro.bancadigital.settings.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.paypal.presentation.EnrollPaypalActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * "Link cards and accounts" in the profile settings: the services the user's cards can be linked
 * to. PayPal opens the PayPal card enrollment ([EnrollPaypalActivity]). The close button goes
 * back.
 */
class CardsAndAccountsLinkingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cards_and_accounts_linking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_linking_close).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        view.findViewById<View>(R.id.tv_linking_paypal).setOnClickListener {
            startActivity(Intent(requireContext(), EnrollPaypalActivity::class.java))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CardsAndAccountsLinkingFragment = CardsAndAccountsLinkingFragment()
    }
}
