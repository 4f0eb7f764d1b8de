package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import ObmeVia.account4.PensionSavings;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Voluntary pension contribution: the Afore account's button, an origin account, the amount, the soft token, the ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AforeVoluntaryContributionActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savesIntoTheAforeFromTheAccountAndItBecomesTheLastContribution() throws Exception {
        FragmentActivity afore = amountStep();
        // the stand-in's last contribution (seed: 500.00) fills the amount
        assertEquals("500.00", amountField(afore).getText().toString().replace("$", "").replace(",", "").trim());
        amountField(afore).setText("25000"); // the field reads cents: $250.00
        afore.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        // the summary shows, with its notice's button (hiding the notice's close button keeps the screen)
        assertTrue(PayFlow.text(afore), PayFlow.text(afore).contains("AHORRAR"));
        PayFlow.confirmWithPassword(afore);
        PayFlow.waitFor(() -> PayFlow.text(afore).contains("Ahorro realizado"));
        String text = PayFlow.text(afore);
        assertTrue(text, text.contains("Ahorro realizado"));
        assertTrue(text, text.contains("$250.00"));
        // the next contribution starts from this one
        FragmentActivity again = amountStep();
        assertEquals("250.00", amountField(again).getText().toString().replace("$", "").replace(",", "").trim());
        // and the account paid it: 28,033.75 - 250.00
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("27,783.75"));
    }

    @Test
    public void aZeroAmountIsRefusedWithTheScreensMessage() throws Exception {
        FragmentActivity afore = amountStep();
        amountField(afore).setText("0");
        afore.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        assertTrue(PayFlow.text(afore), PayFlow.text(afore).contains("La cantidad a pagar debe ser mayor a $0.00"));
    }

    @Test
    public void theSummaryStillSavesAfterTheScreenIsBuiltAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(NavigationButtonActivity.class).get();
        AccountSummary account = new AccountSummary();
        account.setName("Afore Azteca");
        account.setAmmount(84500.00);
        PensionSavings pension = new Gson().fromJson("{\"nss\":\"12345678901\"}", PensionSavings.class);
        new ClsItemClickListener("btn_voluntary_contribution", account, host, pension, null);
        ActivityController<AforeVoluntaryContributionActivity> screen =
            Robolectric.buildActivity(AforeVoluntaryContributionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PayFlow.idle(1);
        PayFlow.firstOrigin(screen.get());
        PayFlow.waitFor(() -> screen.get().findViewById(R.id.txtAmountSend) != null && amountField(screen.get()).getText().length() > 0);
        amountField(screen.get()).setText("25000"); // the field reads cents: $250.00
        screen.get().findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        // the phone is turned on the summary: the screen is built again from its saved state
        screen.recreate();
        FragmentActivity afore = screen.get();
        PayFlow.idle(2);
        PayFlow.confirmWithPassword(afore);
        PayFlow.waitFor(() -> PayFlow.text(afore).contains("Ahorro realizado"));
        String text = PayFlow.text(afore);
        assertTrue(text, text.contains("Ahorro realizado"));
        assertTrue(text, text.contains("$250.00"));
    }

    /** The Afore account's voluntary-contribution button (as its movements screen passes it), then the first origin account. */
    private static FragmentActivity amountStep() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(NavigationButtonActivity.class).get();
        AccountSummary account = new AccountSummary();
        account.setName("Afore Azteca");
        account.setAmmount(84500.00);
        PensionSavings pension = new Gson().fromJson("{\"nss\":\"12345678901\"}", PensionSavings.class);
        new ClsItemClickListener("btn_voluntary_contribution", account, host, pension, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AforeVoluntaryContributionActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity afore = Robolectric.buildActivity(AforeVoluntaryContributionActivity.class, next).setup().get();
        PayFlow.idle(1);
        PayFlow.firstOrigin(afore);
        PayFlow.waitFor(() -> afore.findViewById(R.id.txtAmountSend) != null && amountField(afore).getText().length() > 0);
        return afore;
    }

    private static EditText amountField(FragmentActivity activity) {
        return activity.findViewById(R.id.txtAmountSend);
    }
}
