package mx.com.dradatro.bancadigital.portability.presentation.baztoother;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.portability.PortabilityInfoDialog;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityCardOrClabeFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending the payroll to another bank (nothing in the code opens this screen): after the intro, the user's payroll
 * account (the bank's portabilidad/nomina/cuentas matched with the stored accounts) leads to the card or CLABE step,
 * whose rules ask for the request and the guide to be accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class PortabilityToOtherActivityTest {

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
    public void withoutTheRequestAcceptedTheClabeStepAsksForIt() throws Exception {
        FragmentActivity portability = toClabeStep();
        clabe(portability, "002180000000000019");
        assertTrue(PayFlow.text(portability), PayFlow.text(portability).contains(portability.getString(R.string.paysheet_portability_switch_date)));
    }

    @Test
    public void withTheRequestAcceptedTheGuideIsAskedFor() throws Exception {
        FragmentActivity portability = toClabeStep();
        portability.findViewById(R.id.chkRequestPortability).performClick();
        clabe(portability, "002180000000000019");
        assertTrue(PayFlow.text(portability), PayFlow.text(portability).contains(portability.getString(R.string.paysheet_portability_check_guide)));
    }

    private static FragmentActivity toClabeStep() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(PortabilityToOtherActivity.class).setup().get();
        PayFlow.idle(1);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PortabilityInfoDialog) {
                ((DialogFragment) f).getDialog().findViewById(R.id.btn_continue).performClick();
            }
        }
        PayFlow.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof PortabilityCardOrClabeFragment);
        PayFlow.idle(1);
        assertTrue(PayFlow.text(activity), activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof PortabilityCardOrClabeFragment);
        return activity;
    }

    private static void clabe(FragmentActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.edtCardClabe)).setText(number);
        activity.findViewById(R.id.btnAccept).performClick();
        PayFlow.idle(1);
    }
}
