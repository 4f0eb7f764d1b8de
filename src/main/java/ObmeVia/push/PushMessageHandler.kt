package ObmeVia.push

import ObmeVia.push2.PushNotifier
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.push.PushMessageActivity
import mx.com.dradatro.bancadigital.push.model.Push

/**
 * Turns a received push message into a notification through [notifier]. [getUserName] hands the
 * logged user's first name to the notifier (cancelNotification), which puts it in place of
 * "$nombreUsuario$" in the text. [onMessageReceived] reads the message's data into a [Push] and
 * shows it on the app's channel; tapping it opens [PushMessageActivity], which shows the text with the name.
 */
class PushMessageHandler(private val notifier: PushNotifier) : PushMessageListener {

    override fun getUserName() {
        notifier.cancelNotification(Utils.getUserName())
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        if (message == null) return
        val context = notifier.getContext() ?: return
        val push = readPush(message)
        val title = message.data["title"] ?: message.data["titulo"] ?: message.notification?.title
        val intent = Intent(context, PushMessageActivity::class.java)
            .putExtra("textoPush", push.body.replace("\$nombreUsuario\$", Utils.getUserName()))
            .putExtra("title", title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(context, push.id, intent, flags)
        notifier.showPush(CHANNEL_ID, push, pendingIntent)
    }

    /**
     * The message's data as a [Push]: each value is read as JSON when it is an array or object
     * (the coordinates), as text otherwise. Data that does not fit keeps the defaults; the body
     * falls back to the notification's text.
     */
    private fun readPush(message: RemoteMessage): Push {
        val json = JsonObject()
        for ((key, value) in message.data) {
            val trimmed = value.trim()
            val element = if (trimmed.startsWith("[") || trimmed.startsWith("{")) {
                try {
                    JsonParser.parseString(trimmed)
                } catch (e: Exception) {
                    JsonPrimitive(value)
                }
            } else JsonPrimitive(value)
            json.add(key, element)
        }
        val push = try {
            Gson().fromJson(json, Push::class.java) ?: Push()
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "push data not read: " + e.message)
            Push().also { it.body = message.data["body"] ?: "" }
        }
        if (push.body.isEmpty()) {
            push.body = message.notification?.body ?: ""
        }
        return push
    }

    private companion object {
        const val TAG = "PushMessageHandler"

        /** The app's notification channel, created by the messaging service. */
        const val CHANNEL_ID = "baz_digital"
    }
}
