/*
 * Shows a star rating screen for an adviser, where each rating change updates a score label, an
 * improvement prompt and a comment hint, and a continue button submits the rating. In
 * onViewCreated this fragment registers itself as the listener for both the rating bar and the
 * button. Rating changes store a whole-number score. Continue hands off to the hosting activity
 * through OnRatingSubmitListener only once that score is above zero. Views are looked up through a
 * per-fragment id cache that is cleared when the view is destroyed.
 */
package ObmeVia.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.HashMap
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.fragmentResourceString
import mx.com.dradatro.bancadigital.common.util.showShortToastFromFragment
import mx.com.dradatro.bazdigitalmovil.R

class AdviserRatingFragment: Fragment(),RatingBar.OnRatingBarChangeListener,View.OnClickListener {

    interface OnRatingSubmitListener{
        fun onRatingSubmit()
    }

    companion object {
        val TAG = AdviserRatingFragment::class.java.canonicalName

    }

    private var score = 0

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.button_continue ->
                submitRating()
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, isFromUser: Boolean) {
        // A zero rating is pushed back to 1 so the bar does not rest at zero; score is not updated
        // in this branch.
        if (rating == 0.0f) {
            ratingBar?.rating = 1.0f
        } else {
            showScoreText(rating)
            showImprovementPrompt(rating)
            // toInt truncates, so a rating of 3.5 stores 3, while the label and prompt above
            // receive the raw 3.5.
            score = rating.toInt()
        }
    }

    /**
     * A 0.5 rating truncates to 0 and so still counts as no score.
     */
    private fun hasScore(): Boolean {
        return score>0
    }

    /**
     * Fragment Lifecycle
     */
    private var listener: OnRatingSubmitListener? = null

    /**
     * If the activity does not implement the submit listener, the ClassCastException is only
     * logged and listener stays null, so continue then does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as OnRatingSubmitListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_calificar_atencion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ViewIds.rate) as RatingBar).setOnRatingBarChangeListener(this)
        (findCachedView(ViewIds.button_continue) as Button).setOnClickListener(this)
    }

    /**
     * Only exact whole-star values have a label; any other value, such as 2.5, clears the text.
     */
    private fun showScoreText(score: Float) {
        (findCachedView(ViewIds.adviser_score) as TextView).text = when (score) {
             1.0f -> "Muy Mala"
             2.0f -> "Mala"
             3.0f -> "Neutral"
             4.0f -> "Muy Buena"
             5.0f -> "Excelente"
            else -> ""
        }
    }
    private fun submitRating() {
        when {
            hasScore() -> listener?.onRatingSubmit()
            else -> showShortToastFromFragment("Agregue una calificacion")
        }
    }
    /**
     * Scores of 3 or less show the what-went-wrong prompt, exactly 4 shows can-be-better, and 5
     * hides the prompt. For example, 4.5 matches neither text branch, so the prompt keeps whatever
     * text an earlier rating left.
     */
    private fun showImprovementPrompt(score: Float) {
        (findCachedView(ViewIds.info_holder)  as LinearLayout).visibility = View.VISIBLE
        when {
            score <= 3.0 ->
                (findCachedView(ViewIds.adviser_improve)  as TextView).text = fragmentResourceString(R.string.what_went_wrong)
        }
        when{
            score == 4.0f ->
                (findCachedView(ViewIds.adviser_improve)  as TextView).text = fragmentResourceString(R.string.can_be_better)
        }
        (findCachedView(ViewIds.comentario)  as EditText).hint = when {
            // The hint is set for every score, and the else branch makes the prompt visible again
            // after a 5 had hidden it.
            score == 5.0f -> {
                (findCachedView(ViewIds.adviser_improve)  as TextView).visibility = View.GONE
                fragmentResourceString(R.string.adviser_hint_example_excellent)
            }
            else ->{
                (findCachedView(ViewIds.adviser_improve)  as TextView).visibility = View.VISIBLE
                fragmentResourceString(R.string.adviser_hint_example)
            }
        }
        (findCachedView(ViewIds.button_continue)  as Button).visibility = View.VISIBLE
    }

    /**
     * View cache
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here keeps views from the destroyed layout from being returned once the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The first lookup of an id goes through getView and stores the result. Before the view
     * exists, null is returned without caching. A missing id is stored as null, which counts as a
     * miss, so it is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![id]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
