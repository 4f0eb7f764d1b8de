/*
 * Takes a face photo through capture, decoding, face detection and cropping, and reports each step
 * to an UploadView. capturePhoto saves a camera shot and gives the view its Uri. processPhotoFile
 * decodes a saved file and passes the bitmap and a resized copy to detectFaces, which calls
 * saveCroppedFace only when exactly one face is found. Each stage works on the io scheduler,
 * switches to the main thread for view calls and is registered with the subscription handler.
 * Every error callback calls onUploadFailed, prints the stack trace and calls showLoading.
 */
package ObmeVia.face

import ObmeVia.face.Face as DetectedFace
import ObmeVia.photo.PhotoCaptureView
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.capture.PhotoProcessor
import ObmeVia.capture.PhotoProcessorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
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
 * Implements PhotoCaptureView while presenting to an UploadView; in the shown code, context is
 * used only to show the no-face alert.
 */
class FaceCapturePresenter(val context: Context) : TiPresenter<UploadView>(), PhotoCaptureView {

    /**
     * Subscriptions handed to this handler are unsubscribed when the presenter is destroyed, so
     * pending work stops with it.
     */
    private val helper: SubscriptionManager = SubscriptionManager(this)
    private var faceRepository: PhotoProcessor = PhotoProcessorImpl()

    private fun saveCroppedFace(file: File, bitmap: Bitmap, originalPhotoFaceName: String, scaledBitmap: Bitmap, face: DetectedFace) {
        // deliverLatestToView holds emissions until a view is attached and keeps only the latest
        // one.
        helper.manageSubscription(faceRepository.cropAndSaveFace(file, bitmap, originalPhotoFaceName, scaledBitmap, face)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<File> {
                    // A saved crop makes the view receive onUploadFailed first and then
                    // showDocument with the cropped file.
                    override fun call(file: File) {
                        getView()!!.onUploadFailed()
                        getView()!!.showDocument(file)
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        getView()!!.onUploadFailed()
                        error.printStackTrace()
                        getView()!!.showLoading()
                    }
                })
        )
    }

    /**
     * Detection runs on bitmapScaled only; bitmapOriginal goes unchanged to the crop step,
     * together with the scaled copy and the face that was found.
     */
    fun detectFaces(outputDirectory: File, bitmapOriginal: Bitmap, originalPhotoFaceName: String, bitmapScaled: Bitmap, ratio: Float) {
        helper.manageSubscription(faceRepository.detectFaces(bitmapScaled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<List<DetectedFace>> {
                    override fun call(list: List<DetectedFace>) {
                        // Size and bounds texts are built but not used
                        list.size.toString()
                        // Only a list of exactly one face goes on to the crop. An empty list or a
                        // list of 2 or more faces takes the else branch, which ends in
                        // onUploadFailed and an alert.
                        if (list.size == 1) {
                            val scaledSize = bitmapScaled.width.toString() + "  " + bitmapScaled.height
                            val originalSize = bitmapOriginal.width.toString() + "  " + bitmapOriginal.height
                            val faceBounds = list[0].bounds.left.toString() + "  " + list[0].bounds.top + "  " + list[0].bounds.width() + "  " + list[0].bounds.height()
                            saveCroppedFace(outputDirectory, bitmapOriginal, originalPhotoFaceName, bitmapScaled, list[0])
                        } else {
                            getView()!!.onUploadFailed()
                            // The alert tells the user that no face was detected and to try again;
                            // its accept button uses the no-op DismissDialogListener.
                            Utils.showAlert(context, "", "No se detectó tu rostro. Vuelve a intentarlo.", "Aceptar", DismissDialogListener, "", null, null)
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        getView()!!.onUploadFailed()
                        error.printStackTrace()
                        getView()!!.showLoading()
                    }
                })
        )
    }

    /**
     * Reads outputDirectory/originalPhotoName on an io thread; any exception thrown while reading
     * it reaches the error callback instead of detection.
     */
    fun processPhotoFile(outputDirectory: File, originalPhotoName: String, originalPhotoFaceName: String, ratio: Float) {
        helper.manageSubscription(rx.Observable.fromCallable(object : Callable<Bitmap> {
            override fun call(): Bitmap {
                return File(outputDirectory, originalPhotoName).getBitmapFromFile()
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<Bitmap> {
                    override fun call(bitmap: Bitmap) {
                        // getResizedBitmap runs here on the main thread, and detectFaces then
                        // starts its own io subscription, so decoding and detection are two
                        // separate managed subscriptions.
                        detectFaces(outputDirectory, bitmap, originalPhotoFaceName, bitmap.getResizedBitmap(2), ratio)
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        getView()!!.onUploadFailed()
                        error.printStackTrace()
                        getView()!!.showLoading()
                    }
                })
        )
    }

    /** [lensFacing] is the CameraSelector lens: the front lens (0) saves the picture mirrored. */
    fun capturePhoto(lensFacing: Int, imageCapture: ImageCapture, photoOutputDir: File, filename: String, overlayRotation: Float) {
        // On success the view gets the saved image's Uri; lensFacing, the directory and the
        // filename go straight to captureImage.
        helper.manageSubscription(faceRepository.captureImage(lensFacing, imageCapture, photoOutputDir, filename)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .doOnError(object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        getView()!!.onUploadFailed()
                        getView()!!.showLoading()
                        error.printStackTrace()
                    }
                }).subscribe(object : Action1<Uri> {
                    override fun call(uri: Uri) {
                        getView()!!.showImage(uri)
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        getView()!!.onUploadFailed()
                        getView()!!.showLoading()
                        error.printStackTrace()
                    }
                })
        )
    }

}
