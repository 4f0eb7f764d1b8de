package mx.com.dradatro.bancadigital.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ObmeVia.dialog.LoadingDialogFragment

/**
 * View base con métodos comunes entre todas las vistas utilizadas.
 *
 * Utiliza un esqueleto en el que se tiene
 * - layoutInflater
 * - layoutId
 * - rootView
 * - listeners
 */
abstract class BaseView<LISTENER_TYPE>(
    private val layoutInflater: LayoutInflater,
    private val parent: ViewGroup?,
    private val layoutId: Int
) {
    /**
     * Contiene la referencia completa al widget que se utiliza para construir la vista.
     * Este elemento es la base para todos los demás componentes involucrados e incluidos en la vista.
     */
    @get:JvmName("rootViewProperty")
    val rootView: View = layoutInflater.inflate(layoutId, parent, false)
    /**
     * A HashSet, so adding the same listener twice keeps one entry and call order is not
     * guaranteed.
     */
    @get:JvmName("listenersProperty")
    protected val listeners = HashSet<LISTENER_TYPE>()
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Recupera una referencia a un elemento en específico que se encuentre asociado con el rootView.
     */
    protected fun <T : View> findView(@IdRes id: Int): T = rootView.findViewById<T>(id)!!

    /**
     * Obtiene el Context Base
     */
    protected fun getContext5(): Context = rootView.context

    protected val context: Context
        get() = rootView.context

    /**
     * Permite obtener la instancia actualizada del HashSet de listeners en todo momento.
     *
     * @return HashSet<LISTENER_TYPE>, tipo de Listener en curso.
     */
    protected fun getListeners() = listeners

    /**
     * Permite obtener el rootView de la instancia de vista creada.
     *
     * @return View, vista en curso.
     */
    fun getRootView() = rootView


    /**
     * Muestra u oculta el diálogo de carga.
     */
    protected fun loadingStatus(fragManager: FragmentManager, tag: String = "", visible: Boolean) {
        // Any dialog already showing is dismissed first, so at most one loading dialog is held by
        // this view.
        if (visible) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialogFragment()
            loadingDialog?.show(fragManager, tag)
        } else {
            // The reference is kept after dismissal; a later hide call dismisses the same dialog
            // again.
            loadingDialog?.dismiss()
        }
    }

    /**
     * Agrega un listener de tipo LISTENER_TYPE a HashSet para recibir la escucha de eventos.
     *
     * @param listener, definirá el tipo de evento que proceda a implementar.
     */
    fun addListener(listener: LISTENER_TYPE) {
        // Adding a listener that is already present does nothing.
        listeners.add(listener)
    }

    /**
     * Remueve un listener de tipo LISTENER_TYPE a HashSet para dar de baja la escucha de eventos.
     *
     * @param listener, definirá el tipo de evento que dejará de escuchar.
     */
    fun removeListener(listener: LISTENER_TYPE) {
        listeners.remove(listener)
    }
}
