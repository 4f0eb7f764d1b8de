package ObmeVia.imagepicker

/** Camera permission as QrImagePicker reports it. */
sealed class PermissionState {
    object PermissionGranted : PermissionState()

    /** Not granted; [shouldShowRationale] says whether the system advises explaining why first. */
    class PermissionDenied(val shouldShowRationale: Boolean) : PermissionState()
}
