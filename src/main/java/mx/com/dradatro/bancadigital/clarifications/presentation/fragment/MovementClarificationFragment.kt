package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.clarifications.adapter.MovementClarificationSelectAdapter
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * 📁 File: MovementClarificationFragment.kt
 * 📌 Description: Permite al usuario seleccionar uno o varios movimientos(operaciones) para un
 * motivo de aclaración.
 * ------------------------------------------------------------------------------------------------------------
 * Input(s):
 *  - Lista de [MovementClarification] encontrados para el motivo seleccionado.
 *  - [TypificationV2] con información del motivo.
 *  - Número de operación, total y límite de movimientos, origen del flujo y elementos adicionales.
 * Output(s):
 *  - Lista de [MovementClarification] seleccionados por el usuario.
 *  - Eventos de analítica:
 *      • ON_CLARIFICATION_TAG_24 al mostrar la pantalla.
 *      • ON_CLARIFICATION_TAG_25 al presionar "Continuar".
 * ============================================================================================================
 * @see MovementClarificationSelectAdapter
 * @see ClarificationAnalytics
 */
class MovementClarificationFragment : Fragment() {

    //region 🟡 Variables o atributos

    /**
     * Adapter que gestiona la lista de movimientos seleccionables.
     */
    private var adapter: MovementClarificationSelectAdapter? = null

    /**
     * Número de operación recibido en los argumentos.
     */
    private var operationNum: Int? = null

    /**
     * Título recibido en los argumentos.
     */
    private var title: String? = null

    /**
     * Lista de movimientos disponibles para el motivo seleccionado.
     */
    private var movements: ArrayList<MovementClarification>? = null

    /**
     * Motivo / tipificación seleccionado.
     */
    private var motive: TypificationV2? = null

    /**
     * Total de movimientos seleccionados previamente (al iniciar el adapter).
     */
    private var totalMovements: Int = 0

    /**
     * Indica si se requieren valores de tiempo aire.
     */
    private var needAirtimeValues = false

    /**
     * Elementos adicionales que se pasan al adapter.
     */
    private var clsItems: ArrayList<ClsItemsAdapter>? = null

    /**
     * Límite máximo de movimientos seleccionables.
     */
    private var movementsLimit: Int? = null

    /** Indica si el movimiento es SPEI. */
    private var isSpei = false

    /** Controla si el usuario confirmó la selección; al salir sin confirmar se limpia el estado en el adapter. */
    private var selectionConfirmed = false
    /**
     * This is an empty string until it is read from FLOW_ORIGIN in onViewCreated. It is sent with
     * every analytics event on this screen.
     */
    private var flowOrigin: String = ""

    //endregion

    //region companion object
    companion object {
        /** Etiqueta de esta pantalla. */
        private val TAG = MovementClarificationFragment::class.java.canonicalName!!
        /**
         * This returns the canonical class name, for use as the transaction or back-stack tag.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Crea una nueva instancia del fragmento.
         */
        fun newInstance() = MovementClarificationFragment()

    }
    //endregion

    //region override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_clarification_movements, container, false)
    }

    override fun onDestroy() {
        // Unless Continuar delivered a non-empty selection, the adapter's checks are cleared here,
        // so leaving by the close icon or with nothing selected discards the marks made on this
        // screen.
        if (!selectionConfirmed) {
            adapter?.uncheckAll()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TAG_24 is sent before the other arguments are read; flowOrigin is read first so the
        // event carries the origin supplied in FLOW_ORIGIN.
        flowOrigin = requireArguments().getString("FLOW_ORIGIN", "")
        ClarificationTracker.TrackerDefaults.track(
            ClarificationAnalytics(requireContext()),
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_24,
            flowOrigin
        )
        motive = requireArguments().getParcelable("MOTIVE")
        title = requireArguments().getString("TITLE")
        // -1 marks an operation number that was not supplied.
        operationNum = requireArguments().getInt("OPERATION_NUM", -1)
        movements =
            requireArguments().getParcelableArrayList("MOVEMENTS_TO_SELECT")
        flowOrigin = requireArguments().getString("FLOW_ORIGIN", "")
        // There is no default here, so a missing TOTAL_MOVEMENTS starts the adapter's checked
        // count at 0.
        totalMovements = requireArguments().getInt("TOTAL_MOVEMENTS")
        needAirtimeValues = requireArguments().getBoolean("NEED_AIRTIME_VALUES", false)
        clsItems = requireArguments().getParcelableArrayList("CLS_ITEMS")
        // A missing MOVEMENTS_LIMIT reads as 0, not null, so the later !! always passes and the
        // limit becomes 0.
        movementsLimit =
            requireArguments().getInt("MOVEMENTS_LIMIT")
        isSpei = requireArguments().getBoolean("IS_SPEI", false)

        // These ids come from ViewIds, not from R.id. The layout must contain the close icon,
        // title, subtitle, list and continue button.
        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.sds_icons_cerrar))
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.setText(requireContext().getText(R.string.txt_add_movement_clarification))
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.setText(requireContext().getString(R.string.txt_subtitle_add_movements_clarification))
        val rvMovement = requireView().findViewById<RecyclerView>(ViewIds.rvMovement)
        rvMovement?.layoutManager = LinearLayoutManager(context)
        // The movements and motive arguments are required. If MOVEMENTS_TO_SELECT or MOTIVE is
        // absent, the !! throws when the view is created. The context must also be a
        // FragmentActivity for the cast to work.
        adapter = MovementClarificationSelectAdapter(
            (context as FragmentActivity).supportFragmentManager,
            requireContext(),
            movements!!,
            motive!!,

            clsItems
        ).also { it.updateCheckedCount(totalMovements) }
        // This limit is applied after the count from TOTAL_MOVEMENTS is set. For example, a limit
        // of 5 with a count of 2 starts the adapter with 2 of its 5 selections already used.
        adapter!!.updateSelectionLimit(movementsLimit!!)
        rvMovement?.adapter = adapter
        ivClose?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<Button>(ViewIds.btnContinue)?.setOnClickListener {
            ClarificationTracker.TrackerDefaults.track(
                ClarificationAnalytics(requireContext()),
                ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_25,
                flowOrigin
            )
            val selectMovement = adapter!!.getCheckedMovements()
            // A null or empty list publishes no result, so the listener for MOVEMENTS_SELECTED_KEY
            // never gets an empty list. The screen closes in either case.
            if (!selectMovement.isNullOrEmpty()) {
                val bundleMovements = Bundle()
                bundleMovements.putParcelableArrayList(
                    "MOVEMENTS_SELECTED",
                    selectMovement
                )
                // The result goes to the parent FragmentManager under MOVEMENTS_SELECTED_KEY. The
                // receiver must read the list with the key MOVEMENTS_SELECTED.
                setFragmentResult(
                    "MOVEMENTS_SELECTED_KEY",
                    bundleMovements
                )
                parentFragmentManager.popBackStack()
                // This is set only after the result has been published. An empty selection leaves
                // it false, so onDestroy still unchecks the items.
                selectionConfirmed = true
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }
    //endregion

}
