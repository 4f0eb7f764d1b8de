package mx.com.dradatro.bancadigital.common.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Runs [onGranted] once the app may read the device location: at once when a location permission
 * is already held, otherwise after the user grants one in the system prompt. A denial runs nothing.
 */
fun ComponentActivity.requestLocation(onGranted: () -> Unit) {
    val granted = LOCATION_PERMISSIONS.any {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
    if (granted) {
        onGranted()
        return
    }
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    launcher = activityResultRegistry.register(
        "requestLocation",
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        launcher.unregister()
        if (result.values.any { it }) {
            onGranted()
        }
    }
    launcher.launch(LOCATION_PERMISSIONS)
}
