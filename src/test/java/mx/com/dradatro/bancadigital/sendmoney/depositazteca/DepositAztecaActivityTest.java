package mx.com.dradatro.bancadigital.sendmoney.depositazteca;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import ObmeVia.crypto.AesBase64Cipher;
import local.bankserver.BankServer;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An Azteca deposit by reference: the contract's number, the amount, the institution's reference fields, the
 * summary and the password, to the ticket; the amount reaches the institution's account.
 * Nothing in the code opens the screen: the test passes the extras its own code reads for a new service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DepositAztecaActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void depositsToTheContractsInstitutionByItsReferences() throws Exception {
        JsonObject origin = new JsonObject();
        origin.addProperty("numeroCuenta", AesBase64Cipher.encrypt("00000000000011"));
        origin.addProperty("descripcion", "Cuenta Digital");
        origin.addProperty("saldo", "28033.75");
        origin.addProperty("doubleBalance", 28033.75);
        JsonObject emitter = new JsonObject();
        emitter.addProperty("nombreComercial", "DEPOSITO AZTECA");
        emitter.addProperty("referenciaMin", 7);
        JsonObject service = new JsonObject();
        service.add("emisor", emitter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositAztecaActivity.class)
            .putExtra("IS_NEW_SERVICE", true)
            .putExtra("originAccount", origin.toString())
            .putExtra("serviceSelected", service.toString());
        FragmentActivity deposit = Robolectric.buildActivity(DepositAztecaActivity.class, intent).setup().get();
        HomeTabs.settle();

        ((EditText) deposit.findViewById(R.id.edtReferenceText)).setText("1234567");
        deposit.findViewById(R.id.btnReferenceSubmit).performClick();
        PayFlow.waitFor(() -> PayFlow.text(deposit).contains("COLEGIO EJEMPLO"));
        assertTrue(PayFlow.text(deposit), PayFlow.text(deposit).contains("COLEGIO EJEMPLO"));
        deposit.findViewById(R.id.btnSave).performClick();
        PayFlow.idle(2);
        ((EditText) deposit.findViewById(R.id.txtAmountSend)).setText("15000");
        deposit.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        type(deposit, "MAT", "20260042");
        type(deposit, "ALU", "ANA LUISA");
        deposit.findViewById(R.id.btnSubmit).performClick();
        PayFlow.waitFor(() -> deposit.findViewById(R.id.btn_resume) != null);
        // the device's position, as its location service reports it (Play services can't run here)
        ((DepositAztecaActivity) deposit).showLocation(new LatLng(19.4336, -99.1410));
        PayFlow.confirmWithPassword(deposit);
        PayFlow.waitFor(() -> PayFlow.text(deposit).contains("Pago realizado"));
        String ticket = PayFlow.text(deposit);
        assertTrue(ticket, ticket.contains("Pago realizado") && ticket.contains("$150.00"));

        String luis = HomeTabs.text(HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME));
        assertTrue(luis, luis.contains("3,250.00"));
    }

    private static void type(FragmentActivity activity, String field, String value) {
        View fields = activity.findViewById(R.id.referencesContainer);
        ((TextInputLayout) fields.findViewWithTag(field)).getEditText().setText(value);
    }
}
