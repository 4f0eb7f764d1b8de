package mx.com.dradatro.bancadigital.poll;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.push.util.PushBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A poll answered from its push notification's buttons is kept by the bank; a second answer is refused. */
@RunWith(RobolectricTestRunner.class)
public class PollAppActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answeringYesThanksTheUserByName() throws Exception {
        String shown = answer("SI");
        assertTrue(shown, shown.contains("¡Gracias por responder, Ana!") || shown.contains("¡Gracias por responder, ANA!"));
    }

    @Test
    public void aPollAnsweredBeforeShowsTheBanksMessage() throws Exception {
        answer("SI");
        String shown = answer("NO");
        assertTrue(shown, shown.contains("Ya habias respondido esta encuesta"));
    }

    /** Taps the notification's YES or NO button and returns what the poll screen then shows in its dialogs. */
    private static String answer(String button) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent action = new Intent(button.equals("SI") ? "mx.com.dradatro.YES" : "mx.com.dradatro.NOT")
            .putExtra("ID_POLL", "ENC-7").putExtra("ID_MESSAGE_USER", "BDMMensajes-000101")
            .putExtra("QUESTION", "¿Te gusta la app?").putExtra("TITLE_QUESTION", "Encuesta");
        new PushBroadcastReceiver().onReceive(app, action);
        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentActivity poll = (FragmentActivity) Robolectric.buildActivity(PollAppActivity.class, started).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && shown.indexOf("espond") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown.setLength(0);
            for (Fragment f : poll.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
                }
            }
        }
        return shown.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
