/*
 * Wraps face detection, face cropping and saving, and camera capture into RxJava 1 Observables.
 * Each Observable is built with Observable.create, so nothing runs until subscription, and each
 * subscription repeats the work. Detection builds an accurate, all-landmark detector per call,
 * passes its result list or failure on through listener classes, and closes the detector when the
 * task completes. Capture writes to a file named by directory and nameFile and reports the saved
 * Uri through a callback run on the class's single-thread executor. Crop-and-save runs
 * synchronously on the subscribing thread and emits one File.
 */
package ObmeVia.capture

import android.graphics.Bitmap
import android.net.Uri

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import java.io.File
import java.util.concurrent.Executors

import rx.Observable
import rx.Subscriber

import ObmeVia.face.Face
import ObmeVia.face.FaceDetection
import ObmeVia.face.FaceDetectorOptions
import ObmeVia.photo.PhotoCaptureView
import ObmeVia.image.InputImage

class PhotoProcessorImpl : PhotoProcessor, PhotoCaptureView {

    /**
     * Shared by every captureImage call, so capture callbacks from this instance run one at a time
     * on one background thread.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()

    override fun detectFaces(bitmap: Bitmap): Observable<MutableList<Face>> {
        return Observable.create(FaceDetectOnSubscribe(bitmap))
    }

    override fun cropAndSaveFace(
        outputDirectory: File,
        originalBitmap: Bitmap,
        originalPhotoFaceName: String,
        bitmapScaled: Bitmap,
        face: Face
    ): Observable<File> {

        // Cropping and saving happen on the subscribing thread; any exception from either step is
        // sent to onError instead of being thrown.
        return Observable.create { subscriber ->
            try {
                val faceBitmap =
                    bitmapScaled.cropBoundingBox(originalBitmap, face.boundingBox)
                val photoFaceFile =
                    faceBitmap.saveToInternalStorage(outputDirectory, originalPhotoFaceName)
                subscriber.onNext(photoFaceFile)
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }
    }

    private class FaceDetectOnSubscribe constructor(val bitmap: Bitmap) :
        Observable.OnSubscribe<MutableList<Face>> {

        override fun call(subscriber: Subscriber<in MutableList<Face>>) {

            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .build()

            // A new client is made for each subscription; it is closed in the completion listener
            // below.
            val detector = FaceDetection.getClient(options)
            val image =
                InputImage.fromBitmap(bitmap, 0)

            val mSuccessListener = FaceDetectSuccessListener(subscriber)
            val mFailureListener = FaceDetectFailureListener(subscriber)

            detector
                .process(image)
                .addOnSuccessListener(mSuccessListener)
                .addOnFailureListener(mFailureListener)
                .addOnCompleteListener { detector.close() }

        }

        /**
         * Emits the detected list once and then completes; an empty list still arrives as a normal
         * value.
         */
        private class FaceDetectSuccessListener(private val subscriber: Subscriber<in MutableList<Face>>) :
            OnSuccessListener<MutableList<Face>> {
            override fun onSuccess(faces: MutableList<Face>) {
                subscriber.onNext(faces)
                subscriber.onCompleted()
            }

        }

        private class FaceDetectFailureListener(private val subscriber: Subscriber<in MutableList<Face>>) :
            OnFailureListener {
            override fun onFailure(exception: Exception) {
                subscriber.onError(exception)
                subscriber.onCompleted()
            }

        }
    }

    override fun captureImage(
        index: Int,
        imageCapture: ImageCapture,
        directory: File,
        nameFile: String
    ): Observable<Uri> {
        return Observable.create { subscriber ->

            val metaData = ImageCapture.Metadata()

            // Index 0 marks the saved image as horizontally reversed; every other index leaves it
            // unreversed.
            if (index == 0) {
                metaData.isReversedHorizontal = true
            } else {
                metaData.isReversedHorizontal = false
            }

            val photoFile = File(directory, nameFile)
            val outputOptions =
                ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metaData).build()

            // Returns at once; the result arrives later through ImageSaveCallback on executor.
            imageCapture.takePicture(outputOptions, executor,
                ImageSaveCallback(subscriber, photoFile))
        }
    }

    private class ImageSaveCallback(
        private val subscriber: Subscriber<in Uri>,
        private val photoFile: File
    ) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // savedUri may be null, in which case the Uri is built from the target file passed in
            // at construction.
            val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
            subscriber.onNext(savedUri)
            subscriber.onCompleted()
        }

        override fun onError(cause: ImageCaptureException) {
            // Fails with a NullPointerException when the error carries no message
            cause.message!!
            subscriber.onError(cause)
            subscriber.onCompleted()
        }

    }

}
