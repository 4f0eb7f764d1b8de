package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.flows.FlowsDreams
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.webview.DreamsWebFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Host of the savings-dreams ("alcancía") screens, all shown in container_savings. Opened with
 * savingsDreamforAccount it lists the dreams of that account; otherwise it starts with the dreams
 * web page, which goes on to the categories when an account came with the intent, or to the
 * origin account choice when it did not.
 */
class SavingsDreamsActivity : AppCompatActivity(), OriginAccountFragment.OriginAccountListener {

    private var _catalog: DreamConfigResponse? = null
    /** The dreams catalog loaded by the category or amount screen, read by the calculator. */
    val catalog get() = _catalog

    private var selectedAccount: AccountProduct? = null

    fun setCatalog(catalog: DreamConfigResponse) {
        this._catalog = catalog
    }

    /** Marks the flow in progress; the trackers of every screen read it through flowId. */
    fun setFlow(flow: FlowsDreams) {
        flowId = flow.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_savings)
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra("savingsDreamforAccount", false)) {
            val fragment = DreamAccountListFragment()
            fragment.arguments = intent.extras
            // The openers name the account by alias "a", balance "monto" and number "nCuenta"
            // (encrypted); the list reads it as one account product and its number.
            fragment.requireArguments().putParcelable("accountProduct", AccountProduct().apply {
                alias = intent.getStringExtra("a")
                balance = intent.getStringExtra("monto")
                accountNumber = intent.getStringExtra("nCuenta")
                accountClabe = intent.getStringExtra("nCuentaClabe")
            })
            fragment.requireArguments().putString("NUM_ACCOUNT", intent.getStringExtra("nCuenta"))
            showFragment(fragment, false)
        } else {
            selectedAccount = intent.getParcelableExtra("accountProduct")
            val fragment = DreamsWebFragment()
            fragment.fromActivity = selectedAccount != null
            showFragment(fragment, false)
        }
    }

    fun showCategoryFragment() {
        showFragment(DreamCategoryFragment.newInstance(null), true)
    }

    fun showOriginAccountFragment() {
        val fragment = OriginAccountFragment()
        val bundle = Bundle()
        // OriginAccountFragment tells its callers apart by this class name.
        bundle.putString("ACCOUNT_FROM", SavingsDreamsActivity::class.java.canonicalName)
        fragment.arguments = bundle
        fragment.setListener(this)
        showFragment(fragment, true)
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        selectedAccount = product
        showCategoryFragment()
    }

    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container_savings, fragment, fragment.javaClass.canonicalName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.canonicalName)
        transaction.commit()
    }

    companion object {
        /** Name of the flow in progress, sent with the savings-dreams tracking events. */
        var flowId: String = ""

        /** The flow in progress, as the error events of the goal screens send it. */
        fun dreamFlag(): String = flowId
    }
}
