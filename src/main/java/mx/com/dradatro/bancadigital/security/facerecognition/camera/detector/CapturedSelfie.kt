package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector

/**
 * A still taken by the selfie detector: the face's cut (left, top, right, bottom, in frame
 * coordinates), the size of the frame it was taken from, the camera facing (1 front, 0 back) and
 * the JPEG bytes. The presenter crops and encodes it; PreviewFragment shows it.
 */
class CapturedSelfie(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val frameWidth: Int,
    val frameHeight: Int,
    val facing: Int,
    val photo: ByteArray
) {
    /** The JPEG bytes, as the presenter's crop reads them. */
    val image: ByteArray get() = photo

    /** The frame size, as the preview's canvas reads it. */
    val canvasWidth: Int get() = frameWidth
    val canvasHeight: Int get() = frameHeight

    /** The facing the result screen is given with the photo (SelfieDetectorView.showResult). */
    val confidence: Int get() = facing
}
