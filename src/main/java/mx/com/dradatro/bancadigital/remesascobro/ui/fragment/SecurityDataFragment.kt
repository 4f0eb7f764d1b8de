/*
 * Drives one step of a remittance collection flow, in which the user answers a set of security
 * dropdowns before moving on. The RemesaEntity read from the arguments is either sent to the
 * presenter first, when its dropDownsShow lists "usoRecursos" or "parentesco", or rendered at
 * once. Rendering builds one spinner per combo option and rewrites the step headers. On continue,
 * each spinner must be off position 0, and the chosen descriptions are written into the shared
 * entity field. That entity is then passed to the host listener to open either the summary or the
 * QR cash-out screen.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.base.ViewCacheFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.chargeremesas.RemesaCobroPresenter as RemesaPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.remesa.RemesaErrorView
import ObmeVia.remesa.RemesaListView
import ObmeVia.remesa.RemesaMarker
import ObmeVia.repository4.CustomerRelationshipsInteractor
import ObmeVia.state.UiState
import androidx.core.view.children
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showErrorServiceOptional
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrPartialFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bazdigitalmovil.R

class SecurityDataFragment : ViewCacheFragment(), RemesaErrorView, RemesaMarker {

    /**
     * Assigned only in onViewCreated; calling releaseViews or loadEntity before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: RemesaListView
    /**
     * Set only when the host context implements SecurityDataListener; otherwise it stays null and
     * every state, finish and navigation call is silently skipped.
     */
    private var listener: SecurityDataListener? = null

    /**
     * Holds the working entity: replaced from the arguments in onCreate and by setEntityAndRender,
     * filled in by readSpinnerValues, and forwarded in navigateToNext.
     */
    private var entity: RemesaEntity = RemesaEntity()
    /**
     * The same key reads the incoming entity and writes the outgoing one, so the next screen must
     * read it under this name.
     */
    private val bundleKey = "ChargeRemesasFragmentModel"

    companion object {
        val TAG: String = SecurityDataFragment::class.java.canonicalName
        fun newInstance(): SecurityDataFragment = SecurityDataFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SecurityDataListener) {
            this.listener = context
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack this key, the !! throws. With no arguments at all, the
        // empty default entity stays.
        arguments?.also { entity = it.getParcelable<RemesaEntity>(bundleKey)!! }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_security_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The presenter is rebuilt on every view creation, and the fragment itself is passed for
        // two of its parameters.
        presenter = RemesaPresenter(
            context,
            this,
            CustomerRelationshipsInteractor(SessionDataRepositoryImpl()),
            this
        )
        listener?.onStateChanged(UiState.Initial)
        // For example, dropDownsShow = ["parentesco"] sends the entity to the presenter and
        // rendering waits for showRemesaSummary. A list with neither value renders immediately.
        if (entity.dropDownsShow.contains("usoRecursos") || entity.dropDownsShow.contains("parentesco")) {
            loadEntity()
        } else {
            setEntityAndRender(entity)
        }
    }

    override fun showNavigationAction(state: UiState) {
        listener?.onStateChanged(state)
    }

    /**
     * The entity delivered here replaces the current one, and the spinners and headers are rebuilt
     * from it.
     */
    override fun showRemesaSummary(entity: RemesaEntity) {
        setEntityAndRender(entity)
    }

    override fun releaseViews() {
        presenter.onCompleted()
    }

    override fun showErrorService(
        title: String,
        subTitle: String,
        errorMessage: String?,
        showTitle: Boolean,
        txtBtnGreen: String,
        dismissOnConfirm: Boolean,
        txtBtnWhite: String,
        retry: Boolean
    ) {
        // Confirm dismisses the dialog and, if retry is set, resends the entity through
        // loadEntity; otherwise it ends the flow. Cancel always ends the flow.
        showErrorServiceOptional(
            title,
            subTitle,
            errorMessage,
            showTitle,
            txtBtnGreen,
            dismissOnConfirm,
            txtBtnWhite,
            onConfirmClick = { dialog ->
                dialog?.dismiss()
                if (retry) loadEntity() else listener?.onFlowFinished()
            },
            onCancelClick = { dialog ->
                listener?.onFlowFinished()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // region UI helpers
    private fun showSpinnerError(container: View?) {
        container?.also {
            // Position 0 counts as "nothing chosen", so only then are the error border and the
            // message shown.
            if (it.findViewById<Spinner>(R.id.spinnerRemesas).selectedItemPosition == 0) {
                val selectedView = it.findViewById<ConstraintLayout>(R.id.spinnerBoxRemesas)
                selectedView.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
                )
                val textView = it.findViewById<TextView>(R.id.errorSpinnerRemesas)
                textView.setVisible()
            }
        }
    }

    /**
     * Runs on every render through setEntityAndRender, so both analytics events fire again each
     * time the presenter returns an entity. Needs the view to exist, because every lookup uses
     * requireView.
     */
    fun showAmountStep() {
        val context = requireContext()
        RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_18)
        BadApplication.requestManagerFrom(this.context)
            .sendAppsFlyerEvent(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.RECIBIR_REMESAS_3
            )
        requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step)
            .setGone()
        requireView().findViewById<TextView>(R.id.txt_title_last_step).text =
            "3. Cantidad y cuenta a recibir"

        requireView().findViewById<TextView>(R.id.txt_amount_last_step).setGone()
        requireView().findViewById<ImageButton>(R.id.search_last_step)
            .setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.color.sds_color_background3
                    else
                        R.color.sds_color_navbar_dark
                )
            )

        requireView().findViewById<TextViewDecimalFormat>(R.id.txt_format_amount_last_step)
            .setVisible()
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).text =
            entity.accountText
        // The payment amount is kept encrypted in the entity and decrypted here only for display.
        requireView().findViewById<TextViewDecimalFormat>(R.id.txt_format_amount_last_step).text =
            AesBase64Cipher.decrypt(entity.mntoPago)
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).apply {
            text = "4. ¿Cuáles son los datos de seguridad?"
            gravity = Gravity.CENTER

        }
        requireView().findViewById<TextView>(R.id.btn_sec_continue).setGone()

        // The continue button is resized to 228×48 dp and centered, with 32 dp side and bottom
        // margins, all converted to pixels.
        val width = 228.dpToPx()
        val height = 48.dpToPx()
        val params = LinearLayout.LayoutParams(width, height)
        params.setMargins(32.dpToPx(), 0, 32.dpToPx(), 32.dpToPx())
        params.gravity = Gravity.CENTER

        requireView().findViewById<Button>(R.id.btn_continue).apply {

            layoutParams = params
        }
        // Error styling is cleared first, so after validation only the spinners still at position
        // 0 show an error.
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            refreshSpinners()
            onContinueClick()
        }
        listener?.onStateChanged(UiState.Done)
    }

    private fun createSpinnerView(title: String, list: List<ClsItemsAdapter>): View {
        // Inflated with no parent, so it is added later in buildSpinners. Position 0 is selected
        // as the unselected state that validation rejects.
        val view = layoutInflater.inflate(R.layout.remesas_spinner_item, null)
        view.findViewById<TextView>(R.id.titleSpinnerRemesas).text = title
        view.findViewById<Spinner>(R.id.spinnerRemesas).apply {
            adapter = SimpleSpinnerAdapter(requireContext(), list)
            setSelection(0)
        }
        return view
    }
    /**
     * Restores the normal border and hides the error text on every spinner row, using the same
     * theme rule as showSpinnerError.
     */
    private fun refreshSpinners() {
        val ll: LinearLayout =
            requireView().findViewById(R.id.spinnersContainer)

        ll.children.forEach {
            val txt = it.findViewById<TextView>(R.id.errorSpinnerRemesas)
            txt.setGone()
            val cl = it.findViewById<ConstraintLayout>(R.id.spinnerBoxRemesas)
            cl.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.drawable.sds_corner_edittext
                else
                    R.drawable.sds_corner_edittext_dark
            )
        }
    }
    // endregion

    //region Data actions
    private fun setEntityAndRender(entity: RemesaEntity) {
        this.entity = entity
        buildSpinners()
        showAmountStep()
    }

    private fun buildSpinners() {
        // Clears earlier rows so that rendering a second time does not duplicate spinners.
        requireView().findViewById<LinearLayout>(R.id.spinnersContainer).removeAllViews()
        entity.comboOptions.forEach {
            val view = createSpinnerView(it.comboTitle, it.options)
            // The row id carries the combo position, which readSpinnerValues maps to a field: a
            // combo with position 1, for example, fills entity.relation.
            view.id = it.position
            requireView().findViewById<LinearLayout>(R.id.spinnersContainer).addView(view)
        }
    }

    private fun onContinueClick() {
        // Every row is checked without stopping early, so all unanswered spinners are marked at
        // once.
        var isContinueAllowed = true
        requireView().findViewById<LinearLayout>(R.id.spinnersContainer).children.forEach {
            // A row with no spinner yields null and does not block; only an explicit false does.
            val temp  = it.findViewById<Spinner>(R.id.spinnerRemesas)?.let { spinner ->
                spinner.selectedItemPosition != 0
            }
            if (temp == false) {
                isContinueAllowed = false
                showSpinnerError(it)
            }
        }
        if (isContinueAllowed) {
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        // The selections must be copied into the entity before it is put in the bundle, or the
        // next screen would receive stale values.
        readSpinnerValues()
        val args = android.os.Bundle().apply {
            putParcelable(bundleKey, entity)
        }
        // The same bundle goes to either screen; optionQR alone decides between the summary and
        // the QR cash-out.
        if (!entity.optionQR) {
            val fragment = ChargeResumeFragment.newInstance().apply {
                arguments = args
            }
            // 6 and 5 are passed as the enter and exit animation values of the listener's
            // showFragment.
            getListener()?.showFragment(
                fragment,
                ChargeResumeFragment.TAG,
                6,
                5
            )
        } else {
            val fragment = CashOutQrPartialFragment().apply {
                arguments = args
            }
            getListener()?.showFragment(
                fragment,
                CashOutQrPartialFragment.tag,
                6,
                5
            )
        }
    }

    private fun readSpinnerValues() {
        requireView().findViewById<LinearLayout>(R.id.spinnersContainer).children.forEach {
            // Rows with ids outside 0–3 are ignored. Each branch takes the selected adapter item
            // and stores its description.
            when (it.id) {
                0 -> {
                    entity.reason =
                        (it.findViewById<Spinner>(R.id.spinnerRemesas).adapter.getItem(
                            it.findViewById<Spinner>(R.id.spinnerRemesas).selectedItemPosition
                        ) as ClsItemsAdapter).description
                }
                1 -> {
                    entity.relation =
                        (it.findViewById<Spinner>(R.id.spinnerRemesas).adapter.getItem(
                            it.findViewById<Spinner>(R.id.spinnerRemesas).selectedItemPosition
                        ) as ClsItemsAdapter).description
                }
                2 -> {
                    entity.numberOperations =
                        (it.findViewById<Spinner>(R.id.spinnerRemesas).adapter.getItem(
                            it.findViewById<Spinner>(R.id.spinnerRemesas).selectedItemPosition
                        ) as ClsItemsAdapter).description
                }
                3 -> {
                    entity.moneyRange =
                        (it.findViewById<Spinner>(R.id.spinnerRemesas).adapter.getItem(
                            it.findViewById<Spinner>(R.id.spinnerRemesas).selectedItemPosition
                        ) as ClsItemsAdapter).description
                }
            }
        }
    }
    //endregion
    private fun getListener(): SecurityDataListener? {
        return listener
    }

    /**
     * Used for the first load and for error retries; it always resends the current entity.
     */
    private fun loadEntity() {
        presenter.onRemesaReady(entity)
    }

    /**
     * Implemented by the host context and picked up in onAttach. It carries the UI state changes,
     * the end of the flow and the fragment swap to the next step.
     */
    interface SecurityDataListener {
        fun onStateChanged(state: UiState)
        fun onFlowFinished()
        fun showFragment(
            fragment: Fragment,
            tag: String,
            enterAnim: Int,
            exitAnim: Int
        )
    }
}
