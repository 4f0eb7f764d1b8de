package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.accounts2.AccountRepository;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem;
import mx.com.dradatro.bancadigital.configuration.presentation.StatusAccountV2Fragment;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account's statements sent by e-mail from the statement tab of its movements screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StatementByEmailTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tickedPeriodIsSentToHerEmail() throws Exception {
        Activity movements = openStatementTab();
        RecyclerView periods = movements.findViewById(R.id.recycler_view_period);
        periods.getChildAt(1).findViewById(R.id.chk_item).performClick();
        movements.findViewById(R.id.fabStatus).performClick();
        idle(1);
        // the sheet offers the address the bank has for her
        assertTrue(text(movements.findViewById(R.id.tv_flashbar_email)).contains("ana.garcia@example.com"));
        movements.findViewById(R.id.btn_next_send_email).performClick();
        idle(1);
        confirmWithPassword((FragmentActivity) movements);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        String shown = text(done.getWindow().getDecorView());
        assertTrue(shown, shown.contains(movements.getString(R.string.confi_send_account_statement_msj_success_subtitle, "ana.garcia@example.com")));
    }

    @Test
    public void periodTheBankHasNoStatementOfIsRefused() throws Exception {
        Activity movements = openStatementTab();
        // a period the account had no movements in (the list as if the bank had offered it)
        List<PeriodItem> periods = statementTab(((FragmentActivity) movements).getSupportFragmentManager().getFragments()).getPeriods();
        periods.set(1, new PeriodItem(periods.get(1).getName(), "2020-01", false));
        ((RecyclerView) movements.findViewById(R.id.recycler_view_period)).getChildAt(1).findViewById(R.id.chk_item).performClick();
        movements.findViewById(R.id.fabStatus).performClick();
        idle(1);
        movements.findViewById(R.id.btn_next_send_email).performClick();
        idle(1);
        confirmWithPassword((FragmentActivity) movements);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("No hay estado de cuenta del periodo 2020-01"));
    }

    private static StatusAccountV2Fragment statementTab(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            StatusAccountV2Fragment found = f instanceof StatusAccountV2Fragment ? (StatusAccountV2Fragment) f
                : statementTab(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirmWithPassword(FragmentActivity screen) throws InterruptedException {
        View dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
    }

    /** Logs in, opens the first account's movements as its home row does, and its statement tab. */
    private static Activity openStatementTab() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        new AccessButtonMenus().saveSections();
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class).putExtra("accountSummary", accounts.get(0));
        Activity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        idle(2);
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(2).view.performClick();
        idle(2);
        RecyclerView periods = movements.findViewById(R.id.recycler_view_period);
        periods.measure(0, 0);
        periods.layout(0, 0, 1000, 4000);
        return movements;
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static String text(View view) {
        return TazCardTest.text(view);
    }
}
