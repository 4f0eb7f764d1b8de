/*
 * Contract for a map address screen: the presenter fills street, neighborhood, zip code, city and
 * state, moves the camera, and shows zoom, distance and marker counts.
 */
package ObmeVia.view8

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import ObmeVia.token.TokenizedCard
import net.grandcentrix.thirtyinch.TiView

interface LocationView  : TiView{
    fun showLoading()
    fun hideLoading()
    fun getContext(): Context
    /**
     * Map loading is separate from the screen's own showLoading and hideLoading.
     */
    fun showMapLoading()
    fun showStreet(calle: String)
    fun showNeighborhood(colonia: String)
    fun showZipCode(cp: String)
    fun showCity(ciudad: String)
    fun showMarkerCount(colonia: Int)
    fun hideKeyboard()
    fun showLocation(location: TokenizedCard)
    fun moveCamera(location: LatLng)
    fun showFullAddress(address: String, number: String, postalCode: String, zoom: Int)
    fun showAddress(neighborhood: String, suburb: String, locality: String)
    fun showZoom(zoom: Int)
    /**
     * The distance may be null.
     */
    fun showDistance(distance: Double?)
    fun showState(state: String)
}
