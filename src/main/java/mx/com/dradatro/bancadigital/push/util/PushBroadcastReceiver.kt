/*
 * Handles the action buttons of poll notifications by routing each action to analytics and then
 * either opening the poll screen or dismissing the notification. The poll ids, push ids and
 * question texts from the incoming intent are copied onto an intent for PollAppActivity. The two
 * answer actions send that intent with a RESPONSE of "NO" or "SI". The two change-device actions
 * never open the activity. Instead, they log a blocking-poll event and cancel the notification.
 */
package mx.com.dradatro.bancadigital.push.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import ObmeVia.pollpresentation.PushPollNotifier
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.poll.PollAppActivity
import mx.com.dradatro.bancadigital.poll.data.analytics.PollAnalyticsTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.PollTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.BlockingPollTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.PollTrackerBlockingEvent

class PushBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Built for every action, but only the "NOT" and "YES" branches start it. Missing int
        // extras become 0, and missing string extras stay null.
        val intentPoll = Intent(context , PollAppActivity::class.java)
        intentPoll.putExtra("ID_MESSAGE_USER", intent.getStringExtra("ID_MESSAGE_USER"))
        intentPoll.putExtra("ID_POLL", intent.getStringExtra("ID_POLL"))
        intentPoll.putExtra("ID_PUSH", intent.getIntExtra("ID_PUSH",0))
        intentPoll.putExtra("ID_PUSH_FIREBASE", intent.getIntExtra("ID_PUSH_FIREBASE",0))
        intentPoll.putExtra("QUESTION", intent.getStringExtra("QUESTION"))
        intentPoll.putExtra("TITLE_QUESTION", intent.getStringExtra("TITLE_QUESTION"))

        // A null action turns into the text "null", which matches no branch, so nothing happens.
        when(intent.action.toString()){
            "mx.com.dradatro.NOT" ->{
                val data = intent.getStringExtra("ID_POLL")
                // The event is logged only when ID_POLL is present. The Firebase push id is sent
                // as text, and is "0" if absent.
                data?.let { PollAnalyticsTracker(context).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_4,intent.getIntExtra("ID_PUSH_FIREBASE",0).toString(),
                    it
                )
                }
                intentPoll.putExtra("RESPONSE","NO")
                // Needed because the activity is started from a receiver's context, not from an
                // Activity.
                intentPoll.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentPoll)
            }
            "mx.com.dradatro.YES" ->{
                val data = intent.getStringExtra("ID_POLL")
                data?.let { PollAnalyticsTracker(context).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_3,intent.getIntExtra("ID_PUSH_FIREBASE",0).toString(),
                    it
                )
                }
                intentPoll.putExtra("RESPONSE","SI")
                intentPoll.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentPoll)
            }
            "mx.com.dradatro.YES_CHANGE_DEVICE" ->{
                // Unlike the answer branches, this logs even when ID_POLL is null.
                BlockingPollTracker(context).trackEvent(PollTrackerBlockingEvent.POLL_BLOCKING_1, intent.getIntExtra("ID_PUSH_FIREBASE",0).toString(), intent.getStringExtra("ID_POLL"))
                NotificationManagerCompat.from(BadApplication.getAppContext()).apply{
                    // Removes the notification whose id came in as ID_PUSH. Without that extra,
                    // the id is 0.
                    cancel(intent.getIntExtra("ID_PUSH",0))}
                return
            }
            "mx.com.dradatro.NOT_CHANGE_DEVICE" ->{
                BlockingPollTracker(context).trackEvent(PollTrackerBlockingEvent.POLL_BLOCKING_2, intent.getIntExtra("ID_PUSH_FIREBASE",0).toString(), intent.getStringExtra("ID_POLL"))
                // Declining the device change additionally asks PushPollNotifier to send the poll
                // from the login flow before the notification is removed.
                PushPollNotifier(context).sendPollFromLogin()
                NotificationManagerCompat.from(BadApplication.getAppContext()).apply{
                    cancel(intent.getIntExtra("ID_PUSH",0))}
                return
            }
        }
    }
}
