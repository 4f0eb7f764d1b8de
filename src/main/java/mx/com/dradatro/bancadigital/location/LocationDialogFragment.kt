package mx.com.dradatro.bancadigital.location

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Explains why the app needs the device location and, when the user continues, asks for the
 * location permission and for the location to be switched on. The outcome goes to [onResult]
 * (true when the permission was granted) and, on acceptance, to a host implementing
 * [ResultListener].
 *
 * With [hideAlert] the explanation is skipped and the permission is asked for straight away.
 * [screenName] names the screen that asked.
 */
class LocationDialogFragment(
    private val hideAlert: Boolean = false,
    val screenName: String = "",
    isCancelable: Boolean = true,
    private val onResult: ((Boolean) -> Unit)? = null
) : DialogFragment() {

    /** Told when the user accepted and the permission was granted. */
    interface ResultListener {
        fun onResultAccepted()
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(granted)
        }

    init {
        this.isCancelable = isCancelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hideAlert) {
            showsDialog = false
            requestPermission()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_location_dialog)
            .setMessage(R.string.description_location_dialog)
            .setPositiveButton(R.string.action_continuar) { _, _ -> requestPermission() }
            .setNegativeButton(R.string.action_ahora_no) { dialog, _ ->
                dialog.dismiss()
                onResult?.invoke(false)
            }
            .create()
    }

    private fun requestPermission() {
        if (getState()) {
            onPermissionResult(true)
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            val context = context
            if (context != null && !isLocationEnabled(context)) {
                // The permission alone gives no fix while the location is switched off.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            (activity as? ResultListener)?.onResultAccepted()
        }
        onResult?.invoke(granted)
        if (isAdded) dismissAllowingStateLoss()
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    companion object {
        @JvmField
        val TAG: String = LocationDialogFragment::class.java.canonicalName ?: "LocationDialogFragment"

        /** Not static on the class, where it would hide the fragment's own getTag(). */
        fun getTag(): String = TAG

        @JvmStatic
        fun fragmentTag(): String = TAG

        fun getFlowName(): String = TAG

        /** Whether the app holds the fine location permission. */
        @JvmStatic
        fun getState(): Boolean =
            ContextCompat.checkSelfPermission(
                BadApplication.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }
}
