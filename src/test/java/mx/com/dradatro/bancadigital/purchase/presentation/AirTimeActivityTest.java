package mx.com.dradatro.bancadigital.purchase.presentation;

import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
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
    }

    @Test
    public void rechargesANewNumberSavedUnderAnAliasToItsTicket() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AirTimeActivity.class).setup().get();
        PayFlow.firstOrigin(activity);
        waitFor(() -> activity.findViewById(R.id.ll_new_option) != null);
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
        assertTrue(text(activity), text(activity).contains("Recarga realizada"));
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
