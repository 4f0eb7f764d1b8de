package mx.com.dradatro.bancadigital.receivemoney;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Charging by QR from the home's shortcut: the screen draws the QR a payer reads. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverMoneyQRActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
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
    public void theShortcutShowsTheChargeQr() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity qr = Robolectric.buildActivity(ReceiverMoneyQRActivity.class,
            ReceiverMoneyQRActivity.Companion.createIntent(app, TypeFlagIntent.UNIQUE_INSTANCE, true)).setup().get();
        Drawable drawn = null;
        for (int i = 0; i < 100 && drawn == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            ImageView image = qr.findViewById(R.id.ivQr);
            drawn = image == null ? null : image.getDrawable();
        }
        assertNotNull("no QR drawn", drawn);
        assertTrue(drawn instanceof BitmapDrawable && ((BitmapDrawable) drawn).getBitmap().getWidth() > 0);
    }
}
