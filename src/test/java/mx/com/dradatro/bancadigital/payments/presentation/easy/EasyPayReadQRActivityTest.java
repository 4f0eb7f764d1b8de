package mx.com.dradatro.bancadigital.payments.presentation.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.PayMenuTest;
import mx.com.dradatro.bancadigital.scanner.BarcodeCameraZxingActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pay with QR from the pay menu: the camera reads a code (type_account_cents_reference), the
 * origin account, the summary and the password, and the amount goes to the code's account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EasyPayReadQRActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paysTheReadCodesAccountFromThePayMenu() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class).setup().get();
        HomeTabs.settle();
        PayMenuTest.tap(home, home.getString(R.string.btn_movements_pay));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        PayMenuTest.tap(menu, menu.getString(R.string.menu_pay_qr));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(EasyPayReadQRActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity pay = Robolectric.buildActivity(EasyPayReadQRActivity.class, next).setup().get();
        PayFlow.idle(1);
        ShadowActivity.IntentForResult scanner = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(BarcodeCameraZxingActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(pay).receiveResult(scanner.intent, Activity.RESULT_OK,
            new Intent().putExtra("result", "0_00000000000021_25050_REF123"));
        PayFlow.idle(1);
        PayFlow.firstOrigin(pay);
        PayFlow.confirmWithPassword(pay);
        PayFlow.waitFor(() -> PayFlow.text(pay).contains("Pago realizado"));
        assertTrue(PayFlow.text(pay), PayFlow.text(pay).contains("Pago realizado"));

        String luis = HomeTabs.text(HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME));
        assertTrue(luis, luis.contains("3,350.50"));
    }
}
