/*
 * Runs the star-rating form for a credit adviser. onAttach keeps the host as a ResultView, and
 * onViewCreated sets theme colors, asks the host for data through onFinish and wires the send
 * button. The host later calls setupRatingListener with one entry per star count. Each star change
 * then updates rating, the score label, the comment prompt and the category chips, whose adapter
 * callback replaces selectedCategories. Send returns all of these through showDetails, or opens a
 * dialog when no stars are set.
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
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ObmeVia.binding.AdviserEvaluationBinding
import ObmeVia.contracts.RemittanceContract
import ObmeVia.creditadvisor.Categorias as StarRatingCategories
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.fragmentResourceString
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

class CreditAdviserQualification : Fragment() {
    /**
     * Set only when the host implements ResultView; otherwise the first use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var infoActionDelegate: RemittanceContract.ResultView
    lateinit var mBinding: AdviserEvaluationBinding
    private var rating: Float = 0.0f
    private lateinit var adviserEditText: EditText
    /**
     * Filled by setupColors; a themeMode other than 0 or 1 leaves backgroundRes and textColor at
     * 0.
     */
    private var backgroundRes = 0
    private var textColor = 0
    private var defaultColor = 0
    /**
     * The adapter callback replaces this set whole; it is also cleared when a new option list is
     * built or the chosen stars have no categories.
     */
    private var selectedCategories: MutableSet<String> = mutableSetOf()
    private var selectedLabel: String = ""

    private fun loadInitialData() {
        infoActionDelegate.onFinish()
    }

    /**
     * Prompt text changes only for f <= 3 and f == 4. For example, 3.5 or 4.5 keeps whatever
     * prompt the previous rating set. Only exactly 5 gets the excellent hint.
     */
    private fun showRatingDetails(f: Float) {
        requireView().findViewById<ConstraintLayout>(ViewIds.comment_holder).visibility = View.VISIBLE
        if (f <= 3.0f) {
            requireView().findViewById<TextView>(ViewIds.adviser_improve).text =
                fragmentResourceString(R.string.what_went_wrong)
        }
        if (f == 4.0f) {
            requireView().findViewById<TextView>(ViewIds.adviser_improve).text =
                fragmentResourceString(R.string.can_be_better)
        }
        adviserEditText.hint = fragmentResourceString(
            if (f == 5.0f) R.string.adviser_hint_example_excellent else R.string.adviser_hint_example
        )
        requireView().findViewById<Button>(ViewIds.button_send).visibility = View.VISIBLE
    }

    private fun setupSendButton() {
        val sendButton = requireView().findViewById<Button>(ViewIds.button_send)
        sendButton.setOnClickListenerButton {
            // hasRating reads the bar itself and truncates, so a half star counts as no rating and
            // opens the dialog instead.
            if (hasRating()) {
                val adviserComment = adviserEditText.text.toString()
                infoActionDelegate.showDetails(
                    rating,
                    selectedCategories.toList(),
                    adviserComment,
                    selectedLabel
                )
            } else {
                showRatingDialog()
            }
        }
    }

    /**
     * Earlier selections are dropped before a fresh adapter replaces the old one. Selected chips
     * use flash_white text, and unselected chips use the theme colors from setupColors.
     */
    private fun setAdviserOptions(adviserOptions: List<String>) {
        selectedCategories.clear()

        val adapter = CategoryAdapter(
            context = requireActivity(),
            categories = adviserOptions,
            unselectedBackground = backgroundRes,
            selectedTextColor = defaultColor,
            unselectedTextColor = textColor
        ) { categories ->
            selectedCategories = categories.toMutableSet()
        }

        val recyclerView =
            requireView().findViewById<RecyclerView>(ViewIds.recycler_options)

        // Chips flow in three vertical staggered columns.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = adapter
    }

    private fun showRatingDialog() {
        val acceptButton = getString(R.string.btn_accept)
        showSimpleFragmentDialog(this, "Califica a tu Asesor", "Agrega una calificación", acceptButton)
    }

    private fun setupColors() {
        defaultColor = ContextCompat.getColor(requireContext(), R.color.flash_white)

        // themeMode 0 uses a light stroke background with sds_color_text2 text, and 1 uses a dark
        // stroke background with white text.
        when (BadApplication.themeMode) {
            0 -> {
                backgroundRes = R.drawable.background_white_gray_stoke
                textColor = ContextCompat.getColor(requireContext(), R.color.sds_color_text2)
            }

            1 -> {
                backgroundRes = R.drawable.background_dark_gray_stroke
                textColor = ContextCompat.getColor(requireContext(), R.color.flash_white)
            }
        }
    }

    private fun hasRating(): Boolean {
        return mBinding.rate.rating.toInt() > 0
    }

    /**
     * The host activity is the expected delegate; QualificationActivity implements ResultView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RemittanceContract.ResultView) {
            infoActionDelegate = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_credit_adviser_qualification,
            container,
            false
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adviserEditText = view.findViewById(R.id.adviser_comment_edit_text)
        setupColors()
        // onFinish makes the host request the adviser rating data; the answer later reaches
        // setupRatingListener through the host.
        loadInitialData()
        setupSendButton()
    }

    /**
     * Must run after the view exists, because it uses requireView. previousRating starts at 1, so
     * clearing the bar before any real choice snaps it back to one star.
     */
    fun setupRatingListener(list: List<StarRatingCategories>) {
        requireView().findViewById<TextView>(ViewIds.adviser_name).visibility = View.VISIBLE
        var previousRating: Float = 1.0f
        requireView().findViewById<RatingBar>(ViewIds.rate).onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, newRating, _ ->
                rating = newRating
                // Zero stars are not allowed. The bar is reset to the last non-zero value, and no
                // details are updated for that change.
                if (newRating == 0.0f) {
                    ratingBar.rating = previousRating
                } else {
                    previousRating = newRating
                    showRatingDetails(newRating)
                    // The match uses the whole-star part, so 3.5 matches the entry with stars ==
                    // 3. If no entry matches, the label is empty and no categories are shown.
                    val selectedItem = list.firstOrNull { it.stars == newRating.toLong() }
                    selectedLabel = (selectedItem?.starsDescription).orEmpty()
                    requireView().findViewById<TextView>(ViewIds.adviser_score).text = selectedLabel
                    val categories = selectedItem?.categories
                    // With no categories for the chosen stars, the option list is hidden and
                    // earlier selections are cleared from selectedCategories.
                    if (!categories.isNullOrEmpty()) {
                        requireView().findViewById<ConstraintLayout>(ViewIds.info_holder).visibility =
                            View.VISIBLE
                        setAdviserOptions(categories)
                    } else {
                        requireView().findViewById<ConstraintLayout>(ViewIds.info_holder).visibility =
                            View.GONE
                        selectedCategories.clear()
                    }
                }
            }
    }

    companion object {
        /**
         * Used as the fragment transaction tag by the host.
         */
        private val canonicalName = CreditAdviserQualification::class.java.canonicalName

        fun fragmentTag() = canonicalName

        fun newInstance(): CreditAdviserQualification = CreditAdviserQualification()
    }
}
