package mx.com.dradatro.bancadigital.lendpledge.presentation.view

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.lendpledge.LendPledgePresenter
import ObmeVia.reformulation.BarcodeFragment
import android.os.Bundle
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Host of the pawn (empeño) flow: opened with the folio of a pawn ticket, it queries the ticket
 * (boleta) and shows it as a barcode the branch can scan. Its class name also tags the
 * authentication and summary steps of this flow.
 */
class LendPledgeActivity : TiActivity<LendPledgePresenter, LendPledgeView>(), LendPledgeResultView {

    companion object {
        /** The pawn ticket folio to query. */
        const val EXTRA_FOLIO = "FOLIO"

        /** Flow and origin labels sent with the flow's analytics events. */
        const val EXTRA_FLOW = "FLOW"
        const val EXTRA_ORIGIN = "ORIGIN"
    }

    private var loadingDialog: LoadingDialogFragment? = null

    override fun providePresenter(): LendPledgePresenter = LendPledgePresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)
        val folio = intent.getStringExtra(EXTRA_FOLIO).orEmpty()
        // A recreated screen keeps the ticket fragment it already shows.
        if (savedInstanceState == null && folio.isNotEmpty()) {
            presenter.queryVoucher(folio, intent.getStringExtra(EXTRA_FLOW).orEmpty(),
                intent.getStringExtra(EXTRA_ORIGIN).orEmpty())
        }
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun dismissLoading() = hideLoading()

    override fun showVoucher(response: QueryVoucherResponse) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, BarcodeFragment.newInstance(response.getVoucher().orEmpty(), 0),
                BarcodeFragment.getLogTag())
            .commit()
    }
}
