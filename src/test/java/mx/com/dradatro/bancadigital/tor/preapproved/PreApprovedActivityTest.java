package mx.com.dradatro.bancadigital.tor.preapproved;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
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

/** The pre-approved card offer: its page's "request" button (Android.actionButton1) opens the bank's request. */
@RunWith(RobolectricTestRunner.class)
public class PreApprovedActivityTest {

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
        FragmentActivity activity = Robolectric.buildActivity(PreApprovedActivity.class).setup().get();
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
        waitFor(() -> dialogs(activity).contains("Tu tarjeta"));
        assertTrue(dialogs(activity), dialogs(activity).contains("Tu tarjeta por $12,000.00 está lista"));
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }

    @Test
    public void aUserWithoutAnOfferIsToldWhy() throws Exception {
        FragmentActivity activity = request("luis.perez", "Luis.1357");
        waitFor(() -> dialogs(activity).contains("preaprobada"));
        assertTrue(dialogs(activity), dialogs(activity).contains("Por ahora no tienes una tarjeta de credito preaprobada"));
    }

    private static String dialogs(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                text.append(text(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return text.toString();
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
