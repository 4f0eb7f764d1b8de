package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** The saved accounts: the list from the bank, and a new account saved after the password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FavoriteAccountsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(
            new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheSavedAccountsAndSavesANewOne() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        waitFor(() -> text(list).contains("Luis"));
        assertTrue(text(list), text(list).contains("*0021"));

        FragmentActivity add = save(list, "00000000000013", null, "Casa");
        assertTrue(text(add), text(add).contains("ANA"));

        FragmentActivity again = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.recycler_favorites_accounts);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        saved.scrollToPosition(1);
        waitFor(() -> text(again).contains("Casa"));
        assertTrue(text(again), text(again).contains("Casa") && text(again).contains("*0013"));
    }

    @Test
    public void savesAnotherBanksClabe() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        waitFor(() -> text(list).contains("Luis"));
        save(list, "012180000000000027", "MARIA LOPEZ", "Tres");
        FragmentActivity again = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.recycler_favorites_accounts);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        saved.scrollToPosition(1);
        waitFor(() -> text(again).contains("Tres"));
        assertTrue(text(again), text(again).contains("Tres") && text(again).contains("*0027"));
    }

    /** Adds a saved account from the list's add button: its number, the bank's answer (another bank's: the holder's name), the alias and the password. */
    private static FragmentActivity save(FragmentActivity list, String number, String holder, String alias) throws Exception {
        list.findViewById(R.id.ll_add_account).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewAccountFavoriteActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity add = Robolectric.buildActivity(NewAccountFavoriteActivity.class, next).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.edt_number_account)).setText(number);
        add.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> add.findViewById(R.id.btn_continueandsave) != null);
        assertTrue("no next step: " + text(add), add.findViewById(R.id.btn_continueandsave) != null);
        if (holder != null) { // another bank's account: its holder's name first
            ((EditText) add.findViewById(R.id.edtNameuserAccount)).setText(holder);
            add.findViewById(R.id.btnSubmit).performClick();
            idle();
        }
        ((EditText) add.findViewById(R.id.edt_alias_account)).setText(alias);
        add.findViewById(R.id.btn_continueandsave).performClick();
        idle();
        View dialog = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        idle();
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        return add;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
