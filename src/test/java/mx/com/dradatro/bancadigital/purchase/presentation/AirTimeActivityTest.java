package mx.com.dradatro.bancadigital.purchase.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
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

/** Recharging air time through the recharge screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AirTimeActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        // the recharge lists the phone's contacts (none) after the saved phones
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargesASavedPhoneAndTheAccountGoesDown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        ListView origins = activity.findViewById(R.id.lv_accounts_origint);
        waitFor(() -> origins.getAdapter() != null && origins.getAdapter().getCount() > 0, activity);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        idle(2);
        waitFor(() -> text(activity).contains("55 0000 0101") || text(activity).contains("5500000101"), activity);
        tap(activity.findViewById(R.id.rv_destination_accounts), "55 0000 0101");
        idle(2);
        waitFor(() -> activity.findViewById(R.id.spn_amount) != null, activity);
        android.widget.Spinner amounts = activity.findViewById(R.id.spn_amount);
        for (int i = 0; i < amounts.getCount(); i++) {
            if ("$50 pesos".equals(((ClsItemsAdapter) amounts.getItemAtPosition(i)).getLabel())) {
                amounts.setSelection(i);
            }
        }
        idle(2);
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        waitFor(() -> activity.findViewById(R.id.btn_resume) != null, activity);
        activity.findViewById(R.id.btn_resume).performClick();
        idle(2);
        waitFor(() -> auth(activity) != null, activity);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> text(activity).contains("Recarga realizada"), activity);
        assertTrue(text(activity), text(activity).contains("Recarga realizada"));
        // the top-up was charged: 28,033.75 - 50.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        waitFor(() -> text(again).contains("27,983.75") || text(again).contains("27983.75"), again);
        assertTrue(text(again), text(again).contains("27,983.75") || text(again).contains("27983.75"));
    }

    private static DialogFragment auth(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void tap(View list, String label) {
        View row = withText(list, label);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + row.getWidth() / 2f;
        float y = at[1] - origin[1] + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition, FragmentActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static String text(FragmentActivity activity) {
        StringBuilder t = new StringBuilder();
        collect(activity.getWindow().getDecorView(), t);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), t);
            }
        }
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (alert != null && alert.isShowing()) {
            collect(alert.getWindow().getDecorView(), t);
        }
        return t.toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
