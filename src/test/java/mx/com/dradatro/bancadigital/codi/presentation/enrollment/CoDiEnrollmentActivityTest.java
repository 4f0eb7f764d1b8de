package mx.com.dradatro.bancadigital.codi.presentation.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import io.realm.Realm;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.codi.ShadowSafetyNet;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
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

/**
 * The CoDi enrolment the charge screen's "Activar" opens (CoDiFromHomeTest): the terms, the code the bank
 * sends to the phone, the account that receives the charges; the bank then pushes the user's charges to the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = {ShadowPushToken.class, ShadowSafetyNet.class},
    instrumentedPackages = {"com.google.firebase.messaging", "com.google.android.gms.safetynet"})
public class CoDiEnrollmentActivityTest {

    private static final int[] DIGITS = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
        // the record a previous test of the JVM left
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.delete(CoDiDataLocalModel2.class);
        realm.commitTransaction();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDeviceIsRegisteredWithTheCodeAndTheChosenAccount() throws Exception {
        assertNull(server.codiCharge("ana.garcia", "luis.perez", 10.0, "Cafe"));
        // as the charge screen's "Activar" starts it (ViewReceiverQRFragment.showCodiActivation)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoDiEnrollmentActivity.class)
            .putExtra("needLogin", false).putExtra("isQRShortCut", true);
        CoDiEnrollmentActivity enrol = Robolectric.buildActivity(CoDiEnrollmentActivity.class, intent).setup().get();
        HomeTabs.settle();
        Object page = shadowOf((WebView) enrol.findViewById(R.id.webView)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1", boolean.class).invoke(page, true);
        PayFlow.idle(1);
        HomeTabs.settle();
        String code = server.smsSentTo("0000000001");
        for (int i = 0; i < 6; i++) {
            ((EditText) enrol.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
        HomeTabs.settle();
        // the code's green tick shows a second before the accounts
        PayFlow.idle(2);
        HomeTabs.settle();
        View row = PayFlow.withText(enrol.findViewById(R.id.recyclerAccounts), "***0011");
        while (row.findViewById(R.id.click_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.click_view).performClick();
        enrol.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        HomeTabs.settle();
        enrol.findViewById(R.id.btnSubmit).performClick();
        PayFlow.idle(1);
        Intent next = AppHost.awaitStarted(enrol);
        assertEquals(HideAccountActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.codiCharge("ana.garcia", "luis.perez", 10.0, "Cafe"));
    }

    @Test
    public void backStillClosesTheShortcutFlowAfterThePhoneIsTurned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoDiEnrollmentActivity.class)
            .putExtra("needLogin", false).putExtra("isQRShortCut", true);
        ActivityController<CoDiEnrollmentActivity> enrol = Robolectric.buildActivity(CoDiEnrollmentActivity.class, intent).setup();
        HomeTabs.settle();
        Object page = shadowOf((WebView) enrol.get().findViewById(R.id.webView)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1", boolean.class).invoke(page, true);
        PayFlow.idle(1);
        HomeTabs.settle();
        // the phone is turned on the code's step
        enrol.recreate();
        HomeTabs.settle();
        enrol.get().onBackPressed();
        assertTrue(enrol.get().isFinishing());
    }
}
