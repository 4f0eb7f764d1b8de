/*
 * Lists the questions of one FAQ type passed under "FAQS": the type's title and description fill
 * the toolbar and header, and the whole type object goes to FaqsAdapter in a vertical list.
 * Without that argument the list stays empty and only the back button is wired.
 */
package mx.com.dradatro.bancadigital.elektra.help.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.binding.FaqsListBindingBase
import mx.com.dradatro.bancadigital.elektra.help.adapter.FaqsAdapter
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.help.viewModel.PlaceholderViewModel as FaqsListViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bazdigitalmovil.R

class FaqsListFragment :
        EKTBindingFragmentWithViewModel<FaqsListBindingBase, FaqsListViewModel>(R.layout.fragment_faqs_list) {
    /**
     * Created once per fragment instance and attached to the RecyclerView each time the view is
     * set up.
     */
    private val adapter = FaqsAdapter()

    override fun getVariableId(): Int = R.color.neutral_6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    override fun provideViewModelClass(): Class<FaqsListViewModel> = FaqsListViewModel::class.java

    private fun setupList() {
        arguments?.run {
            getParcelable<TypeFaqApp>("FAQS")?.apply {
                binding.toolbar.title = title
                binding.tvDescriptionForFaq.text = description
                // The adapter gets the whole type object and builds its rows from it.
                adapter.typeFaq = this
                binding.recyclerView.also {
                    it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    it.adapter = adapter
                }
            }
        }
        binding.toolbar.setOnBackClickListener { activity?.onBackPressed() }
    }

}
