package mx.com.dradatro.bancadigital.sendmoney.sendphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.sendmoney.OptionsSendMoneyActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sending money to a frequent phone from the send menu: the phone's holder gets the amount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SendPhoneActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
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
    public void sendsToLuisPhoneAndHisAccountGetsIt() throws Exception {
        FragmentActivity send = openFromMenu();
        ListView origins = send.findViewById(R.id.lv_accounts_origint);
        waitFor(() -> origins.getAdapter() != null && origins.getAdapter().getCount() > 0);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        waitFor(() -> text(send).contains("Luis celular"));
        tap(send.findViewById(R.id.rv_destination_accounts), "Luis celular");
        waitFor(() -> send.findViewById(R.id.txt_amount_send) != null);
        EditText amount = send.findViewById(R.id.txt_amount_send);
        amount.setText("50000");
        idle(1);
        amount.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> send.findViewById(R.id.btnReferenceSubmit) != null);
        ((EditText) send.findViewById(R.id.edt_concep_text)).setText("Comida");
        send.findViewById(R.id.btnReferenceSubmit).performClick();
        idle(2);
        View auth = null;
        for (Fragment f : send.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> dialogs(send).contains("Envío realizado"));
        assertTrue(dialogs(send), dialogs(send).contains("Envío realizado"));
        // Luis (phone 0000000002) had 3,100.00 in his account
        AppHost.logIn("luis.perez", "Luis.1357");
        FragmentActivity his = Robolectric.buildActivity(SendPhoneActivity.class).setup().get();
        waitFor(() -> text(his).contains("3600"));
        assertTrue(text(his), text(his).contains("3600"));
    }

    private FragmentActivity openFromMenu() throws Exception {
        FragmentActivity menu = Robolectric.buildActivity(OptionsSendMoneyActivity.class).setup().get();
        idle(1);
        RecyclerView list = menu.findViewById(R.id.lv_menu_send);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(menu.getString(R.string.menu_send_phone))) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(SendPhoneActivity.class, next).setup().get();
    }

    private static void tap(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (textOf(row).contains(label)) {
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

    private static String dialogs(FragmentActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                shown.append(textOf(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return shown.toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String text(FragmentActivity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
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
