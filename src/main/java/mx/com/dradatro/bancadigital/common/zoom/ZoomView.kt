/*
 * Declares the callbacks a presenter uses to show messages, errors, progress, license text, photo
 * results and tokens on screen.
 */
package mx.com.dradatro.bancadigital.common.zoom

import net.grandcentrix.thirtyinch.TiView

interface ZoomView: TiView {
    fun showMessage(msg: String)
    fun showError(msg: String)
    fun showProgress()
    fun hideProgress()
    fun showLicense(text:String)
    fun showPhotoResult(codigoError:String, message:String)
    fun showToken(token:String)
}
