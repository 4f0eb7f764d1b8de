package ObmeVia.push2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import mx.com.dradatro.bancadigital.push.model.Push

/**
 * Implementations expose a Context so callers can build intents against the same one used to post
 * notifications.
 */
interface PushNotifier {
    fun showPush(title: String, manager: Push, intent: PendingIntent)
    fun showTimedNotification(title: String, body: String, notificationId: Int?, intent: PendingIntent)
    fun clearNotifications()
    fun openPushIntent(manager: Push, intent: Intent, intent2: Intent, context: Context)
    fun showGroupedPush(title: String, manager: Push, intent: PendingIntent, intent2: PendingIntent, intent3: PendingIntent, notificationId: Int)
    /**
     * Takes the id as a String, while the show methods take an Int id.
     */
    fun cancelNotification(id: String)
    val context: Context
}
