/*
 * Runs a non-cancelable dialog that walks the user through location permission and device location
 * settings, then reads the last known position into ILocationObject. Tapping the primary button
 * calls location(), which asks gpsUtilClass for the permission state and branches into a
 * permission request, a settings-resolution intent, or an alert pointing to app settings. The
 * registered launchers pick up those results and, on success, dismiss the dialog, fetch the
 * location and post an empty "LOCATION_REQUEST_KEY" fragment result. gpsUtilClass is shared by
 * every path and is only assigned in onContentInflated, so it must run before any button tap.
 */
package mx.com.dradatro.bancadigital.elektra.util.common.fragments

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import mx.com.dradatro.bancadigital.elektra.util.common.negativeButton
import mx.com.dradatro.bancadigital.elektra.util.common.positiveButton
import mx.com.dradatro.bancadigital.elektra.util.common.showAlert
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.location.LocationState
import mx.com.dradatro.bazdigitalmovil.R

class EKTLocationFragment : ErrorDialogFragment() {
    /**
     * Assigned in onContentInflated; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gpsUtilClass: BaseGpsUtil

    companion object {
        private val TAG5 = EKTLocationFragment::class.java.canonicalName
        /**
         * Exposes the class's canonical name as the tag for showing this dialog; null only if the
         * class has no canonical name.
         */
        fun getTag(): String? = TAG5
    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            LocationDialogFragment.getState()
            dismiss()
            getLastKnownLocation()
            setFragmentResult("LOCATION_REQUEST_KEY", bundleOf())
        } else {
            dismiss()
            LocationDialogFragment.getState()
        }
    }

    /**
     * Receives the outcome of the settings-resolution intent launched from location() or the
     * permission flow. On RESULT_OK it closes the dialog, reads the location and notifies the
     * listener. Otherwise it leaves the dialog open so the user can tap the button again.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                LocationDialogFragment.getState()
                dismiss()
                getLastKnownLocation()
                setFragmentResult("LOCATION_REQUEST_KEY", bundleOf())
            } else {
                LocationDialogFragment.getState()
            }
        }

    // Once permission is granted, checks the GPS and asks to turn it on when it is off.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The granted flag is true only if the user accepted ACCESS_FINE_LOCATION; on refusal
            // the dialog stays open.
            if (it) {
                LocationDialogFragment.getState()
                gpsUtilClass.checkGpsEnabled { gpsEnabled ->
                    if (gpsEnabled) {
                        dismiss()
                        getLastKnownLocation()
                        setFragmentResult("LOCATION_REQUEST_KEY", bundleOf())
                    } else {
                        gpsUtilClass.resolveLocationSettings { request ->
                            if (request != null) {
                                // Hands the settings-resolution request to intentSenderLauncher,
                                // whose callback finishes the flow.
                                intentSenderLauncher.launch(request)
                            } else {
                                // With no resolution request, the dialog still closes and posts
                                // the result, but no location is read.
                                dismiss()
                                setFragmentResult("LOCATION_REQUEST_KEY", bundleOf())
                            }
                        }
                    }
                }
            } else {
                LocationDialogFragment.getState()
            }
        }

    /**
     * Reads the last known position through gpsUtilClass and stores it in ILocationObject. Real
     * coordinates are stored as Doubles. A mock location only sets forceUpdate. Any other state is
     * ignored.
     */
    private fun getLastKnownLocation() {
        gpsUtilClass.getLastKnownLocation { gpsState ->
            println("EktLocationDialog getLastKnownLocation $gpsState")
            when (gpsState) {
                is LocationState.CoordinatesState -> {
                    ILocationObject.updateCoordinates(
                        gpsState.coordinates.first.toDouble(),
                        gpsState.coordinates.second.toDouble(),
                    )
                }

                is LocationState.MockLocation -> {
                    ILocationObject.forceUpdate = true
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces the inherited error layout's image, title, description and primary button with
     * location content. Every lookup is null-safe, so missing views are skipped rather than
     * crashing.
     */
    private fun setupErrorView(view: View?) {
        view?.findViewById<ImageView?>(R.id.img_error)?.apply {
            setImageResource(R.drawable.ic_location_dialog)
        }
        view?.findViewById<TextView?>(R.id.tv_title_error)?.apply {
            text = getString(R.string.title_location_dialog)
        }
        view?.findViewById<TextView?>(R.id.tv_description_error)?.apply {
            text = getString(R.string.description_location_dialog)
        }
        view?.findViewById<Button?>(R.id.btn_primary)?.apply {
            text = getString(R.string.action_continuar)
            visibility = View.VISIBLE
            // The click only runs location() later, after onContentInflated has assigned
            // gpsUtilClass.
            setOnClickListener { location() }
        }
    }

    private fun location() {
        // Below Android M the button does nothing, because the whole flow sits inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity = requireActivity()
            gpsUtilClass.checkLocationPermission(activity) { state ->
                when (state) {
                    is LocationState.Unavailable -> {
                        // Location is unavailable, so the code asks for a resolution intent.
                        // Without one, the dialog closes and no fragment result is posted.
                        gpsUtilClass.resolveLocationSettings { request ->
                            if (request != null) {
                                intentSenderLauncher.launch(request)
                            } else {
                                dismiss()
                            }
                        }
                    }

                    is LocationState.Denied -> {
                        // Only fine location is requested; the answer arrives in
                        // requestPermissionLauncher.
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    is LocationState.Pending -> {
                        // In the Pending state the code sends the user to the app's system
                        // settings instead of requesting again. The dialog stays open behind the
                        // alert, and "not now" simply closes the alert.
                        showAlert(requireContext()) {
                            setTitle(
                                getString(
                                    R.string.title_location_dialog,
                                ),
                            )
                            setMessage(
                                getString(
                                    R.string.description_location_settings_dialog,
                                ),
                            )
                            positiveButton(
                                getString(R.string.action_configuracion_apps),
                            ) { dialogInterface ->
                                dialogInterface.dismiss()
                                gpsUtilClass.openAppSettings()
                            }
                            negativeButton(
                                getString(R.string.action_ahora_no),
                            ) { dialogInterface ->
                                dialogInterface.dismiss()
                            }
                        }
                    }

                    else -> {
                        LocationDialogFragment.getState()
                    }
                }
            }
        }
    }

    override fun onContentInflated(view: View?) {
        super.onContentInflated(view)
        setupErrorView(view)
        // Runs after setupErrorView, which is fine because the listener there only fires on a
        // later tap.
        gpsUtilClass = BaseGpsUtil()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // dismiss() calls in the location flows.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
