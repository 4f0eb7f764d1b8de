package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Confirming the voter ID's data, as the collect-by-code step (ConsultMtcnFragment) opens the screen
 * when the bank asks for it (that step's activity, RemesasChargeActivity, has no opener yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class UpdateN4RemActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRegisteredDataAreConfirmed() throws Exception {
        String shown = confirm("PRSLLS80010109H100", "201101", "2019");
        assertTrue(shown, shown.contains("confirmaste tus datos exitosamente"));
    }

    @Test
    public void dataThatDoNotMatchAreOfferedAgain() throws Exception {
        String shown = confirm("PRSLLS80010109H100", "201102", "2019"); // another emission number
        assertTrue(shown, shown.contains("Confirma tus datos.") && shown.contains("no coincide con los que registraste"));
    }

    @Test
    public void aShortVoterKeyIsRefused() throws Exception {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.edt_clave_ine)).setText("PRSLLS8001");
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        TextInputLayout box = screen.findViewById(R.id.clave_ine_textinput);
        assertTrue(String.valueOf(box.getError()), screen.getString(R.string.addres_error_clave_long).contentEquals(box.getError()));
    }

    /** Step zero ("SÍ COINCIDE"), then the key, number and year steps; the password: what is shown. */
    private static String confirm(String key, String number, String year) throws Exception {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.edt_clave_ine)).setText(key);
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        ((EditText) screen.findViewById(R.id.edt_number_emission)).setText(number);
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        ((EditText) screen.findViewById(R.id.edt_ife_ine)).setText(year);
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        View dialog = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        shadowIdle();
        StringBuilder text = new StringBuilder(HomeTabs.text(screen));
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    /** The screen as the collect step opens it: the voter ID's number, then step zero's "SÍ COINCIDE". */
    private static Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateN4RemActivity.class)
            .putExtra("FOLIO_ID", "1234567890123");
        Activity screen = Robolectric.buildActivity(UpdateN4RemActivity.class, intent).setup().get();
        HomeTabs.settle();
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        return screen;
    }

    private static void shadowIdle() throws Exception {
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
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
