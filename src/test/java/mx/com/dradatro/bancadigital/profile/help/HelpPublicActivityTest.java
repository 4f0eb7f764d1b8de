package mx.com.dradatro.bancadigital.profile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The public help (before the login): nothing in the code opens it, it is reached through its manifest entry,
 * so the test starts it with a plain intent (the screen reads no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPublicActivityTest {

    @Test
    public void appHelpDialsTheCallCentre() throws Exception {
        BankServer server = HomeTabs.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpPublicActivity.class);
        HelpPublicActivity help = Robolectric.buildActivity(HelpPublicActivity.class, intent).setup().get();
        assertTrue(HomeTabs.text(help), HomeTabs.text(help).contains("Ayuda"));

        help.findViewById(R.id.rl_help_app).performClick();
        HomeTabs.settle();
        String text = HomeTabs.text(help);
        assertTrue(text, text.contains(help.getString(R.string.title_help_public_app)));
        assertEquals(View.VISIBLE, help.findViewById(R.id.cmdCallWhatsApp).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.llSocialNetworks).getVisibility());

        help.findViewById(R.id.cmdCallCDMX).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000000,8,4", dial.getDataString());
        server.stop();
    }
}
