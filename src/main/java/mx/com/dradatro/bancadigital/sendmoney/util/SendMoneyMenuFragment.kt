/*
 * Shows the send-and-receive menu screen. The companion builds the fragment and, in
 * newInstanceWithAccount, puts an AccountProduct into its arguments under "accountOrigen".
 * onAttach takes the hosting activity as listener and navigator. onCreateView inflates the shared
 * list-menu layout, and onViewCreated styles its header and reads the account back from the
 * arguments.
 */
package mx.com.dradatro.bancadigital.sendmoney.util

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class SendMoneyMenuFragment : Fragment() {
    /**
     * Log tag used when the casts of the hosting activity fail in onAttach.
     */
    private val tag : String = SendMoneyMenuFragment::class.java.canonicalName

    companion object MenuFragmentCompanion {
        fun getTag(): String = SendMoneyMenuFragment::class.java.canonicalName

        fun newInstance(): SendMoneyMenuFragment{
            return SendMoneyMenuFragment()
        }

        /**
         * The "accountOrigen" key must match the one read in onViewCreated, or account stays null.
         */
        fun newInstanceWithAccount(accountOrigen: AccountProduct): SendMoneyMenuFragment{
            val c1 = SendMoneyMenuFragment()
            val bundle = Bundle()
            bundle.putParcelable("accountOrigen", accountOrigen)
            c1.arguments = bundle
            return c1
        }
    }

    private var navigator: SendMoneyMenuFragment.MenuNavigator? = null
    private var listener: SendMoneyMenuFragment.MenuListener? = null
    private var account: AccountProduct? = null

    interface MenuListener {

    }

    interface MenuNavigator {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity implements neither interface, the first cast throws and only a log entry
        // follows, so both fields stay null. If it implements MenuListener but not MenuNavigator,
        // listener is set and navigator stays null.
        try {
            this.listener = activity as SendMoneyMenuFragment.MenuListener?
            this.navigator = activity as SendMoneyMenuFragment.MenuNavigator?
        } catch (e: ClassCastException) {
            AppLogger.logException(tag, e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        // The background depends on BadApplication.themePosition: 0 picks sds_color_secondary1,
        // and any other value picks sds_color_navbar_dark.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
        )
        // The close icon finishes the whole hosting activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = "Enviar y recibir"
        }
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
            visibility = View.GONE
        }

        // With no arguments, as after newInstance, account remains null.
        arguments?.let {
            account = it.getParcelable("accountOrigen")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
