package mx.com.dradatro.bancadigital.login.presentation.view.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.function.Supplier;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "Forgot password" on the login screen: the user is found, picks e-mail, and the bank sends the link. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryPasswordActivityTest {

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

    /** Types ana.garcia's user and lists the ways the bank offers her to recover the password. */
    private static RecyclerView waysFor(RecoveryPasswordActivity recovery) throws Exception {
        ((EditText) recovery.findViewById(R.id.et_input_recovery_password)).setText("ana.garcia");
        shadowOf(Looper.getMainLooper()).idle();
        recovery.findViewById(R.id.btn_continue_recovery_password).performClick();
        RecyclerView options = await(() -> (RecyclerView) recovery.findViewById(R.id.rvOptionsToRecoveryPassword));
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        return options;
    }

    @Test
    public void forgotPasswordSendsTheRecoveryEmail() throws Exception {
        RecoveryPasswordActivity recovery = openFromLogin();
        RecyclerView options = waysFor(recovery);
        assertEquals(2, options.getAdapter().getItemCount());
        options.getChildAt(0).performClick();
        EditText email = await(() -> (EditText) recovery.findViewById(R.id.et_input_by_email_rp));
        assertTrue(((TextView) recovery.findViewById(R.id.tv_by_email_rp)).getText().toString().contains("a****@example.com"));
        email.setText("ana.garcia@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        recovery.findViewById(R.id.btn_continue_by_email_rp).performClick();
        String shown = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            String text = d == null ? "" : text(d.getWindow().getDecorView());
            return text.contains(recovery.getString(R.string.message_success_rp_by_email)) ? text : null;
        });
        assertTrue(shown, shown.contains("Title success rp"));
    }

    @Test
    public void theCardWayReplacesTheForgottenPassword() throws Exception {
        RecoveryPasswordActivity recovery = openFromLogin();
        waysFor(recovery).getChildAt(1).performClick();
        EditText nip = await(() -> (EditText) recovery.findViewById(R.id.etNip));
        ((EditText) recovery.findViewById(R.id.etName)).setText("Ana");
        ((EditText) recovery.findViewById(R.id.etLastName)).setText("Garcia");
        ((EditText) recovery.findViewById(R.id.etSecondLastName)).setText("Ruiz");
        ((EditText) recovery.findViewById(R.id.etBirthday)).setText("12041990");
        ((EditText) recovery.findViewById(R.id.etCardOrAccount)).setText("0000000000000111");
        nip.setText("4726");
        shadowOf(Looper.getMainLooper()).idle();
        recovery.findViewById(R.id.btnContinue).performClick();
        EditText confirm = await(() -> (EditText) recovery.findViewById(R.id.resetPasswordCreConfEdit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) recovery.findViewById(R.id.resetPasswordCreEdit)).setText("Nueva.1357");
        confirm.setText("Nueva.1375");
        shadowOf(Looper.getMainLooper()).idle();
        recovery.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recovery.getString(R.string.reset_password_not),
            String.valueOf(((TextInputLayout) recovery.findViewById(R.id.resetPasswordConfTil)).getError()));
        confirm.setText("Nueva.1357");
        shadowOf(Looper.getMainLooper()).idle();
        recovery.findViewById(R.id.btnContinue).performClick();
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && text(d.getWindow().getDecorView()).contains(
                recovery.getString(R.string.subtitle_success_recovery_password_new)) ? d : null;
        });
        assertEquals(NavigationButtonActivity.class.getName(),
            AppHost.logIn("ana.garcia", "Nueva.1357").getComponent().getClassName());
        assertNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        await(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
            && "Usuario o contrasena incorrectos".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString()) ? true : null);
    }

    /** On the login screen of a device no one has logged in on, the user taps "recover my access data". */
    private RecoveryPasswordActivity openFromLogin() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFirstOpenApp", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.label_recover_startup_data).performClick();
        Intent next = AppHost.awaitStarted(login);
        assertEquals(RecoveryPasswordActivity.class.getName(), next.getComponent().getClassName());
        RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return recovery;
    }

    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown");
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
}
