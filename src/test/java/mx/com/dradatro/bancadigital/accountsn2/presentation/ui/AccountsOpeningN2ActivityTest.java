package mx.com.dradatro.bancadigital.accountsn2.presentation.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.dialog.LoadingDialogFragment;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountsOpeningN2ActivityTest {

    private BankServer server;
    private AccountsOpeningN2Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        HomeTabs.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        // the device's soft token (its seed from the bank) and the password the user set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(AccountsOpeningN2Activity.class,
            new Intent(RuntimeEnvironment.getApplication(), AccountsOpeningN2Activity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The information page's button, the identity check and the password open the account, once. */
    @Test
    public void aCustomerOpensOneGuardaditoDigital() throws Exception {
        String first = open();
        assertTrue(first, first.contains("\u00a1Felicidades, Ana!"));
        activity = Robolectric.buildActivity(AccountsOpeningN2Activity.class,
            new Intent(RuntimeEnvironment.getApplication(), AccountsOpeningN2Activity.class)).setup().get();
        assertTrue(open().contains("Ya tienes una cuenta Guardadito Digital"));
    }

    /** With the bank unreachable, the identity check fails and its loading dialog goes away. */
    @Test
    public void aFailedIdentityCheckHidesTheLoader() throws Exception {
        InformationAccountOpeningFragment info = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationAccountOpeningFragment) {
                info = (InformationAccountOpeningFragment) f;
            }
        }
        server.stop();
        info.new WebAppInterface().actionButton1(true);
        for (int i = 0; i < 100; i++) {
            idle();
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof LoadingDialogFragment && !f.isRemoving());
        }
    }

    /** Taps the page's open button (its script calls actionButton1), types the password; the dialog shown after. */
    private String open() throws Exception {
        InformationAccountOpeningFragment info = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationAccountOpeningFragment) {
                info = (InformationAccountOpeningFragment) f;
            }
        }
        info.new WebAppInterface().actionButton1(true);
        for (int i = 0; i < 40; i++) {
            idle();
        }
        DialogFragment auth = null;
        for (int i = 0; i < 100 && auth == null; i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null && !f.isRemoving()) {
                    auth = (DialogFragment) f;
                }
            }
        }
        View dialog = auth.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && shown.length() == 0; i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && !(f instanceof AuthenticateDialogFragment) && ((DialogFragment) f).getDialog() != null) {
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
                }
            }
        }
        return shown.toString();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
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
}
