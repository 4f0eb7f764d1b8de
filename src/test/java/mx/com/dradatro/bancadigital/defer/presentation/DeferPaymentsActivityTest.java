package mx.com.dradatro.bancadigital.defer.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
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

/**
 * Deferring a Tarjeta Azteca purchase: the purchases left to pay, a term quoted by the bank, the summary, the deferral.
 * Nothing in the code opens the screen yet; the test starts it with the card's flags as its callers would pass them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DeferPaymentsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("rosa.diaz", "Rosa.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstPurchaseIsDeferredToTheQuotedTermAndNoLongerOffered() throws Exception {
        FragmentActivity defer = purchases();
        // what is left of each purchase: 4,599.00 - 2 x 110.00 and 8,999.00 - 150.00
        String text = PayFlow.text(defer);
        assertTrue(text, text.contains("4379.0") && text.contains("8849.0"));
        continueFromList(defer);
        PayFlow.waitFor(() -> defer.findViewById(R.id.spnDeferTerm) != null);
        // no term chosen yet: the screen does not continue
        assertFalse(defer.findViewById(R.id.btnDeferContinue).isEnabled());
        ((Spinner) defer.findViewById(R.id.spnDeferTerm)).setSelection(1); // 26 weeks
        PayFlow.waitFor(() -> defer.findViewById(R.id.btnDeferContinue) != null && defer.findViewById(R.id.btnDeferContinue).isEnabled());
        // 4,379.00 at 30 % a year over 26 weeks: 5,035.85, paid in 193.69 a week; 5,500.00 - 5,035.85 saved
        text = PayFlow.text(defer);
        assertTrue(text, text.contains("193.69") && text.contains("464.15"));
        defer.findViewById(R.id.btnDeferContinue).performClick();
        PayFlow.waitFor(() -> defer.findViewById(R.id.btn_resume) != null);
        defer.findViewById(R.id.btn_resume).performClick();
        PayFlow.waitFor(() -> PayFlow.text(defer).contains("diferiste tu compra"));
        assertTrue(PayFlow.text(defer), PayFlow.text(defer).contains("diferiste tu compra"));

        FragmentActivity again = purchases();
        text = PayFlow.text(again);
        assertFalse(text, text.contains("4379.0"));
        assertTrue(text, text.contains("8849.0"));
    }

    /** The screen opened for the card's deferral offer, with its purchases listed. */
    private static FragmentActivity purchases() throws Exception {
        BanderasTaz flags = new Gson().fromJson("{\"diferidos\":true,\"semSinInt\":false}", BanderasTaz.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeferPaymentsActivity.class)
            .putExtra("DATE_NEXT_PAYMENT", "07/12/2026")
            .putExtra("IS_WEEKS_WITHOUT_INTEREST", false)
            .putExtra("LIST_TAZ_FLAGS", flags);
        FragmentActivity defer = Robolectric.buildActivity(DeferPaymentsActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> {
            RecyclerView list = defer.findViewById(R.id.rvDetailListPurchase);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        PayFlow.idle(1);
        return defer;
    }

    /** The list's continue button (on its last row). */
    private static void continueFromList(FragmentActivity defer) throws InterruptedException {
        RecyclerView list = defer.findViewById(R.id.rvDetailListPurchase);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        PayFlow.idle(1);
        View row = list.findViewHolderForAdapterPosition(last).itemView;
        row.findViewById(R.id.btn_release_continue).performClick();
        PayFlow.idle(2);
    }
}
