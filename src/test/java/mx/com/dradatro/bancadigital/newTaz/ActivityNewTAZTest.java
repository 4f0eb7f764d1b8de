package mx.com.dradatro.bancadigital.newTaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.newTaz.fragment.SolicitudNuevaTAZ;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new TAZ card page: its "accept" button (the page's Android.actionButton1) signs the user up at the bank. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewTAZTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityNewTAZ acceptOffer(String user, String password) throws Exception {
        AppHost.logIn(user, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewTAZ.class)
            .putExtra("TITLE_TOOLBAR", "Tarjeta Azteca")
            .putExtra("COLOR_TB", R.color.sds_color_primary);
        ActivityNewTAZ activity = Robolectric.buildActivity(ActivityNewTAZ.class, intent).setup().get();
        assertEquals("Tarjeta Azteca", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        new SolicitudNuevaTAZ.WebAppInterface(activity).actionButton1("");
        return activity;
    }

    @Test
    public void aUserWithAPreapprovedLineIsSignedUpAndThePageCloses() throws Exception {
        ActivityNewTAZ activity = acceptOffer("ana.garcia", "Ana.2468");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aUserWithoutOneIsToldWhy() throws Exception {
        ActivityNewTAZ activity = acceptOffer("luis.perez", "Luis.1357");
        StringBuilder shown = new StringBuilder();
        waitFor(() -> dialogText(activity, shown).contains("Operación no realizada"));
        assertTrue(shown.toString(), shown.toString().contains("no tienes una Tarjeta Azteca preaprobada"));
        assertFalse(activity.isFinishing());
    }

    private static String dialogText(ActivityNewTAZ activity, StringBuilder text) {
        text.setLength(0);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
