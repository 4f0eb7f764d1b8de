package mx.com.dradatro.bancadigital.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A push message from the bank becomes a notification; tapping it shows the message. */
@RunWith(RobolectricTestRunner.class)
public class BancaDigitalMessageListenerServiceTest {

    @Test
    public void pushBecomesANotificationThatShowsTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        BankServer server = new BankServer().start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(BancaDigitalMessageListenerService.class.getName(),
            app.getPackageManager().resolveService(event, 0).serviceInfo.name);

        RemoteMessage message = new RemoteMessage.Builder("bank@fcm.googleapis.com")
            .addData("id", "7").addData("titulo", "Depósito").addData("title", "Depósito")
            .addData("body", "$nombreUsuario$, recibiste $250.00").build();
        Robolectric.setupService(BancaDigitalMessageListenerService.class).onMessageReceived(message);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Depósito", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Utils.Companion.getUserName() + ", recibiste $250.00",
            notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushMessageActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Utils.Companion.getUserName() + ", recibiste $250.00", text.getText().toString());
        server.stop();
    }
}
