/*
 * Declares the Rx-based contract for photo work: detecting faces in a bitmap, cropping and saving
 * one detected face to a file, and capturing a camera image to a Uri.
 */
package ObmeVia.capture

import android.graphics.Bitmap
import android.net.Uri

import androidx.camera.core.ImageCapture

import java.io.File

import rx.Observable

import ObmeVia.face.Face

interface PhotoProcessor {

    fun detectFaces(bitmap: Bitmap): Observable<MutableList<Face>>
    fun cropAndSaveFace(
        outputDirectory: File,
        originalBitmap: Bitmap,
        originalPhotoFaceName: String,
        bitmapScaled: Bitmap,
        face: Face
    ): Observable<File>

    fun captureImage(
        index: Int,
        imageCapture: ImageCapture,
        directory: File,
        nameFile: String
    ): Observable<Uri>

}
