package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import ObmeVia.dialog.LoadingDialogFragment;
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

/**
 * The send abroad's new-beneficiary screen, which loads the bank's catalogs (relationships, countries, reasons
 * and businesses). Nothing in the code opens it: the test passes the IS_NATIONAL extra it reads, as
 * SendRemesasActivity's intent carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class NewBeneficiaryRemesasActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("luis.perez", "Luis.1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSendAbroadsCatalogsLoadAndTheScreenStays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBeneficiaryRemesasActivity.class)
            .putExtra("IS_NATIONAL", false);
        NewBeneficiaryRemesasActivity screen = Robolectric.buildActivity(NewBeneficiaryRemesasActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG) != null);
        PayFlow.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG) == null);
        HomeTabs.settle();
        // with a catalog missing the screen says so, and its SALIR closes it
        assertFalse(PayFlow.text(screen), PayFlow.text(screen).contains("Catalogos no disponibles"));
        assertEquals("Nuevo beneficiario", ((TextView) screen.findViewById(R.id.txt_v_title_nwa)).getText().toString());
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
