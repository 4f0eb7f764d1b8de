package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.dreams.DreamProgressAnimator;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.configuration.presentation.CardSettingsTest;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.envelopes.ListEnvelopes2Activity;
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity;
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
import org.robolectric.shadows.ShadowLooper;

/** The account's movements screen, opened as the home's account row opens it, and a movement's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MovementsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountShowsItsMovementsNewestFirst() throws Exception {
        Activity movements = openMovementsOfFirstAccount();
        assertEquals("$28,033.75", text(movements.findViewById(R.id.tv_amount_account)));
        String list = text(movements.findViewById(R.id.rv_movement));
        assertTrue(list, list.startsWith("15 NOVIEMBRE|Deposito De Nomina|Abono|+ $15,000.00|10 NOVIEMBRE|"
            + "Compra En Supermercado|Cargo|- $1,325.75|"));
    }

    @Test
    public void investmentAccountShowsItsOwnMovements() throws Exception {
        Activity movements = openMovementsOf(1);
        assertEquals("Ahorro", text(movements.findViewById(R.id.tv_title_movements)));
        String list = text(movements.findViewById(R.id.rv_movement));
        assertTrue(list, list.startsWith("1 NOVIEMBRE|Intereses|Abono|+ $312.40|1 OCTUBRE|Apertura De Inversion|"));
    }

    @Test
    public void socioPlusAccountShowsItsMovements() throws Exception {
        // the "Socio Plus" account (***0112) asks its movements as a plus account
        Activity movements = CardSettingsTest.openMovements("rosa.flores", "Rosa.2468", 1);
        String list = text(movements.findViewById(R.id.rv_movement));
        assertTrue(list, list.contains("Aportacion Caja De Ahorro|Abono|+ $500.00|"));
    }

    @Test
    public void tappedMovementOpensItsDetail() throws Exception {
        Activity movements = openMovementsOfFirstAccount();
        RecyclerView list = movements.findViewById(R.id.rv_movement);
        tap(list, list.getChildAt(3));
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(MovementDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MovementDetailActivity.class, next).setup().get();
        idle(1);
        assertEquals("$-1,325.75", text(detail.findViewById(R.id.tvdAmount)));
        ViewGroup pages = detail.findViewById(R.id.viewPager);
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                page = pages.getChildAt(i);
            }
        }
        assertEquals("Compra En Supermercado", text(page.findViewById(R.id.tv_movement_page_concept)));
        assertEquals("10 NOVIEMBRE 2026", text(detail.findViewById(R.id.tvMovDate)));
    }

    @Test
    public void statementTabListsThePastMonthsWithMovements() throws Exception {
        Activity movements = openMovementsOfFirstAccount();
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(2).view.performClick();
        idle(2);
        RecyclerView periods = movements.findViewById(R.id.recycler_view_period);
        periods.measure(0, 0);
        periods.layout(0, 0, 1000, 4000);
        String list = text(periods);
        assertTrue(list, list.equals("Seleccionar todos|01 NOV - 30 NOV|NOVIEMBRE 2026|"));
    }

    @Test
    public void savedDreamsTotalOpensTheAccountsDreams() throws Exception {
        Activity movements = openMovementsOf(2);
        View dreams = movements.findViewById(R.id.tv_amount_save_dreams);
        // Bicicleta 1,500.00 and Viaje a la playa 2,000.00, as the bank keeps them
        assertEquals("$3,500.00", text(dreams));
        dreams.performClick();
        idle(1);
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(SavingsDreamsActivity.class.getName(), next.getComponent().getClassName());
        Activity savings = Robolectric.buildActivity(SavingsDreamsActivity.class, next).setup().get();
        idle(2);
        RecyclerView list = savings.findViewById(R.id.rv_dreams_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String shown = text(list);
        assertTrue(shown, shown.startsWith("Activos|Bicicleta|Meta:$6,000.00|$1,500.00|") && shown.contains("Pausados|Viaje a la playa|Meta:$10,000.00|$2,000.00|"));
    }

    @Test
    public void savedDreamProgressBarEndsAtItsPercentage() throws Exception {
        // the bar's animation ends at the dream's percentage, not one step past it
        Activity movements = openMovementsOf(2);
        movements.findViewById(R.id.tv_amount_save_dreams).performClick();
        idle(1);
        Intent next = AppHost.awaitStarted(movements);
        Activity savings = Robolectric.buildActivity(SavingsDreamsActivity.class, next).setup().get();
        idle(2);
        RecyclerView list = savings.findViewById(R.id.rv_dreams_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View bicicleta = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_list_dream);
            if (title != null && "Bicicleta".contentEquals(title.getText())) {
                bicicleta = list.getChildAt(i);
            }
        }
        ProgressBar bar = bicicleta.findViewById(R.id.progressBar_list_dream);
        // the animators step the bar every 20 ms on their own threads: wait (up to 10 s) until they are done
        for (int i = 0; i < 200 && (bar.getProgress() < 25 || animatorRunning()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        // 1,500.00 saved of 6,000.00
        assertEquals(25, bar.getProgress());
    }

    /** Whether a dream's progress animator still runs on some thread. */
    private static boolean animatorRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(DreamProgressAnimator.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void envelopesLinkListsTheAccountsEnvelopes() throws Exception {
        // the link shows for the sub-qualifiers A and C, which the accounts answer doesn't carry
        Activity movements = openMovementsOf(2, "A");
        movements.findViewById(R.id.tv_envelopes_and_dreams).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(ListEnvelopes2Activity.class.getName(), next.getComponent().getClassName());
        Activity envelopes = Robolectric.buildActivity(ListEnvelopes2Activity.class, next).setup().get();
        idle(2);
        String shown = text(envelopes.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mis sobres|Vacaciones|$300.00|"));
    }

    @Test
    public void addButtonsControlListsTheAccountsButtons() throws Exception {
        Activity movements = openMovementsOfFirstAccount();
        View add = movements.findViewById(R.id.iv_add_buttons);
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        add.performClick();
        idle(1);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        String shown = text(rows);
        // the account section's buttons, by name, under their headers
        assertTrue(shown, shown.startsWith("Operaciones|Btn movements send|Btn movements pay|Btn movements airtime|"));

        // airtime switched off and saved leaves the account's operations, and stays off in the dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        buttonRow(rows, "Btn movements airtime").findViewById(R.id.chk_item_show).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        RecyclerView operations = movements.findViewById(R.id.recycler_operations);
        operations.measure(0, 0);
        operations.layout(0, 0, 1000, 4000);
        String row = text(operations);
        assertTrue(row, row.startsWith("Operaciones|Btn movements send|Btn movements pay|Btn movements atm|"));
        add.performClick();
        idle(1);
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertFalse(((Switch) buttonRow(rows, "Btn movements airtime").findViewById(R.id.chk_item_show)).isChecked());
    }

    /** The dialog's row that shows a button's name. */
    private static View buttonRow(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView description = rows.getChildAt(i).findViewById(R.id.tv_description);
            if (description != null && name.contentEquals(description.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + text(rows));
    }

    /** Logs in, and opens an account's movements as its row on the home does. */
    private static Activity openMovementsOfFirstAccount() throws Exception {
        return openMovementsOf(0);
    }

    private static Activity openMovementsOf(int account) throws Exception {
        return openMovementsOf(account, "");
    }

    private static Activity openMovementsOf(int account, String subQualifier) throws Exception {
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        // as the home's accounts tab does on its first load: the shortcut sections the screens read
        new AccessButtonMenus().saveSections();
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        accounts.get(account).realmSet$subCalificador(subQualifier);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class)
            .putExtra("accountSummary", accounts.get(account));
        Activity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        idle(2);
        // The stand-in answers before the pager's first layout has made its pages; the user looks at
        // the account's information and comes back to its movements.
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        idle(1);
        tabs.getTabAt(0).view.performClick();
        idle(1);
        return movements;
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void tap(View parent, View child) throws InterruptedException {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** The visible texts under a view, each followed by '|'. */
    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return view instanceof TextView ? text.substring(0, text.length() - 1) : text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
