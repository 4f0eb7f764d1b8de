package mx.com.dradatro.bancadigital.profile.adviser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.profile.help.ClsOptionsHelp;
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Did an adviser help you?" from help: the adviser's number finds the adviser at the bank. */
@RunWith(RobolectricTestRunner.class)
public class AdviserActivityTest {

    private BankServer server;
    private AdviserActivity screen;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        OptionsHelpActivity help = Robolectric.buildActivity(OptionsHelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.list_terms);
        int adviser = ClsOptionsHelp.PROFILE_HELP_OPTION_SIX.ordinal();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.performItemClick(list.getAdapter().getView(adviser, null, list), adviser, adviser);
        HomeTabs.settle();
        Intent next = AppHost.awaitStarted(help);
        screen = Robolectric.buildActivity(AdviserActivity.class, next).setup().get();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAdvisersNumberShowsTheAdviser() throws Exception {
        lookUp("900123");
        assertEquals("CARLOS MENDOZA SOTO", ((TextView) screen.findViewById(R.id.tv_nombre_advisor)).getText().toString());
        assertEquals("900123", ((TextView) screen.findViewById(R.id.tv_number_advisor)).getText().toString());
        assertEquals("FINALIZAR", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void anUnknownNumberShowsTheBanksMessage() throws Exception {
        lookUp("111111");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("El numero de asesor no existe",
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("CONTINUAR", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
    }

    private void lookUp(String number) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_number_advisor)).setText(number);
        screen.findViewById(R.id.btn_next).performClick();
        HomeTabs.settle();
    }
}
