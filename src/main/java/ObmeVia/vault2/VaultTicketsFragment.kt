/*
 * Shows a vault's ticket names in a RecyclerView under a custom toolbar, as the view of a
 * ThirtyInch VaultAwardsPresenter. The arguments carry a BovedaDao, whose status and channel feed
 * analytics events and, when status is 0, a detail request built from a JSON PromotionQuery.
 * onViewCreated runs setupTickets before setupToolbar. The presenter answers through
 * showPrizeNames, which refills the list the adapter already holds, and through onShare, onClose
 * and showConfirmDialog, which open and close dialogs.
 */
package ObmeVia.vault2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adapter3.TicketAdapter
import ObmeVia.crypto2.getProductKey
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ticket.TicketShareView
import ObmeVia.vault.awards.VaultAwardsPresenter
import net.grandcentrix.thirtyinch.TiFragment

class VaultTicketsFragment : TiFragment<VaultAwardsPresenter, TicketShareView>(), TicketShareView {

    /**
     * Set by onShare and passed to hideDialog by onClose; it stays null until onShare has run.
     */
    private var dialog: LoadingDialogFragment? = null
    private var adapter: TicketAdapter? = null
    /**
     * Read from the arguments in onCreateView; each later use dereferences it with !!, so the
     * bundle must carry a BovedaDao under "BOVEDA_DAO".
     */
    private var vaultDao: BovedaDao? = null
    /**
     * The same list instance is handed to TicketAdapter, so showPrizeNames edits it in place
     * instead of replacing it.
     */
    private var ticketList = arrayListOf<String>()


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_boletos_electronicos, container, false)
        vaultDao = arguments!!.getParcelable("BOVEDA_DAO")
        // The presenter is created here, before onViewCreated, so setupTickets can call getPresenter() on
        // it.
        providePresenter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTickets()
        setupToolbar()
    }

    fun setupTickets() {
        trackEvent(
            activity!!,
            vaultDao!!.status,
            getProductKey(vaultDao!!.channel.toInt()),
            DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_13)
        // Only status 0 asks the presenter for details, with the "jsonData" argument parsed by
        // Gson into a PromotionQuery; any other status leaves the list as it starts, empty.
        if (vaultDao!!.status == 0) {
            val gson = com.google.gson.Gson()
            val dto = gson.fromJson(
                arguments!!.getString("jsonData"),
                PromotionQuery::class.java
            )
            getPresenter()!!.requestVaultDetail(dto)
        }

        val txtDescripcion = requireView().findViewById<TextView>(ViewIds.txtDescripcionTicket)
        txtDescripcion.text = getString(R.string.txt_vigencia_cupon, vaultDao!!.address)

        val mReciclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerviewTickets)

        mReciclerView.setHasFixedSize(false)

        val mLayoutManager = LinearLayoutManager(context)
        mReciclerView.layoutManager = mLayoutManager

        // The adapter is assigned only here, after the detail request, and showPrizeNames needs it
        // to be set.
        adapter = TicketAdapter(context!!, ticketList)
        mReciclerView.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    fun setupToolbar() {
        val pbToolbar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        pbToolbar.visibility = View.GONE
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        val tvTitulo = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        // Falls back to the app name when the arguments hold no "TITLE_TOOLBAR" string.
        tvTitulo.text = arguments!!.getString("TITLE_TOOLBAR", getString(R.string.app_name))
        val contenedor = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // A themePosition of 0 picks the primary colour; any other count picks the dark navbar
        // colour.
        contenedor.setBackgroundColor(ContextCompat.getColor(context!!,
            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))
        val ib_atras_toolbar = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ib_atras_toolbar.setImageResource(R.drawable.sds_icons_cerrar)
        // Closing records analytics event 15 with the same status and product key as event 13 in
        // setupTickets, then ends through finishWithResult.
        ib_atras_toolbar.setOnClickListener {
            trackEvent(
                activity!!,
                vaultDao!!.status,
                getProductKey(vaultDao!!.channel.toInt()),
                DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_15)
            finishWithResult(activity!!)
        }
        val tvSubtitulo = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitulo.text = getString(R.string.txt_subtitle_vault_ticket)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providePresenter(): VaultAwardsPresenter {
        return VaultAwardsPresenter(context!!, this)
    }

    /**
     * Clearing first means a repeated call replaces the shown names instead of appending
     * duplicates; an empty list leaves the RecyclerView empty.
     */
    override fun showPrizeNames(list: ArrayList<String>) {
        ticketList.clear()
        list.forEach { ticketList.add(it) }
        adapter!!.notifyDataSetChanged()
    }

    override fun onClose() {
        hideDialog(dialog)
    }

    /**
     * Each call creates a new loading dialog and overwrites the field, so onClose hides only the
     * most recent one.
     */
    override fun onShare() {
        dialog = LoadingDialogFragment()
        showDialog(dialog!!, fragmentManager!!)

    }

    override fun showConfirmDialog(
        cancelable: Boolean,
        title: String?,
        description: String?,
        acceptMessage: String?,
        acceptEnabled: Boolean?,
        secondaryMessage: String?,
        cancelEnabled: Boolean?,
        cancelMessage: String?
    ) {
        // Forwards every argument unchanged, adding the activity, the fragment manager and the
        // product key derived from the vault's channel.
        showProcessDialog(this.activity!!,
            getProductKey(vaultDao!!.channel.toInt()),
            fragmentManager!!,
            cancelable,
            title,
            description,
            acceptMessage,
            acceptEnabled,
            secondaryMessage,
            cancelEnabled,
            cancelMessage)
    }

    companion object {

        val TAG: String? = VaultTicketsFragment::class.java.canonicalName

        /**
         * The bundle must hold "BOVEDA_DAO", plus "jsonData" when that DAO's status is 0.
         */
        fun newInstance(bundle: Bundle): VaultTicketsFragment {
            val fragment = VaultTicketsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
