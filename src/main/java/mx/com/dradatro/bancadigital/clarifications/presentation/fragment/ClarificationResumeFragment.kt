/*
 * Shows the summary screen of a clarification request and lets the user add or remove movements
 * before confirming. onViewCreated reads the movements, motive, resume rows and flow flags from
 * the arguments, then builds two RecyclerViews and sets which action views are visible. Whenever
 * the movement list changes, the sum of absolute amounts is rewritten into the last resume row.
 * That happens through the fragment-result listener for movements added elsewhere and through the
 * adapter's removal callback. The host activity supplies the selection, close and confirm
 * listeners in onAttach, and the presenter's showMovements result is passed on to the confirm
 * listener.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.format2.StringFormatter
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.presentation2.ClarificationResumePresenter
import kotlin.math.abs
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.adapter.MovementClarificationAdapter
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.view.MovementsView
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ClarificationResumeFragment: TiFragment<ClarificationResumePresenter, MovementsView>(), MovementsView, MovementClarificationAdapter.OnItemRemoveListener {
	/**
	 * Movement list for every flow except the debit duplicate one; null until onViewCreated reads
	 * the arguments, after which the result listener appends to it and totals are computed from
	 * it.
	 */
	private var movements : ArrayList<MovementClarification>? = null
	private var movementsAdapter : MovementClarificationAdapter? = null
	private var typification : TypificationV2? = null
	private var description : String? = null
	private var selectionListener : SelectionListener? = null
	private var closeListener : CloseListener? = null
	private var confirmListener: ConfirmListener? = null
	private var filteredMovements : ArrayList<MovementClarification>? = null
	private var isSpei = false
	private var flowOrigin : String = FlowRequestClarification.CATCHMENT.value
	/**
	 * In the duplicate flow this list is what the movements adapter displays, while
	 * doubledMovementsChild supplies the count and the amount total.
	 */
	private var doubledMovements : ArrayList<MovementClarification>? = null
	private var doubledMovementsChild : ArrayList<MovementClarification>? = null
	/**
	 * Rows of the resume RecyclerView; updateAmountTotal always overwrites the title of the last
	 * row, so the list must hold at least one row.
	 */
	private var resumeList : ArrayList<ClsItemsResume> = ArrayList()
	private var resumeAdapter : ResumeAdapter? = null
	private var principalMovement : MovementClarification? = null
	/**
	 * Upper bound on movements per request: the edit link is hidden when it is below 2, and more
	 * movements can be requested only while the current count is below it.
	 */
	private var movementsLimit : Int = 0
	/**
	 * Once the list holds more than this many movements, the expand toggle is shown.
	 */
	private val maxVisibleMovements = 3

	private var reactivation = false
	private var withoutMove = false
	private var isCredit = false
	private var isTaz = false
	private var needAirtimeValues = false

	companion object {
		private val TAG = ClarificationResumeFragment::class.java.canonicalName!!
		fun getTag() = TAG


		/**
		 * Creates the fragment without arguments; onViewCreated calls requireArguments, so the
		 * caller must set a bundle before the fragment is shown.
		 */
		fun newInstance() = ClarificationResumeFragment()
	}

	interface SelectionListener {
		fun onMovementsSelected(movements : ArrayList<MovementClarification>?)
	}
	interface CloseListener{
		fun onCloseClick()
	}

	interface ConfirmListener{
		fun onMovementsConfirmed(concept: String, operationNumber: Int, movements: ArrayList<MovementClarification>)
	}

	// Receives the movements added from the selection screen
	private fun registerMovementsResultListener() {
		// Bound to the view lifecycle, so results arrive only while the view exists. New movements
		// are appended, not replaced, and the bundle must carry MOVEMENTS_SELECTED or the non-null
		// assertion throws.
		parentFragmentManager.setFragmentResultListener("MOVEMENTS_SELECTED_KEY", viewLifecycleOwner) { _, result ->
			movements?.addAll(result.getParcelableArrayList<MovementClarification>("MOVEMENTS_SELECTED")!!)
			movementsAdapter?.notifyDataSetChanged()
			// For example, 3 movements plus 2 added gives 5, which shows the toggle; this path
			// only adds, so it never hides the toggle.
			if(movements!!.size > maxVisibleMovements){
				requireView().findViewById<ConstraintLayout>(ViewIds.ll_more_info).visibility = View.VISIBLE
			}
			requireView().findViewById<TextView>(ViewIds.tv_total_movements).text = getString(R.string.txt_movements_to_clarify, movements!!.size.toString())
			updateAmountTotal(movements!!)
		}
	}

	// Writes the sum of the absolute amounts into the last resume row
	private fun updateAmountTotal(list: ArrayList<MovementClarification>){
		// For example, amounts -150.5 and 20 give 170.5, which is formatted as USD currency with
		// an ampersand appended; an empty list yields 0.0.
		var amountTotal = 0.0
		for (amount in list){
			amountTotal += abs(amount.amount.toDouble())
		}
		resumeList[resumeList.size-1].titleItem = StringFormatter.formatUsdCurrency(amountTotal) + "&"
		// The resume adapter is built in onViewCreated before the first call here, so the non-null
		// assertion holds on every path.
		resumeAdapter!!.notifyDataSetChanged()
	}

	/**
	 * Called by the movements adapter when an item is removed. Count and total are recomputed from
	 * movements, so they reflect the removal only if the adapter removed the item from that same
	 * list.
	 */
	override fun onItemRemoved(movement: MovementClarification) {
		updateAmountTotal(movements!!)
		val tvNumberClarification = requireView().findViewById<TextView>(ViewIds.tv_total_movements)
		tvNumberClarification.text = getString(R.string.txt_movements_to_clarify, movements!!.size.toString())
		movement.checked = false
		// Hides the toggle once 3 or fewer remain; for example, going from 4 to 3 hides it.
		if(movements!!.size <= maxVisibleMovements){
			requireView().findViewById<ConstraintLayout>(ViewIds.ll_more_info).visibility = View.GONE
		}
	}

	/**
	 * Presenter callback: forwards the principal movement's concept and operation number with the
	 * list, so PRINCIPAL_MOVEMENT must be in the arguments and the host must implement
	 * ConfirmListener.
	 */
	override fun showMovements(
		movements: ArrayList<MovementClarification>,
	) {
		confirmListener!!.onMovementsConfirmed(principalMovement!!.operationConcept, principalMovement!!.operationNumber, movements)
	}

	/**
	 * Shown by the presenter when no further movement matches the current one.
	 */
	override fun showEmptyState() {
		requireContext().showSimpleDialog(
		"Agregar más movimientos",
		"Lo sentimos, no existe otro movimiento con estas características.",
		"Aceptar",
		null,
		{ dialog, _ ->
			dialog.dismiss()
		})
	}

	/**
	 * Each listener is set only if the host context implements its interface; any that is not
	 * implemented stays null, and later calls made with !! on it would throw.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			if (context is SelectionListener) selectionListener = context
			if (context is CloseListener) closeListener = context
			if (context is ConfirmListener) confirmListener = context
		} catch (e: ClassCastException) {
			AppLogger.logException(ClarificationFragment.getTag(), e.message, e.cause)
		}
	}

	@SuppressLint("MissingSuperCall")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		registerMovementsResultListener()
		return inflater.inflate(R.layout.fragment_clarification_resume, container, false)
	}

	/**
	 * Runs on every resume, so the progress bar animation repeats each time the screen comes back
	 * to the front.
	 */
	override fun onResume() 	{
		super.onResume()
		val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
		Utils.animateProgress(progressBar, 3, 3, false, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Only LIST_RESUME is asserted non-null here; FLOW_ORIGIN defaults to the catchment value
		// and the flags default to false.
		requireArguments().let {
			movements = it.getParcelableArrayList("MOVEMENTS_CLARIFICATION")
			doubledMovements = it.getParcelableArrayList("DOUBLED_MOVEMENTS")
			doubledMovementsChild = it.getParcelableArrayList("DOUBLED_MOVEMENTS_CHILD")
			principalMovement = it.getParcelable("PRINCIPAL_MOVEMENT")
			typification = it.getParcelable("MOTIVE")
			description = it.getString("DESCRIPTION")
			filteredMovements = it.getParcelableArrayList("MOVEMENTS_FILTERED")
			flowOrigin = it.getString("FLOW_ORIGIN", FlowRequestClarification.CATCHMENT.value)
			isSpei = it.getBoolean("IS_SPEI", false)
			resumeList = it.getParcelableArrayList("LIST_RESUME")!!
			needAirtimeValues = it.getBoolean("NEED_AIRTIME_VALUES", false)
			movementsLimit = it.getInt("MOVEMENTS_LIMIT", 0)
			reactivation = it.getBoolean("REACTIVATION", false)
			withoutMove = it.getBoolean("WITHOUT_MOVE", false)
			isCredit = it.getBoolean("IS_CREDIT", false)
			isTaz = it.getBoolean("IS_TAZ", false)
		}

		requireView().findViewById<ConstraintLayout>(ViewIds.ll_more_info).setOnClickListener {
			// toggleShowAll returns the new state: true means expanded, which shows "see less"
			// with the arrow at -90 degrees, and false restores "see more" at 90.
			if(movementsAdapter!!.toggleShowAll()){
				requireView().findViewById<TextView>(ViewIds.tv_see_more).text = getString(R.string.txt_clarification_see_less)
				requireView().findViewById<ImageView>(ViewIds.img_arrow).rotation = -90f
			}else{
				requireView().findViewById<TextView>(ViewIds.tv_see_more).text = getString(R.string.txt_clarification_see_more)
				requireView().findViewById<ImageView>(ViewIds.img_arrow).rotation = 90f
			}
		}

		requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
		requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
		requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.txt_clarification_title_resume)
		Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

		// Theme position 0 uses the secondary color; any other position uses the dark navbar
		// color.
		requireView().findViewById<View>(ViewIds.toolbarBackground).setBackgroundColor(
			ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark)
		)

		requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
			ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
			ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
		)
		val list = requireView().findViewById<RecyclerView>(ViewIds.rv_resume)
		list.setHasFixedSize(false)
		val layoutManager = LinearLayoutManager(context)
		list.layoutManager = layoutManager
		val textSize = requireArguments().getFloat("TEXT_SIZE", 0.0f)
		// Both branches pass textSize through, since the first one only matches when it is 0.
		resumeAdapter = when (textSize) {
			0f -> {
				ResumeAdapter(context, resumeList, parentFragmentManager, true, 0f)
			}
			else -> {
				ResumeAdapter(context, resumeList, parentFragmentManager, true, textSize)
			}
		}
		requireView().findViewById<RecyclerView>(ViewIds.rv_resume).adapter = resumeAdapter
		// Three paths: reactivation, the duplicate flow for non-credit and non-TAZ accounts, and
		// every other motive, each choosing which list feeds the adapter and the totals.
		if(!reactivation){
			// For example, a duplicate motive with isCredit true takes the else branch and shows
			// movements with the edit link.
			if(typification!!.flowType == FlowTypeClarification.DUPLICATE.value && !isCredit && !isTaz){
				requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
				movementsAdapter = MovementClarificationAdapter(doubledMovements!!, requireActivity(), typification!!)
				requireView().findViewById<TextView>(ViewIds.tv_total_movements).text = getString(R.string.txt_movements_to_clarify, doubledMovementsChild!!.size.toString())
				updateAmountTotal(doubledMovementsChild!!)
			}else{
				requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.VISIBLE
				if(movements!!.size > maxVisibleMovements){
					requireView().findViewById<ConstraintLayout>(ViewIds.ll_more_info).visibility = View.VISIBLE
				}
				movementsAdapter = MovementClarificationAdapter(movements!!, requireActivity(), typification!!)
				requireView().findViewById<TextView>(ViewIds.tv_total_movements).text = getString(R.string.txt_movements_to_clarify, movements!!.size.toString())
				updateAmountTotal(movements!!)
			}

			movementsAdapter?.setRemoveListener(this)

			// Both notes share one TextView, so when cancel-card and account-lockout both apply,
			// the lockout text written second is the one shown.
			if(typification!!.applyCancelCard){
				requireView().findViewById<TextView>(ViewIds.tv_card_cancel).visibility = View.VISIBLE
				requireView().findViewById<TextView>(ViewIds.tv_card_cancel).text = getString(R.string.txt_clarification_resume_note_cancel_card)
			}
			if(typification!!.applyAccountLockout){
				requireView().findViewById<TextView>(ViewIds.tv_card_cancel).visibility = View.VISIBLE
				requireView().findViewById<TextView>(ViewIds.tv_card_cancel).text = getString(R.string.txt_clarification_resume_note_lock_account)
			}
			if(typification?.flowType == FlowTypeClarification.CR.value){
				requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
			}
			if(isTaz){
				requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
			}
			// This reads the first element of movements even in the duplicate branch, so movements
			// must be non-empty here.
			if(movements!![0].operationId == "212" || movements!![0].operationId == "213"){
				requireView().findViewById<TextView>(ViewIds.tv_note_denied).visibility = View.GONE
				if(!typification!!.applyAccountLockout){
					requireView().findViewById<ConstraintLayout>(ViewIds.ll_alert).visibility = View.GONE
				}
				val param = requireView().findViewById<TextView>(ViewIds.tv_card_cancel).layoutParams as ConstraintLayout.LayoutParams
				param.bottomMargin = 0
			}
			if(typification!!.requireVoucher){
				requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
			}
		}else{
			requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
			if(movements!!.size > maxVisibleMovements){
				requireView().findViewById<ConstraintLayout>(ViewIds.ll_more_info).visibility = View.VISIBLE
			}
			movementsAdapter = MovementClarificationAdapter(movements!!, requireActivity(), null, reactivation)
			requireView().findViewById<TextView>(ViewIds.tv_total_movements).text = getString(R.string.txt_movements_to_clarify, movements!!.size.toString())
			updateAmountTotal(movements!!)
		}

		val recyclerMovements = requireView().findViewById<RecyclerView>(ViewIds.rv_movments_clarificartion)
		recyclerMovements.layoutManager = LinearLayoutManager(context)
		recyclerMovements.adapter = movementsAdapter
		description!!.replace("\n", "")
		description!!.replace("\r", "")

		requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            closeListener!!.onCloseClick()
        }

		// The edit link's final visibility comes from these checks in order: the stored preference
		// flag, then a limit below 2, then withoutMove, which forces it visible regardless of the
		// earlier hides.
		if (!PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("androidAddMoreClarifications", false)) {
			requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.GONE
		}
		if (movementsLimit < 2) {
			requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility =View.GONE
		}

		// The action runs through Utils.runDelayed. Without movements it pops back to the email
		// step inclusively. Otherwise it asks the presenter for more movements or, at the limit
		// (for example, 5 of 5), shows the limit dialog.
		requireView().findViewById<TextView>(ViewIds.tv_edit_movements).setOnClickListener {
			Utils.runDelayed(requireContext()) {
				ClarificationAnalytics(requireContext()).track(ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_23, flowOrigin)

				if(!withoutMove){
					if (movements!!.size < movementsLimit) {
						// The second argument is true only when the motive's flow is AIR_TIME.
						getPresenter().showClarifications(
							filteredMovements!!, typification!!.flowType == FlowTypeClarification.AIR_TIME.value, needAirtimeValues,
						)
					} else {
						requireContext().showSimpleDialog("Límite de movimientos", "Solo puedes seleccionar $movementsLimit movimientos por folio de aclaración.", "Aceptar", null,
							{ dialog, _ ->
								dialog.dismiss()
						})
					}
				}else{
					parentFragmentManager.popBackStack(ClarificationEmailFragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
				}
			}
		}

		if(withoutMove){
			requireView().findViewById<TextView>(ViewIds.tv_edit_movements).visibility = View.VISIBLE
		}

		// Reports the movement list to the selection listener, or null in the reactivation and
		// no-movement flows; nothing is sent if the host did not implement SelectionListener.
		requireView().findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
			Utils.runDelayed(requireContext()) {
				ClarificationAnalytics(requireContext()).track(ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_14, flowOrigin)
				if(!reactivation && !withoutMove){
					if(typification!!.flowType == FlowTypeClarification.DUPLICATE.value) {
						selectionListener?.onMovementsSelected(movements!!)
					}else{
						selectionListener?.onMovementsSelected(movements!!)
					}
				}else{
					selectionListener?.onMovementsSelected(null)
				}
			}
		}
	}

	/**
	 * The presenter is created bound to this fragment as its view.
	 */
	override fun providePresenter() : ClarificationResumePresenter = ClarificationResumePresenter(this)

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
