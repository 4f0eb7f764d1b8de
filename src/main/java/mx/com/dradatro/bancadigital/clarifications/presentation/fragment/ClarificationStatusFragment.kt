/*
 * Shows the status of one clarification read from the fragment arguments: onViewCreated fills the
 * reason, folio, request date, amount and movement list, then a when on the status code sets the
 * step icons, subtitle and messages, with the fault code adjusting them further. Analytics events
 * are logged per status together with the origin argument, both on display and when the exit
 * button is pressed. The see-more controls call the adapter's toggleShowAll and store the result
 * in the shared expanded flag. A scroll listener reads that flag and posts an updater that shows
 * or hides the floating exit-button container. The reactivation link hands the clarification to a
 * host that implements ClarificationStatusListener.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.adapter.MovementClarificationAdapter
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationTypeHistorical
import mx.com.dradatro.bancadigital.clarifications.utils.FaultCodeClarification
import mx.com.dradatro.bancadigital.clarifications.utils.TypeResultClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalTracker.ClarificationHistoricalEvent
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The arguments must hold a "CLARIFICATION" parcelable and an "ORIGIN" string before the view is
 * created, because onViewCreated dereferences both with !!.
 */
class ClarificationStatusFragment : Fragment() {

    companion object {
        private val TAG: String = ClarificationStatusFragment::class.java.canonicalName!!
        fun newInstance(): ClarificationStatusFragment {
            return ClarificationStatusFragment()
        }
    }

    /**
     * Read from the arguments in onViewCreated; every later step treats it as non-null.
     */
    private var clarification: Clarification? = null
    private var adapter: MovementClarificationAdapter? = null
    /**
     * Holds the latest result of the adapter's toggleShowAll. It is written by the see-more click
     * handlers and read by ScrollUpdater, which does nothing while it is false.
     */
    private var expanded = false

    /**
     * Overwritten on each ScrollUpdater run with the summed height of the views above the movement
     * list; the first global layout pass also sets it.
     */
    private var upperHeight = 0
    /**
     * Visible height left for content: display height minus toolbar, navigation bar and a dp
     * margin, recomputed on each scroll update.
     */
    private var scrollOffset = 0

    /**
     * Status code copied from the clarification; it selects the layout branch, the analytics
     * events and the scroll geometry.
     */
    private var resultCode: Int? = null
    /**
     * Fault code copied from the clarification; it refines the branch chosen by resultCode, for
     * example by showing the reactivation link or the paid amount.
     */
    private var faultCode: Int? = null

    /**
     * Stays null if the host activity does not implement the interface, and then reactivation
     * clicks do nothing.
     */
    private var listener: ClarificationStatusListener? = null

    /**
     * Kept so onDestroyView can unregister the same instance.
     */
    private var scrollListener: ScrollListener? = null

    /**
     * Passed with !! to every analytics call, so a missing "ORIGIN" argument throws at the first
     * event.
     */
    private var origin: String? = null

