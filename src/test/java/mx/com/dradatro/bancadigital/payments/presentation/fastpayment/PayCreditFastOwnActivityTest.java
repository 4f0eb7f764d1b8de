package mx.com.dradatro.bancadigital.payments.presentation.fastpayment;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.dialog.LoadingDialogFragment;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The quick payment of an own credit, with the intent an order's "pay now" option builds (ShowOrdersFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayCreditFastOwnActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paysTheChosenAmountFromTheAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCreditFastOwnActivity.class);
        intent.putExtra("ID_PRODUCTO", "5");
        intent.putExtra("NUM_CARD", "5");
        intent.putExtra("NAME_PRODUCT", "Credito personal");
        intent.putExtra("OBJECT", new ClsItemsResume().setTitleItem("Pago para liquidar").setExtraValue("1000.00"));
        intent.putExtra("TYPE_PAYMENT", 1);
        FragmentActivity pay = Robolectric.buildActivity(PayCreditFastOwnActivity.class, intent).setup().get();
        PayFlow.firstOrigin(pay);
        PayFlow.confirmWithPassword(pay);
        waitFor(() -> text(pay).contains("Pago realizado"));
        assertTrue(text(pay), text(pay).contains("Pago realizado") && text(pay).contains("1,000.00"));
        // the account paid it: 28,033.75 - 1,000.00 (the origin step of paying own credits shows it)
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity own = Robolectric.buildActivity(PayCreditOwnActivity.class).setup().get();
        waitFor(() -> own.findViewById(R.id.rv_creditown) != null);
        PayFlow.idle(2);
        own.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> text(own).contains("27,033.75") || text(own).contains("27033.75"));
        assertTrue(text(own), text(own).contains("27,033.75") || text(own).contains("27033.75"));
    }

    @Test
    public void aRefusedPaymentHidesTheLoader() throws Exception {
        // more than the 3,000.00 owed on the credit: the bank refuses it with its message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCreditFastOwnActivity.class);
        intent.putExtra("ID_PRODUCTO", "5");
        intent.putExtra("NUM_CARD", "5");
        intent.putExtra("NAME_PRODUCT", "Credito personal");
        intent.putExtra("OBJECT", new ClsItemsResume().setTitleItem("Pago para liquidar").setExtraValue("5000.00"));
        intent.putExtra("TYPE_PAYMENT", 1);
        FragmentActivity pay = Robolectric.buildActivity(PayCreditFastOwnActivity.class, intent).setup().get();
        PayFlow.firstOrigin(pay);
        PayFlow.confirmWithPassword(pay);
        waitFor(() -> text(pay).contains("mayor a lo que debes"));
        PayFlow.idle(1);
        assertTrue(text(pay), text(pay).contains("mayor a lo que debes"));
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(f), f instanceof LoadingDialogFragment && !f.isRemoving());
        }
    }
}
