package mx.com.dradatro.bancadigital.lendpledge.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.reformulation.BarcodeFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pawn ticket (Presta Prenda): opened with a ticket's folio (nothing in the code opens it, so the
 * intent is built as its extras say), the bank's ticket is shown as the code the branch scans.
 */
@RunWith(RobolectricTestRunner.class)
public class LendPledgeActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTicketIsShownAsTheCodeToScan() throws Exception {
        FragmentActivity pawn = open("8051200417");
        BarcodeFragment code = (BarcodeFragment) pawn.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertEquals("8051200417", code.getVoucher());
        // the screen draws the ticket's code a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("8051200417", ((TextView) pawn.findViewById(R.id.tvWindowCode2)).getText().toString());
        assertNotNull(((ImageView) pawn.findViewById(R.id.ivQrCode)).getDrawable());
        assertTrue(HomeTabs.text(pawn), HomeTabs.text(pawn).contains("Presta Prenda"));
    }

    @Test
    public void aTicketThatIsNotTheClientsShowsTheBanksMessage() throws Exception {
        FragmentActivity pawn = open("8051200999");
        assertEquals(null, pawn.getSupportFragmentManager().findFragmentById(R.id.root_layout));
        String shown = dialogText(pawn);
        assertTrue(shown, shown.contains("La boleta no existe"));
    }

    /** The texts of the dialogs the activity shows. */
    private static String dialogText(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static FragmentActivity open(String folio) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LendPledgeActivity.class);
        intent.putExtra(LendPledgeActivity.EXTRA_FOLIO, folio);
        intent.putExtra(LendPledgeActivity.EXTRA_FLOW, "boleta");
        intent.putExtra(LendPledgeActivity.EXTRA_ORIGIN, "menu");
        FragmentActivity pawn = Robolectric.buildActivity(LendPledgeActivity.class, intent).setup().get();
        HomeTabs.settle();
        return pawn;
    }
}
