/*
 * Reads ActivityManager task data to tell whether this app has a task rooted in one of its
 * activities, and whether its foreground screen is something other than login. Neither function
 * keeps state; both query the system on every call.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * Keeps only tasks whose info and base activity are known, then returns true as soon as one base
 * activity belongs to this package; if none does, the result is false.
 */
fun Context.isAppRunning(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appTasks = activityManager.appTasks
    val filter1 = appTasks.filter {
        it.taskInfo != null
    }
    val filter2 = filter1.filter {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            it.taskInfo.baseActivity != null
        else
            TODO("VERSION.SDK_INT < M")
    }
    if (filter2.isEmpty()) {
        return false
    }

    filter2.forEach {
        if (it.taskInfo.baseActivity!!.packageName == packageName) {
            return true
        }
    }
    return false
}

fun Context.isSessionActive(): Boolean {
    var isActive = false

    var activityTopStack = ""

    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only the top task is requested; if there is none, or its top activity is from another
    // package, isActive stays false.
    val runningTasks1 = activityManager.getRunningTasks(1)

    if (runningTasks1.isNotEmpty()) {
        runningTasks1.forEach {
            val topActivity = it.topActivity!!
            val packageName = topActivity.packageName
            if (packageName == this.packageName) {
                activityTopStack = topActivity.className
                println("login::actividadPila::" + activityTopStack)
                // La sesión sólo se considera activa fuera de la pantalla de login
                isActive = !activityTopStack.contains("LoginActivity")
            }
        }
    }
    return isActive
}
