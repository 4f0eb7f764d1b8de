package mx.com.dradatro.bancadigital.tor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

/** Requesting the credit card the bank offers: the offer, branch pickup, the e-mail, the card granted. */
@RunWith(RobolectricTestRunner.class)
public class SolicitudTorCreditActivityTest {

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

    /** Opens the request and takes the offer (Ana's pre-approved 12,000) at a branch, up to the e-mail. */
    private static FragmentActivity toSummary() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SolicitudTorCreditActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_tor_credit_offer_amount).contains("12,000"));
        assertEquals("$12,000.00", text(activity, R.id.tv_tor_credit_offer_amount));
        ((RadioButton) activity.findViewById(R.id.radioSucursalVerde)).setChecked(true);
        activity.findViewById(R.id.btn_tor_credit_continue).performClick();
        idle();
        return activity;
    }

    @Test
    public void theOfferedCardIsGrantedForPickupAtABranch() throws Exception {
        FragmentActivity activity = toSummary();
        ((EditText) activity.findViewById(R.id.et_tor_credit_email)).setText("ana.garcia@example.com");
        activity.findViewById(R.id.btn_tor_credit_confirm).performClick();
        waitFor(() -> text(activity, R.id.tv_tor_credit_done_title).length() > 0);
        assertEquals("Tu tarjeta por $12,000.00 está lista", text(activity, R.id.tv_tor_credit_done_title));

        // the bank keeps the request: the offer is not made again
        FragmentActivity again = Robolectric.buildActivity(SolicitudTorCreditActivity.class).setup().get();
        waitFor(() -> dialogs(again).contains("Ya tienes una solicitud aprobada."));
        assertTrue(dialogs(again), dialogs(again).contains("Ya tienes una solicitud aprobada."));
        assertEquals("", text(again, R.id.tv_tor_credit_offer_amount));
    }

    @Test
    public void aWrongEmailIsRefusedWithTheScreensMessage() throws Exception {
        FragmentActivity activity = toSummary();
        EditText email = activity.findViewById(R.id.et_tor_credit_email);
        email.setText("ana.garcia");
        activity.findViewById(R.id.btn_tor_credit_confirm).performClick();
        idle();
        assertEquals("Ingresa un correo electrónico válido", String.valueOf(email.getError()));
        assertEquals("", text(activity, R.id.tv_tor_credit_done_title));
        assertTrue(activity.findViewById(R.id.et_tor_credit_email).isShown());
    }

    /** The platform alert the screen shows last (showSimpleFragmentDialog), as text. */
    private static String dialogs(FragmentActivity activity) {
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (alert != null && alert.isShowing()) {
            collect(alert.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
