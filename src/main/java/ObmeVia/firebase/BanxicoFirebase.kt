/*
 * Sets up Firebase. Construction initializes the default app from the context, and
 * initializeBanxicoApp builds a separate app named "banxico" from a project number and the
 * device's Android id.
 */
package ObmeVia.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo

class BanxicoFirebase(private val context: Context) {

    private var firebaseApp: FirebaseApp

    init {
        firebaseApp = FirebaseApp.initializeApp(context) as FirebaseApp
    }

    /**
     * The app id has the form "1:<cGoogleID>:android:<Android id>", so "123" with device id "abc"
     * gives "1:123:android:abc". Any existing "banxico" app is deleted first, because Firebase
     * rejects a second app with the same name. The new app replaces firebaseApp and is returned.
     */
    fun initializeBanxicoApp(cGoogleID: String): FirebaseApp {
        val idMessage = "cGoogleID: " + cGoogleID + " androidID:" + DeviceInfo.getAndroidId()
        BadApplication.getNativeKey(43)
        val options = FirebaseOptions.Builder()
            .setApplicationId("1:" + cGoogleID + ":android:" + DeviceInfo.getAndroidId())
            .setApiKey(BadApplication.getNativeKey(43))
            .build()

        val allFirebaseApps =
            FirebaseApp.getApps(BadApplication.getAppContext())
        for (app in allFirebaseApps) {
            if (app.name == "banxico") {
                app.delete()
            }
        }

        firebaseApp =
            FirebaseApp.initializeApp(context, options, "banxico")
        val configuredMessage = "configurado: " + firebaseApp.name
        return firebaseApp
    }

    companion object {
        private val TAG = BanxicoFirebase::class.java.canonicalName
    }
}
