/*
 * Chooses the next step of the purchase summary sheet from a permission or GPS location state.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1
import mx.com.dradatro.bancadigital.location.LocationState

class VerifyPermissionLambda(val sheet: PurchaseSummaryBottomSheet) : Function1<LocationState, Unit> {
    override fun invoke(p1: LocationState) {
        val permissionState = p1
        when (permissionState) {
            is LocationState.PermissionState -> {
                // If permission is granted the sheet goes straight to authentication, and
                // otherwise it shows the location prompt.
                if (permissionState.isPermissionOn) sheet.forwardShowAuthenticate()
                else sheet.forwardShowLocation()
            }
            is LocationState.GpsState -> {
                if (permissionState.isGpsOn) {
                    // When GPS is on, the position is validated first, and PermissionResultLambda
                    // then routes true to authentication and false to the invalid-location path.
                    sheet.forwardValidateLocation(PermissionResultLambda(this)::invoke)
                } else {
                    sheet.forwardShowLocation()
                }
            }
            else -> {
                // Any other state skips the location checks and goes to authentication.
                sheet.forwardShowAuthenticate()
            }
        }
    }
}
