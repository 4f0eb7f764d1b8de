package mx.com.dradatro.bancadigital.savings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
import mx.com.dradatro.bancadigital.savings.presentation.activities.RouletteActivity;
import mx.com.dradatro.bancadigital.savings.presentation.fragments.AmountSavingFragment;
import mx.com.dradatro.bancadigital.savings.presentation.fragments.WebViewSavingFragment;
import mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette.InstructionsGameFragment;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The roulette savings (SavingsActivity, type_product 0, as the manifest starts it): its product page
 * starts the opening, the bank opens it from the chosen account and the game opens with the new account;
 * the wheel stops on the bank's prize, which is paid into the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SavingsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("luis.perez", "Luis.1357");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
    }

    private static DialogFragment auth(SavingsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment step(SavingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_savings);
    }

    @Test
    public void comingBackToTheAppKeepsTheStepReached() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavingsActivity.class)
            .putExtra("name_toolbar", "Ruleta")
            .putExtra("type_product", 0)
            .putExtra("url_web", "https://content.example/ruleta.html");
        ActivityController<SavingsActivity> controller = Robolectric.buildActivity(SavingsActivity.class, intent).setup();
        SavingsActivity savings = controller.get();
        PayFlow.waitFor(() -> step(savings) instanceof WebViewSavingFragment);
        WebView page = savings.findViewById(R.id.webViewSaving);
        ((WebViewSavingFragment.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).actionButton1(true);
        PayFlow.idle(2);
        PayFlow.firstOrigin(savings);
        Fragment amount = step(savings);
        assertTrue(String.valueOf(amount), amount instanceof AmountSavingFragment);
        // the user leaves the app and comes back to it: the amount step is still the one shown
        controller.pause().stop().restart().start().resume();
        PayFlow.waitFor(() -> step(savings) != amount);
        assertSame(String.valueOf(step(savings)), amount, step(savings));
    }

    @Test
    public void theOpenedRouletteAccountPlaysTheGame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavingsActivity.class)
            .putExtra("name_toolbar", "Ruleta")
            .putExtra("type_product", 0)
            .putExtra("url_web", "https://content.example/ruleta.html");
        SavingsActivity savings = Robolectric.buildActivity(SavingsActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> savings.getSupportFragmentManager().findFragmentById(R.id.container_savings) instanceof WebViewSavingFragment);
        WebView page = savings.findViewById(R.id.webViewSaving);
        // the product page's script starts the opening
        ((WebViewSavingFragment.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).actionButton1(true);
        PayFlow.idle(2);
        PayFlow.firstOrigin(savings);
        ((EditText) savings.findViewById(R.id.txt_amount_send)).setText("50000");
        savings.findViewById(R.id.btn_continue_amount_saving).performClick();
        PayFlow.idle(2);
        savings.findViewById(R.id.btn_resume).performClick();
        PayFlow.waitFor(() -> auth(savings) != null);
        View dialog = auth(savings).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        String done = savings.getString(R.string.lbl_end_opening);
        PayFlow.waitFor(() -> PayFlow.text(savings).contains(done));
        for (Fragment f : savings.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && !(f instanceof AuthenticateDialogFragment)) {
                View button = PayFlow.withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), done);
                if (button != null) {
                    button.performClick();
                }
            }
        }
        // the bank keeps the contract and the game opens with the new account
        PayFlow.waitFor(savings::isFinishing);
        Intent game = shadowOf(savings).getNextStartedActivity();
        assertEquals(RouletteActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("O", game.getStringExtra("flag_value"));
        assertEquals("00100202", game.getStringExtra("account"));
        RouletteActivity roulette = Robolectric.buildActivity(RouletteActivity.class, game).setup().get();
        assertEquals("Ruleta", PayFlow.text(roulette).trim());
        // the game's page starts the wheel: the bank's prize for the 500.00 opened (up to 1%) is $1, shown once paid in
        WebView rules = roulette.findViewById(R.id.web_view_instructions);
        ((InstructionsGameFragment.WebAppInterface) shadowOf(rules).getJavascriptInterface("Android")).actionButton1(true);
        String won = roulette.getString(R.string.lbl_title_congrats_1, "LUIS");
        PayFlow.waitFor(() -> PayFlow.text(roulette).contains(won));
        assertTrue(PayFlow.text(roulette), PayFlow.text(roulette).contains(won));
        roulette.findViewById(R.id.button_continue).performClick();
        assertEquals(NavigationButtonActivity.class.getName(), shadowOf(roulette).getNextStartedActivity().getComponent().getClassName());
    }
}
