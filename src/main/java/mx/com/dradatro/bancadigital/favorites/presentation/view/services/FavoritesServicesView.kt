package mx.com.dradatro.bancadigital.favorites.presentation.view.services

import java.util.ArrayList
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import net.grandcentrix.thirtyinch.TiView

/**
 * La interfaz define los metodos necesarios para la vista de Favoritos de Servicios
 */
interface FavoritesServicesView: TiView {

    /**
     * Metodo para mostrar un mensaje en la vista
     *
     * @param message representa una cadena con el mensaje a mostrar
     */
    fun showMessage(message: String)

    /**
     * Metodo para mostrar el error en la vista, a travez de su codigo de error
     *
     * @param errorCode codigo de error a mostrar
     */
    fun showError(errorCode: Int)

    /**
     * Metodo para mostrar el loading de la aplicación
     */
    fun showLoading()

    /**
     * Metodo para ocultar el loading de la aplicación
     */
    fun hideLoading()

    /**
     * Metodo para mostrar la lista de servicios frecuentes
     *
     * @param favoritesList lista con servicios frecuentes
     * @see Frequent
     */
    fun showFavoritesAndEmitters(
            favoritesList: ArrayList<Frequent>,
            emittersTop:ArrayList<Emitter>,
            emitterCategories: ArrayList<Emitter>,
            emitters: ArrayList<Emitter>
    )
}
