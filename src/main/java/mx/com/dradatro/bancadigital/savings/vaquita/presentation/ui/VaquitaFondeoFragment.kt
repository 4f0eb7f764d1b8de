/*
 * Shows a list of ways to fund a Vaquita and turns a tap on a row into a VaquitaFlows value that
 * it hands to the hosting activity. onAttach takes the activity as the FondeoVaquita listener.
 * onViewCreated then sets up the toolbar, fills the RecyclerView from buildOperations and sends an
 * analytics event. Tap handling reads and writes the activity-scoped view model. It sets a funding
 * type and picks a flow based on whether a vaquita exists and how the CoDi target account compares
 * with the vaquita's account or the source account.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.adapter.OperationsAdapter
import ObmeVia.format.AccountFormatter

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.ButtonListOperations
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2 as VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

class VaquitaFondeoFragment : Fragment() {

    /**
     * Set once in onAttach; the tap handler and the close icon dereference it with !!.
     */
    private var listener: FondeoVaquita? = null
    private var adapter: OperationsAdapter? = null
    /**
     * activityViewModels scopes the model to the host activity, so funding types set here stay
     * visible to other fragments of that activity.
     */
    private val viewModel: VaquitaViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity does not implement FondeoVaquita.
        this.listener = activity as FondeoVaquita
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vaquita_tipo_fondeo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        VaquitaTrackerImpl(requireContext()).track(
            event = VaquitaTracker.VaquitaEvent.SN_COLLECT_VAQ
        )
    }


    /**
     * Builds a new list on every call, and each row's index is the tap position used in
     * onItemClick. Moving a row here therefore changes which flow a position triggers.
     */
    fun buildOperations(): ArrayList<ButtonListOperations> {
        val availableOpType = ArrayList<ButtonListOperations>()

        // Header row with viewType 0, no image and no action, so a tap at position 0 does nothing.
        availableOpType.add(
            ButtonListOperations()
                .setDescription("Cobrar")
                .setActionType(null)
                .setViewType(0)
        )
        availableOpType.add(
            ButtonListOperations()
                .setDescription(getString(R.string.lbl_tipo_fondeo_transferencia))
                .setIdImg(R.drawable.sds_icons_transferencias)
                .setViewType(1)
                .setActionType(VaquitaFlows.FONDEO_TRANSFER)
        )
        availableOpType.add(
            ButtonListOperations()
                .setDescription(getString(R.string.lbl_tipo_fondeo_qr_codi))
                .setIdImg(R.drawable.sds_icons_cobrar_con_qr)
                .setViewType(1)
                .setActionType(VaquitaFlows.FONDEO_CODI)
        )

        return availableOpType
    }


    @SuppressLint("ClickableViewAccessibility")
    fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).layoutManager = linearLayoutManager
        // The adapter gets its own list, while onItemClick calls buildOperations again. Both lists
        // hold the same rows only as long as buildOperations stays deterministic.
        adapter = OperationsAdapter(requireContext(), buildOperations())
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).adapter = adapter

        requireView().findViewById<RecyclerView>(ViewIds.rvResume).addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                requireView().findViewById<RecyclerView>(ViewIds.rvResume),
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Rows without an action are skipped; in the current list only the header
                        // at position 0 has none.
                        if (buildOperations()[position].getActionType() != null) {
                            when (buildOperations()[position].getActionType()) {
                                VaquitaFlows.FONDEO_TRANSFER -> {
                                    // Transfer funding always records "BAZ", then shows
                                    // VAQUITA_QR_SHARE for an existing vaquita or VAQUITA_QR for a
                                    // new one.
                                    viewModel.setFundingType("BAZ")
                                    if (viewModel.isExistingVaquita()) {
                                        listener!!.onFlowSelected(VaquitaFlows.VAQUITA_QR_SHARE)
                                    } else {
                                        listener!!.onFlowSelected(VaquitaFlows.VAQUITA_QR)
                                    }
                                }
                                VaquitaFlows.FONDEO_CODI -> {

                                    val request = CoDiUtils()
                                    // If isCodiRegistered returns false, FONDEO_CODI_NEED is sent
                                    // and no funding type is set.
                                    if (request.isCodiRegistered()) {

                                        val codiAccount = viewModel.targetAccount
                                        // With no target account, FONDEO_CODI_NOT_FOUND is sent
                                        // before any comparison or funding type.
                                        if (codiAccount == null) {
                                            listener!!.onFlowSelected(VaquitaFlows.FONDEO_CODI_NOT_FOUND)
                                        } else {
                                            if (viewModel.isExistingVaquita()) {
                                                // For an existing vaquita, its account goes through
                                                // AccountFormatter.format before being compared with
                                                // the target account number. For example, equal
                                                // numbers record "QR" and open VAQUITA_QR_SHARE,
                                                // while any difference opens FONDEO_CODI_CHANGE and
                                                // leaves the funding type as it was. vaquita and
                                                // detail must be non-null here, or the !! throws.
                                                if (codiAccount.getAccountNumber().equals(
                                                        AccountFormatter.format(
                                                            viewModel.vaquita!!.detail!!.account
                                                        )
                                                    )
                                                ) {
                                                    viewModel.setFundingType("QR")
                                                    listener!!.onFlowSelected(VaquitaFlows.VAQUITA_QR_SHARE)
                                                } else {
                                                    listener!!.onFlowSelected(VaquitaFlows.FONDEO_CODI_CHANGE)
                                                }
                                            } else {
                                                // For a new vaquita, the target number is compared
                                                // with sourceAccount's number without formatting.
                                                // sourceAccount must be non-null, or the !! throws.
                                                // A match records "QR" and opens VAQUITA_QR, and
                                                // anything else opens FONDEO_CODI_CHANGE.
                                                if (codiAccount.getAccountNumber()
                                                        .equals(viewModel.sourceAccount!!.getAccountNumber())
                                                ) {
                                                    viewModel.setFundingType("QR")
                                                    listener!!.onFlowSelected(VaquitaFlows.VAQUITA_QR)
                                                } else {
                                                    listener!!.onFlowSelected(VaquitaFlows.FONDEO_CODI_CHANGE)
                                                }
                                            }
                                        }
                                    } else {
                                        listener!!.onFlowSelected(VaquitaFlows.FONDEO_CODI_NEED)
                                    }

                                }
                                else -> {}
                            }
                        }
                    }

                }
            )
        )
    }

    /**
     * Must run after the view exists, since every lookup goes through requireView; onViewCreated
     * calls it first.
     */
    fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.tv_title_bar_vaquita)
        // BadApplication.themeMode 0 picks bluish_green_two for the header; any other value picks
        // the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.clHeader).setBackgroundColor(
            ContextCompat.getColor(requireContext() ,
                if (BadApplication.themeMode == 0) {
                    R.color.bluish_green_two
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        // The close icon reports FONDEO_CLOSE to the listener.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            listener!!.onFlowSelected(VaquitaFlows.FONDEO_CLOSE) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the hosting activity, which receives each flow chosen here, both from row
     * taps and from the close icon.
     */
    interface FondeoVaquita {
        fun onFlowSelected(flow: VaquitaFlows)
    }

    companion object {
        val TAG: String = VaquitaFondeoFragment::class.java.canonicalName
    }
}
