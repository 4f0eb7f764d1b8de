/*
 * Shows a list of credit payment terms read from the fragment arguments, lets the user pick one,
 * and hands the host activity a one-entry summary of the chosen term. onAttach takes the host as
 * the ResumeCreditPayroll listener. onViewCreated styles the toolbar, status bar and progress bar
 * from colour arguments, loads three term lists and binds objectsPlazosFilter to a PlazosAdapter.
 * A row tap sets amountSelected, restyles the visible radio rows and rebuilds resumeItems from
 * that row. The continue button then sends resumeItems, or, if no row was tapped, builds it from
 * the first filtered term.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adapter4.PlazosAdapter

/**
 * Also serves as the shared click handler for the close icon, the continue button and the
 * edit-amount link.
 */
class AmountCreditPayrollFragment : Fragment(), View.OnClickListener {

    /** COMPANION */
    companion object {
        private val TAG = AmountCreditPayrollFragment::class.java.canonicalName!!
    }

    /** VARIABLES GLOBALES */
    private var listener: ResumeCreditPayroll? = null
    /**
     * Filled from the LIST_PLAZOS argument in onViewCreated.
     */
    private var plazos: ArrayList<Plazos> = arrayListOf()
    /**
     * Backs the adapter, so a tapped row's position indexes straight into this list when the
     * summary is built.
     */
    var objectsPlazosFilter: ArrayList<Plazos> = arrayListOf()
    private var plazosFilterEdit: ArrayList<Plazos> = arrayListOf()
    private lateinit var adapter: PlazosAdapter
    /**
     * Holds exactly one summary item after a tap or a continue click, because each of those clears
     * it before adding; the host receives this same list instance.
     */
    var resumeItems: ArrayList<ClsItemsResumeCreditPayroll>? = arrayListOf()
    /**
     * Chooses the continue branch in onClick; inside this class it is only ever set to true, by a
     * row tap.
     */
    var amountSelected = false

