package mx.com.dradatro.bancadigital.credit.qrcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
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
import org.robolectric.annotation.Config;

/** The cash credit's adviser visit (nothing opens QrCodeActivity; it reads only "tipoCredito", 24 when the caller sends none). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class QrCodeActivityTest {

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
    public void theCashCreditBooksTheAdvisersVisit() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        QrCodeActivity visit = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        Spinner days = visit.findViewById(R.id.spn_detail_day_schedule);
        PayFlow.waitFor(() -> days.getCount() > 1);
        assertTrue(PayFlow.text(visit), PayFlow.text(visit).contains("Solicitud Crédito en Efectivo"));
        days.setSelection(1);
        HomeTabs.settle();
        ((Spinner) visit.findViewById(R.id.spn_detail_hour_schedule)).setSelection(1);
        HomeTabs.settle();
        visit.findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> PayFlow.text(visit).contains("agendaste tu visita correctamente"));
        assertTrue(PayFlow.text(visit), PayFlow.text(visit).contains("agendaste tu visita correctamente"));
    }

    @Test
    public void anotherCreditTypeIsNotShownAsTheCashCredit() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class).putExtra("tipoCredito", 1);
        QrCodeActivity visit = Robolectric.buildActivity(QrCodeActivity.class, open).setup().get();
        HomeTabs.settle();
        assertFalse(PayFlow.text(visit), PayFlow.text(visit).contains("Solicitud Crédito en Efectivo"));
    }
}
