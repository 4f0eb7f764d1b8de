/*
 * Obtains a Firebase Cloud Messaging token for a sender id through a separate Firebase app named
 * banxico. fetchToken builds the app options from the sender id, the device Android id, and the
 * project id and key chosen by resolveFirebaseConfig. It then replaces any earlier banxico app and
 * requests the token asynchronously. The listeners pass a successful result to the caller's
 * callback.
 */
package mx.com.dradatro.bancadigital.codi.util

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.messaging.FirebaseMessaging
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo

class FcmTokenProvider {

    // Firebase project id and API key matching the given sender id
    private fun resolveFirebaseConfig(gId: String): Pair<String, String> {
        // The checks run top to bottom and use contains, so PROD2 must come before PROD, because
        // an id containing YOUR_SENDER_ID_PROD2 also contains YOUR_SENDER_ID_PROD. An id that
        // matches nothing gives two empty strings.
        return when {
            gId.contains("YOUR_SENDER_ID_BETA5") -> Pair("YOUR_PROJECT_ID_BETA5", BadApplication.getNativeKey(44))
            gId.contains("YOUR_SENDER_ID_BETA6") -> Pair("YOUR_PROJECT_ID_BETA6", BadApplication.getNativeKey(45))
            gId.contains("YOUR_SENDER_ID_BETA7") -> Pair("YOUR_PROJECT_ID_BETA7", BadApplication.getNativeKey(46))
            gId.contains("YOUR_SENDER_ID_BETA8") -> Pair("YOUR_PROJECT_ID_BETA8", BadApplication.getNativeKey(47))
            gId.contains("YOUR_SENDER_ID_PROD2") -> Pair("YOUR_PROJECT_ID_PROD2", BadApplication.getNativeKey(48))
            gId.contains("YOUR_SENDER_ID_PROD") -> Pair("YOUR_PROJECT_ID_PROD", BadApplication.getNativeKey(49))
            else -> Pair("", "")
        }
    }

    fun fetchToken(gId: String, callback: (String) -> Unit) {
        // For gId 123 and Android id abc, this gives 1:123:android:abc.
        val googleAppId = "1:$gId:android:${DeviceInfo.getAndroidId()}"
        val newFirebaseProjectId = resolveFirebaseConfig(gId).first
        val newFirebaseApiKey = resolveFirebaseConfig(gId).second

        val optionsBuilder = FirebaseOptions.Builder()
        optionsBuilder.setApplicationId(googleAppId)
        optionsBuilder.setProjectId(newFirebaseProjectId)
        optionsBuilder.setApiKey(newFirebaseApiKey)
        optionsBuilder.setGcmSenderId(gId)

        // Removes a previous "banxico" app before initializing it again
        FirebaseApp.getApps(BadApplication.getAppContext()).forEach { firebaseApp ->
            if (firebaseApp.name == "banxico") {
                firebaseApp.delete()
            }
        }

        // Initializing a Firebase app under a name already in use throws, so the deletion loop
        // above must run first.
        val banxicoApp = Firebase.initialize(
            BadApplication.getAppContext(),
            optionsBuilder.build(), "banxico"
        )
        val firebaseMessaging = banxicoApp.get(FirebaseMessaging::class.java) as FirebaseMessaging
        // The callback runs only on success. A failure goes to TokenFailureListener, and the
        // callback is never called.
        firebaseMessaging.token
            .addOnFailureListener(TokenFailureListener)
            .addOnSuccessListener(TokenSuccessListener(callback))
    }
}
