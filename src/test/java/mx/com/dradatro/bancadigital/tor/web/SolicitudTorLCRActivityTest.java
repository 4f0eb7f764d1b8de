package mx.com.dradatro.bancadigital.tor.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adjusting a credit card's line: 8,000 now (6,000 available, 2,000 owed), up to 20,000 with Ana's pre-approved 12,000. */
@RunWith(RobolectricTestRunner.class)
public class SolicitudTorLCRActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FragmentActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolicitudTorLCRActivity.class)
            .putExtra("saldoDisponible", "6000.00").putExtra("saldoDebo", "2000.00")
            .putExtra("NumCard", "5000000000000111").putExtra("TypeTarjet", "TOR");
        FragmentActivity activity = Robolectric.buildActivity(SolicitudTorLCRActivity.class, intent).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView()).contains("$20,000"));
        return activity;
    }

    @Test
    public void theLineIsRaisedWithinWhatTheBankOffers() throws Exception {
        FragmentActivity activity = open();
        // the bar runs from the largest line: 20,000 - 10,000
        ((SeekBar) activity.findViewById(R.id.sb_edit_amount)).setProgress(10000);
        activity.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> auth(activity) != null);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> dialogs(activity).contains("ajustaste tu línea de crédito"));
        assertTrue(dialogs(activity), dialogs(activity).contains("ajustaste tu línea de crédito"));
    }

    @Test
    public void anUnchangedLineIsRefusedWithTheScreensMessage() throws Exception {
        FragmentActivity activity = open();
        activity.findViewById(R.id.btn_continue).performClick();
        idle();
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing());
        assertTrue(text(alert.getWindow().getDecorView()).contains("Para continuar, debes ajustar tu límite de crédito."));
        assertTrue(auth(activity) == null);
    }

    private static AuthenticateDialogFragment auth(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) return (AuthenticateDialogFragment) f;
        }
        return null;
    }

    private static String dialogs(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && !(f instanceof AuthenticateDialogFragment) && ((DialogFragment) f).getDialog() != null) {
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
