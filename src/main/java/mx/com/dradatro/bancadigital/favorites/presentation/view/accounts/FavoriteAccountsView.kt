/*
 * Declares the callbacks FavoriteAccountsActivity implements for its presenter: loading dialog
 * control, an error alert, and rendering the fetched favorites response.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse
import net.grandcentrix.thirtyinch.TiView

interface FavoriteAccountsView : TiView {
    fun showLoading()

    fun hideLoading()

    fun showError(title: String)

    fun showFavorites(getFavoritesResponse: FavoritesResponse)
}
