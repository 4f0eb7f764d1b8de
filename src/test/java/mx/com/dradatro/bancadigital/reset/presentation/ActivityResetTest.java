package mx.com.dradatro.bancadigital.reset.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.confirmnip2.ConfirmNipFragment;
import ObmeVia.confirmnip2.CreateNipFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetSignatureFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Resetting the security NIP, as the authentication dialog's "forgot it" link opens it: the password,
 * then the birth date and postal code the bank checks, then the new NIP.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResetTest {

    private BankServer server;
    private ActivityReset activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        open("ana.garcia", "Ana.2468");
    }

    /** Logs [user] in and opens the reset past its password step. */
    private void open(String user, String password) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(AppHost.logIn(user, password));
        activity = Robolectric.buildActivity(ActivityReset.class,
            new Intent(app, ActivityReset.class).setAction(ActivityReset.resetSignatureAction)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top().requireView().findViewById(R.id.resetSigPasswordEdt)).setText(password);
        top().requireView().findViewById(R.id.btnSubmit).performClick();
        await();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void personalDataLeadToTheNewNip() throws Exception {
        assertTrue(String.valueOf(top()), top() instanceof ResetSignatureFragment);
        personalData("12/04/1990", "06600");
        assertTrue(String.valueOf(top()), top() instanceof CreateNipFragment);
        nip("147258");
        assertTrue(String.valueOf(top()), top() instanceof ConfirmNipFragment);
        nip("147258");
        top().requireView().findViewById(R.id.btn_next).performClick();
        await();
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertTrue(text(done.getWindow().getDecorView()).contains(activity.getString(R.string.reset_codigo_exito)));
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void wrongPostalCodeIsRefused() throws Exception {
        personalData("12/04/1990", "01000");
        assertTrue(String.valueOf(top()), top() instanceof ResetSignatureFragment);
    }

    @Test
    public void aBirthDateThatIsNoDayIsRefused() throws Exception {
        personalData("31/02/1990", "06600");
        assertTrue(String.valueOf(top()), top() instanceof ResetSignatureFragment);
        assertEquals(activity.getString(R.string.error_field_required),
            String.valueOf(((TextInputLayout) top().requireView().findViewById(R.id.resetDateTextinput)).getError()));
    }

    @Test
    public void eachUsersOwnDataLeadToTheNewNip() throws Exception {
        open("rosa.diaz", "Rosa.2468");
        personalData("19/08/1988", "06700");
        assertTrue(String.valueOf(top()), top() instanceof CreateNipFragment);
    }

    private void personalData(String birthDate, String postalCode) throws InterruptedException {
        ((EditText) top().requireView().findViewById(R.id.resetBirthdateEdittext)).setText(birthDate);
        ((EditText) top().requireView().findViewById(R.id.resetPostalCodeEdittext)).setText(postalCode);
        top().requireView().findViewById(R.id.btnContinue).performClick();
        await();
    }

    private void nip(String nip) throws InterruptedException {
        int[] boxes = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) top().requireView().findViewById(boxes[i])).setText(nip.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }

    private static void await() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
