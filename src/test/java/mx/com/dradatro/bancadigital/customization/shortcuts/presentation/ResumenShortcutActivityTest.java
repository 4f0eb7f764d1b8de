package mx.com.dradatro.bancadigital.customization.shortcuts.presentation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved shortcut's summary (nothing in the code opens it: started with the extras its fragment reads) shows the
 * shortcut's title, its button and the origin account.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumenShortcutActivityTest {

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
    public void showsTheShortcutWithItsOriginAccount() throws Exception {
        AccountProduct origin = new AccountProduct();
        origin.setDescription("Cuenta Digital");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumenShortcutActivity.class)
            .putExtra("TOOLBAR_TITLE", "Pago de luz")
            .putExtra("BTN_DESC", "Pagar")
            .putExtra("ACCOUNT_ORIGIN", (android.os.Parcelable) origin);
        Activity summary = Robolectric.buildActivity(ResumenShortcutActivity.class, intent).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(summary);
        assertTrue(text, text.contains("Pago de luz") && text.contains("Pagar") && text.contains("Cuenta Digital"));
    }
}
