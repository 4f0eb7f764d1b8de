package mx.com.dradatro.bancadigital.token.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.time.Duration;

import ObmeVia.confirmnip2.ConfirmNipFragment;
import ObmeVia.confirmnip2.CreateNipFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting up the security NIP: typed, confirmed, and the screen hands back RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class SetupNipActivityTest {

    private SetupNipActivity activity;
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
        activity = Robolectric.buildActivity(SetupNipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nipTypedTwiceIsSetUp() {
        type("147258");
        assertTrue(current() instanceof ConfirmNipFragment);
        type("147258");
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consecutiveNipIsRefused() {
        type("123456");
        assertTrue(current() instanceof CreateNipFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentConfirmationIsRefused() {
        type("147258");
        type("147259");
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    private Object current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout_token);
    }

    private void type(String nip) {
        int[] boxes = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.getSupportFragmentManager().findFragmentById(R.id.root_layout_token).requireView()
                .findViewById(boxes[i])).setText(nip.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
