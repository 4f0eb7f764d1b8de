/*
 * Shows the detail screen for one vaquita held in the activity-scoped VaquitaViewModel: a toolbar
 * with its name, the formatted amount, a list of summary rows and a four-column grid of operation
 * buttons. onViewCreated runs setupToolbar, then loadResumeItems, then setupContent.
 * loadResumeItems must come first because it builds items and writes sourceAccount or reference on
 * the view model, and setupContent reads items. A tap on the grid matches the button's kind to a
 * VaquitaFlows value and passes it to the host activity through the VaquitaInterface set in
 * onAttach. Each tap, and each view creation, also sends an event to VaquitaTrackerImpl.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.annotation.SuppressLint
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
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamBanner
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2 as VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.EncryptWS
import ObmeVia.dreams.OperationButtonAdapter
import ObmeVia.format2.StringFormatter
import ObmeVia.savings.DreamSavingsHelper
import ObmeVia.benefits2.AmountFormatter
import ObmeVia.paymentplans.ResumeAdapter

class VaquitaDetalleFragment : Fragment() {

    /**
     * Host activity, cast in onAttach; the click handler calls it with !!, so every operation tap
     * depends on this being set.
     */
    private var listener: VaquitaInterface? = null
    private var resumeAdapter: ResumeAdapter? = null
    /**
     * Summary rows filled by loadResumeItems; setupContent hands them to ResumeAdapter with !!, so
     * they must exist before it runs.
     */
    private var items: ArrayList<ClsItemsResume>? = null
    private var operationsAdapter: OperationButtonAdapter? = null
    /**
     * Shared with the activity, so the vaquita and its detail must already be set there; most
     * reads below use !! and throw if they are missing.
     */
    private val viewModel: VaquitaViewModel by activityViewModels()

    companion object {
        private val TAG = VaquitaDetalleFragment::class.java.canonicalName

        // Exposes the canonical class name held in TAG to code outside this class.
        fun getTag(): String? {
            return TAG
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as cast throws ClassCastException if the host activity does not implement
        // VaquitaInterface.
        listener = activity as VaquitaInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vaquita_detalle, container, false)
    }

    /**
     * The detail-view analytics event is sent only after the toolbar and content are built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        loadResumeItems()
        setupContent()

        VaquitaTrackerImpl(requireContext())
            .track(event = VaquitaTracker.VaquitaEvent.SN_DETAIL_VAQ)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new list on each call, in a fixed order that sets grid positions: 0 depositar, 1
     * retirar, 2 cobrar, 3 eliminar. capitalize turns "depositar" into the label "Depositar", and
     * the lowercase strings match the when branches in setupContent.
     */
    fun getOperations(): ArrayList<DreamBanner> {
        val operations = ArrayList<DreamBanner>()

        operations.add(
            DreamBanner(
                R.drawable.sds_icon_depositar_op,
                "depositar".capitalize(),
                "depositar"
            )
        )
        operations.add(
            DreamBanner(
                R.drawable.sds_icon_retirar_op,
                "retirar".capitalize(),
                "retirar"
            )
        )
        operations.add(
            DreamBanner(
                R.drawable.sds_icon_cobrar_op,
                "cobrar".capitalize(),
                "cobrar"
            )
        )
        operations.add(
            DreamBanner(
                R.drawable.sds_icons_eliminar,
                "eliminar".capitalize(),
                "eliminar"
            )
        )

        return operations
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupContent() {
        val tvTitle = requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvAmountsAccount)
        // vaquitaAmount goes through EncryptWS.decryptSafeUrl and then Utils.formatAmount; a null
        // vaquita, detail or amount throws here.
        tvTitle.text = Utils.formatAmount(
            EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.vaquitaAmount!!))

        val rvResume: RecyclerView = requireView().findViewById(
            ViewIds.rvResume)
        rvResume.setHasFixedSize(false)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        rvResume.layoutManager = layoutManager
        // items!! throws if loadResumeItems has not run first.
        resumeAdapter = ResumeAdapter(context, items!!, parentFragmentManager, true, 0f)
        rvResume.adapter = resumeAdapter

        val recyclerOperations: RecyclerView = requireView().findViewById(
            ViewIds.recyclerOperations)
        recyclerOperations.setHasFixedSize(false)
        // Four columns fit the four operations from getOperations in one row.
        val layoutManager2: RecyclerView.LayoutManager = GridLayoutManager(context, 4)
        recyclerOperations.layoutManager = layoutManager2

        operationsAdapter = OperationButtonAdapter(requireContext(), getOperations(), layoutType = 1)
        recyclerOperations.adapter = operationsAdapter

        // Clicks are caught with a touch listener on the RecyclerView, not through the adapter,
        // and the reported position is used as an index into getOperations.
        recyclerOperations.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                recyclerOperations,
                object: OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int
                    ) {

                        // getOperations is rebuilt here with the same order, so position 2
                        // resolves to "cobrar". A kind with no matching branch does nothing.
                        when (getOperations()[position].kind) {

                            "depositar" -> {

                                VaquitaTrackerImpl(requireContext())
                                    .track(event = VaquitaTracker.VaquitaEvent.SN_DETAIL_BDEPOSITAR)
                                listener!!.onFlowChanged(VaquitaFlows.DEPOSITAR_FLOW)
                            }

                            "retirar" -> {

                                VaquitaTrackerImpl(requireContext())
                                    .track(event = VaquitaTracker.VaquitaEvent.SN_DETAIL_BRETIRO)
                                listener!!.onFlowChanged(VaquitaFlows.RETIRAR_FLOW)
                            }

                            "eliminar" -> {

                                VaquitaTrackerImpl(requireContext())
                                    .track(event = VaquitaTracker.VaquitaEvent.SN_DETAIL_BDELETE)
                                listener!!.onFlowChanged(VaquitaFlows.DELETE_FLOW)
                            }

                            "cobrar" -> {

                                VaquitaTrackerImpl(requireContext())
                                    .track(event = VaquitaTracker.VaquitaEvent.SN_DETAIL_BCOBRAR)
                                // Only the cobrar branch sets loading, and it does so before
                                // switching to the QR share flow.
                                viewModel.loading = true
                                listener!!.onFlowChanged(VaquitaFlows.VAQUITA_QR_SHARE)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * The title uses safe calls, so a missing vaquita or name leaves the title without text
     * instead of throwing. The background is bluish_green_two when themePosition is 0 and the dark
     * navbar color for any other value.
     */
    fun setupToolbar() {
        requireView().findViewById<TextView>(
            ViewIds.tvSubtitleBar).visibility =
            View.GONE
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        requireView().findViewById<TextView>(
            ViewIds.tvTitleBar).text =
            viewModel.vaquita?.detail?.vaquitaName
        requireView().findViewById<ConstraintLayout>(
            ViewIds.rootContainer
        )
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.bluish_green_two
                    else R.color.sds_color_navbar_dark)
            )
        // The close view is given the back icon, and a tap on it runs the activity's back
        // handling.
        requireView().findViewById<AppCompatImageView>(
            ViewIds.ivClose).setImageResource(
            R.drawable.ic_back_light_icon)
        requireView().findViewById<AppCompatImageView>(
            ViewIds.ivClose
        )
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
    }

    /**
     * Builds the summary rows, and as a side effect sets sourceAccount, and reference when no
     * account matches, on the shared view model.
     */
    fun loadResumeItems() {

        // Look up the user's account that the vaquita is linked to
        val sourceAccount = try {
            // The account is matched by comparing accountNumber with the decryptSafeUrl result of
            // the vaquita's account. Any exception, such as null accountProducts, is caught and
            // treated as no match.
            viewModel.accountProducts!!.find {
                it.accountNumber.equals(
                    EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.account))
            }
        } catch (e: Exception) {
            null
        }

        if (sourceAccount == null) {
            // reference receives the decrypted account only when no product matched; otherwise it
            // keeps whatever it held before.
            viewModel.reference = EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.account)
        }
        // Written in both cases, so a missing match clears any earlier sourceAccount.
        viewModel!!.sourceAccount = sourceAccount

        // The account row is always first. It shows the alias, or the description when alias is
        // null, followed by maskAccountLast4 of the number.
        val resumeItems = listOf(
                ClsItemsResume()
                    .setSubtitleOneConcept(
                        getString(R.string.tv_detail_count_vaquita))
                    .setSubtitleThreeDescription(
                        try {
                            // With no matched account, or if building the text throws, the row
                            // falls back to the masked decrypted vaquita account.
                            if (
                                viewModel.sourceAccount!=null
                            ) {"${viewModel.sourceAccount!!.alias ?: viewModel.sourceAccount!!.description} ${StringFormatter.maskAccountLast4(viewModel.sourceAccount!!.accountNumber)}"
                            }
                            else { StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.account)) }
                        } catch (e: Exception) {
                            StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.account))
                        })
                    .setImageResource(R.drawable.sds_icons_card))

        // Copied into a mutable ArrayList so the rows below can be appended.
        items = ArrayList(resumeItems)

        // The goal is decrypted, formatted and parsed back to a number, and only a non-zero result
        // counts as having a goal. For example, a goal that parses to 1500.0 gives seven rows in
        // all. A goal that parses to 0.0 gives the account row plus at most two date rows.
        if (AmountFormatter.parseAmount(Utils.formatAmount(
                EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.goalAmount!!))) != 0.0) {

            // Rows with a goal: goal amount, frequency under its group title, start date,
            // duration, payment per period and end date. Every one except the first two hides its
            // logo.
            items!!.addAll(listOf(
                ClsItemsResume()
                    .setSubtitleOneConcept("Cuánto quieres juntar en tu vaquita")
                    .setSubtitleThreeDescription(Utils.formatAmount(
                        EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.goalAmount!!)))
                    .setImageResource(R.drawable.sds_icons_receive_money),

                ClsItemsResume()
                    .setTitleGroup(getString(R.string.lbl_resumen_frecuency_title))
                    .setSubtitleOneConcept(getString(R.string.lbl_resumen_frecuency))
                    .setSubtitleThreeDescription(viewModel.vaquita!!.detail!!.frequency!!)
                    .setImageResource(R.drawable.sds_icons_agenda)
                    .setExtraValue("false"),

                ClsItemsResume()
                    .setSubtitleOneConcept(getString(R.string.lbl_resumen_date))
                    .setSubtitleThreeDescription(viewModel.vaquita!!.detail!!.startDate!!)
                    .setImageResource(0)
                    .setLogoInvisible(true)
                    .setExtraValue("false"),

                ClsItemsResume()
                    .setSubtitleOneConcept("Duración")
                    .setSubtitleThreeDescription("${viewModel.vaquita!!.detail!!.duration} "
                            + DreamSavingsHelper(null)
                        .pluralizeTerm(viewModel.vaquita!!.detail!!.frequency!!))
                    .setImageResource(0)
                    .setLogoInvisible(true)
                    .setExtraValue("false"),

                ClsItemsResume()
                    .setSubtitleOneConcept(getString(R.string.lbl_frecuency_money,
                        viewModel.vaquita!!.detail!!.duration, DreamSavingsHelper(null)
                            .pluralizeTerm(viewModel.vaquita!!.detail!!.frequency!!)))
                    .setSubtitleThreeDescription(Utils.formatAmount(
                        EncryptWS.decryptSafeUrl(viewModel.vaquita!!.detail!!.paymentAmount!!)))
                    .setImageResource(0)
                    .setLogoInvisible(true)
                    .setExtraValue("false"),

                ClsItemsResume()
                    .setSubtitleOneConcept(getString(R.string.lbl_resumen_date_end))
                    .setSubtitleThreeDescription(viewModel.vaquita!!.detail!!.endDate!!)
                    .setImageResource(0)
                    .setLogoInvisible(true)
        ))
        } else {
            // "01/01/0001" stands for a date that was not set
            if (viewModel.vaquita!!.detail!!.startDate!! != "01/01/0001" ) {
                // Without a goal, the start date keeps the agenda icon resource but hides the
                // logo.
                items!!.add(
                    ClsItemsResume()
                        .setSubtitleOneConcept(getString(R.string.lbl_resumen_date))
                        .setSubtitleThreeDescription(viewModel.vaquita!!.detail!!.startDate!!)
                        .setImageResource(R.drawable.sds_icons_agenda)
                        .setLogoInvisible(true)
                        .setExtraValue("false")
                )
            }
            // Checked on its own, so either date row can appear without the other.
            if (viewModel.vaquita!!.detail!!.endDate!! != "01/01/0001") {
                items!!.add(
                    ClsItemsResume()
                        .setSubtitleOneConcept(getString(R.string.lbl_resumen_date_end))
                        .setSubtitleThreeDescription(viewModel.vaquita!!.detail!!.endDate!!)
                        .setImageResource(0)
                        .setLogoInvisible(true)
                        .setExtraValue("false")
                )
            }

        }
    }
}
