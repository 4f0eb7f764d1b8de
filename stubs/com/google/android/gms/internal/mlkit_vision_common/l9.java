// Stand-in for ML Kit vision-common's internal input-image usage log (obfuscated name l9), written
// from the project's one caller, ObmeVia.image.InputImage. ML Kit sends these records to Google's
// usage service, which does not exist here, so a record is dropped.
package com.google.android.gms.internal.mlkit_vision_common;

public final class l9 {

    private l9() {
    }

    /** Records the creation of an input image: format, source, start time, size, bytes, rotation. */
    public static void a(j9 logger, int format, int source, long startTime, int height, int width,
            int byteCount, int rotation) {
    }
}
