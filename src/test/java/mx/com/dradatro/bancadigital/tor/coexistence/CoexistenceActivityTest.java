package mx.com.dradatro.bancadigital.tor.coexistence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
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
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.ChangeLimitCreditFragment;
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

/** A gold card alongside the TAZ card, as the personal credit screen opens it (emisor "credito"). */
@RunWith(RobolectricTestRunner.class)
public class CoexistenceActivityTest {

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

    @Test
    public void theCardOfTheTazLineIsGrantedForPickupAtABranch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoexistenceActivity.class).putExtra("emisor", "credito");
        FragmentActivity activity = Robolectric.buildActivity(CoexistenceActivity.class, intent).setup().get();
        waitFor(() -> current(activity) instanceof WebTorFragment);
        ((WebTorFragment) current(activity)).new WebAppInterface().actionButton1(true);
        // the amount offered: Ana's TAZ line
        waitFor(() -> current(activity) instanceof TypeCardFragment && text(activity.findViewById(R.id.tvAmountTypeCard)).contains("12,000"));
        ((RadioButton) activity.findViewById(R.id.rbExpress)).setChecked(true);
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(() -> current(activity) instanceof ResumTorFragment);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("ana.garcia@example.com");
        activity.findViewById(R.id.btnResume).performClick();
        waitFor(() -> auth(activity) != null);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> dialogs(activity).contains("Tu tarjeta"));
        assertTrue(dialogs(activity), dialogs(activity).contains("Tu tarjeta por $12,000.00 está lista"));
    }

    @Test
    public void aLimitSliderLeftPastHalfAStepTakesTheNearerAmount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoexistenceActivity.class).putExtra("emisor", "credito");
        FragmentActivity activity = Robolectric.buildActivity(CoexistenceActivity.class, intent).setup().get();
        waitFor(() -> current(activity) instanceof WebTorFragment);
        ((WebTorFragment) current(activity)).new WebAppInterface().actionButton1(true);
        waitFor(() -> current(activity) instanceof TypeCardFragment && text(activity.findViewById(R.id.tvAmountTypeCard)).contains("12,000"));
        ((RadioButton) activity.findViewById(R.id.rbExpress)).setChecked(true);
        activity.findViewById(R.id.clPersoLimit).performClick();
        waitFor(() -> current(activity) instanceof ChangeLimitCreditFragment && text(activity.findViewById(R.id.tv_amount_type_card)).contains("12,000"));
        // the slider counts down from Ana's 12,000 in steps of 500: 1,300 is nearer 1,500 (10,500) than 1,000 (11,000)
        ((SeekBar) activity.findViewById(R.id.sb_amount_limit_credit)).setProgress(1300);
        String amount = text(activity.findViewById(R.id.tv_amount_type_card));
        assertTrue(amount, amount.contains("10,500"));
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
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
