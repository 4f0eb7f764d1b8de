package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Shared state and names of the ADN (Lenddo scoring) companion app: how the ADN flow was entered,
 * the deeplink that opens it, and whether the companion app is installed on the device.
 */
class ADN {

    /** How the ADN flow was entered; passed as a Serializable extra under TRIGGER_KEY. */
    enum class TRIGGER {
        NONE,
        NOTIFICATION,
        MESSAGE
    }

    companion object {

        /** Package of the ADN companion app; its home action is "<package>.ADN_HOME". */
        const val ADN_PACKAGE = "mx.com.dradatro.bancadigital.bancadigitalv2.bazlenddo"

        const val TRIGGER_KEY = "ADN_TRIGGER"

        /** Extra put on the home intent when the ADN app hands the user back. */
        val ADN_RETURN = "ADN_RETURN"

        /** Deeplink type handled by DeepLinkActivity/DeepLinkFragment for the ADN flow. */
        val DL = 22

        /** Deeplink URI that opens the ADN flow. */
        val ADN_URI_DL = "bancoaztecadl://?goadn"

        /** Caption of the message center record that the ADN trigger inserts. */
        val messageCenterStringId = "ADN"

        var origin: TRIGGER = TRIGGER.NONE

        /** Informative page of the ADN offer; a push message may replace it with its own link. */
        var urlInformative: String = ""

        val isAdnInstalled: Boolean
            get() = try {
                BadApplication.getAppContext().packageManager.getPackageInfo(ADN_PACKAGE, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

        /**
         * The app cannot disable another app itself: it opens the ADN app's system settings page,
         * where the user can disable or uninstall it.
         */
        fun tryDisableAdnApp(activity: Activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$ADN_PACKAGE")
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        }
    }
}
