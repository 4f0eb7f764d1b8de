/*
 * Takes incoming Firebase messages, records a CONFIRM_PUSH tracking event, and holds each message
 * back until a user name is known. handleMessage saves the message and asks a PushMessageHandler
 * for the user name. cancelNotification stores that name and feeds the saved message to a fresh
 * handler. As a PushNotifier, the service then posts several kinds of notification: a plain push
 * with an optional image fetched by Glide, a grouped push with SI/NO actions, a call-style push
 * with Cancelar/Aceptar actions, and a timed notification. It can also clear all notifications.
 * Alerts can add a bundled raw sound played through MediaPlayer and Spanish text-to-speech, and
 * the speech starts only after the sound finishes.
 */
package mx.com.dradatro.bancadigital.push

import ObmeVia.crypto.EncryptQR
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ObmeVia.push.PushMessageHandler
import ObmeVia.push.PushMessageListener
import ObmeVia.push2.PushNotifier
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale
import java.util.Random
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.push.analytics.NotificationsTrackerV2
import mx.com.dradatro.bancadigital.push.model.Push
import mx.com.dradatro.bazdigitalmovil.R

class BancaDigitalMessageListenerService : FirebaseMessagingService(), PushNotifier {

    /**
     * The engine is kept in a field so the init listener can reach it after the asynchronous
     * start; each speak call replaces it with a new instance.
     */
    private var speech: TextToSpeech? = null
    /**
     * Set only in cancelNotification. The notification builders force-unwrap it when they replace
     * the user-name placeholder in the body, so it must be set before showPush or showGroupedPush
     * run.
     */
    private var userName: String? = null
    private var pushHandler: PushMessageListener? = null
    /**
     * Only one message is held at a time: a message that arrives before cancelNotification replays
     * the previous one replaces it.
     */
    private var pendingMessage: RemoteMessage? = null

    /**
     * Builds and posts the notification for showPush. hasLargeIcon picks the big picture style
     * over the big text style. A null largeIcon falls back to the bundled push icon. After
     * posting, it runs the audio part: a named sound followed by speech, or speech alone.
     */
    private fun showPushNotification(
        hasLargeIcon: Boolean,
        push: Push?,
        pendingIntent: PendingIntent?,
        bigPictureStyle: NotificationCompat.BigPictureStyle,
        largeIcon: Bitmap?,
        bigTextStyle: NotificationCompat.BigTextStyle
    ) {
        val hasSound = push!!.sound.isNotEmpty()
        val sound: String = if (hasSound) push.sound else ""
        val speakString = if (push.textSpeech.isNotEmpty()) push.textSpeech else ""
        // An empty titulo falls back to the fixed "Sample Bank" title.
        val contentTitle = if (push.titulo.isNotEmpty()) push.titulo else "Sample Bank"

        val mBuilder = NotificationCompat.Builder(this)
        mBuilder.setStyle(if (hasLargeIcon) bigPictureStyle else bigTextStyle)
        mBuilder.setSmallIcon(R.drawable.ic_icon_baz)
        val largeIconBmp: Bitmap? = if (hasLargeIcon && largeIcon != null) largeIcon else
            BitmapFactory.decodeResource(getContext()!!.resources, R.drawable.ic_icon_baz_push)
        mBuilder.setLargeIcon(largeIconBmp)
        mBuilder.setContentTitle(contentTitle)
        // The user-name placeholder in the body is replaced by userName, which throws if no name
        // has been stored yet.
        mBuilder.setContentText(push.body.replace("\$nombreUsuario\$", userName!!))
        mBuilder.setAutoCancel(true)
        // The channel id matches the channel created below on Android 8.0+. On newer systems, a
        // notification posted to a channel that does not exist is not shown.
        mBuilder.setChannelId("baz_digital")
        mBuilder.setContentIntent(pendingIntent)

        val mNotificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists only updates its name and description,
        // so running this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel("baz_digital", "Sample Bank", importance)
            notificationChannel.description = "Sample Bank"
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        val mRandom = Random()
        // nextInt(8999) returns 0..8998, so ids fall in 1000..9998. Because the id is random, each
        // push usually gets its own entry instead of replacing the previous one.
        mNotificationManager.notify(1000 + mRandom.nextInt(8999), mBuilder.build())
        // With a sound name, playSound plays that sound and speaks speakString when it finishes.
        // Without one, the default notification ringtone is set on the builder when there is
        // nothing to speak; otherwise the text is spoken right away.
        if (hasSound) playSound(sound, speakString) else {
            if (push.textSpeech.isNullOrEmpty()) mBuilder.setSound(
                RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                )
            )
            else speak(speakString)
        }

