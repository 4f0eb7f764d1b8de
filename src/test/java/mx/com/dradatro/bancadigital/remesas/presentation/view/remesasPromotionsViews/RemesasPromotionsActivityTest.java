package mx.com.dradatro.bancadigital.remesas.presentation.view.remesasPromotionsViews;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;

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
 * The prize of a collected remittance, with the data the collect step's receipt carries (code,
 * amount, business and operation id); nothing in the code opens this screen yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RemesasPromotionsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePrizeIsPaidIntoTheAccountOnce() throws Exception {
        String shown = HomeTabs.text(open("1234567890", "OP-1"));
        assertTrue(shown, shown.contains("¡Ganaste!") && shown.contains("$50.00 pesos"));
        // 3,100.00 and the 50.00 prize
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("3,150.00"));
        // the same remittance wins nothing the second time
        String again = HomeTabs.text(open("1234567890", "OP-2"));
        assertTrue(again, again.contains("¡Oops!") && again.contains("Sigue participando"));
    }

    @Test
    public void aRemittanceWithoutPrizeKeepsParticipating() throws Exception {
        String shown = HomeTabs.text(open("5555555555", "OP-3"));
        assertTrue(shown, shown.contains("¡Oops!") && shown.contains("Sigue participando"));
    }

    private static Activity open(String mtcn, String operation) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemesasPromotionsActivity.class)
            .putExtra("MTCN", mtcn).putExtra("AMOUNT", "2500.00").putExtra("AGENT", "WU").putExtra("ID_OP", operation);
        // created, then the stored login reaches its presenter (it names the user), then shown
        ActivityController<RemesasPromotionsActivity> controller = Robolectric.buildActivity(RemesasPromotionsActivity.class, intent).create();
        HomeTabs.settle();
        Activity screen = controller.start().postCreate(null).resume().visible().get();
        HomeTabs.settle();
        return screen;
    }
}
