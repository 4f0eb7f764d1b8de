package ObmeVia.version

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

/** Shows the installed app's version name and code (long press on the version label). */
object AppVersionHelper {

    @JvmStatic
    fun getVersionInfo(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
            "${info.versionName} ($code)"
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun showInfo(context: Context) {
        Toast.makeText(context, getVersionInfo(context), Toast.LENGTH_LONG).show()
    }
}
