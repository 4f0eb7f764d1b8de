package ObmeVia.view8

import ObmeVia.updatedataview.LocationView

/**
 * Map step of the credit data update (UpdateMapFragment) as LocationPresenter drives it: the
 * position, geocoded address and new search of [LocationView], plus the loading dialog, the
 * keyboard and a message dialog.
 */
interface UpdateMapView : LocationView {
    fun createDialog()
    fun dismissLocationDialog()
    fun hideKeyboard()
    fun showMessageDialog(title: String, message: String)
}