    interface ClarificationStatusListener {
        fun onClarificationSelected(clarification: Clarification)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ClarificationStatusListener
        } catch (e: ClassCastException) {
            // The host does not implement the listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_clarification_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clarification = arguments?.getParcelable("CLARIFICATION")
        origin = arguments?.getString("ORIGIN")

        resultCode = clarification?.status
        faultCode = clarification?.failureCode

        val tvTitleBar: TextView = view.findViewById(ViewIds.tv_title_bar)
        tvTitleBar.text = getString(R.string.txt_clarification_title_status)

        // Theme position 0 selects sds_color_text2 and any other value selects
        // sds_color_background3; the error colour at 173 uses the same test.
        val textColor = if (BadApplication.themePosition == 0) {
            R.color.sds_color_text2
        } else {
            R.color.sds_color_background3
        }

        val tvMotive: TextView = view.findViewById(ViewIds.tv_motive)
        tvMotive.setTextColor(
            ContextCompat.getColor(
                requireContext(), textColor
            )
        )
        val tvFolio: TextView = view.findViewById(ViewIds.tv_folio)
        tvFolio.setTextColor(
            ContextCompat.getColor(
                requireContext(), textColor
            )
        )
        val llinOuterButton: LinearLayout = view.findViewById(ViewIds.llin_outer_button)
        // The exit-button container starts hidden; only ScrollUpdater shows it, and collapsing the
        // list hides it again.
        llinOuterButton.visibility = View.GONE
        val btnExitTracking: Button = view.findViewById(ViewIds.btn_exit_tracking)
        btnExitTracking.text = getString(R.string.txt_exit_clarification)

        tvMotive.text = clarification?.reason

        tvFolio.text = clarification?.folio

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // captureDate is expected as yyyy-MM-dd. A null clarification or an unparsable date throws
        // here.
        val date: Date = formatter.parse(clarification!!.captureDate)!!
        val formatter2 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val dateResult: String = formatter2.format(date)
        val formatter3 = SimpleDateFormat("MM", Locale.US)
        val monthDateRequest: String = formatter3.format(date)

        val strMonthRequest = StringFormatter.monthShortFromNumber(monthDateRequest)

        val tvDateRequest: TextView = view.findViewById(ViewIds.tv_date_request)
        // dd/MM/yyyy keeps the month at indexes 3 and 4, so replaceRange(3, 5, …) swaps only those
        // two digits for the short month text and leaves the day and year unchanged.
        tvDateRequest.text = dateResult.replaceRange(3, 5, strMonthRequest)

        //DETALLE DE MOVIMIENTOS

        val promiseDate = clarification!!.fechaPromesa

        val formatter4 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        // fechaPromesa is parsed as dd/MM/yyyy, unlike captureDate. That lets the IN_PROCESS
        // subtitle apply the same index-3-to-5 month swap directly to the raw string.
        val date2: Date = formatter4.parse(promiseDate)!!
        val formatter5 = SimpleDateFormat("MM", Locale.US)
        val monthDate: String = formatter5.format(date2)

        val strMonth2 = StringFormatter.monthShortFromNumber(monthDate)

        val tvMovementsSize: TextView = view.findViewById(ViewIds.tv_movements_size)
        tvMovementsSize.text = getString(
            R.string.txt_clarification_status_detail, clarification!!.movimientos!!.size.toString()
        )

        val tvMovementsSize2: TextView = view.findViewById(ViewIds.tv_movements_size_2)
        tvMovementsSize2.text = getString(
            R.string.txt_clarification_status_detail, clarification!!.movimientos!!.size.toString()
        )

        val tvAmountToClarify: TextViewDecimalFormat = view.findViewById(ViewIds.tv_amount_to_clraify)
        // A positive amount gets a "+ " prefix and the primary colour. Zero or a negative amount
        // falls to the else branch, with no prefix and the theme's error colour.
        if (clarification!!.monto.toDouble() > 0) {
            val text = "+ " + StringFormatter.formatUsdCurrency(clarification!!.monto.toDouble())
            tvAmountToClarify.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.sds_color_primary
                )
            )
            tvAmountToClarify.text = text
        } else {
            val colorError = if (BadApplication.themePosition == 0) {
                R.color.sds_color_system_error1
            } else {
                R.color.sds_color_system_error1_dark
            }
            tvAmountToClarify.setTextColor(ContextCompat.getColor(requireContext(), colorError))
            tvAmountToClarify.text = StringFormatter.formatUsdCurrency(clarification!!.monto.toDouble())
        }

        // Overrides the colour chosen above when the first movement is pending; an empty movement
        // list throws at index 0.
        if (clarification!!.movimientos[0].isPending){
            tvAmountToClarify.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_text2))
        }

        // The list is cast to ArrayList. In the IN_PROCESS branch the same adapter instance is
        // also bound to rv_movement, so one toggleShowAll call changes both lists.
        adapter = MovementClarificationAdapter(
            clarification!!.movimientos as ArrayList<MovementClarification>, requireContext(), null
        )

        // Bound here for every status. The DENIED and APPROVED/ATTENDED branches bind the same
        // adapter and a new layout manager again.
        var rvMovementAttended: RecyclerView = view.findViewById(ViewIds.rv_movement_attended)
        rvMovementAttended.adapter = adapter
        rvMovementAttended.layoutManager = LinearLayoutManager(requireContext())

        val tvMoreInfo: TextView = view.findViewById(ViewIds.tv_more_info)
        val tvMoreInfo2: TextView = view.findViewById(ViewIds.tv_more_info_2)
        val imgArrow: ImageView = view.findViewById(ViewIds.img_arrow)
        val imgArrow2: ImageView = view.findViewById(ViewIds.img_arrow2)

        val tvExpandToggle:TextView = view.findViewById(ViewIds.tv_expand_toggle)

        tvExpandToggle.setOnClickListener {
            // Routes to the control that belongs to the current layout: tvMoreInfo for IN_PROCESS,
            // tvMoreInfo2 for every other code, null included.
            if (resultCode != TypeResultClarification.IN_PROCESS.value) {tvMoreInfo2.callOnClick()} else {tvMoreInfo.callOnClick()}
        }

        tvMoreInfo2.setOnClickListener {
            // toggleShowAll returns the new state. Storing it in expanded is what allows
            // ScrollUpdater to act on later scrolls.
            expanded = adapter!!.toggleShowAll()

            if (expanded) {
                tvMoreInfo2.text = getString(R.string.txt_clarification_see_less)
                imgArrow2.rotation = -90f
            } else {
                // Collapsing hides the exit-button container directly, because ScrollUpdater skips
                // all work while expanded is false.
                llinOuterButton.visibility = View.GONE
                tvMoreInfo2.text = getString(R.string.txt_clarification_see_more)
                imgArrow2.rotation = 90f
            }
        }

        tvMoreInfo.setOnClickListener {
            expanded = adapter!!.toggleShowAll()

            if (expanded) {
                tvMoreInfo.text = getString(R.string.txt_clarification_see_less)
                imgArrow.rotation = -90f
            } else {
                llinOuterButton.visibility = View.GONE
                tvMoreInfo.text = getString(R.string.txt_clarification_see_more)
                imgArrow.rotation = 90f
            }
        }

        //STEPS

        val tvSubtitleBar: TextView = view.findViewById(ViewIds.tv_subtitle_bar)
        val tvResolucion: TextView = view.findViewById(ViewIds.tv_resolucion)
        val tvStep2: TextView = view.findViewById(ViewIds.tv_step_2)
        val tvStep2Info: TextView = view.findViewById(ViewIds.tv_step_2_info)
        val tvStep3: TextView = view.findViewById(ViewIds.tv_step_3)
        val imgAboutCircleStepTwo: ImageView = view.findViewById(ViewIds.img_about_circle_step_two)
        val imgAboutCircleStepTwoCorrect: ImageView = view.findViewById(ViewIds.img_about_circle_step_two_correct)
        val imgAboutCircleStepThree: ImageView = view.findViewById(ViewIds.img_about_circle_step_three)
        val imgAboutCircleStepThreeGrey: ImageView = view.findViewById(ViewIds.img_about_circle_step_three_grey)
        val imgAboutCircleStepThreeAlert: ImageView = view.findViewById(ViewIds.img_about_circle_step_three_alert)
        val llResolucionInfo: LinearLayout = view.findViewById(ViewIds.ll_resolucion_info)
        val llMoreInfo2: LinearLayout = view.findViewById(ViewIds.ll_more_info_2)
        val tvMessageClarification: TextView = view.findViewById(ViewIds.tv_message_clarification)

        // A code that matches none of the branches, including null, leaves the layout defaults and
        // logs no display event.
        when (resultCode) {
            TypeResultClarification.IN_PROCESS.value -> {
                // Logs the in-process display event; each branch logs its own event in the same
                // way.
                ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_5, origin!!)
                tvResolucion.alpha = 0.5f
                tvStep3.alpha = 0.5f

                val llInfoMovementsToClarify: LinearLayout = view.findViewById(ViewIds.ll_info_movements_to_clarify)
                llInfoMovementsToClarify.isVisible = true
                imgAboutCircleStepThreeGrey.isVisible = true
                imgAboutCircleStepThree.visibility = View.INVISIBLE

                // The separator and see-more controls appear only with more than 3 movements. With
                // 3 or fewer they keep their layout visibility.
                if (clarification!!.movimientos.size > 3) {
                    val viewLine: View = view.findViewById(ViewIds.view_line)
                    viewLine.isVisible = true
                    tvMoreInfo.isVisible = true
                    val llMoreInfo: LinearLayout = view.findViewById(ViewIds.ll_more_info)
                    llMoreInfo.isVisible = true
                }

                // Only in-process clarifications show this second list, which shares the adapter
                // created above.
                var rvMovement: RecyclerView = view.findViewById(ViewIds.rv_movement)
                rvMovement.isVisible = true
                rvMovement.adapter = adapter
                rvMovement.layoutManager = LinearLayoutManager(requireContext())

                // Inserts the promise date with its month digits replaced by the short month name,
                // as in the request date.
                tvSubtitleBar.text = requireContext().getString(
                    R.string.txt_clarification_status_in_process, clarification!!.fechaPromesa.replaceRange(3, 5, strMonth2)
                )
            }

            TypeResultClarification.DENIED.value -> {
                ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_7,origin!!)
                tvSubtitleBar.text = requireContext().getString(R.string.txt_clarification_status_denied)
                imgAboutCircleStepTwo.visibility = View.INVISIBLE
                imgAboutCircleStepThree.visibility = View.INVISIBLE
                llResolucionInfo.isVisible = true

                tvStep3.visibility = View.INVISIBLE
                tvStep2.visibility = View.INVISIBLE
                tvStep2Info.text =
                    requireContext().getString(R.string.txt_message_clarification_attended)
                imgAboutCircleStepTwoCorrect.isVisible = true
                imgAboutCircleStepThreeAlert.isVisible = true
                tvResolucion.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.sds_color_text2
                    )
                )
                tvStep3.visibility = View.INVISIBLE
                rvMovementAttended.adapter = adapter
                rvMovementAttended.layoutManager = LinearLayoutManager(requireContext())

                tvResolucion.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.sds_color_secondary3
                    )
                )

                tvMessageClarification.text = clarification?.failureDetail

                if (clarification!!.movimientos.size > 3) {
                    llMoreInfo2.isVisible = true
                }

                // The reactivation link appears for denied clarifications only when the fault code
                // equals the DENIED fault value.
                if (faultCode == FaultCodeClarification.DENIED.value) {
                    val tvReactivation: TextView = view.findViewById(ViewIds.tv_reactivation)
                    tvReactivation.isVisible = true
                }
            }

            // Approved and attended share the base layout. The inner when chooses the analytics
            // event, and later checks in this branch override parts of the layout for ATTENDED and
            // for specific fault codes.
            TypeResultClarification.APPROVED.value, TypeResultClarification.ATTENDED.value -> {
                when(resultCode){
                    TypeResultClarification.ATTENDED.value -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_6,origin!!)
                    else -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_16,origin!!)
                }
                tvSubtitleBar.text = requireContext().getString(R.string.txt_clarification_status_accepted)

                if (faultCode == FaultCodeClarification.APPROVED.value || faultCode == FaultCodeClarification.ATTENDED.value) {
                    val tvReactivation: TextView = view.findViewById(ViewIds.tv_reactivation)
                    tvReactivation.isVisible = true
                }

                imgAboutCircleStepTwo.visibility = View.INVISIBLE
                imgAboutCircleStepThree.visibility = View.INVISIBLE

                tvStep2.visibility = View.INVISIBLE

                tvStep2Info.text =
                    requireContext().getString(R.string.txt_message_clarification_attended)

                val imgAboutLineStep2: ImageView = view.findViewById(ViewIds.img_about_line_step_2)
                // Replaces the step-2 connector with the repeating dot drawable for finished
                // clarifications.
                imgAboutLineStep2.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.status_dot_repeat)

                if (clarification!!.movimientos.size > 3) {
                    llMoreInfo2.isVisible = true
                }

                imgAboutCircleStepTwoCorrect.isVisible = true
                val imgAboutCircleStepThreeCorrect: ImageView = view.findViewById(ViewIds.img_about_circle_step_three_correct)
                imgAboutCircleStepThreeCorrect.isVisible = true

                llResolucionInfo.isVisible = true
                tvResolucion.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.sds_color_primary
                    )
                )
                tvStep3.visibility = View.INVISIBLE
                rvMovementAttended.adapter = adapter
                rvMovementAttended.layoutManager = LinearLayoutManager(requireContext())

                tvMessageClarification.text = clarification?.failureDetail

                // Attended clarifications replace the green step-3 check with the alert icon and
                // the secondary colour, and switch the subtitle text.
                if (resultCode == TypeResultClarification.ATTENDED.value) {
                    imgAboutCircleStepThree.visibility = View.INVISIBLE
                    imgAboutCircleStepThreeGrey.visibility = View.INVISIBLE
                    imgAboutCircleStepThreeAlert.isVisible = true
                    tvStep3.visibility = View.INVISIBLE
                    tvResolucion.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.sds_color_secondary3
                        )
                    )
                    tvSubtitleBar.text =
                        requireContext().getString(R.string.txt_some_clarification_status_accepted)
                }

                // The clarified amount is shown with a "+ " prefix for approved or attended fault
                // codes. formatUsdCurrency receives a nullable Double here.
                if (faultCode == FaultCodeClarification.ATTENDED.value || faultCode == FaultCodeClarification.APPROVED.value) {
                    val tvAmountClraify: TextViewDecimalFormat = view.findViewById(ViewIds.tv_amount_clraify)
                    val text = "+ " + StringFormatter.formatUsdCurrency(clarification?.clarifiedAmount?.toDouble())
                    tvAmountClraify.text = text
                    val llAmountPaid: LinearLayout = view.findViewById(ViewIds.ll_amount_paid)
                    llAmountPaid.isVisible = true
                }

                // The hold-released and hold-confirmed checks run last, so their subtitles replace
                // the ones set earlier in this branch.
                if (faultCode == FaultCodeClarification.ATTENDED_HOLD_RELEASED.value) {
                    tvSubtitleBar.text = getString(R.string.txt_clarification_hold_released)
                }

                if (faultCode == FaultCodeClarification.ATTENDED_HOLD_CONFIRMED.value) {
                    tvSubtitleBar.text = getString(R.string.txt_clarification_retention_confirmed)
                }
            }
        }

        val ivClose: AppCompatImageView = view.findViewById(ViewIds.iv_close)
        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        // Logs an exit event chosen by status; any other code logs nothing but still finishes the
        // activity.
        btnExitTracking.setOnClickListener {
            when(resultCode){
                TypeResultClarification.DENIED.value -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_10,origin!!)
                TypeResultClarification.ATTENDED.value -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_9,origin!!)
                TypeResultClarification.APPROVED.value -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_17,origin!!)
                TypeResultClarification.IN_PROCESS.value -> ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_8,origin!!)
            }
            requireActivity().finish()
        }

        /*RETURN SP*/
        if (clarification?.clarificationType == ClarificationTypeHistorical.H_RETURN_SP.value) {
            tvMessageClarification.text =
                requireContext().getString(R.string.txt_clarification_status_returned_sp)
            val tvAmountTitle: TextView = view.findViewById(ViewIds.tv_amount_title)
            tvAmountTitle.text =
                requireContext().getString(R.string.txt_clarification_amount_title)
        }


        // The click handler is set for every status, but the link is only visible where a branch
        // made it so; the clarification is forwarded to the host listener.
        val tvReactivation: TextView = view.findViewById(ViewIds.tv_reactivation)
        tvReactivation.setOnClickListener {
            listener?.onClarificationSelected(clarification!!)
        }

        // screenSize.y becomes ScrollListener's point.y, the display height used as the starting
        // value for scrollOffset.
        val display = requireActivity().windowManager.defaultDisplay
        val screenSize = Point()
        display.getSize(screenSize)

        /*SCROLL VIEW*/
        val linUpper: LinearLayout = view.findViewById(ViewIds.lin_upper)
        // Captures the upper block's height after the first layout pass, then unregisters so it
        // runs only once.
        linUpper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                upperHeight = linUpper.height
                linUpper.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })

        val root: ConstraintLayout = view.findViewById(ViewIds.ll_toolbar_person)
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The inner listener is only created, never registered
                ViewTreeObserver.OnGlobalLayoutListener {
                    root.height.toString()
                }
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        val scrollView: NestedScrollView = view.findViewById(ViewIds.scroll_view)
        // also stores the same instance that is registered, so onDestroyView can unregister it.
        scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollListener(screenSize).also { scrollListener = it })
    }

    /**
     * Turns scroll changes into deferred updates of the exit-button container's visibility, based
     * on the display size passed in.
     */
    private inner class ScrollListener(private val point: Point) : ViewTreeObserver.OnScrollChangedListener {

        override fun onScrollChanged() {
            // Each scroll event posts a fresh ScrollUpdater to the main looper, so the measurement
            // runs after the current event returns rather than inside it.
            Handler(Looper.getMainLooper()).post(ScrollUpdater())
        }

        private inner class ScrollUpdater : Runnable {
            override fun run() {
                // A post can run after onDestroyView; returning on a null view keeps requireView
                // from throwing.
                if (view == null) return
                val bottomBarHeight = computeNavigationBarHeight()
                // With no navigation-bar height detected (0) or a collapsed list, the container
                // keeps its current visibility.
                if (expanded && bottomBarHeight != 0) {
                    if (resultCode != TypeResultClarification.IN_PROCESS.value) {
                        // Example: display 2000 px, toolbar 150 px, navigation bar 126 px and 15
                        // dp at density 3 (45 px) give an offset of 2000 − 150 − 126 − 45 = 1679.
                        scrollOffset = point.y -
                        requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).height -
                        bottomBarHeight -
                        requireContext().dpToPixels(15f).toInt()

                        // For finished statuses, the content above the list is the info block plus
                        // the step-2 and step-3 blocks.
                        upperHeight = requireView().findViewById<LinearLayout>(ViewIds.ll_info_clarification).height +
                                requireView().findViewById<ConstraintLayout>(ViewIds.cl_step_2).height +
                                requireView().findViewById<ConstraintLayout>(ViewIds.cl_step_3).height

                        // Continuing the example: scrollY 400 + 1679 = 2079 ≥ an upperHeight of
                        // 2000 hides the container, and anything below 2000 shows it.
                        if (requireView().findViewById<NestedScrollView>(ViewIds.scroll_view).scrollY + scrollOffset >= upperHeight) {
                            requireView().findViewById<LinearLayout>(ViewIds.llin_outer_button).isVisible = false
                        } else {
                            requireView().findViewById<LinearLayout>(ViewIds.llin_outer_button).isVisible = true
                        }
                    } else {
                        // In-process layouts use a 60 dp margin instead of 15 dp, and lin_upper's
                        // height as the content above the list.
                        scrollOffset =
                            point.y - requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).height - bottomBarHeight - requireContext().dpToPixels(
                                60f
                            ).toInt()

                        upperHeight = requireView().findViewById<LinearLayout>(ViewIds.lin_upper).height

                        if (requireView().findViewById<NestedScrollView>(ViewIds.scroll_view).scrollY + scrollOffset >= upperHeight) {
                            requireView().findViewById<LinearLayout>(ViewIds.llin_outer_button).isVisible = false
                        } else {
                            requireView().findViewById<LinearLayout>(ViewIds.llin_outer_button).isVisible = true
                        }
                    }

                }
            }
        }
    }

    /**
     * Takes the navigation-bar height as the real display height minus the app-usable height. For
     * example, 2340 − 2214 = 126. It returns 0 when the two are equal or the real height is
     * smaller.
     */
    private fun computeNavigationBarHeight(): Int {
        var realHeight: Int
        var screenHeight: Int
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
        screenHeight = outMetrics.heightPixels
        requireActivity().windowManager.defaultDisplay.getRealMetrics(outMetrics)
        realHeight = outMetrics.heightPixels
        return if (realHeight > screenHeight) {
            realHeight - screenHeight
        } else {
            0
        }
    }

    /**
     * Converts dp to pixels using the context's display density; for example, 15 dp at density 2.0
     * gives 30 px.
     */
    private fun Context.dpToPixels(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    override fun onDestroyView() {
        scrollListener?.let {
            // The listener lives on the window's observer; the view may already be detached here.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        // Dropping the reference lets the listener and its captured Point be released along with
        // the view.
        scrollListener = null
        super.onDestroyView()
    }
}
