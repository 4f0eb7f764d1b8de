/*
 * Declares the ThirtyInch view callbacks for uploads; only onUploadFailed is marked
 * CallOnMainThread.
 */
package ObmeVia.upload

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import android.net.Uri
import net.grandcentrix.thirtyinch.TiView
import java.io.File

interface UploadView : TiView {

    fun showLoading()

    fun showDocument(file: File)

    fun showImage(uri: Uri)

    @ApiMarker
    fun onUploadFailed()
}
