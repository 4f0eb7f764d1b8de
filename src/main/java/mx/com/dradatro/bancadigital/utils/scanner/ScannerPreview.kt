package mx.com.dradatro.bancadigital.utils.scanner

import ObmeVia.camera.GraphicOverlay
import mx.com.dradatro.bancadigital.security.facerecognition.camera.preview.CameraSourcePreview
import mx.com.dradatro.bancadigital.utils.scanner.camera.CameraSource

/**
 * Starts the scanner's camera on this preview. Once the camera is open, its flash and focus modes
 * are set and the overlay gets the preview size and facing, so the barcode boxes line up with
 * the picture; the preview opens the camera when its surface is ready, so this is done now and
 * again after the next layout pass.
 */
fun CameraSourcePreview.start(cameraSource: CameraSource, overlay: GraphicOverlay<*>?) {
    start(cameraSource.source)
    val configure = Runnable {
        cameraSource.applyCameraModes()
        val size = cameraSource.previewSize
        if (overlay != null && size != null) {
            overlay.setCameraInfo(size.width, size.height, cameraSource.cameraFacing)
        }
    }
    configure.run()
    post(configure)
}