        (this.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }

    /**
     * Firebase calls this for every incoming message; all processing is delegated to
     * handleMessage.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        handleMessage(remoteMessage)
    }

    /**
     * The message is stored first, because the path that resumes after the user-name lookup reads
     * pendingMessage.
     */
    private fun handleMessage(remoteMessage: RemoteMessage) {
        pendingMessage = remoteMessage

        // Each field comes from the message data map by key; a missing key passes null to the
        // tracker.
        NotificationsTrackerV2(BadApplication.getAppContext()).trackEvent(
                NotificationsTrackerV2.NotificationV2Event.CONFIRM_PUSH,
                remoteMessage.data["id"],
                remoteMessage.data["tipo"],
                remoteMessage.data["source"],
                remoteMessage.data["medium"],
                remoteMessage.data["campaign"],
                remoteMessage.data["content"],
                remoteMessage.data["term"],
                remoteMessage.data["plantilla"],
                remoteMessage.data["otros"],
                remoteMessage.data["idFlujo"]
        )

        // A new handler is made for each message. getUserName starts the name lookup, and the
        // saved message is only passed on for display in cancelNotification, where the name is
        // stored.
        pushHandler = PushMessageHandler(this)
        pushHandler!!.getUserName()
    }

    /**
     * Normalises the file name before looking it up as a raw resource, e.g. "Alerta Uno.mp3"
     * becomes "alertauno".
     */
    private fun playSound(sound: String, speakString: String) {
        val sound2 =
            sound.replace(" ", "").replace(".mp3", "").lowercase(Locale.ENGLISH)
        val soundResource =
            resources.getIdentifier(sound2, "raw", getContext()!!.packageName)
        // getIdentifier returns 0 for an unknown name. In that case neither the sound nor the
        // follow-up speech plays.
        if (soundResource > 0) {
            val mp = MediaPlayer.create(this, soundResource)
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.isLooping = false
            if (speakString.isNotEmpty()) {
                // The speech is chained to the end of playback so the two never overlap.
                mp.setOnCompletionListener { speak(speakString) }
            }
            mp.start()
        }
    }

