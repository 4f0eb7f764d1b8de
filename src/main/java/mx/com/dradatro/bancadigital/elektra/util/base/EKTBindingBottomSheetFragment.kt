/*
 * A bottom sheet base class that inflates a data-binding layout from layoutRes in onCreateView.
 * onViewCreated then registers a back callback on the activity and sets the binding's lifecycle
 * owner. binding is assigned before onViewCreated reads it, and subclasses react through the
 * onBackPressed and releaseBinding hooks.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.addBackCallback

open class EKTBindingBottomSheetFragment<DB : ViewDataBinding>(private val layoutRes: Int) : BottomSheetDialogFragment() {

    /**
     * Using this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DB
        private set
    open val isDismissOnBack: Boolean = false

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
        bindLifecycleOwner()
    }

    private fun bindLifecycleOwner() {
        // The owner is the fragment itself, not viewLifecycleOwner as the view-model variants use.
        binding.lifecycleOwner = this
    }

    open fun onBackPressed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

    /**
     * Empty hook, called after super.onDestroyView for subclasses to clear references.
     */
    open fun releaseBinding() {}

}
