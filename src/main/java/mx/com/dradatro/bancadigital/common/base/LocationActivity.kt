package mx.com.dradatro.bancadigital.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.ILocationObject

/**
 *  Actividad base para crear pantallas de manera estándar donde se requiere solicitar permisos de ubicación GPS.
 */
abstract class LocationActivity : AppCompatActivity() {

    /**
     * Unlike LocationPermissionActivity, this one checks no API level and never sends the update
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Utils.hasLocationPermission(this)) {
            ILocationObject.fetchLocation()
        }
    }
}
