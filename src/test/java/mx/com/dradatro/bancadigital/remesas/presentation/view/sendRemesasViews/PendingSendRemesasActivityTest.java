package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A send abroad still being processed. Nothing in the code opens it: the test passes the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PendingSendRemesasActivityTest {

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
    public void showsTheSendIsProcessingAndContinueCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingSendRemesasActivity.class)
            .putExtra("NAME_USER", "Luis")
            .putExtra("MESSAGE", "Te avisaremos cuando llegue");
        PendingSendRemesasActivity pending = Robolectric.buildActivity(PendingSendRemesasActivity.class, intent).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(pending);
        assertTrue(text, text.contains("Luis, estamos procesando tu envío\nTe avisaremos cuando llegue\n"));
        pending.findViewById(R.id.btn_continue).performClick();
        assertTrue(pending.isFinishing());
    }
}
