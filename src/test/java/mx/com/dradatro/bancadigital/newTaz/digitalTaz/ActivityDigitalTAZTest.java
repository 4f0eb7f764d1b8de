package mx.com.dradatro.bancadigital.newTaz.digitalTaz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.newTaz.digitalTaz.fragment.SolicitudTAZDigital;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The digital TAZ offer page of a message: taking it (the page's Android.actionButton1) clears the message at the bank. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDigitalTAZTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void takingTheOfferClearsItsMessageAndClosesThePage() throws Exception {
        // Ana's message 1 of the message centre
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDigitalTAZ.class)
            .putExtra("TITLE_TOOLBAR", "TAZ Digital")
            .putExtra("COLOR_TB", R.color.sds_color_primary)
            .putExtra("ID_STRING", 1);
        ActivityDigitalTAZ activity = Robolectric.buildActivity(ActivityDigitalTAZ.class, intent).setup().get();
        assertEquals("TAZ Digital", ((TextView) activity.findViewById(R.id.tvTitleBar)).getText().toString());
        new SolicitudTAZDigital.WebAppInterface(activity, 1).actionButton1("");
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
