/*
 * Builds the empty state of the payroll screen. onCreateView only inflates fragment_empty_payroll.
 * onViewCreated then looks up each view in that layout by id to colour the status bar, background
 * and progress bar, fill the title bar, start the looping cloud animation and wire the close icon.
 * The second step depends on the first, because requireView() throws until onCreateView has
 * returned a view.
 */
package mx.com.dradatro.bancadigital.payroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows the empty state of the payroll screen. The theme follows BadApplication.themePosition: a
 * value of 0 picks the light colours and clouds.json, and any other value picks the dark ones.
 */
class EmptyPayrollFragment : Fragment() {

    companion object {
        private val TAG = EmptyPayrollFragment::class.java.canonicalName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, so the inflater must not add it as well.
        return inflater.inflate(R.layout.fragment_empty_payroll, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Utils.setStatusBarColor(
                requireActivity(),
                R.color.sds_color_secondary_statusbar2,
                0
        )

        // This uses the same themePosition test as the animation choice at line 47. If one changes
        // without the other, the background and the clouds will not match.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        // Unlike the background, the progress bar colours do not depend on themePosition, so both
        // themes get the same pair.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Mi nómina"
        // GONE rather than INVISIBLE, so the subtitle takes up no room in the bar.
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        // The folder is set before setAnimation so that any images the animation JSON refers to
        // are looked up there.
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).imageAssetsFolder = "assets/"
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).setAnimation(if (BadApplication.themePosition == 0) "clouds.json" else "clouds_dark.json")
        // INFINITE keeps the clouds looping for as long as the view is shown.
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).repeatCount = LottieDrawable.INFINITE
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).playAnimation()

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            // Finishes the whole host activity rather than only removing this fragment.
            activity!!.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
