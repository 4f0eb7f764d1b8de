/*
 * Activity base that starts a location fetch at creation, only on devices newer than Marshmallow
 * where location permission is already granted; otherwise no fetch happens.
 */
package mx.com.dradatro.bancadigital.common.base

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject

/**
 *  Actividad base para crear pantallas de manera estándar donde se requiere solicitar permisos de ubicación GPS.
 */
abstract class LocationPermissionActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(isNougatOrNewer() && Utils.hasLocationPermission(this)){
            // Uses fetch-with-update when the application reports an update is required, otherwise
            // a plain fetch.
            if(BadApplication.isUpdateRequired()){
                ILocationObject.fetchLocationAndUpdate()
            }else{
                ILocationObject.fetchLocation()
            }

        }
    }
    private fun isNougatOrNewer(): Boolean {
        val sdk: Int = Build.VERSION.SDK_INT
        // Strictly above API 23, so API 24 (Nougat) and up.
        return (sdk > Build.VERSION_CODES.M)
    }
}
