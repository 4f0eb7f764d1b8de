package mx.com.dradatro.bancadigital.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ObmeVia.dialog.LoadingDialogFragment

/**
 * View base de los fragments: infla el layout, guarda los listeners registrados por el fragment y
 * muestra u oculta el diálogo de carga.
 */
abstract class BaseFragmentView<LISTENER_TYPE>(
    inflater: LayoutInflater,
    parentView: ViewGroup?,
    layoutId: Int
) {
    /**
     * Raíz del layout inflado; el fragment la devuelve en onCreateView.
     */
    val rootView: View = inflater.inflate(layoutId, parentView, false)

    protected val listeners = HashSet<LISTENER_TYPE>()
    private var loadingDialog: LoadingDialogFragment? = null

    protected val context: Context
        @JvmName("viewContext") get() = rootView.context

    /** Same as [context], for the views that read it as a call. */
    protected fun getContext(): Context = rootView.context

    protected fun <T : View> findView(@IdRes id: Int): T = rootView.findViewById<T>(id)!!

    protected fun <T : View> findViewById(@IdRes id: Int): T = rootView.findViewById<T>(id)!!

    @JvmName("listenersSet")
    protected fun getListeners(): Set<LISTENER_TYPE> = listeners

    /**
     * Muestra u oculta el diálogo de carga; a lo más hay uno por vista.
     */
    protected fun loadingStatus(fragManager: FragmentManager, tag: String = "", visible: Boolean) {
        if (visible) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialogFragment()
            loadingDialog?.show(fragManager, tag)
        } else {
            loadingDialog?.dismiss()
        }
    }

    /** Same as [loadingStatus]: shows the loading dialog while [show] is true. */
    protected fun showProgressDialog(fragManager: FragmentManager, tag: String = "", show: Boolean) =
        loadingStatus(fragManager, tag, show)

    /** Same as [loadingStatus]: the loading dialog over the screen while [visible] is true. */
    protected fun showFragment(fragManager: FragmentManager, tag: String = "", visible: Boolean) =
        loadingStatus(fragManager, tag, visible)

    /**
     * Same as [loadingStatus], under the name the CoDi enrollment views use: the loading dialog
     * covers the screen (while its page loads) as long as the flag is true.
     */
    protected fun replaceFragment(fragManager: FragmentManager, tag: String = "", addToBackStack: Boolean) =
        loadingStatus(fragManager, tag, addToBackStack)

    /** Same as [loadingStatus]. */
    protected fun toggleProgress(fragManager: FragmentManager, tag: String = "", show: Boolean) =
        loadingStatus(fragManager, tag, show)

    fun registerListener(listener: LISTENER_TYPE) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: LISTENER_TYPE) {
        listeners.remove(listener)
    }
}
