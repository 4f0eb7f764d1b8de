package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.crypto.EncryptWS;
import local.bankserver.BankServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The window withdrawal's code, started with the message folio it reads (MTCN@account@retention@amount; nothing opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CashOutCodeActivityTest {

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
    public void cancellingTheWithdrawalReleasesItsHold() throws Exception {
        new AccountIdProviderImpl().setAccountId("100001"); // the device's account id, which the code carries
        String folio = EncryptWS.encryptClean("4000000001") + "@" + EncryptWS.encrypt("00000000000011") + "@9801@" + EncryptWS.encrypt("200.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOutCodeActivity.class).putExtra("FOLIO", folio);
        FragmentActivity code = Robolectric.buildActivity(CashOutCodeActivity.class, intent).setup().get();
        // MTCN, the account, the hold's number, the device's account id and the amount, in groups of five
        PayFlow.waitFor(() -> PayFlow.text(code).contains("MTCN0 00000 00000 01100 00098\n01100 00100 00000 00020 000"));
        assertTrue(PayFlow.text(code), PayFlow.text(code).contains("MTCN0 00000 00000 01100 00098\n01100 00100 00000 00020 000"));
        code.findViewById(R.id.btn_cancel).performClick();
        // the bank releases the hold (seed retirosVentanilla) it knows by its number, code and account
        PayFlow.waitFor(() -> PayFlow.text(code).contains("Ana, " + code.getString(R.string.str_release_retention)));
        assertTrue(PayFlow.text(code), PayFlow.text(code).contains("Ana, " + code.getString(R.string.str_release_retention)));
    }

    @Test
    public void theCodeFollowsTheTabAfterTheScreenComesBack() throws Exception {
        new AccountIdProviderImpl().setAccountId("100001");
        String folio = EncryptWS.encryptClean("4000000001") + "@" + EncryptWS.encrypt("00000000000011") + "@9801@" + EncryptWS.encrypt("200.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOutCodeActivity.class).putExtra("FOLIO", folio);
        ActivityController<CashOutCodeActivity> controller = Robolectric.buildActivity(CashOutCodeActivity.class, intent).setup();
        FragmentActivity code = controller.get();
        PayFlow.waitFor(() -> PayFlow.text(code).contains("MTCN0 00000 00000 01100 00098"));
        assertTrue(PayFlow.text(code), PayFlow.text(code).contains("MTCN0 00000 00000 01100 00098"));
        // the user leaves the app and comes back, then asks for the barcode
        controller.pause().stop();
        controller.restart().resume();
        ((TabLayout) code.findViewById(R.id.tl_code)).getTabAt(1).select();
        // the code is drawn again every second, now as a barcode
        PayFlow.waitFor(() -> code.findViewById(R.id.image_view_bar_code_qr).getVisibility() == View.GONE);
        assertEquals(View.GONE, code.findViewById(R.id.image_view_bar_code_qr).getVisibility());
        assertEquals(View.VISIBLE, code.findViewById(R.id.image_view_bar_code_barcode).getVisibility());
    }
}
