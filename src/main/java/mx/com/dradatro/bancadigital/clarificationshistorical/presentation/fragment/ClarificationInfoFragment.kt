/*
 * Shows a fixed information screen for the clarification history. The hosting activity adds it
 * over the list fragment. The companion gives the activity both the instance and the tag it uses
 * for the transaction and the back-stack entry. On view creation it sets the bar title, hides the
 * subtitle and tints two status indicators by the app's themePosition. The close button pops the
 * back stack, which brings the list back.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Class that represents the fragment with more information
 */

class ClarificationInfoFragment : Fragment() {

    companion object ClarificationInfoFragmentFactory {
        /**
         * The class's canonical name serves as both the fragment tag and the back-stack name in
         * ClarificationHistoricalActivity.onInfoRequested.
         */
        val tagName: String = ClarificationInfoFragment::class.java.canonicalName!!
        fun createFragment(): ClarificationInfoFragment = ClarificationInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_clarification_info_historical, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = context?.getString(R.string.txt_clarification_historical_title)
        // GONE hides the subtitle and also removes the space it would take in the bar.
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // When themePosition is not zero the denied indicator is tinted with the error color; at
        // zero it keeps its drawable's own color.
        if (BadApplication.themePosition != 0) {
            requireView().findViewById<ImageView>(ViewIds.bgDenied).background.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1_dark),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The in-process indicator uses the separator color when themePosition is zero and moon gray
        // otherwise.
        requireView().findViewById<ImageView>(ViewIds.bgInProcess).background.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                when (BadApplication.themePosition) {
                    0 -> R.color.sds_color_separator
                    else -> R.color.moon_gray
                }
            ),
            PorterDuff.Mode.SRC_IN
        )

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            // Popping reverses the activity's transaction: this fragment is removed and the hidden
            // list shows again. With no fragment manager attached, the click does nothing.
            fragmentManager?.popBackStack()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
