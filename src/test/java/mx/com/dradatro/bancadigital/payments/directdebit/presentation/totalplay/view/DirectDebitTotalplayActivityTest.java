package mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ObmeVia.crypto.AesBase64Cipher;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A saved service's automatic charge, with the request the saved service's switch builds (FavoritesServicesUpdateFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DirectDebitTotalplayActivityTest {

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
    public void theSavedServiceIsChargedToTheChosenAccount() throws Exception {
        FragmentActivity debit = open("000000100101");
        assertTrue(text(debit), text(debit).contains("activaste el cargo autom"));
    }

    @Test
    public void aServiceNotSavedIsRefused() throws Exception {
        FragmentActivity debit = open("000000100199");
        assertTrue(text(debit), text(debit).contains("El servicio no esta entre tus servicios guardados"));
    }

    /** Opens the flow for the saved light service's emitter and [reference], picks the first account and authorises. */
    private static FragmentActivity open(String reference) throws Exception {
        SendDirectDebitTotalplayRequest request = new SendDirectDebitTotalplayRequest();
        request.setIdEmisor("101");
        request.setReferencia(reference);
        request.setNombreEmisor("LUZ DEL CENTRO");
        request.setMontoMaximo("450.00");
        request.setAlias("Luz casa");
        request.setIdEmisorEncrip(AesBase64Cipher.encryptClean(String.format("%-25s", "00101")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDebitTotalplayActivity.class);
        intent.putExtra("info_emitter", request);
        FragmentActivity debit = Robolectric.buildActivity(DirectDebitTotalplayActivity.class, intent).setup().get();
        PayFlow.firstOrigin(debit);
        PayFlow.confirmWithPassword(debit);
        waitFor(() -> text(debit).contains("LISTO") || text(debit).contains("servicios guardados"));
        return debit;
    }
}
