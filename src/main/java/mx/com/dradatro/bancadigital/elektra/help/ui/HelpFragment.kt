/*
 * Entry screen of help: it logs a tracking event, then watches the selected FAQ type in
 * HelpViewModel and navigates to the matching screen. The layout gets the view model through
 * binding.viewModel, so selections made there reach typeOfFaqs. The chosen TypeFaqApp travels
 * under "FAQS" to either the FAQ list or the web page screen.
 */
package mx.com.dradatro.bancadigital.elektra.help.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ObmeVia.binding.HelpFragmentBinding
import mx.com.dradatro.bancadigital.elektra.help.data.analitics.HelpEktTracker
import mx.com.dradatro.bancadigital.elektra.help.data.analitics.HelpEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.help.viewModel.HelpViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.extensions.observe
import mx.com.dradatro.bazdigitalmovil.R

class HelpFragment : EKTBindingFragmentWithViewModel<HelpFragmentBinding, HelpViewModel>(R.layout.fragment_help) {

    private lateinit var tracker: HelpEktTrackerImpl

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the layout can send selections to the view model.
        binding.viewModel = viewModel
        setupFaqList()
    }

    override fun getVariableId(): Int = R.color.neutral_6

    override fun provideViewModelClass(): Class<HelpViewModel> = HelpViewModel::class.java

    private fun setupFaqList() {
        val typeFaqs = TypeFaqApp.typeFaqs()

        // A new tracker is built each time the view is set up, so the tag event fires on each
        // visit.
        tracker = HelpEktTrackerImpl(requireContext())
        tracker.trackerEvent(HelpEktTracker.HelpEktEvent.ON_HELP_EKT_TAG_1)

        // 0 means no selection; types 7 and 8 are shown as web pages.
        viewModel.typeOfFaqs.observe(viewLifecycleOwner) {
            if (it != 0) {
                val args = Bundle().apply {
                    // Selections are 1-based while the list is 0-based, so a selection of 3 passes
                    // typeFaqs[2].
                    putParcelable("FAQS", typeFaqs[it - 1])
                }
                when (it) {
                    8, 7 -> findNavController().navigate(
                            R.id.action_id_nav_graph_help_to_id_nav_graph_webView_Faqs,
                            args
                    )
                    else -> findNavController().navigate(
                            R.id.action_id_nav_graph_help_to_id_nav_graph_faqs_list,
                            args
                    )
                }
                // Called after each navigation so the view model can drop the handled selection; a
                // later 0 value is skipped by the check above.
                viewModel.resetFaqType()
            }
        }
    }
}
