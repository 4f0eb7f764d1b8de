/*
 * A fragment base class that inflates a data-binding layout itself, overriding Fragment's
 * layout-id inflation. After the view is created, it passes the two ids from the overridable
 * getters to setDefaultVariableId and setVariableId. It then registers a back callback on the
 * activity and sets the fragment as the binding's lifecycle owner. Subclasses change behaviour by
 * overriding isDismissOnBack, the id getters and the onBackPressed and releaseBinding hooks.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.addBackCallback
import mx.com.dradatro.bancadigital.elektra.util.extensions.setDefaultVariableId
import mx.com.dradatro.bancadigital.elektra.util.extensions.setVariableId

/**
 * layoutRes also goes to Fragment's constructor, but the overridden onCreateView does the
 * inflating.
 */
open class EKTBindingFragment<DB : ViewDataBinding>(private val layoutRes: Int) : Fragment(layoutRes) {

    lateinit var binding: DB
        private set
    open val isDismissOnBack: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The variable ids are set first, before the back callback and the lifecycle owner.
        setDefaultVariableId(getDefaultVariableId())
        setVariableId(getVariableId())
        activity?.onBackPressedDispatcher?.let {
            addBackCallback(it, viewLifecycleOwner, isDismissOnBack) {
                onBackPressed()
            }
        }
        bindLifecycleOwner()
    }

    private fun bindLifecycleOwner() {
        // The owner is the fragment itself, and EKTBindingFragmentWithViewModel later replaces it
        // with viewLifecycleOwner.
        binding.lifecycleOwner = this
    }

    open fun onBackPressed() {}

    open fun releaseBinding() {}

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

    /**
     * Override to pass a different id to setVariableId.
     */
    open fun getVariableId() = 0

    /**
     * Override to pass a different id to setDefaultVariableId.
     */
    open fun getDefaultVariableId() = 32

}
