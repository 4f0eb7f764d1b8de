package mx.com.dradatro.bancadigital.elektra.util.common.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Non-cancelable loading overlay with a transparent window so only the layout content shows.
 */
class LoadingDialogFragment: DialogFragment() {

    companion object {
        private val TAG = LoadingDialogFragment::class.java.canonicalName
        fun getTag(): String? = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run { setBackgroundDrawableResource(android.R.color.transparent) }
        dialog.setContentView(R.layout.dialog_loading)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * dismiss can throw IllegalStateException, for example after state is saved; it is swallowed
     * so callers need no checks.
     */
    fun dismissSafely() {
        showing = false
        try {
            dismiss()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Shows only if no fragment with this tag is already added, so repeated calls do not stack
     * dialogs.
     */
    private var showing = false

    fun show(fragmentManager: FragmentManager) {
        val tag = TAG
        val fragment = fragmentManager.findFragmentByTag(tag)
        // A show still waiting for its transaction isn't found by tag yet: [showing] covers it.
        if (fragment == null && !showing) {
            showing = true
            show(fragmentManager, tag)
        }
    }

    /** Same as [show]: shows the dialog unless one is already added. */
    fun showSafely(fragmentManager: FragmentManager) = show(fragmentManager)

    /** Takes the dialog away, as [dismissSafely]. */
    fun hide() = dismissSafely()

    /** Takes the dialog away from the screen holding it, as [dismissSafely]. */
    fun dismissFromParent() = dismissSafely()

}
