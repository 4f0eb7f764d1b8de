package mx.com.dradatro.bancadigital.purchase.presentation;

import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesActivity;
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.FavoritesRechargesActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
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
        server = PayFlow.loggedIn();
        // the recharge lists the phone's contacts (none) after the saved phones
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargesASavedPhoneAndTheAccountGoesDown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        fiftyToTheSavedPhone(activity);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Recarga realizada"));
        assertTrue(text(activity), text(activity).contains("Recarga realizada"));
        // the top-up was charged: 28,033.75 - 50.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        waitFor(() -> text(again).contains("27983.75"));
        assertTrue(text(again), text(again).contains("27983.75"));
    }

    @Test
    public void rechargesWithAMonthlyReminderToItsTicket() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        fiftyToTheSavedPhone(activity);
        // the summary's reminder, turned on: every month on day 15, from the bank's frequencies
        activity.findViewById(R.id.switch_remember_me).performClick();
        choose(activity.findViewById(R.id.spn_frequency), "Mensual");
        choose(activity.findViewById(R.id.spn_option), "dia 15");
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Recarga realizada"));
        assertTrue(text(activity), text(activity).contains("Recarga realizada"));
        // the bank kept the reminder: her recurring top-ups and reminders list it, from the favourites menu
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesRechargesLayout).performClick();
        FragmentActivity recharges = Robolectric.buildActivity(FavoritesRechargesActivity.class,
            shadowOf(favorites).getNextStartedActivity()).setup().get();
        RecyclerView list = recharges.findViewById(R.id.recycler_favorites_accounts);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String rows = rows(list);
        String reminders = rows.substring(rows.indexOf(recharges.getString(R.string.lbl_my_recharge_reminder)));
        assertTrue(rows, reminders.contains("\n55 0000 0101 - TELEFONIA UNO"));
        String row = reminders.substring(reminders.indexOf("\n55 0000 0101 - TELEFONIA UNO") + 1).split("\n")[0];
        assertTrue(rows, row.contains("$50.00 mensual todos los dia 15"));
    }

    /** Each row of the list as it binds it, its texts joined by " | ", one a line. */
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            rows.append(texts(row.itemView)).append('\n');
        }
        return rows.toString();
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder t = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            t.append(t.length() > 0 && !child.isEmpty() ? " | " : "").append(child);
        }
        return t.toString();
    }

    @Test
    public void rechargesANewNumberSavedUnderAnAliasToItsTicket() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        PayFlow.firstOrigin(activity);
        // the saved phones and the operators have come from the bank
        waitFor(() -> text(activity).contains("55 0000 0101"));
        activity.findViewById(R.id.ll_new_option).performClick();
        idle(2);
        // typed digit by digit, each one formatted by the phone watcher
        EditText mobile = activity.findViewById(R.id.edt_mobile);
        for (char digit : "5512345678".toCharArray()) {
            mobile.append(String.valueOf(digit));
        }
        activity.findViewById(R.id.switch_save_number).performClick();
        ((EditText) activity.findViewById(R.id.edt_name_contact)).setText("Tia Rosa");
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        choose(activity.findViewById(R.id.spnCompanies), "TELEFONIA UNO");
        activity.findViewById(R.id.btnNext).performClick();
        idle(2);
        waitFor(() -> activity.findViewById(R.id.spn_amount) != null);
        choose(activity.findViewById(R.id.spn_amount), "$50 pesos");
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Recarga realizada"));
        String ticket = text(activity);
        assertTrue(ticket, ticket.contains("Recarga realizada"));
        // the receipt shows the new number, its operator and the bank's folio
        assertTrue(ticket, ticket.contains("55 1234 5678\nTELEFONIA UNO") && ticket.contains("Folio "));
        // the bank kept the number under its alias: the next recharge lists it among her saved phones
        FragmentActivity again = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        PayFlow.firstOrigin(again);
        waitFor(() -> text(again).contains("55 1234 5678"));
        String listed = text(again);
        assertTrue(listed, listed.substring(listed.indexOf("A mis frecuentes")).contains("Tia Rosa\n55 1234 5678"));
    }

    @Test
    public void choosingTheOperatorClearsItsError() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        PayFlow.firstOrigin(activity);
        waitFor(() -> text(activity).contains("55 0000 0101"));
        activity.findViewById(R.id.ll_new_option).performClick();
        idle(2);
        EditText mobile = activity.findViewById(R.id.edt_mobile);
        for (char digit : "5512345678".toCharArray()) {
            mobile.append(String.valueOf(digit));
        }
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        // no operator: the step's error, until one is picked
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txvErrorSpn).getVisibility());
        choose(activity.findViewById(R.id.spnCompanies), "TELEFONIA UNO");
        assertEquals(View.GONE, activity.findViewById(R.id.txvErrorSpn).getVisibility());
    }

    @Test
    public void aOneDigitNewNumberIsRejectedAsIncomplete() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        PayFlow.firstOrigin(activity);
        waitFor(() -> text(activity).contains("55 0000 0101"));
        activity.findViewById(R.id.ll_new_option).performClick();
        idle(2);
        ((EditText) activity.findViewById(R.id.edt_mobile)).append("5");
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        // one digit is no phone: the number's error, and the operators' step does not open
        assertEquals(null, activity.findViewById(R.id.spnCompanies));
        assertEquals("Revisa que tu número de celular sea válido.",
            String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_phone_number)).getError()));
    }

    /** From the first account, $50 to ana.garcia's saved phone, up to the summary. */
    private static void fiftyToTheSavedPhone(FragmentActivity activity) throws InterruptedException {
        PayFlow.firstOrigin(activity);
        waitFor(() -> text(activity).contains("55 0000 0101"));
        PayFlow.touch(activity.findViewById(R.id.rv_destination_accounts), "55 0000 0101");
        idle(2);
        // the saved phone's operator is known: its amounts come next
        waitFor(() -> activity.findViewById(R.id.spn_amount) != null);
        choose(activity.findViewById(R.id.spn_amount), "$50 pesos");
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
    }

    private static void choose(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(((ClsItemsAdapter) spinner.getItemAtPosition(i)).getLabel())) {
                spinner.setSelection(i);
                idle(2);
                return;
            }
        }
        throw new AssertionError("no " + label + " among " + spinner.getCount() + " choices");
    }
}
