/*
 * Broadcast receiver that only prints diagnostics. For the radar manager action, it prints whether
 * a session is active and whether the app is running. For any other action, it prints only the
 * received action.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import mx.com.dradatro.bancadigital.utils.extensions.isAppRunning
import mx.com.dradatro.bancadigital.utils.extensions.isSessionActive

class RadarComponentBR : BroadcastReceiver(){
    private var tag: String? = null

    companion object {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent!! here throws on a null intent before the action is ever compared.
        println("login::Es la accion con id de ${intent!!.action}")
        // equals on a nullable String gives false for a null action, so such an intent prints only
        // the line above.
        if (intent.action.equals("mx.com.dradatro.bancadigital.MANAGER_DEVICE_RADAR")) {
            println("$tag::soy la acción del administrador de eventos")
            context?.let {
                println("$tag::tiene una sesion activa ${it.isSessionActive()}")
                println("$tag::isAppRunning ${it.isAppRunning()}")

            }
        }


    }


}
