/*
 * Builds Firebase options for a secondary app named "banxico" from the given sender id and
 * credentials picked by matching it, then recreates that app and suspends until its messaging
 * token arrives. The work runs on the injected dispatcher, and the token string becomes the
 * result.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo

class GetTokenBanxicoUseCase(private val ioDispatcher: CoroutineDispatcher) {

    suspend fun fetchToken(tokenGoogle: String): String = withContext(ioDispatcher) {
        // The sender id is placed in the middle of the application id, and the device's Android id
        // at its end.
        val googleAppId = "1:${tokenGoogle}:android:${DeviceInfo.getAndroidId()}"
        // Both lines call the same lookup, so the project id and the API key always come from one
        // matched pair.
        val projectId = selectCredentials(tokenGoogle).first
        val apiKey = selectCredentials(tokenGoogle).second
        val options = FirebaseOptions.Builder()
            .setApplicationId(googleAppId)
            .setProjectId(projectId)
            .setApiKey(apiKey)
            .setGcmSenderId(tokenGoogle)
            .build()
        // Any earlier "banxico" app is deleted so it is created again with the current options
        FirebaseApp.getApps(BadApplication.getAppContext()).forEach { app ->
            if (app.name == "banxico") {
                app.delete()
            }
        }
        // Registering under the fixed name "banxico" keeps this app apart from the default
        // Firebase app. The delete loop above ensures the name is free.
        val secondaryApp = Firebase.initialize(BadApplication.getAppContext(), options, "banxico")
        val firebaseMessaging = secondaryApp.get(FirebaseMessaging::class.java) as FirebaseMessaging
        // Bridges the callback-based token task into the coroutine, resuming with the token string
        // once it succeeds.
        suspendCoroutine<String> { continuation ->
            firebaseMessaging.token
                .addOnFailureListener { }
                .addOnSuccessListener { instanceIdResult: String ->
                    continuation.resume(instanceIdResult)
                }
        }
    }

    private fun selectCredentials(tokenGoogle: String): Pair<String, String> =
        when {
            // The first match wins. A sender id with no known marker yields a pair of empty
            // strings.
            tokenGoogle.contains("YOUR_SENDER_ID_BETA5") -> "cobrospei-beta5" to BadApplication.getNativeKey(44)
            tokenGoogle.contains("YOUR_SENDER_ID_BETA6") -> "cobrospei-beta6" to BadApplication.getNativeKey(45)
            tokenGoogle.contains("YOUR_SENDER_ID_BETA7") -> "cobrospei-beta7" to BadApplication.getNativeKey(46)
            tokenGoogle.contains("YOUR_SENDER_ID_BETA8") -> "cobrospei-beta8" to BadApplication.getNativeKey(47)
            // The "PROD2" check must come before "PROD", because any string containing
            // "YOUR_SENDER_ID_PROD2" also contains "YOUR_SENDER_ID_PROD" and would otherwise
            // select "codi-productivo".
            tokenGoogle.contains("YOUR_SENDER_ID_PROD2") -> "codi-productivo2" to BadApplication.getNativeKey(48)
            tokenGoogle.contains("YOUR_SENDER_ID_PROD") -> "codi-productivo" to BadApplication.getNativeKey(49)
            else -> "" to ""
        }

}
