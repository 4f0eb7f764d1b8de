/*
 * Shows a user's savings goals in one scrolling list grouped as active, inactive and paused, with
 * the sum of their balances and a button that starts a new goal. The caller creates the fragment
 * through newInstance and must fill the public dream lists and dreamData before the view is built
 * for them to appear. onViewCreated reads those values to build the list and to decrypt and add up
 * each balance through parseAmount and sumAmounts. Taps on a row go to the hosting activity as a
 * DreamSelectionListener, while account lists from the presenter go to the DreamDataView callback.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.dreams.DreamListAdapter
import ObmeVia.presenter3.DreamDataView
import ObmeVia.card.ProductCodeLists
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.OriginAccountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.flows.FlowsDreams
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class DreamAccountListFragment2 : TiFragment<OriginAccountPresenter, OriginAccountView>(), OriginAccountView {
    private var listener: DreamSelectionListener? = null
    private var accountCallback: DreamDataView? = null
    /**
     * Position of the last tapped row, counted in the combined list that setupDreamList builds, so
     * placeholder rows count too.
     */
    private var selectedPosition:Int? = null
    /**
     * Read only when the view is built. The totals are read from the matching list inside
     * dreamData, so dreamData must hold a result whenever any of these lists is non-empty.
     */
    var activeDreams: List<ItemDeseo>? = null
    var inactiveDreams: List<ItemDeseo>? = null
    var pausedDreams: List<ItemDeseo>? = null
    var dreamData: DreamsResponse? = null
    private var totalAmount = 0.0
    private var activeAmount = 0.0
    private var inactiveAmount = 0.0
    private var  pausedAmount = 0.0
    /**
     * Taken from resultPayload.totalDreams and used only to choose between the singular and the
     * plural total label.
     */
    private var dreamsLimit = 0

    fun interface DreamSelectionListener {
        /**
         * Escuchador que es llamado al hacer clic en un elemento de la lista
         * de metas.
         * @param item [ItemDeseo] que fue seleccionado.
         */
        fun onDreamItemSelected(item: ItemDeseo?)
    }

    /**
     * Builds one flat list of three groups, each led by a placeholder ItemDeseo whose text is
     * "Activos", "Inactivos" or "Pausados", or blank when that group is null or empty. For
     * example, 2 active, 0 inactive and 1 paused give six rows: Activos, a1, a2, a blank
     * placeholder, Pausados, p1.
     */
    private fun setupDreamList() {
        val dreamItems: ArrayList<ItemDeseo> = ArrayList()
        if (activeDreams.isNullOrEmpty()){
            dreamItems.add(ItemDeseo(0,"","","",null,0,0))
        }else{
            dreamItems.add(ItemDeseo(0,"Activos","","",null,0,0))
        }
        for(deseo in activeDreams.orEmpty()){
            dreamItems.add(deseo)
        }
        if (inactiveDreams.isNullOrEmpty()){
            dreamItems.add(ItemDeseo(0,"","","",null,0,0))
        }else{
            dreamItems.add(ItemDeseo(0,"Inactivos","","",null,0,0))
        }
        for(deseo in inactiveDreams.orEmpty()){
            dreamItems.add(deseo)
        }
        if (pausedDreams.isNullOrEmpty()){
            dreamItems.add(ItemDeseo(0,"","","",null,0,0))
        }else{
            dreamItems.add(ItemDeseo(0,"Pausados","","",null,0,0))
        }
        for(deseo in pausedDreams.orEmpty()){
            dreamItems.add(deseo)
        }

         val rvDreams = requireView().findViewById<RecyclerView>(ViewIds.rvDreamsList)
         rvDreams.visibility = View.VISIBLE
         rvDreams.setHasFixedSize(false)
         val manager = LinearLayoutManager(context)
         rvDreams.layoutManager = manager
        rvDreams.adapter =
            DreamListAdapter(
                dreamItems,
                requireContext()
            )
            // The tap handler indexes the same dreamItems list as the adapter, so in the example
            // above position 5 passes p1 to the listener and position 3 passes the blank
            // placeholder.
            rvDreams.addOnItemTouchListener(
                RecyclerItemClickListener(
                    context,
                    rvDreams,
                    object : OnItemClickListener{
                        override fun onItemClick(view: View, position: Int) {
                            selectedPosition = position
                            listener?.onDreamItemSelected(dreamItems[selectedPosition!!])
                        }
                    }
                )
            )


    }

    // El monto descifrado trae 15 caracteres de enteros seguidos de 2 de centavos
    private fun parseAmount(amount: String):Double{
        // The decrypted text must be at least 17 characters long, or substring throws. The value
        // is decrypted once for each slice.
        var montoPlan = EncryptWS.decryptSafeUrl(amount).substring(0,15)
        val montoCent =  EncryptWS.decryptSafeUrl(amount).substring(15,17)
        // For example, a decrypted "00000000000012345" gives "000000000000123.45", which is
        // 123.45. A cents part of "00" leaves "000000000000123", which is 123.0.
        montoPlan = if (montoCent!= "00") "${montoPlan}.${montoCent}" else "${montoPlan}"
        return montoPlan.toDouble()
    }

    /**
     * Each item must have detalle and saldoActual set, or the !! throws. The local list shadows
     * the parameter, and an empty input sums to 0.0.
     */
    private fun sumAmounts(list: List<ItemDeseo>):Double{
        val list = mutableListOf<Double>().apply {
                for (deseo in list){
                    add(parseAmount(deseo.detalle!!.saldoActual!!))
                }
            }
        return list.sum()
    }

    /**
     * The presenter gets the context, ProductCodeLists.codeSetK and fixed flag and number
     * arguments. The accounts it reports come back through showAccounts.
     */
    override fun providePresenter(): OriginAccountPresenter {
        return OriginAccountPresenter(
            context,
            ProductCodeLists.codeSetK,
            true,
            0.0,
            false,
            false,
            true,
            false
        )
    }

    override fun showAccounts(accounts: List<AccountProduct>?) {
        // A null list is passed on as an empty one. Nothing happens if newInstance got no
        // callback.
        accountCallback?.setAccounts(accounts.orEmpty())
    }

    override fun showDisplayView(displayView: OriginAccountView.DisplayView) {
    }

    override fun showError(message: String) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity casts to null. An activity that doesn't implement
            // DreamSelectionListener throws here, which is caught and logged, so listener stays
            // null and row taps are ignored.
            listener = activity as DreamSelectionListener?
        } catch (exc: ClassCastException) {
            AppLogger.logException(TAG, exc.message, exc.cause)
        }
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_dream_account_list, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
            TrackDream.TAG_32, tipoFlujo = SavingsDreamsActivity.flowId)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                when (BadApplication.themePosition) {
                    // A themePosition of 0 selects the primary background color. Any other count
                    // selects the dark navbar color.
                    0 -> R.color.sds_color_primary
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = getString(R.string.tv_title_bar_alc)
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.visibility = View.GONE
            ivClose.setOnClickListener {
                requireActivity().finish()
            }


    // A dream list or dreamData left unassigned, as in a fragment the system recreated, shows as
    // empty.
    setupDreamList()
        // When dreamData or its payload is missing, the limit is 0, which keeps the singular
        // label.
        dreamsLimit = dreamData?.resultPayload?.totalDreams ?: 0
        // The emptiness check uses the fragment's own list, but the sum reads dreamData's list.
        // For example, active balances 123.45 and 10.0 give 133.45.
        activeAmount = if (!activeDreams.isNullOrEmpty()) sumAmounts(dreamData!!.result!!.activeDreams!!) else 0.0
        inactiveAmount = if (!inactiveDreams.isNullOrEmpty()) sumAmounts(dreamData!!.result!!.inactiveDreams!!) else 0.0
        pausedAmount = if (!pausedDreams.isNullOrEmpty()) sumAmounts(dreamData!!.result!!.pausedDreams!!) else 0.0
        // The total section is hidden only when all three groups are empty or unset.
        if(activeDreams.isNullOrEmpty() && inactiveDreams.isNullOrEmpty() && pausedDreams.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(ViewIds.lyAmountPlusDream).visibility =View.GONE
        }else{
            requireView().findViewById<LinearLayout>(ViewIds.lyAmountPlusDream).visibility =View.VISIBLE
            totalAmount = (activeAmount+inactiveAmount+pausedAmount)
            // The sum is shown as Double.toString, so 133.45 becomes the text "133.45".
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.edtSumAmount).text = totalAmount.toString()
            // With a limit of 0 or 1, the label keeps the text from the layout.
            if (dreamsLimit > 1){
                requireView().findViewById<TextView>(ViewIds.tvLabelAmountSum)
                    .text = getString(R.string.lbl_total_save_plural)
        }
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.fabNewDream).setOnClickListener{
            val alcanciaTracker = AlcanciaFlowTrackerImpl()
            alcanciaTracker.sendEvent(TrackDream.TAG_33, tag = SavingsDreamsActivity.flowId)

            // Needs dreamData with a result and canOpenDream set at tap time, or the !! throws.
            val dreamsCanOpen = dreamData!!.result!!.canOpenDream!!
            if(!dreamsCanOpen) {
                // TAG_34 is tracked before the limit dialog is shown and TAG_35 after it, so both
                // fire on every refused tap.
                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_34, tipoFlujo = SavingsDreamsActivity.flowId)
                Utils.showAlertDialog(
                    requireContext(),
                    getString(R.string.tv_title_bar_alc),
                    "Alcanzaste el máximo de aperturas permitidas.",
                    context!!.getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null
                )
                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_35, tipoFlujo = SavingsDreamsActivity.flowId)
            }else{
                (activity as SavingsDreamsActivity).setFlow(FlowsDreams.RegisterDream)
                (activity as SavingsDreamsActivity).showOriginAccountFragment()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = DreamAccountListFragment2::class.java.canonicalName

        fun newInstance(
            callback: DreamDataView?): DreamAccountListFragment2 {
            val fragment = DreamAccountListFragment2()
            // Only the callback is passed in here. The selection listener comes from the activity
            // in onAttach, and the dream data must be set on the public fields.
            fragment.accountCallback = callback

            return fragment
        }

        /**
         * Returns the same canonical class name as TAG.
         */
        val tag: String
            get() {return TAG
        }
    }
}
