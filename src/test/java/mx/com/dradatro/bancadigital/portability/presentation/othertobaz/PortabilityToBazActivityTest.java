package mx.com.dradatro.bancadigital.portability.presentation.othertobaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bringing the payroll from another bank, as the gold card request (TorPayrollActivity) opens it once granted. */
@RunWith(RobolectricTestRunner.class)
public class PortabilityToBazActivityTest {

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
    public void thePayrollOfAnotherBanksClabeIsBroughtIntoTheAccount() throws Exception {
        FragmentActivity portability = toClabeStep();
        clabe(portability, "012180000000000035");
        PayFlow.waitFor(() -> current(portability) instanceof OriginAccountFragment);
        PayFlow.firstOrigin(portability);
        PayFlow.confirmWithPassword(portability);
        PayFlow.waitFor(() -> current(portability) instanceof SuccessCardFragment);
        assertTrue(PayFlow.text(portability), PayFlow.text(portability).contains("Felicidades"));
    }

    @Test
    public void aClabeNoBankHasIsRefusedWithTheBanksMessage() throws Exception {
        FragmentActivity portability = toClabeStep();
        clabe(portability, "999180000000000011");
        PayFlow.waitFor(() -> PayFlow.text(portability).contains("La cuenta no existe"));
        assertTrue(PayFlow.text(portability), PayFlow.text(portability).contains("La cuenta no existe"));
    }

    @Test
    public void theNextStepShowsTheClientsBirthDateAsTheBankHasIt() throws Exception {
        FragmentActivity portability = toClabeStep();
        assertEquals("12/04/1990",
            ((TextView) current(portability).requireView().findViewById(R.id.txtAccountCardLastStep)).getText().toString());
    }

    @Test
    public void withoutAcceptingTheRequestTheBirthdateStepAsksForIt() throws Exception {
        FragmentActivity portability = open();
        portability.findViewById(R.id.btnNext).performClick();
        PayFlow.idle(1);
        assertTrue(PayFlow.text(portability), PayFlow.text(portability).contains("es necesario aceptar la Solicitud de portabilidad"));
    }

    /** The intent TorPayrollActivity starts after granting a card of 12,000. */
    private static FragmentActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortabilityToBazActivity.class)
            .putExtra("isTOR", true).putExtra("AMOUNT", "12000").putExtra("USERNAME", "ANA")
            .putExtra("ADVISORNUMBER", "1").putExtra("TYPE_CARD", true);
        FragmentActivity activity = Robolectric.buildActivity(PortabilityToBazActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> current(activity) instanceof TorBirthdateFragment);
        PayFlow.idle(1);
        return activity;
    }

    /** Accepts the request on the birthdate step and goes on to the card or CLABE step. */
    private static FragmentActivity toClabeStep() throws InterruptedException {
        FragmentActivity activity = open();
        activity.findViewById(R.id.chk_box_tor).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        PayFlow.waitFor(() -> current(activity) instanceof PortabilityCardOrClabeFragment);
        PayFlow.idle(1);
        return activity;
    }

    private static void clabe(FragmentActivity activity, String number) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edtCardClabe)).setText(number);
        activity.findViewById(R.id.btnAccept).performClick();
        PayFlow.idle(2);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
