package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The beta's welcome to the migration (nothing in the code opens it: started as declared, without extras); its back
 * arrow closes it. Its button hands over to the store's app and ends this process, which a test can't run.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationAppActivityTest {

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
    public void showsTheBetaWelcomeAndBackCloses() throws Exception {
        Activity migration = Robolectric.buildActivity(MigrationAppActivity.class).setup().get();
        String text = HomeTabs.text(migration);
        assertTrue(text, text.contains("Bienvenido a la versión beta"));
        migration.findViewById(R.id.iv_back_bar).performClick();
        assertTrue(migration.isFinishing());
    }
}