    /**
     * Each call creates a new TextToSpeech engine. Speaking can only start inside the init
     * callback, once the engine reports SUCCESS.
     */
    private fun speak(speakString: String) {
        speech =
            TextToSpeech(
                BadApplication.getAppContext(),
                TextToSpeech.OnInitListener { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        // Speech uses Spanish (US). If that voice data is missing or unsupported,
                        // the callback returns without speaking.
                        val locSpanish = Locale("es", "US")
                        val result = speech!!.setLanguage(locSpanish)
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) return@OnInitListener
                        // QUEUE_FLUSH drops anything still queued on this engine instance before
                        // speaking.
                        speech!!.speak(
                            speakString,
                            TextToSpeech.QUEUE_FLUSH,
                            null
                        )
                    }
                })
    }

    //PushNotifier implemented methods
    override fun getContext(): Context? {
        // The service itself is the Context, so the getContext()!! calls in this class always get
        // a non-null value.
        return this
    }

    /**
     * The builder's styles are prepared here and posting is left to showPushNotification. With a
     * non-empty urlImage, the URL is replaced by the value EncryptQR.decryptTrueSafeUrl returns.
     * If that value is non-empty, Glide loads the image asynchronously and the notification is
     * posted from the load callback. If urlImage is empty from the start, or empty after that
     * replacement, a text-only notification is posted at once.
     */
    override fun showPush(channelID: String?, push: Push?, pendingIntent: PendingIntent?) {
        val bigPictureStyle: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(push!!.body.replace("\$nombreUsuario\$", userName!!))
        if (push.urlImage.isNotEmpty()) {
            val decodeBigImage = EncryptQR.decryptTrueSafeUrl(push.urlImage)
            // This changes the Push object itself, so the caller's push afterwards holds the
            // replaced URL.
            push.urlImage = decodeBigImage
            if (push.urlImage.isNotEmpty()) {
                Glide.with(getContext()!!)
                    .asBitmap()
                    .load(push.urlImage)
                    .into(
                        object : CustomTarget<Bitmap>() {
                            // Nothing holds on to the bitmap after posting, so there is nothing to
                            // release when Glide clears the target.
                            override fun onLoadCleared(errorDrawable: Drawable?) {}
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The loaded image is used both as the expanded big picture and as
                                // the large icon.
                                val mBigImage = resource
                                val largeIcon: Bitmap = mBigImage
                                bigPictureStyle.bigPicture(mBigImage)
                                showPushNotification(
                                    true,
                                    push,
                                    pendingIntent,
                                    bigPictureStyle,
                                    largeIcon,
                                    bigTextStyle
                                )
                            }
                        }
                    )
            } else showPushNotification(
                false,
                push,
                pendingIntent,
                bigPictureStyle,
                null,
                bigTextStyle
            )
        } else showPushNotification(false, push, pendingIntent, bigPictureStyle, null, bigTextStyle)
    }

    /**
     * Posts a text notification on the channel named by the default_notification_channel_id
     * resource. It plays the default notification sound and first sends a local "myToast"
     * broadcast. When the caller passes the same idNotification again, the existing notification
     * is replaced, and setOnlyAlertOnce stops that update from sounding again.
     */
    override fun showTimedNotification(
        titulo: String?,
        body: String?,
        idNotification: Int?,
        pendingIntent: PendingIntent?
    ) {

        // The broadcast goes through LocalBroadcastManager, so only receivers registered inside
        // this app process get it.
        val intent: Intent = Intent("myToast")
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(body)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        val channelID: String = getString(R.string.default_notification_channel_id)
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelID)
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setSmallIcon(R.drawable.ic_icon_baz)
        notificationBuilder.setContentTitle(titulo)
        notificationBuilder.setContentText(body)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setChannelId(channelID)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setOnlyAlertOnce(true)
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val random: Random = Random()
        // A null idNotification gives a random id in 1000..9998, e.g. nextInt returning 42 gives
        // id 1042.
        val id: Int = idNotification ?: (1000 + random.nextInt(8999))
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel =
                NotificationChannel(channelID, "Sample Bank", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Sample Bank"
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build())
        getSystemService(android.content.Context.VIBRATOR_SERVICE)
            .let {
                (it as Vibrator).vibrate(
                    500
                )
            }
    }


    /**
     * Removes every notification this app has posted, whichever method posted it.
     */
    override fun clearNotifications() {
        val mNotificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()
    }

    /**
     * Posts a call-style notification with Cancelar and Aceptar actions, each launching one of the
     * given intents. The notification id is put into both intents as "idNotification" before they
     * are wrapped, so the activity that opens gets the id the notification was posted under.
     */
    override fun openPushIntent(push: Push, cancelIntent: Intent, answerCallIntent: Intent, context: Context?) {
        val mRandom = Random()
        val id: Int = 1000 + mRandom.nextInt(8999)
        cancelIntent.putExtra("idNotification", id)
        answerCallIntent.putExtra("idNotification", id)

        // Request codes are random in 1..1999, so the two PendingIntents are normally distinct.
        // FLAG_ONE_SHOT lets each one fire only once.
        val pendingIntentNo =
            PendingIntent.getActivity(
                context,
                1 + mRandom.nextInt(1999),
                cancelIntent,
                PendingIntent.FLAG_ONE_SHOT
            )
        val pendingIntentYes =
            PendingIntent.getActivity(
                context,
                1 + mRandom.nextInt(1999),
                answerCallIntent,
                PendingIntent.FLAG_ONE_SHOT
            )

        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(push.body)
        val contentTitle = if (push.titulo.isNotEmpty()) push.titulo else "Sample Bank"

        // setOngoing keeps the notification from being swiped away, and setAutoCancel removes it
        // when its content is tapped.
        val mBuilder = NotificationCompat.Builder(this)
            .setVisibility(1)
            .setPriority(2)
            .setStyle(bigTextStyle)
            .setSmallIcon(R.drawable.ic_icon_baz)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_icon_baz_push))
            .setContentTitle(contentTitle)
            .setContentText(push.body)
            .setAutoCancel(true)
            .setOngoing(true)
            .setChannelId("baz_digital")
            .addAction(0, "Cancelar", pendingIntentNo)
            .addAction(0, "Aceptar", pendingIntentYes)

        // The alarm ringtone is used here rather than the notification tone used by the other
        // builders.
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))

        val mNotificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Lights, vibration and public lock-screen visibility are set on the shared "baz_digital"
        // channel. Android applies them only when this call is the one that first creates the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel("baz_digital", "Sample Bank", importance)
            notificationChannel.description = "Sample Bank"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        mNotificationManager.notify(id, mBuilder.build())

        (this.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }

    /**
     * Text-only variant of showPushNotification with SI/NO actions. It uses the caller's nIdR as
     * the notification id, so posting again with the same nIdR replaces the existing entry. The
     * default ringtone is set on the builder only when there is no custom sound.
     */
    override fun showGroupedPush(
        channelID: String?,
        push: Push?,
        pendingIntent: PendingIntent?,
        noIntent: PendingIntent?,
        yesIntent: PendingIntent?,
        nIdR: Int
    ) {
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(push!!.body.replace("\$nombreUsuario\$", userName!!))

        val hasSound = push.sound.isNotEmpty()
        val sound: String = if (hasSound) push.sound else ""
        val speakString = if (push.textSpeech.isNotEmpty()) push.textSpeech else ""
        val contentTitle = if (push.titulo.isNotEmpty()) push.titulo else "Sample Bank"

        val mBuilder = NotificationCompat.Builder(getContext()!!)
        mBuilder.setStyle(bigTextStyle)
        mBuilder.setSmallIcon(R.drawable.ic_icon_baz)
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getContext()!!.resources, R.drawable.ic_icon_baz_push))
        mBuilder.setContentTitle(contentTitle)
        mBuilder.setContentText(push.body.replace("\$nombreUsuario\$", userName!!))
        mBuilder.setAutoCancel(true)
        mBuilder.setChannelId("baz_digital")
        mBuilder.setContentIntent(pendingIntent)
        mBuilder.addAction(0, "SI", yesIntent)
        mBuilder.addAction(0, "NO", noIntent)

        if (!hasSound) {
            mBuilder.setSound(
                RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                )
            )
        }

        val mNotificationManager =
            getContext()!!.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel("baz_digital", "Sample Bank", importance)
            notificationChannel.description = "Sample Bank"
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        mNotificationManager.notify(nIdR, mBuilder.build())

        // After posting, a custom sound plays and is followed by any speech. Otherwise only the
        // speech is spoken, and nothing extra happens when both are empty.
        if (hasSound) playSound(sound, speakString) else {
            if (push.textSpeech.isNullOrEmpty()) Unit else speak(speakString)
        }

        (this.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }

    /**
     * Stores the user name and sends the saved message through a new PushMessageHandler.
     * pendingMessage!! throws unless handleMessage has already run in this service instance.
     */
    override fun cancelNotification(userName: String?) {
        this.userName = userName
        pushHandler = PushMessageHandler(this)
        pushHandler!!.onMessageReceived(pendingMessage!!)
    }
}
