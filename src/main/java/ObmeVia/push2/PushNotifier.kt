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
    fun showPush(channelID: String?, push: Push?, pendingIntent: PendingIntent?)
    fun showTimedNotification(titulo: String?, body: String?, idNotification: Int?, pendingIntent: PendingIntent?)
    fun clearNotifications()
    fun openPushIntent(push: Push, cancelIntent: Intent, answerCallIntent: Intent, context: Context?)
    fun showGroupedPush(channelID: String?, push: Push?, pendingIntent: PendingIntent?, noIntent: PendingIntent?, yesIntent: PendingIntent?, nIdR: Int)
    /**
     * Receives the user name once it is known (the name is odd for what it does); the show
     * methods take an Int id.
     */
    fun cancelNotification(userName: String?)
    fun getContext(): Context?
}
