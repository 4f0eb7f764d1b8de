/*
 * Base for full-screen dialog fragments built on a data-binding layout and a view model.
 * onCreateDialog inflates the layout, gets the view model from this fragment's own store, binds
 * it, and wraps the root in a transparent full-window Dialog. onViewCreated then rebinds with the
 * view lifecycle owner. Subclasses get a hook after inflation and another on view teardown.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.elektra.util.extensions.getColor
import mx.com.dradatro.bazdigitalmovil.R

abstract class BaseDialogFragment<DB : ViewDataBinding, V : ViewModel>(private val layoutRes: Int) :
    DialogFragment() {

    /**
     * Assigned only in onCreateDialog, so reading it earlier throws
     * UninitializedPropertyAccessException; subclasses can read it but not replace it.
     */
    lateinit var binding: DB
        private set
    private lateinit var viewModel: V
    abstract val viewModelClass: Class<V>
    abstract val statusBarColor: Int
    abstract fun onDestroyed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLifecycleOwner()
        bindViewModel()
    }

    private fun bindLifecycleOwner() {
        binding.lifecycleOwner = this
    }

    private fun bindViewModel() {
        // Replaces the owner that bindLifecycleOwner set, so LiveData in the layout follows the
        // view lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // 11 is the generated binding id of the view model variable
        binding.setVariable(11, viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            layoutRes,
            null,
            false
        )
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The provider returns a view model already held in this fragment's store and calls the
        // factory only when none exists, so the instance outlives configuration changes.
        viewModel =
            ViewModelProvider(viewModelStore, ReflectiveViewModelFactory())
                .get(viewModelClass)
        bindLifecycleOwner()
        binding.setVariable(11, viewModel)
        onViewInflated(binding.root)
        // ColorDrawable(0) is fully transparent, so only the bound layout shows inside the
        // full-window dialog.
        return Dialog(requireContext(), R.style.FullScreenDialog).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(0))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setStatusBarColor(getColor(statusBarColor))
            window?.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    open fun onViewInflated(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDestroyed()
    }
}
