/*
 * Lets other code end the floating call by sending a stop or cancel action to
 * VideoCallServiceBackGround. It sends nothing when the service is not running, so these calls
 * never start it.
 */
package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

class VideoCallServiceController {
    companion object{

        fun cancelCall(context: Context){
            if (isServiceRunning(VideoCallServiceBackGround::class.java, context)) {
                val i = Intent(context, VideoCallServiceBackGround::class.java).setAction(VideoCallServiceBackGround.actionCancel)
                context.startService(i)
            }
        }

        fun stopCall(context: Context){
            if (isServiceRunning(VideoCallServiceBackGround::class.java, context)) {
                val i = Intent(context, VideoCallServiceBackGround::class.java).setAction(VideoCallServiceBackGround.actionStop)
                context.startService(i)
            }
        }

        /**
         * Scans the running services and compares class names. Since Android O, getRunningServices
         * returns only the caller's own services, which still covers this app's call service.
         */
        fun isServiceRunning(
            serviceClass: Class<*>,
            context: Context
        ): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE puts no cap on how many services are listed.
            manager.getRunningServices(Int.MAX_VALUE).forEach { service ->
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
