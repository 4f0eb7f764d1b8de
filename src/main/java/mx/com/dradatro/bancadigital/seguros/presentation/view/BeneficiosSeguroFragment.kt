/*
 * Shows the benefits, requirements and restrictions of one insurance plan, all taken from fragment
 * arguments. The plan name in seguroType selects both a numeric code sent with analytics events
 * and the short label used as the title. When the view is created, it tracks an opening event and
 * wires the back button to track a second event and pop the back stack. It then fills three
 * containers with bullet rows from string-list arguments and tints the info icon according to the
 * app theme.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.util.BulletTextView
import mx.com.dradatro.bancadigital.seguros.util.createP
import mx.com.dradatro.bancadigital.seguros.util.dpToPx
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiosSeguroFragment  : Fragment(R.layout.fragment_beneficios_seguro){

    private val seguroType by createP<BeneficiosSeguroFragment, String>()
    /**
     * Lazy so the dp conversion runs once, when the first bullet is added. Every bullet row shares
     * these params, which set an 8 dp top margin.
     */
    private val marginsBulletTextView by lazy {
        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(0, dpToPx(8), 0, 0)
        }
    }

    /**
     * Stays empty when seguroType matches none of the three plans, and that empty code is still
     * sent to tracking.
     */
    private var seguroTypeCode: String = ""

    companion object{
        private val TAG = BeneficiosSeguroFragment::class.java.canonicalName
        fun getTagName():String? = TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, "Plan Mujer" sets code "1". An unmatched name leaves the code unchanged.
        when (seguroType) {
            "Plan Infarto" -> seguroTypeCode = "3"
            "Plan Mujer" -> seguroTypeCode = "1"
            "Plan Accidente" -> seguroTypeCode = "2"
        }
        SegurosTracker(requireContext()).trackEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_2, "seguros", seguroTypeCode)

        requireView().findViewById<ImageView>(ViewIds.ivBackBeneficios).setOnClickListener {
            // Each tap creates a fresh tracker and reuses the code chosen when the view was
            // created.
            SegurosTracker(requireContext()).trackEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_3, "seguros", seguroTypeCode)
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<TextView>(ViewIds.tvTipoPlan).text = getPlanCode()

        requireView().findViewById<LinearLayout>(ViewIds.llBeneficiosContainer)
            .addBulletItems("BENEFICIOS_ARG")

        requireView().findViewById<LinearLayout>(ViewIds.llRequisitosContainer)
            .addBulletItems("REQUISITOS_ARG")

        requireView().findViewById<LinearLayout>(ViewIds.llRestriccionContainer)
            .addBulletItems("RESTRICCIONES_ARG")

        requireView().findViewById<ImageView>(ViewIds.ivInfo).apply {
            setImageResource(R.drawable.sds_icons_info)
            setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) {
                        R.color.sds_color_system_info1
                    } else{
                        R.color.sds_color_system_info1_dark
                    }
                )
            )
        }
    }

    /**
     * Missing arguments or a missing key add nothing. Each string becomes one BulletTextView,
     * added in list order.
     */
    private fun LinearLayout.addBulletItems(tag: String){
        arguments?.getStringArrayList(tag)?.forEach{
            val view = BulletTextView(context).apply {
                text = it
            }
            addView(view, marginsBulletTextView)
        }
    }

    /**
     * Drops the "Plan" prefix for the title, so "Plan Accidente" shows "Accidente", and unknown
     * names show an empty title.
     */
    private fun getPlanCode(): String{
        return when(seguroType){
            "Plan Infarto" -> "Infarto"
            "Plan Mujer" -> "Mujer"
            "Plan Accidente" -> "Accidente"
            else -> ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
