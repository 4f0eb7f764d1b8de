package ObmeVia.correction;

import mx.com.dradatro.bancadigital.common.util.AppLogger;

/**
 * Checks a picture from the camera before it is decoded. It does not change the bytes: it reports
 * (in the log) a picture that is not a complete JPEG, i.e. that lacks the start-of-image marker
 * or ends without the end-of-image marker, which the decoder then reads only in part.
 */
public final class ImageCorrector {

    private static final String TAG = "ImageCorrector";

    private ImageCorrector() {
    }

    /** Whether {@code data} is a complete JPEG; false (and a log entry) otherwise. */
    public static boolean correct(byte[] data) {
        boolean complete = data != null && data.length >= 4
                && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8
                && (data[data.length - 2] & 0xFF) == 0xFF && (data[data.length - 1] & 0xFF) == 0xD9;
        if (!complete) {
            AppLogger.logDebug(TAG, "captured picture is not a complete JPEG");
        }
        return complete;
    }
}
