package mx.com.dradatro.bancadigital.digitalcampaings.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import ObmeVia.results.ResultView
import ObmeVia.scratchcard.ScratchCardPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsAnalyticsTracker
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker.DigitaCampaingsEvent
import mx.com.dradatro.bancadigital.digitalcampaings.utils.ScratchView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The scratch card of a campaign prize. In the credit flows (SCRATCH_FLOW 0) the prize of the
 * operation in "jsonData" (a PurchaseOrder) is asked for when the screen opens and lies under the
 * card; once scratched, "generar folio" registers it. In the vault flow (SCRATCH_FLOW 1) the prize
 * is the "DESCRIPCION" argument; once scratched it is redeemed (query from "jsonData", prize type
 * "ID_PREMIO") and the redemption data go back to the host through [ScratchCallback].
 */
class ScratchFragment : TiFragment<ScratchCardPresenter, ResultView?>(), ResultView, ScratchView.RevealListener {

    /** The host of the card: it receives the redemption data of a vault prize, or an empty bundle when done. */
    interface ScratchCallback {
        fun onScratchResult(arguments: Bundle)
    }

    private var callback: ScratchCallback? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var scratchFlow = 0
    private var entry = ""
    private var prizeId = ""
    private var prize: PrizeResponse? = null
    private var revealed = false
    private var scratchTracked = false

    /** The prize share of the card that counts as uncovered. */
    private val revealPercent = 60

    private val tracker by lazy {
        DigitaCampaingsAnalyticsTracker(requireContext(), if (scratchFlow == 1) "captacion" else "credito")
    }

    override fun providePresenter(): ScratchCardPresenter = ScratchCardPresenter(requireActivity(), this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ScratchCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_scratch, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scratchFlow = arguments?.getInt("SCRATCH_FLOW", 0) ?: 0
        entry = arguments?.getString("entradaTag").orEmpty()
        prizeId = arguments?.getString("ID_PREMIO").orEmpty()

        view.findViewById<ScratchView>(R.id.scratchView).setRevealListener(this)
        view.findViewById<ImageView>(R.id.ivCloseScratch).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<Button>(R.id.btnScratchExit).setOnClickListener {
            tracker.trackDigitaCampaingsEvent(DigitaCampaingsEvent.ON_DigitaCampaings_TAG_8, entry, prizeId)
            requireActivity().onBackPressed()
        }
        view.findViewById<Button>(R.id.btnScratchFolio).apply {
            text = "Generar folio"
            setOnClickListener { generateFolio() }
        }
        view.findViewById<TextView>(R.id.tvScratchTitle).text = "¡Tienes un regalo!"
        view.findViewById<TextView>(R.id.tvScratchSubtitle).text = "Desliza tu dedo sobre la tarjeta para descubrirlo."

        if (scratchFlow == 1) {
            view.findViewById<TextView>(R.id.tvScratchPrize).text = arguments?.getString("DESCRIPCION").orEmpty()
            view.findViewById<TextView>(R.id.tvScratchMessage).text = arguments?.getString("INFORMATIVE").orEmpty()
        } else {
            val order = arguments?.getString("jsonData")?.let { Gson().fromJson(it, PurchaseOrder::class.java) }
            if (order == null) {
                showEmptyState()
            } else {
                getPresenter().fetchLocationAndProcess(order, prizeId)
            }
        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        super.onDestroyView()
    }

    // ---------------------------------------------------------------- the card

    override fun onScratchStarted() {
        if (!scratchTracked) {
            scratchTracked = true
            tracker.trackDigitaCampaingsEvent(DigitaCampaingsEvent.ON_DigitaCampaings_TAG_1, entry, prizeId)
        }
    }

    override fun onPercentRevealed(scratchView: ScratchView, percent: Int) {
        if (revealed || percent < revealPercent) return
        revealed = true
        scratchView.clearScratch()
        onPrizeRevealed()
    }

    private fun onPrizeRevealed() {
        if (scratchFlow == 1) {
            val query = arguments?.getString("jsonData")
                ?.let { runCatching { Gson().fromJson(it, PromotionQuery::class.java) }.getOrNull() }
                ?: PromotionQuery()
            getPresenter().redeemPrize(query.setPrizeType(prizeId), prizeId)
        } else {
            val data = prize?.data ?: return
            tracker.trackSuccessEvent(DigitaCampaingsEvent.ON_DigitaCampaings_TAG_1, entry, data.campaignId.orEmpty())
            requireView().findViewById<Button>(R.id.btnScratchFolio).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnScratchExit).visibility = View.VISIBLE
        }
    }

    private fun generateFolio() {
        val data = prize?.data ?: return
        tracker.trackDigitaCampaingsEvent(DigitaCampaingsEvent.ON_DigitaCampaings_TAG_12, entry, prizeId)
        val ticket = PrizeTicket()
            .withCampaignId(data.campaignId)
            .withDescription(data.message)
            .withPrizeAmount(data.prizeAmount)
            .withTicketFolio(data.couponFolio)
            .withDate(SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale("es", "MX")).format(Date()))
        getPresenter().sendPrizeData(ticket, prizeId)
    }

    private fun finishWith(result: Bundle) {
        callback?.onScratchResult(result) ?: requireActivity().onBackPressed()
    }

    // ---------------------------------------------------------------- ResultView

    /** The prize of the operation: shown under the card. */
    override fun showItem(item: PrizeResponse) {
        prize = item
        val data = item.data
        val amount = data?.prizeAmount?.toDoubleOrNull()
        requireView().findViewById<TextView>(R.id.tvScratchPrize).text =
            if (amount != null) Utils.formatAmount(amount) else data?.message.orEmpty()
        requireView().findViewById<TextView>(R.id.tvScratchMessage).text = data?.message.orEmpty()
    }

    /** Redemption of a vault prize with personal data: its four values go back to the host. */
    override fun showAlertDialog(title: String, subtitle: String, folio: String, buttonText: String) {
        finishWith(Bundle().apply {
            putString("NAME", title)
            putString("ADDRESS", subtitle)
            putString("BIRTHDATE", folio)
            putString("EMAIL", buttonText)
        })
    }

    /** Redemption of a vault prize with a user and key: they go back to the host. */
    override fun showError(title: String, reason: String) {
        finishWith(Bundle().apply {
            putString("USER", title)
            putString("LLAVE", reason)
        })
    }

    /** Redemption of a vault prize with a link: it goes back to the host. */
    override fun showMessage(message: String) {
        finishWith(Bundle().apply { putString("URL", message) })
    }

    /** Nothing more to show (prize registered, or the request failed): only the exit stays. */
    override fun showEmptyState() {
        view?.let {
            it.findViewById<View>(R.id.btnScratchFolio).visibility = View.GONE
            it.findViewById<View>(R.id.btnScratchExit).visibility = View.VISIBLE
        }
    }

    /** The presenter calls this when a request starts: the wait dialog. */
    override fun hideLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment().also { it.show(parentFragmentManager, null) }
        }
    }

    /** The presenter calls this when the answer arrives: the wait dialog goes. */
    override fun showLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    companion object {
        val tag: String = ScratchFragment::class.java.canonicalName!!

        fun newInstance() = ScratchFragment()
    }
}
