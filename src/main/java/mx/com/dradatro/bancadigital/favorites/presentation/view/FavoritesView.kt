/*
 * Declares the view contract for hiding loading and showing a response.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view

import ObmeVia.model6.BaseResponse
import net.grandcentrix.thirtyinch.TiView

interface FavoritesView : TiView {

    fun hideLoading()
    fun showData(response: BaseResponse)

}
