package mx.com.dradatro.bancadigital.clarifications.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.activity.ClarificationHistoricalActivity;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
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

/** A new clarification of a charge, asked from the movement's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ClarificationActivityTest {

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
    public void aChargeIsClarifiedWithTheUsersMotive() throws Exception {
        Activity clarification = openClarificationOf(3);
        RecyclerView motives = clarification.findViewById(R.id.rv_motives);
        assertEquals("Cargo duplicado|El comercio no me entrego el producto|No reconozco el cargo|", text(motives));
        tap(motives, motives.getChildAt(2));
        ((EditText) clarification.findViewById(R.id.edit_description)).setText("No hice esta compra");
        idle(1);
        clarification.findViewById(R.id.btn_continue).performClick();
        idle(2);
        assertEquals("ana.garcia@example.com", ((EditText) clarification.findViewById(R.id.editEmail)).getText().toString());
        clarification.findViewById(R.id.btnContinue).performClick();
        idle(2);
        clarification.findViewById(R.id.btnConfirm).performClick();
        idle(3);
        assertEquals("1000102", ((TextView) clarification.findViewById(R.id.tv_response_folio)).getText().toString());
        String receipt = text(clarification.findViewById(R.id.ll_response_items));
        assertTrue(receipt, receipt.endsWith("Motivo|No reconozco el cargo|Monto total de la aclaración|$1,325.75|"));
        clarification.findViewById(R.id.btn_response_finish).performClick();
        assertTrue(clarification.isFinishing());

        // the user's clarifications, as the help screen opens them
        Intent help = new Intent(RuntimeEnvironment.getApplication(), ClarificationHistoricalActivity.class).putExtra("ORIGIN", "1");
        Activity history = Robolectric.buildActivity(ClarificationHistoricalActivity.class, help).setup().get();
        idle(2);
        RecyclerView rows = history.findViewById(R.id.rv_clarifications);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        String list = text(rows);
        assertTrue(list, list.contains("Aclaración pendiente|No reconozco el cargo|1000102|"));
    }

    @Test
    public void aChargeNotTwiceInTheAccountIsNoDuplicate() throws Exception {
        Activity clarification = openClarificationOf(3);
        ((EditText) clarification.findViewById(R.id.edit_description)).setText("Me cobraron dos veces");
        idle(1);
        clarification.findViewById(R.id.btn_continue).performClick();
        idle(2);
        assertEquals(clarification.getString(R.string.txt_doubled_movements_clarification_error) + "|",
            text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    @Test
    public void aChargeAlreadyUnderAClarificationShowsIt() throws Exception {
        Activity clarification = openClarificationOf(5);
        assertEquals("Este movimiento ya esta en la aclaracion 1000101, en proceso|",
            text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    /** Opens the first account's movements, the detail of the movement at [row], and its clarification. */
    static Activity openClarificationOf(int row) throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        new AccessButtonMenus().saveSections();
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class)
            .putExtra("accountSummary", accounts.get(0));
        Activity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        idle(2);
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        idle(1);
        tabs.getTabAt(0).view.performClick();
        idle(1);
        RecyclerView list = movements.findViewById(R.id.rv_movement);
        tap(list, list.getChildAt(row));
        Intent next = AppHost.awaitStarted(movements);
        Activity detail = Robolectric.buildActivity(MovementDetailActivity.class, next).setup().get();
        idle(1);
        ViewGroup pages = detail.findViewById(R.id.viewPager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).findViewById(R.id.btn_movement_page_clarify).performClick();
            }
        }
        idle(1);
        next = AppHost.awaitStarted(detail);
        assertEquals(ClarificationActivity.class.getName(), next.getComponent().getClassName());
        Activity clarification = Robolectric.buildActivity(ClarificationActivity.class, next).setup().get();
        idle(2);
        return clarification;
    }

    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void tap(View parent, View child) throws InterruptedException {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** The visible texts under a view, each followed by '|'. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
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
