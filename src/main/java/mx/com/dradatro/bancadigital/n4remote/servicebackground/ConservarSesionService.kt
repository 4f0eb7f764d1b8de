/*
 * Keeps a remote session alive while the service runs. Every three minutes it calls
 * keepSessionAlive on the ElectorIdServiceImpl client. The network call runs on the IO scheduler,
 * and the result goes to ResponseCallback or ErrorCallback on the main thread. Each onStartCommand
 * replaces the running Timer, so repeated starts leave one schedule active. onDestroy cancels that
 * schedule.
 */
package mx.com.dradatro.bancadigital.n4remote.servicebackground

import android.app.ActivityManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import ObmeVia.service.ElectorIdServiceImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.n4remote.AperturaN4Remota
import java.util.Timer
import java.util.TimerTask

class ConservarSesionService : Service() {
    /**
     * 1000 * 60 * 3 = 180000 ms, so the keep-alive fires every three minutes.
     */
    private val period: Long = 1000 * 60 * 3
    /**
     * A zero delay makes the first keep-alive fire as soon as the service is started.
     */
    private var initialDelay: Long = 0

    private var timer = Timer()
    val sessionClient: ElectorIdServiceImpl = ElectorIdServiceImpl()
    /**
     * Walks every running task and returns true on the first one whose base activity class name
     * matches the canonical name of activityClass, ignoring case.
     */
    fun isActivityRunning(activityClass: Class<*>): Boolean? {
        val manager =
            baseContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (task in manager.getRunningTasks(Int.MAX_VALUE)) {
            val className: String = task.baseActivity!!.className
            if (activityClass.canonicalName.equals(
                    task.baseActivity!!.className,
                    ignoreCase = true
                )
            ) return true
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null;
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Consulta periódicamente el servicio para conservar la sesión
        timer.cancel()
        // A cancelled Timer cannot schedule new tasks, so a fresh one is required after cancel.
        timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                sessionClient.keepSessionAlive().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResponseCallback,
                        ErrorCallback
                    )
                isActivityRunning(AperturaN4Remota::class.java)
            }
        }, initialDelay, period)
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY
    }
}
