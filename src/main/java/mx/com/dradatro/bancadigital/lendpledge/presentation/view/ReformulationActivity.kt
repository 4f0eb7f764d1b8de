package mx.com.dradatro.bancadigital.lendpledge.presentation.view

import ObmeVia.reformulation.ReformulationDetailFragment
import ObmeVia.reformulation.ReformulationFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Reformulation of a pawn credit (a new credit on the same pawn ticket): the offer
 * ([ReformulationDetailFragment]), its personalisation ([ReformulationFragment]) and the summary.
 * Opened with the ticket's [Reformulation] in "REFORMULATION" and the analytics origin in
 * "ORIGIN_TAG"; the accepted reformulation goes back to the caller in the result's
 * "REFORMULATION" extra with RESULT_OK.
 */
class ReformulationActivity : AppCompatActivity(),
    ReformulationDetailFragment.ReformulationDetailView, ReformulationFragment.ReformulationCallback,
    ResumeFragment.ContinueListener {

    companion object {
        const val EXTRA_REFORMULATION = "REFORMULATION"
        const val EXTRA_ORIGIN_TAG = "ORIGIN_TAG"
    }

    private var reformulation: Reformulation? = null

    private fun originTag(): String = intent.getStringExtra(EXTRA_ORIGIN_TAG).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)
        reformulation = (savedInstanceState?.getSerializable(EXTRA_REFORMULATION)
            ?: intent.getSerializableExtra(EXTRA_REFORMULATION)) as? Reformulation

        // A recreated screen keeps the step it already shows.
        if (savedInstanceState == null) {
            val current = reformulation ?: run { finish(); return }
            LendPledgeTrackerImpl(this).trackLendPledgeEvent(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_1, originTag(), "", "")
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ReformulationDetailFragment.newInstance().apply { arguments = args(current) },
                    ReformulationDetailFragment.getTagName())
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        reformulation?.let { outState.putSerializable(EXTRA_REFORMULATION, it) }
    }

    private fun args(current: Reformulation) = Bundle().apply {
        putSerializable(EXTRA_REFORMULATION, current)
        putString(EXTRA_ORIGIN_TAG, originTag())
    }

    /**
     * The offer was accepted as it is, or the customer asked to personalise it (isPrimary): the
     * personalisation screen, or else the summary, follows.
     */
    override fun onReformulationConfirmed(isPrimary: Boolean, reformulation: Reformulation) {
        this.reformulation = reformulation
        LendPledgeTrackerImpl(this).trackLendPledgeEvent(
            if (isPrimary) LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_3
            else LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_2,
            originTag(), if (isPrimary) "2" else "1", "")
        if (isPrimary) {
            val tag = ReformulationFragment::class.java.canonicalName
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ReformulationFragment.newInstance().apply { arguments = args(reformulation) }, tag)
                .addToBackStack(tag)
                .commit()
        } else {
            showSummary(reformulation)
        }
    }

    /** The personalised amounts were entered: the summary follows. */
    override fun onReformulationUpdated(reformulation: Reformulation?) {
        this.reformulation = reformulation ?: return
        showSummary(reformulation)
    }

    private fun showSummary(current: Reformulation) {
        val resumeItems = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Tu nuevo crédito")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(current.newCreditWithoutInterest) + "&"),
            ClsItemsResume()
                .setTitleGroup("Intereses")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(current.interest) + "&"),
            ClsItemsResume()
                .setTitleGroup("Pago para liquidar")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(current.paymentToSettle) + "&")
        )
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", getString(R.string.menu_pay_one_lend_pledge))
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putString("DESC_BTN_RESUME", "CONTINUAR")
            putString("RESUME_FROM", ReformulationActivity::class.java.canonicalName)
            putString("ORIGIN", originTag())
            putString("FLOW_TAG", "reformulacion")
            putParcelableArrayList("LIST_RESUME", resumeItems)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    /** The summary was accepted: the reformulation goes back to the pawn flow that opened this. */
    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REFORMULATION, reformulation))
        finish()
    }
}
