package mx.com.dradatro.bancadigital.facerecognition.data.analytics

/**
 * Tracker contract of the FaceRecognition events; implemented by FaceRecognitionTrackerImpl.
 */
interface FaceRecognitionTracker {

    fun trackEvent(event: FaceRecognitionTracker.FaceRecognitionEvent, folioError: String = "", idFlow: String = "")

    /** The same report without a folio or flow. */
    fun trackFaceRecognitionEvent(event: FaceRecognitionTracker.FaceRecognitionEvent) = trackEvent(event)

    enum class FaceRecognitionEvent {
        TAG_1,
        TAG_2,
        TAG_3,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_7,
        TAG_8,
        TAG_9,
        TAG_10,
        TAG_11,
        TAG_12,
        TAG_13,
        TAG_14,
        TAG_15,
        TAG_16,
        TAG_17,
        TAG_18,
        TAG_19,
        TAG_20,
        TAG_21,
        TAG_23,
        TAG_24,
        TAG_25
    }
}
