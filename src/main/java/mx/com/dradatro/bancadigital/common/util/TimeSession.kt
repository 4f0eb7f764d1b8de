/*
 * Runs session inactivity timers as two main-thread coroutines and opens SessionExpiredDialog when
 * one of them ends. onStarTimeSession cancels both scopes, recreates them and launches both, but
 * isSessionActive and retryCount let only one branch do any work. Below two warnings on an
 * inactive session, a four-minute wait shows a warning with IS_SESSION_TIME true. Otherwise a
 * five-minute wait ends the session with IS_SESSION_TIME false and resets retryCount.
 */
package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

object TimeSession {
    private var expireScope = CoroutineScope(Dispatchers.Main.immediate)
    private var countScope  = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Counts the warnings shown since the last expiry; starts with counts 0 and 1 warn, so the
     * third start expires.
     */
    var retryCount = 0
    var isSessionActive = false
    var isDialogEnabled = true

    // Busy-waits for the given time, stopping early when the coroutine is cancelled
    private suspend fun executeTimeSession(time: Long = 4 * 60 * 1000L, msg: String = "Plus Time"): Boolean =
        withContext(Dispatchers.Default) {
            val endTime = System.currentTimeMillis() + time
            // Checking ensureActive in the loop is what lets cancelScopes stop the wait, and
            // running on Default keeps the main thread free.
            while (System.currentTimeMillis() < endTime) coroutineContext.ensureActive()
            return@withContext true
        }

    fun cancelScopes() {
        if (countScope.isActive) countScope.coroutineContext.cancel()
        if (expireScope.isActive) expireScope.coroutineContext.cancel()
    }

    fun onStarTimeSession(context: Context) {
        cancelScopes()
        // A cancelled scope cannot launch again, so fresh ones are created
        countScope = CoroutineScope(Dispatchers.Main.immediate)
        expireScope = CoroutineScope(Dispatchers.Main.immediate)
        expireScope.launch {
            try {
                if (isSessionActive || retryCount >= 2) {
                    executeTimeSession(5 * 60 * 1000L, msg = "Expire")
                    retryCount = 0
                    val intent = Intent(context,SessionExpiredDialog::class.java)
                    intent.putExtra("IS_SESSION_TIME",false)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                }
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    Log.d("Scope ", "Cancellation")
                }
            }
        }
        countScope.launch {
            try {
                if (!isSessionActive && retryCount < 2) {
                    executeTimeSession()
                    retryCount++
                    if(isDialogEnabled) {
                        val intent = Intent(context,SessionExpiredDialog::class.java)
                        intent.putExtra("IS_SESSION_TIME",true)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    Log.d("ScopeTime ", "Cancellation")
                }
            }
        }
    }


}
