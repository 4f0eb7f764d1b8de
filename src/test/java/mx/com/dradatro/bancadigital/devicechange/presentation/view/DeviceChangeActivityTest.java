package mx.com.dradatro.bancadigital.devicechange.presentation.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.confirmnip2.ConfirmNipFragment;
import ObmeVia.confirmnip2.CreateNipFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.signup.presentation.SmsCodeFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first device change (nothing in the code opens it: started with the user's name and phone it reads) for a
 * user registered on another device: the code sent by SMS registers this device, and the NIP set on it keeps
 * the soft token's seed the bank gave.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChangeActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeSentBySmsRegistersTheDevice() throws Exception {
        // the login finds this device unregistered (and opens the newer DeviceChangeActivityV2)
        AppHost.logIn("jorge.ramos", "Jorge.9753");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceChangeActivity.class)
            .putExtra("NAME_USER", "JORGE RAMOS").putExtra("PHONE_USER", "0000000004");
        DeviceChangeActivity change = Robolectric.buildActivity(DeviceChangeActivity.class, intent).setup().get();
        HomeTabs.settle();
        top(change).requireView().findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> top(change) instanceof SmsCodeFragment);

        ((EditText) top(change).requireView().findViewById(R.id.edt_sms_code)).setText(server.smsSentTo("0000000004"));
        top(change).requireView().findViewById(R.id.btn_sms_code_continue).performClick();
        PayFlow.waitFor(() -> PayFlow.text(change).contains("CONTINUAR"));
        for (Fragment f : change.getSupportFragmentManager().getFragments()) {
            View button = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                ? PayFlow.withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), "CONTINUAR") : null;
            if (button != null) {
                button.performClick();
            }
        }
        PayFlow.waitFor(() -> top(change) instanceof CreateNipFragment);
        typeNip(change);
        assertTrue(String.valueOf(top(change)), top(change) instanceof ConfirmNipFragment);
        typeNip(change);
        PayFlow.waitFor(() -> top(change) instanceof SuccessCardFragment);
        assertTrue(String.valueOf(top(change)), top(change) instanceof SuccessCardFragment);
        assertTrue(new AccountIdProviderImpl().getTokenProd().length() > 0);
    }

    private static void typeNip(DeviceChangeActivity activity) {
        int[] boxes = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) top(activity).requireView().findViewById(boxes[i])).setText("147258".substring(i, i + 1));
        }
        PayFlow.idle(1);
    }

    private static Fragment top(DeviceChangeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
