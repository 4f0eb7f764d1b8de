package mx.com.dradatro.bancadigital.purchase.fonyou;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A partner's top-up, opened with the link value the deep link screen passes on (DeepLinkFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FonYouActivityTest {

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
    public void theTopUpIsChargedToTheChosenAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FonYouActivity.class);
        // RecargaRequest takes the link's fields in its own order: phone, product, description, session, amount
        intent.putExtra("VALUE_DEEPLINK", "5512345678@7@Paquete%2050@S-100@50@0@sitio&referencia=R-100");
        FragmentActivity topUp = Robolectric.buildActivity(FonYouActivity.class, intent).setup().get();
        waitFor(() -> topUp.findViewById(R.id.btnContinue) != null);
        topUp.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> topUp.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(topUp);
        waitFor(() -> topUp.findViewById(R.id.btn_resume) != null);
        topUp.findViewById(R.id.btn_resume).performClick();
        waitFor(() -> text(topUp).contains("LISTO"));
        assertTrue(text(topUp), text(topUp).contains(topUp.getString(R.string.lbl_message_recharge_success)) && text(topUp).contains("$50.00"));
        // the account paid it: 28,033.75 - 50.00 (the origin step of paying own credits shows it)
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity own = Robolectric.buildActivity(PayCreditOwnActivity.class).setup().get();
        waitFor(() -> own.findViewById(R.id.rv_creditown) != null);
        PayFlow.idle(2);
        own.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> text(own).contains("27,983.75") || text(own).contains("27983.75"));
        assertTrue(text(own), text(own).contains("27,983.75") || text(own).contains("27983.75"));
    }
}
