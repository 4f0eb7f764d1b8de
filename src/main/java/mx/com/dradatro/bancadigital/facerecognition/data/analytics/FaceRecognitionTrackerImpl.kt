/*
 * Turns each face-recognition event into one fixed analytics call, with the values written inline
 * in the when below. The class passes its Context to AnalyticsTracker and sends through the
 * inherited mTracker. Each matched event sends three strings: "registro", a pipe-separated path,
 * and a label. The label is "facea_reg" for most events, "exito_facea_reg" for one, and
 * "error_facea_reg" for the "ere|" paths.
 */
package mx.com.dradatro.bancadigital.facerecognition.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTracker.FaceRecognitionEvent.*

class FaceRecognitionTrackerImpl(private val context: Context) : AnalyticsTracker(context),
    FaceRecognitionTracker {

    // The event alone picks the call; folioError and idFlow are accepted but no branch reads them.
    // Each call is one synchronous sendEvent on mTracker.
    override fun trackEvent(
        event: FaceRecognitionTracker.FaceRecognitionEvent,
        folioError: String,
        idFlow: String
    ) {
        // The when is exhaustive through the else branch, so any event value not listed below
        // returns without sending anything.
        when (event) {
            TAG_1 -> mTracker.sendEvent("registro", "re|foto|pufotos", "facea_reg")
            TAG_2 -> mTracker.sendEvent("registro", "re|foto|pfbrechazar", "facea_reg")
            TAG_3 -> mTracker.sendEvent("registro", "re|foto|pfbpermitir", "facea_reg")
            TAG_4 -> mTracker.sendEvent("registro", "re|foto|puarchivo", "facea_reg")
            TAG_5 -> mTracker.sendEvent("registro", "re|foto|phbrechazar", "facea_reg")
            TAG_6 -> mTracker.sendEvent("registro", "re|foto|phbpermitir", "facea_reg")
            TAG_7 -> mTracker.sendEvent("registro", "re|foto|p", "facea_reg")
            TAG_8 -> mTracker.sendEvent("registro", "re|comosaliste|p", "facea_reg")
            TAG_9 -> mTracker.sendEvent("registro", "re|comosaliste|bcontinuar", "facea_reg")
            TAG_10 -> mTracker.sendEvent("registro", "re|comosaliste|bvtomar", "facea_reg")
            TAG_11 -> mTracker.sendEvent("registro", "xre|listo|p", "exito_facea_reg")
            TAG_12 -> mTracker.sendEvent("registro", "re|listo|bcontinuar", "facea_reg")
            TAG_13 -> mTracker.sendEvent("registro", "ere|foliopendiente|p", "error_facea_reg")
            TAG_14 -> mTracker.sendEvent("registro", "ere|foliopendiente|baceptar", "error_facea_reg")
            TAG_15 -> mTracker.sendEvent("registro", "ere|foliocancelado|p", "error_facea_reg")
            TAG_16 -> mTracker.sendEvent("registro", "ere|foliocancelado|baceptar", "error_facea_reg")
            TAG_17 -> mTracker.sendEvent("registro", "re|videntidad|p", "facea_reg")
            TAG_18 -> mTracker.sendEvent("registro", "re|videntidad|bcontinuar", "facea_reg")
            // The two "opnorealizada" groups differ only in the screen path, which ends in -5276
            // here and -5273 below. Their retry and exit branches send the same strings in both
            // groups.
            TAG_19 -> mTracker.sendEvent("registro", "ere|opnorealizada|p|-5276", "error_facea_reg")
            TAG_20 -> mTracker.sendEvent("registro", "ere|opnorealizada|breintentar", "error_facea_reg")
            TAG_21 -> mTracker.sendEvent("registro", "ere|opnorealizada|bsalir", "error_facea_reg")
            TAG_23 -> mTracker.sendEvent("registro", "ere|opnorealizada|p|-5273", "error_facea_reg")
            TAG_24 -> mTracker.sendEvent("registro", "ere|opnorealizada|breintentar", "error_facea_reg")
            TAG_25 -> mTracker.sendEvent("registro", "ere|opnorealizada|bsalir", "error_facea_reg")
            else -> {
            }
        }
    }
}
