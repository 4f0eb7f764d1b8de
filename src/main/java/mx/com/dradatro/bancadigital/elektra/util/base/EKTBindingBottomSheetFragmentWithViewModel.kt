/*
 * A bottom sheet base class with data binding and a view model. In onCreate it gets a view model
 * of the subclass-chosen type through ReflectiveViewModelFactory. onCreateView inflates layoutRes.
 * onViewCreated registers a back callback on the activity, gives the binding the view's lifecycle
 * owner and sets the view model on the binding. The required call order is onCreate, then
 * onCreateView, then onViewCreated, because viewModel and binding are lateinit and each step reads
 * what the one before it set.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.addBackCallback

abstract class EKTBindingBottomSheetFragmentWithViewModel<DB : ViewDataBinding, V : ViewModel>(private val layoutRes: Int)
    :BottomSheetDialogFragment(){

    lateinit var binding: DB
        private set
    lateinit var viewModel: V
        private set
    open val isDismissOnBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from this fragment's own viewModelStore, so later lookups get the same instance
        // while that store lives.
        viewModel = ViewModelProvider(viewModelStore, ReflectiveViewModelFactory()).get(provideViewModelClass())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no activity, no back callback is registered.
        activity?.onBackPressedDispatcher?.let {
            addBackCallback(it, viewLifecycleOwner, isDismissOnBack) {
                onBackPressed()
            }
        }
        bindLifecycleAndViewModel()
    }

    private fun bindLifecycleAndViewModel() {
        // The view lifecycle owner is used, so bound observers stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // 11 is the layout's view model variable id
        binding.setVariable(11, viewModel)
    }

    open fun onBackPressed() {}

    /**
     * Called from onCreate, so it must not depend on the view or the binding.
     */
    abstract fun provideViewModelClass(): Class<V>

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

    /**
     * Abstract, so every subclass must say what to release when the view is destroyed.
     */
    abstract fun releaseBinding()

}
