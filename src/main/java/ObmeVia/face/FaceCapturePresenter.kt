package ObmeVia.face

import ObmeVia.facedetection.DetectedFace
import ObmeVia.photocapture.PhotoCaptureView
import ObmeVia.subscription.LifecycleTransformers
import ObmeVia.subscription.SubscriptionManager
import ObmeVia.capture.PhotoProcessor
import ObmeVia.capture.PhotoProcessorImpl
import ObmeVia.mainthread.MainScheduler
import ObmeVia.callback.ActionCallback
import ObmeVia.schedulers.IoScheduler
import ObmeVia.upload.UploadView
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.ImageCapture
import java.io.File
import java.util.concurrent.Callable
import mx.com.dradatro.bancadigital.common.util.Utils
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Chains photo capture, bitmap load, face detection and face cropping; each stream is added to
 * helper and bound to the presenter lifecycle.
 */
class FaceCapturePresenter(val context: Context) : TiPresenter<UploadView>(), PhotoCaptureView {

    private val helper: SubscriptionManager = SubscriptionManager(this)
    private var faceRepository: PhotoProcessor = PhotoProcessorImpl()

    private fun saveCroppedFace(file: File, bitmap: Bitmap, originalPhotoFaceName: String, scaledBitmap: Bitmap, face: DetectedFace) {
        // The crop and save run on the IO scheduler, and the result is delivered on the main
        // thread.
        helper.add(faceRepository.cropAndSaveFace(file, bitmap, originalPhotoFaceName, scaledBitmap, face)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToLifecycle(this))
                .f0(object : ActionCallback<File> {
                    override fun call(file: File) {
                        // onUploadFailed runs before showDocument on success too, so the view
                        // leaves its busy state before the cropped file shows.
                        u()!!.onUploadFailed()
                        u()!!.showDocument(file)
                    }
                }, object : ActionCallback<Throwable> {
                    override fun call(error: Throwable) {
                        // On failure the view is reset and then showLoading is called.
                        u()!!.onUploadFailed()
                        error.printStackTrace()
                        u()!!.showLoading()
                    }
                })
        )
    }

    /**
     * Detection runs on the scaled bitmap, but the crop gets both bitmaps so it can map the bounds
     * back. ratio is not used here.
     */
    fun detectFaces(outputDirectory: File, bitmapOriginal: Bitmap, originalPhotoFaceName: String, bitmapScaled: Bitmap, ratio: Float) {
        helper.add(faceRepository.detectFaces(bitmapScaled)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToLifecycle(this))
                .f0(object : ActionCallback<List<DetectedFace>> {
                    override fun call(list: List<DetectedFace>) {
                        // Size and bounds texts are built but not used
                        list.size.toString()
                        // Exactly one face is needed; zero faces or several both show the retry
                        // alert.
                        if (list.size == 1) {
                            val scaledSize = bitmapScaled.width.toString() + "  " + bitmapScaled.height
                            val originalSize = bitmapOriginal.width.toString() + "  " + bitmapOriginal.height
                            val faceBounds = list[0].bounds.left.toString() + "  " + list[0].bounds.top + "  " + list[0].bounds.width() + "  " + list[0].bounds.height()
                            // list[0] is the only entry once the size is known to be one.
                            saveCroppedFace(outputDirectory, bitmapOriginal, originalPhotoFaceName, bitmapScaled, list[0])
                        } else {
                            u()!!.onUploadFailed()
                            // Empty title and negative button, with DismissDialogListener on the
                            // positive button.
                            Utils.showAlert(context, "", "No se detectó tu rostro. Vuelve a intentarlo.", "Aceptar", DismissDialogListener, "", null, null)
                        }
                    }
                }, object : ActionCallback<Throwable> {
                    override fun call(error: Throwable) {
                        u()!!.onUploadFailed()
                        error.printStackTrace()
                        u()!!.showLoading()
                    }
                })
        )
    }

    fun processPhotoFile(outputDirectory: File, originalPhotoName: String, originalPhotoFaceName: String, ratio: Float) {
        // The file read runs lazily on the IO scheduler when the stream is subscribed.
        helper.add(rx.c.D(object : Callable<Bitmap> {
            override fun call(): Bitmap {
                return File(outputDirectory, originalPhotoName).getBitmapFromFile()
            }
        })
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToLifecycle(this))
                .e0(object : ActionCallback<Bitmap> {
                    override fun call(bitmap: Bitmap) {
                        // The scaled copy comes from getResizedBitmap(2); the original bitmap is
                        // still passed on for the crop.
                        detectFaces(outputDirectory, bitmap, originalPhotoFaceName, bitmap.getResizedBitmap(2), ratio)
                    }
                })
        )
    }

    fun capturePhoto(rotation: Int, imageCapture: ImageCapture, directory: File, nameFile: String, ratio: Float) {
        helper.add(faceRepository.captureImage(rotation, imageCapture, directory, nameFile)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToLifecycle(this))
                .p(object : ActionCallback<Throwable> {
                    override fun call(error: Throwable) {
                        u()!!.onUploadFailed()
                        u()!!.showLoading()
                        error.printStackTrace()
                    }
                }).f0(object : ActionCallback<Uri> {
                    override fun call(uri: Uri) {
                        // Shows the saved image Uri; face detection is not started from here.
                        u()!!.showImage(uri)
                    }
                }, object : ActionCallback<Throwable> {
                    override fun call(error: Throwable) {
                        u()!!.onUploadFailed()
                        u()!!.showLoading()
                        error.printStackTrace()
                    }
                })
        )
    }

}
