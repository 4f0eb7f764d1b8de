/*
 * Shows a full-screen dialog with a transparent window background, inflated from
 * DialogInformativeBinding. Back presses and outside touches cannot close it, so tapping iconImage
 * is the only way to dismiss it. onCreateView inflates the binding and sets up the dialog, and
 * onViewCreated attaches the dismiss listener and sizes the window. onDestroyView then calls
 * clearCache.
 */
package mx.com.dradatro.bancadigital.elektra.home.ui

import ObmeVia.binding.DialogInformativeBinding
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

class InformativeDialogFragment : DialogFragment() {
    private lateinit var dialogInformativeBinding: DialogInformativeBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogInformativeBinding = DialogInformativeBinding.inflate(inflater, container, false)
        dialog?.apply {
            // The no-title feature must be requested before the dialog gets its content view, so
            // it is set here, before the view is returned.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        return dialogInformativeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogInformativeBinding.iconImage.setOnClickListener {
            dialog?.dismiss()
        }
        // MATCH_PARENT in both directions makes the window fill the screen. The transparent
        // background lets the layout's own background show instead of the default dialog frame.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }
    }

    private var cache: HashMap<Any, Any>? = null


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()

    }

    companion object {
        /**
         * Inside a companion object, javaClass is the companion's class, so this name ends in
         * ".Companion".
         */
        private val TAG = javaClass.canonicalName

        val tag: String
            get() = TAG
    }

    /**
     * Does nothing while cache is null.
     */
    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }
}
