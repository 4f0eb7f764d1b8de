package mx.com.dradatro.bancadigital.receivemoney.presentation.view

import android.graphics.Bitmap

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData

/**
 * Interface que se encarga de mostrar los datos de vista para
 * la visualización de un código QR
 * */
interface ViewReceiverQRView {

    /** Función que muestra un Progressbar */
    fun showLoading() {
        // Default body throws, so an implementer that does not override this fails at runtime
        // instead of at compile time.
        throw UnsupportedOperationException()
    }

    /** Función que devuelve el tamaño del QR a desplegar */
    fun getQrSize(): Int {
        // Throws unless overridden; callers sizing the QR need an implementation that returns a
        // positive pixel size.
        throw UnsupportedOperationException()
    }

    /** Función que devuelve el bitmap del QR a desplegar */
    fun getQrBitmap(): Bitmap? {
        // The default throws rather than returning null; null is only possible from an override.
        throw UnsupportedOperationException()
    }

    /** Función para devolver el texto que está en vista **/
    fun getQrText(): String {
        // Throws unless overridden, like the other optional members of this interface.
        throw UnsupportedOperationException()
    }

    /** Función para mostrar el texto **/
    fun showQrText(text: String)

    /** Función para obtener el nombre de la cuenta del emisor**/
    fun getAccountName(): String

    /** Función para obtener el número de cuenta del emisor **/
    fun getAccountNumber(): String {
        // Unlike getAccountName, this has a throwing default, so implementers may skip it at their
        // own risk.
        throw UnsupportedOperationException()
    }

    /** Función para mostrar el Bitmap **/
    fun showQrBitmap(bitmap: Bitmap?)

    /** Función para mostrar los datos recibidos en la Unidireccional **/
    fun showCollection(collectionModel: CoDiCollectionData) {
        // Throws unless the implementing view overrides it to render the received collection data.
        throw UnsupportedOperationException()
    }

    /** Función para ocultar los datos que se muestran al emisor**/
    fun hideContent() {
        // Throws unless overridden; calling it on a view without an override crashes.
        throw UnsupportedOperationException()
    }

    /**
     * Separate from SendCollectionView.DisplayView despite having the same constants; the two are
     * not interchangeable types.
     */
    /** The logo drawn in the middle of the QR. */
    fun getQrBitmapOrLogo(): Bitmap {
        throw UnsupportedOperationException()
    }

    /** Leaves the QR screen. */
    fun navigateBack() {
        throw UnsupportedOperationException()
    }

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
