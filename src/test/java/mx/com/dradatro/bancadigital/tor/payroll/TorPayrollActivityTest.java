package mx.com.dradatro.bancadigital.tor.payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity;
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.ResumTorFragment;
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.TypeCardFragment;
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.WebTorFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card for payroll customers: the offer page, branch pickup and the e-mail lead to the card granted and on to payroll portability. */
@RunWith(RobolectricTestRunner.class)
public class TorPayrollActivityTest {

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

    private static FragmentActivity request(String user, String password) throws Exception {
        AppHost.logIn(user, password);
        FragmentActivity activity = Robolectric.buildActivity(TorPayrollActivity.class).setup().get();
        WebTorFragment web = (WebTorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        web.new WebAppInterface().actionButton1(true);
        return activity;
    }

    @Test
    public void theOfferedCardIsGrantedForPickupAtABranch() throws Exception {
        FragmentActivity activity = request("ana.garcia", "Ana.2468");
        waitFor(() -> current(activity) instanceof TypeCardFragment);
        ((RadioButton) activity.findViewById(R.id.rbExpress)).setChecked(true);
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(() -> current(activity) instanceof ResumTorFragment);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("ana.garcia@example.com");
        activity.findViewById(R.id.btnResume).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = portability(activity)) != null);
        assertTrue(next[0] != null);
        assertEquals("12000", next[0].getStringExtra("AMOUNT"));
    }

    /** The payroll-portability screen the request goes on to, once started. */
    private static Intent portability(FragmentActivity activity) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(PortabilityToBazActivity.class.getName())) {
                return i;
            }
        }
        return null;
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
