package mx.com.dradatro.bancadigital.savings.presentation.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cancelling the roulette savings account (nothing opens CancelRouletteActivity: the test passes the
 * num_account it reads): confirmed, its balance goes to the chosen account after the password.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelRouletteActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("ines.rojas", "Ines.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ines.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static DialogFragment auth(CancelRouletteActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The view that shows [text] in a dialog of the screen, or null. */
    private static View dialogWith(CancelRouletteActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View found = PayFlow.withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBalanceGoesToTheChosenAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelRouletteActivity.class)
            .putExtra("num_account", "00000000000538");
        CancelRouletteActivity cancel = Robolectric.buildActivity(CancelRouletteActivity.class, intent).setup().get();
        String confirm = cancel.getString(R.string.lbl_button_green_confirm_cancel_roulette);
        PayFlow.waitFor(() -> dialogWith(cancel, confirm) != null);
        dialogWith(cancel, confirm).performClick();
        PayFlow.idle(1);
        PayFlow.firstOrigin(cancel);
        PayFlow.waitFor(() -> auth(cancel) != null);
        View auth = auth(cancel).getDialog().getWindow().getDecorView();
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ines.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        String done = cancel.getString(R.string.lbl_title_success_cancel_roulette, "Ines");
        PayFlow.waitFor(() -> dialogWith(cancel, done) != null);
        dialogWith(cancel, cancel.getString(R.string.label_continuar)).performClick();
        PayFlow.waitFor(cancel::isFinishing);
        assertTrue(cancel.isFinishing());
        // the roulette account's 750.00 went into ***0531 (1,000.00)
        String home = HomeTabs.text(HomeTabs.open("ines.rojas", "Ines.2468", NavigationButtonActivity.TAB_HOME));
        assertTrue(home, home.contains("1,750.00"));
    }
}
