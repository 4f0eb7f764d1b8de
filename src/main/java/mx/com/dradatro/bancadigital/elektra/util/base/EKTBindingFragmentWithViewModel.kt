/*
 * Extends EKTBindingFragment with a view model whose class the subclass supplies. The view model
 * is created in onCreate through the fragment's default factory. After the parent's onViewCreated
 * has run, it rebinds the lifecycle owner and sets the view model on the binding.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class EKTBindingFragmentWithViewModel<DB : ViewDataBinding, V : ViewModel>(private val layoutRes2: Int)
    : EKTBindingFragment<DB>(layoutRes2) {
        
    lateinit var viewModel: V
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance comes back while the fragment's store
        // lives.
        viewModel = ViewModelProvider(this).get(provideViewModelClass())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so it replaces the parent's lifecycle owner with viewLifecycleOwner.
        bindLifecycleAndViewModel()
    }

    private fun bindLifecycleAndViewModel() {
        binding.lifecycleOwner = viewLifecycleOwner
        // 11 is the layout's view model variable id
        binding.setVariable(11, viewModel)
    }

    abstract fun provideViewModelClass(): Class<V>

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

}
