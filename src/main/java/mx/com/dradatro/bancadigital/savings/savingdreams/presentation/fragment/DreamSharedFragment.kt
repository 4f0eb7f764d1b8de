/*
 * Shows a fixed screen with a title, a subtitle and two actions for a savings dream, and hands
 * each user action back to the hosting activity. newInstance stores the dream so that
 * providePresenter can pass it to AmountDreamPresenter. onAttach takes the activity as a
 * DreamSharedListener. onViewCreated records a tracking event, styles the toolbar, and wires two
 * buttons that each log their own event before calling the listener. The close icon and the
 * continue button both end in onCloseClicked.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.presenter3.AmountDreamPresenter
import ObmeVia.presenter3.DreamDataView
import ObmeVia.goals.GoalDetailView
import ObmeVia.dialog.LoadingDialogFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bazdigitalmovil.R

class DreamSharedFragment :
    TiFragment<AmountDreamPresenter, GoalDetailView>(),
    GoalDetailView {

    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Assigned only by newInstance and passed unchanged to the presenter. It may be null.
     */
    private var dream: DreamDataView? = null

    companion object {
        val TAG: String = DreamSharedFragment::class.java.simpleName

        /**
         * The dream is written straight into the field rather than into an arguments bundle, so it
         * must be set before the presenter is provided.
         */
        fun newInstance(dream: DreamDataView?): DreamSharedFragment {
            val fragment = DreamSharedFragment()
            fragment.dream = dream
            return fragment
        }
    }

    /**
     * Every lookup goes through requireView(), so this may only run after onCreateView has
     * returned a view. That is why it is called from onViewCreated.
     */
    private fun setupToolbar() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)

        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Alcancía de los Sueños"
        // When themePosition is 0 the toolbar uses the primary color, otherwise the dark navbar
        // color.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_container).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_primary
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.iv_close_bar)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        // Closing is not handled here. The click is forwarded to the host through the listener.
        ivClose.setOnClickListener { listener!!.onCloseClicked() }

        // The subtitle view is restyled in code to 24sp, bold and centered, so these settings
        // replace whatever the layout gives it.
        val tvSubTitle = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        tvSubTitle.typeface = Typeface.DEFAULT_BOLD
        tvSubTitle.gravity = Gravity.CENTER
        tvSubTitle.text = getString(R.string.lbl_open_dream_share)
    }

    /**
     * The presenter gets this fragment as its view and the dream passed to newInstance.
     */
    override fun providePresenter(): AmountDreamPresenter {
        return AmountDreamPresenter(requireContext(), this, dream)
    }

    override fun showName(message: String) {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun hideLoading() {
        loadingDialog = LoadingDialogFragment.show(parentFragmentManager)
    }

    private var listener: DreamSharedListener? = null

    /**
     * The host activity is cast to DreamSharedListener. If the cast throws ClassCastException, the
     * exception is logged and listener keeps its previous value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as DreamSharedListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(DreamAccountListFragment2.TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dream_shared, container, false)
    }

    override fun showDetails(responseSend: DreamConfigResponse) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TAG_49 is recorded each time the view is created. The seven middle arguments are null,
        // and only the event tag and the shared flowId from SavingsDreamsActivity are sent.
        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
            TrackDream.TAG_49,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            SavingsDreamsActivity.flowId
        )

        setupToolbar()

        // Tapping this logs TAG_50 and then asks the host to open the detail view.
        val goToProgress = view.findViewById<TextView>(ViewIds.tv_go_to_progress)

        goToProgress.setOnClickListener {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                TrackDream.TAG_50,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                SavingsDreamsActivity.flowId
            )
            listener!!.onDetailClicked()
        }

        // Tapping this logs TAG_51 and then leads to the same onCloseClicked as the toolbar close
        // icon. The only difference between the two is the tracking event.
        val tvContinue = view.findViewById<TextView>(ViewIds.tv_continue)
        tvContinue.setOnClickListener {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                TrackDream.TAG_51,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                SavingsDreamsActivity.flowId
            )
            listener!!.onCloseClicked()
        }
    }

    /**
     * Implemented by the hosting activity. It receives both navigation actions this screen can
     * trigger.
     */
    interface DreamSharedListener {
        fun onCloseClicked()
        fun onDetailClicked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
