package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.activity;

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
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.clarifications.presentation.activity.ClarificationStatusActivity;
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.activity.ClarificationsReactivationActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.profile.help.ClsOptionsHelp;
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's clarifications, opened from the help screen: one's status, and a rejected one opened again. */
@RunWith(RobolectricTestRunner.class)
public class ClarificationHistoricalActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpListsTheClarificationsByDateWithTheirState() throws Exception {
        RecyclerView rows = openHistory().findViewById(R.id.rv_clarifications);
        String list = text(rows);
        assertTrue(list, list.matches("(?s).*12 OCTUBRE.*Aclaración rechazada.*Cargo duplicado.*1000087.*1 Movimiento"
            + ".*5 NOVIEMBRE.*Aclaración pendiente.*No reconozco el cargo.*1000101.*"));
    }

    @Test
    public void aTappedClarificationShowsItsStatus() throws Exception {
        Activity status = openStatus(openHistory(), 3);
        assertEquals("1000101", ((TextView) status.findViewById(R.id.tv_folio)).getText().toString());
        assertEquals("No reconozco el cargo", ((TextView) status.findViewById(R.id.tv_motive)).getText().toString());
    }

    @Test
    public void aRejectedClarificationIsOpenedAgainWithTheUsersMessage() throws Exception {
        Activity status = openStatus(openHistory(), 1);
        status.findViewById(R.id.tv_reactivation).performClick();
        Intent next = AppHost.awaitStarted(status);
        assertEquals(ClarificationsReactivationActivity.class.getName(), next.getComponent().getClassName());
        Activity reactivation = Robolectric.buildActivity(ClarificationsReactivationActivity.class, next).setup().get();
        HomeTabs.settle();
        reactivation.findViewById(R.id.btnContinue).performClick();
        assertEquals("Escribe el motivo de tu aclaración",
            String.valueOf(((TextInputLayout) reactivation.findViewById(R.id.tilDescription)).getError()));
        ((EditText) reactivation.findViewById(R.id.editDescription)).setText("Cancele la compra y tengo el comprobante");
        reactivation.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        reactivation.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
        assertEquals("1000087", ((TextView) reactivation.findViewById(R.id.tv_response_folio)).getText().toString());
        String list = text(openHistory().findViewById(R.id.rv_clarifications));
        assertTrue(list, list.contains("Aclaración pendiente|Cargo duplicado|1000087|") && !list.contains("rechazada"));
    }

    /** Taps the row at [position] of the history and opens the status screen it starts. */
    private static Activity openStatus(Activity history, int position) throws Exception {
        RecyclerView rows = history.findViewById(R.id.rv_clarifications);
        View row = rows.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = AppHost.awaitStarted(history);
        assertEquals(ClarificationStatusActivity.class.getName(), next.getComponent().getClassName());
        Activity status = Robolectric.buildActivity(ClarificationStatusActivity.class, next).setup().get();
        HomeTabs.settle();
        return status;
    }

    /** The texts under a view, each followed by '|'. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static Activity openHistory() throws Exception {
        OptionsHelpActivity help = Robolectric.buildActivity(OptionsHelpActivity.class).setup().get();
        HomeTabs.settle();
        ListView options = help.findViewById(R.id.list_terms);
        int clarifications = ClsOptionsHelp.PROFILE_HELP_OPTION_EIGHT.ordinal();
        options.performItemClick(options.getAdapter().getView(clarifications, null, options), clarifications, clarifications);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = AppHost.awaitStarted(help);
        assertEquals(ClarificationHistoricalActivity.class.getName(), next.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(ClarificationHistoricalActivity.class, next).setup().get();
        HomeTabs.settle();
        RecyclerView rows = history.findViewById(R.id.rv_clarifications);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return history;
    }
}
