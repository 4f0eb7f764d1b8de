/*
 * Collects a one-to-five star rating and an optional comment, then hands both to the host
 * activity. The host must implement ErrorView; onAttach stores it and onDetach clears it, so the
 * listener calls in bindListeners and submitRating depend on the view lifecycle falling between
 * those two. onCreateView inflates the binding and onViewCreated wires the bar and continue button
 * to this fragment. Each rating change updates the score label, the feedback prompt and the
 * comment hint, and the continue button then submits.
 */
package mx.com.dradatro.bancadigital.qualification.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import ObmeVia.binding.AdviserRatingBindingBase
import ObmeVia.contracts.RemittanceContract.ErrorView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.fragmentResourceString
import mx.com.dradatro.bancadigital.common.util.showShortToast
import mx.com.dradatro.bazdigitalmovil.R

class RatingFragment : Fragment(), RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private var listener: ErrorView? = null
    lateinit var mBinding: AdviserRatingBindingBase

    /** The same binding, under the name the host activity uses. */
    val binding: AdviserRatingBindingBase get() = mBinding
    /**
     * Holds the last accepted star count, truncated to an Int; submitRating reads the bar directly
     * instead.
     */
    private var rating = 0

    private fun bindListeners() {
        listener!!.onCancel()

        mBinding.rate
            .setOnRatingBarChangeListener(this)
        mBinding.buttonContinue
            .setOnClickListener(this)
    }

    private fun showRatingFeedback(rating: Float) {
        (requireView().findViewById<ConstraintLayout>(ViewIds.info_holder) as ConstraintLayout).let {
            it.visibility = View.VISIBLE
        }

        // Chooses the prompt by score: at or below 3 it uses what_went_wrong, at 4 can_be_better,
        // and at 5 the prompt is hidden below. A fractional value such as 4.5, if the bar permits
        // it, matches none of these and keeps the previous prompt text visible with the generic
        // hint.
        if (rating <= 3.0f)
            (requireView().findViewById<TextView>(ViewIds.adviser_improve) as TextView).text = fragmentResourceString(R.string.what_went_wrong)

        if (rating == 4.0f)
            (requireView().findViewById<TextView>(ViewIds.adviser_improve) as TextView).text = fragmentResourceString(R.string.can_be_better)

        (requireView().findViewById<EditText>(ViewIds.comentario) as EditText).let {
            it.hint = if ( rating == 5.0f){
                (requireView().findViewById<TextView>(ViewIds.adviser_improve) as TextView).visibility = View.GONE
                fragmentResourceString(R.string.adviser_hint_example_excellent)
            }
            else {
                (requireView().findViewById<TextView>(ViewIds.adviser_improve) as TextView).visibility = View.VISIBLE
                fragmentResourceString(R.string.adviser_hint_example)
            }
        }

        (requireView().findViewById<Button>(ViewIds.button_continue) as Button).let {
            it.visibility = View.VISIBLE
        }
    }

    private fun hasRating(): Boolean {
        // Truncates, so a value below one star such as 0.5 counts as no rating.
        return mBinding.rate.rating.toInt() > 0
    }

    private fun showScoreLabel(rating: Float) {
        (requireView().findViewById<TextView>(ViewIds.adviser_score) as TextView).text = when (rating) {
            // Only exact whole-star values get a label; anything else clears it to an empty
            // string.
            1.0f -> "Muy Mala"
            2.0f -> "Mala"
            3.0f -> "Neutral"
            4.0f -> "Muy Buena"
            5.0f -> "Excelente"
            else -> ""
        }
    }

    private fun submitRating() {
        if (hasRating()){
            val rating = mBinding.rate.rating
            (requireView().findViewById<EditText>(ViewIds.comentario) as EditText).let {
                // Sends the whole-star rating and the comment text to the host through showError;
                // an empty comment is sent as an empty string.
                listener!!.showError(rating.toInt(), it.text.toString())
            }
        }else {
            showShortToast(requireContext(), "Agregue una calificacion")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Failing fast here keeps listener non-null from attach to detach, which the !! uses
        // depend on.
        if (context is ErrorView)
            listener = context
        else
            throw RuntimeException(
                context.toString() + " must implement RatingView.OnNavigationListener"
            )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_continue -> submitRating()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_qualification_linear, container, false)

        return mBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // A rating of zero is not accepted; fall back to one star
        if (rating == 0.0f) {
            // Setting the bar from code re-enters this method with 1.0, which then takes the else
            // branch and shows the one-star label and feedback.
            ratingBar?.rating = 1.0f
        }else {
            showScoreLabel(rating)
            showRatingFeedback(rating)
            this.rating = rating.toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so mBinding is initialised before listeners are attached.
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = RatingFragment::class.java.canonicalName

        /**
         * Nullable because Class.canonicalName is declared nullable.
         */
        fun getLogTag(): String? {
            return TAG
        }
    }
}
