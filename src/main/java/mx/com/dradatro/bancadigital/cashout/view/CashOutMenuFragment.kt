package mx.com.dradatro.bancadigital.cashout.view

import ObmeVia.menu.CashOutMenuAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.sendmoney.util.OptionMenuItem
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Cash-out menu, shown by CashOutActivity when it is opened without extras: the three withdrawal
 * options the activity's steps know (1 "Retiro para mí", 2 "Retiro para otra persona", 3
 * "Retiro en ventanilla"). Options 1 and 2 open the activity's origin-account step; option 3
 * first asks the presenter to check the lock, as the activity does for an "option" 3 extra.
 */
class CashOutMenuFragment : Fragment(), CashOutMenuAdapter.OnMenuItemClickListener {

    /** Implemented by the activity that hosts the cash-out menu. */
    interface CashOutListener

    private val options = listOf(OPTION_FOR_ME, OPTION_OTHER_PERSON, OPTION_BRANCH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title_bar)?.text = "Retirar dinero"
        view.findViewById<View>(R.id.ivClose)?.setOnClickListener { activity?.onBackPressed() }
        val items: List<Any> = listOf(
            OptionMenuItem("Retiro para mí", R.drawable.sds_icons_atm_para_mi),
            OptionMenuItem("Retiro para otra persona", R.drawable.ic_cashout_other),
            OptionMenuItem("Retiro en ventanilla", R.drawable.sds_icons_retirar_dinero)
        )
        CashOutMenuAdapter(items, this).attachTo(view.findViewById<RecyclerView>(R.id.lv_menu_send))
    }

    override fun onMenuItemClick(item: OptionMenuItem, position: Int) {
        val host = activity as? CashOutActivity ?: return
        when (val option = options[position]) {
            OPTION_BRANCH -> host.getPresenter()?.checkLock()
            else -> host.showStep(option)
        }
    }

    companion object {
        private const val OPTION_FOR_ME = 1
        private const val OPTION_OTHER_PERSON = 2
        private const val OPTION_BRANCH = 3

        @JvmStatic
        val className: String = CashOutMenuFragment::class.java.name

        @JvmStatic
        fun newInstance(): CashOutMenuFragment = CashOutMenuFragment()
    }
}
