/*
 * View contract for showing a map position and a resolved address, and for requesting a fresh
 * location.
 */
package ObmeVia.updatedataview

import android.location.Address

import com.google.android.gms.maps.model.LatLng

import net.grandcentrix.thirtyinch.TiView

interface LocationView : TiView{
    fun showMapPosition(location: LatLng)
    fun showAddress(address: Address)
    fun requestLocationUpdate()
}
