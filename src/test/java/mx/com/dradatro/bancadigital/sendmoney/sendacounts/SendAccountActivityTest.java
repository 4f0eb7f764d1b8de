package mx.com.dradatro.bancadigital.sendmoney.sendacounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.account.AccountIdProviderImpl;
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
import org.robolectric.annotation.Config;

/** Sending money to an account through the send-to-account screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // the step layouts stack all their views; the lists sit low
public class SendAccountActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        // the device's soft token (its seed from the bank) and the password the user set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsToOwnAccountAndTheOriginBalanceGoesDown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SendAccountActivity.class).setup().get();
        String result = send(activity, "Gastos casa", "50000");
        assertTrue(result, result.contains("Envío realizado"));
        // the next send starts from the new balance: 28,033.75 - 500
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(SendAccountActivity.class).setup().get();
        waitFor(() -> text(again).contains("27,533.75") || text(again).contains("27533.75"), again);
        assertTrue(text(again), text(again).contains("27,533.75") || text(again).contains("27533.75"));
    }

    @Test
    public void sendsToTheFrequentLuisAndHisBalanceGoesUp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SendAccountActivity.class).setup().get();
        String result = send(activity, "Luis", "50000");
        assertTrue(result, result.contains("Envío realizado"));
        // Luis had 3,100.00 available in ***0021
        AppHost.logIn("luis.perez", "Luis.1357");
        FragmentActivity his = Robolectric.buildActivity(SendAccountActivity.class).setup().get();
        waitFor(() -> text(his).contains("3600"), his);
        assertTrue(text(his), text(his).contains("3600"));
    }

    @Test
    public void anAmountBeyondTheBalanceIsRefusedOnTheAmountStep() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SendAccountActivity.class).setup().get();
        toAmountStep(activity, "Gastos casa");
        ((EditText) activity.findViewById(R.id.txtAmountSend)).setText("3000000000"); // 30,000,000.00
        idle(2);
        activity.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> text(activity).contains("Saldo insuficiente"), activity);
        assertTrue(text(activity), text(activity).contains("Saldo insuficiente en tus cuentas."));
        assertTrue(activity.findViewById(R.id.btnReferenceSubmit) == null);
    }

    /** Picks the first (largest) origin account and the destination row showing the label. */
    private void toAmountStep(FragmentActivity activity, String destination) throws Exception {
        // 1. origin account
        ListView origins = activity.findViewById(R.id.lv_accounts_origint);
        waitFor(() -> origins.getAdapter() != null && origins.getAdapter().getCount() > 0, activity);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        idle(2);
        // 2. destination
        RecyclerView destinations = activity.findViewById(R.id.rv_destination_accounts);
        waitFor(() -> text(activity).contains(destination), activity);
        tap(destinations, destination);
        idle(2);
        waitFor(() -> activity.findViewById(R.id.txtAmountSend) != null, activity);
    }

    private String send(FragmentActivity activity, String destination, String amount) throws Exception {
        toAmountStep(activity, destination);
        // 3. amount
        ((EditText) activity.findViewById(R.id.txtAmountSend)).setText(amount);
        idle(2);
        activity.findViewById(R.id.btnContinue).performClick();
        idle(2);
        // 4. concept
        waitFor(() -> activity.findViewById(R.id.btnReferenceSubmit) != null, activity);
        StringBuilder shown = new StringBuilder();
        if (activity.findViewById(R.id.btnReferenceSubmit) == null) {
            collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
            return shown.toString(); // stopped on the amount step, with the bank's message
        }
        ((EditText) activity.findViewById(R.id.edtConceptText)).setText("Renta");
        activity.findViewById(R.id.btnReferenceSubmit).performClick();
        idle(2);
        // 5. password
        DialogFragment auth = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = (DialogFragment) f;
            }
        }
        View dialog = auth.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> {
            shown.setLength(0);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && !(f instanceof AuthenticateDialogFragment) && ((DialogFragment) f).getDialog() != null) {
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
                }
            }
            return shown.length() > 0;
        }, activity);
        return shown.toString();
    }

    private static void tap(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder t = new StringBuilder();
            collect(row, t);
            if (t.toString().contains(label)) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition, FragmentActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String text(FragmentActivity activity) {
        StringBuilder t = new StringBuilder();
        collect(activity.getWindow().getDecorView(), t);
        return t.toString();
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
