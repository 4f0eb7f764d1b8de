package ObmeVia.face;

/** Entry point of face detection: hands out detectors with the given options. */
public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetectionClient getClient(FaceDetectorOptions options) {
        return new FaceDetectionClient(options);
    }

    /** A detector with the default options (fast, no landmarks). */
    public static FaceDetectionClient getClient() {
        return getClient(new FaceDetectorOptions.Builder().build());
    }
}