    /**    0. ON ATTACH    */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast fails and listener stays
            // null; the continue and edit handlers dereference it with !!, so they need a host
            // that implements it.
            listener = activity as ResumeCreditPayroll
        } catch (e: ClassCastException) {
            // the host activity does not implement ResumeCreditPayroll
        }
    }

    /**    INTERFAZ    */
    interface ResumeCreditPayroll {
        /**
         * Default body, so a host only has to implement openEditCredit and onResumeItemsReady to
         * support the edit link.
         */
        fun onEditAmountRequested() = openEditCredit()
        fun onResumeItemsReady(resumeItems: ArrayList<ClsItemsResumeCreditPayroll>)

        /** The host goes back to editing the credit amount. */
        fun openEditCredit()
    }

    /** 2. onClick */
    override fun onClick(view: View?) {
        // The when compares the clicked id against ids looked up at click time, and the first
        // equal branch wins; view is non-null because only setOnClickListener registers this
        // handler.
        when (view!!.id) {
            // The close icon ends the whole activity rather than popping this fragment.
            requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).id -> { requireActivity().finish() }
            requireView().findViewById<Button>(ViewIds.btn_continue_resume).id -> {
                when (amountSelected) {
                    //CONFIRMAR CUOTA PREVIAMENTE SELECCIONADA
                    true -> { listener!!.onResumeItemsReady(resumeItems!!) }
                    //CONFIRMAR MONTO A TRAVÉS DE LA ÚNICA CUOTA RECIBIDA
                    else -> {
                        resumeItems!!.clear()
                        objectsPlazosFilter[0].run {
                            resumeItems!!.add(
                                ClsItemsResumeCreditPayroll()
                                    .setTitleGroup("Datos del crédito")
                                    .setQuotaCount(R.drawable.ic_cn_resumen_blue)
                                    .setTopeMaximoPago(topeMaximoPago.toInt().toString())
                                    .setPlazoPeriodicidad(plazoPeriodicidad.toString())
                                    .setCuota(cuota.toDouble().toString())
                                    .setIdPeriodicidad(idPeriodicidad.toString())
                                    .setCategory(cat)
                                    .setTagFragment(EditCreditPayrollFragment.TAG!!)
                            )
                        }
                        // The host receives the freshly rebuilt list, the same instance kept in
                        // resumeItems.
                        listener!!.onResumeItemsReady(resumeItems!!)
                    }
                }
            }
            requireView().findViewById<TextView>(ViewIds.tv_edit_amount).id -> {
                // Goes through the interface default unless the host overrides it.
                listener!!.onEditAmountRequested()
            }
        }
    }

    /**    3. onCreateView    */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_creditpayroll, container, false)
    }

    /**    4. onResume    */
    override fun onResume() {
        super.onResume()
        // Runs only when the progress bar exists and arguments are set; getInt yields 0 for a
        // missing step key.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null && arguments != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"), false, false
            )
        }
    }

    /**    5. onViewCreated    */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back icon is drawn as a close icon, which fits onClick finishing the activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // requireArguments throws if the fragment was created without arguments, so every setup
        // step below needs them.
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).run {
            visibility = View.VISIBLE
            text = getText(R.string.creditpayroll_subtitle_bar)
        }

        // COLOR_SB is a colour resource id; it is also reused below as the progress bar's primary
        // colour.
        Utils.setStatusBarColor(
            requireActivity(), requireArguments().getInt("COLOR_SB"), 0
        )
        // Theme position 0 takes the toolbar colour from the COLOR_TB argument; any other position
        // uses the fixed dark navbar colour. Both are resource ids resolved through
        // ContextCompat.getColor.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                when (BadApplication.themePosition) {
                    0 -> requireArguments().getInt("COLOR_TB")
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            primaryColor = ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            secondaryColor = ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        // All three views route to onClick, which tells them apart by id.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btn_continue_resume).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tv_edit_amount).setOnClickListener(this)

        // The !! makes each of these three list arguments mandatory; a missing key throws here
        // during view creation.
        plazos = requireArguments().getParcelableArrayList<Plazos>("LIST_PLAZOS")!!
        objectsPlazosFilter = requireArguments().getParcelableArrayList<Plazos>("LIST_PLAZOS_FILTER")!!
        plazosFilterEdit = requireArguments().getParcelableArrayList<Plazos>("LIST_PLAZOS_FILTER_EDIT")!!

        requireView().findViewById<RecyclerView>(ViewIds.rv_amount_options).run {
            setHasFixedSize(false)
            val manager = LinearLayoutManager(this@AmountCreditPayrollFragment.context)
            layoutManager = manager

            // The adapter keeps a reference to objectsPlazosFilter, so replacing that field later
            // would not change what the list shows.
            this@AmountCreditPayrollFragment.adapter =
                PlazosAdapter(objectsPlazosFilter, this@AmountCreditPayrollFragment.context)
            setAdapter(this@AmountCreditPayrollFragment.adapter)

            addOnItemTouchListener(RecyclerItemClickListener(
                    this@AmountCreditPayrollFragment.context, this,
                    object : OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The selection work is deferred through Utils.runDelayed; context!!
                            // requires the fragment to still be attached when the tap arrives.
                            Utils.runDelayed(this@AmountCreditPayrollFragment.context!!) {
                                amountSelected = true
                                //ACTUALIZA PLAZO
                                requireView().findViewById<RecyclerView>(ViewIds.rv_amount_options).run {
                                    // Suppresses layout and scrolling while the holders are
                                    // restyled; setLayoutFrozen(false) at the end lifts it.
                                    setLayoutFrozen(true)
                                    // Inside this run block, adapter resolves to the
                                    // RecyclerView's own nullable adapter property, hence the !!,
                                    // not to the fragment's field. Rows without a laid-out holder
                                    // get no holder here, so only bound rows are restyled.
                                    for (i in 0 until adapter!!.itemCount) {
                                        // findViewHolderForAdapterPosition is called on the RecyclerView in this run
                                        // block, so its result is the view holder at adapter position i.
                                        // Only results that are PlazosAdapter.ItemViewHolder get
                                        // restyled; any other result, including null, is skipped.
                                        findViewHolderForAdapterPosition(i).run {
                                            if (this is PlazosAdapter.ItemViewHolder) {
                                                // Checks only the tapped row. Tapping position 2 in
                                                // a four-row list checks row 2 and unchecks rows 0,
                                                // 1 and 3.
                                                radio!!.isChecked = position == i
                                                if (radio!!.isChecked) {
                                                    content!!.setBackgroundResource(
                                                        when (BadApplication.themePosition) {
                                                            0 -> R.drawable.sds_corner_radiobutton_selected
                                                            else -> R.drawable.sds_corner_radiobutton_selected_dark
                                                        }
                                                    )
                                                } else {
                                                    content!!.setBackgroundResource(
                                                        when (BadApplication.themePosition) {
                                                            0 -> R.drawable.sds_corner_radiobutton_inactive
                                                            else -> R.drawable.sds_corner_radiobutton_inactive_dark
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // Rebuilds the summary from the tapped term with the same
                                    // fields as the continue fallback, so later continue clicks
                                    // send this term.
                                    resumeItems!!.clear()
                                    objectsPlazosFilter[position].run {
                                        resumeItems!!.add(
                                            ClsItemsResumeCreditPayroll()
                                                .setTitleGroup("Datos del crédito")
                                                .setQuotaCount(R.drawable.ic_cn_resumen_blue)
                                                .setTopeMaximoPago(topeMaximoPago.toInt().toString())
                                                .setPlazoPeriodicidad(plazoPeriodicidad.toString())
                                                .setCuota(cuota.toDouble().toString())
                                                .setIdPeriodicidad(idPeriodicidad.toString())
                                                .setCategory(cat)
                                                .setTagFragment(EditCreditPayrollFragment.TAG)
                                        )
                                    }

                                    // Releases the freeze set before the loop so the list lays out
                                    // and scrolls again.
                                    setLayoutFrozen(false)
                                }
                            }
                        }
                    }
                )
            )
        }
    }

    /**    6. onDestroyView    */
    override fun onDestroyView() {
        // Only delegates to the superclass; the fragment releases no views or listeners of its own
        // here.
        super.onDestroyView()
    }
}
