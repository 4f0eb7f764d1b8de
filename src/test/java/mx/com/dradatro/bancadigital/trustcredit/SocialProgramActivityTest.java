package mx.com.dradatro.bancadigital.trustcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The social programme's credit (credito a la palabra), as the branch welcome's second button opens
 * it: the option, the welcome, the letter's barcode, and the CURP and phone checked by the bank,
 * which answers the beneficiary's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SocialProgramActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBeneficiaryOfTheLetterIsFound() throws Exception {
        SocialProgramActivity screen = scanLetter();
        enter(screen, "HEMR850312MDFRRS04", "5512345678");
        // the personal data the bank has for the beneficiary, as the screen writes names
        String shown = HomeTabs.text(screen);
        assertTrue(shown, shown.contains("Rosa Hernandez Mora") && shown.contains("Ciudad De Mexico"));
    }

    @Test
    public void aCurpThatIsNotTheBeneficiarysShowsTheBanksMessage() throws Exception {
        SocialProgramActivity screen = scanLetter();
        enter(screen, "GARA900101MDFRRN09", "5512345678");
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("No encontramos un apoyo"));
    }

    /** Opens the screen, chooses the credit, goes on from its welcome and reads the letter's barcode. */
    private static SocialProgramActivity scanLetter() throws Exception {
        // the branch welcome's second button ("social programmes") opens the screen
        FragmentActivity welcome = Robolectric.buildActivity(DontGoStoreActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DontGoStoreActivity.class)).setup().get();
        welcome.findViewById(R.id.btn_sec_continue).performClick();
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SocialProgramActivity.class.getName(), open.getComponent().getClassName());
        SocialProgramActivity screen = Robolectric.buildActivity(SocialProgramActivity.class, open).setup().get();
        HomeTabs.settle();
        // the credit's option, as the options list hands a tap on it to the screen
        screen.onOptionSelected("CAP");
        HomeTabs.settle();
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "7501234567890123"));
        HomeTabs.settle();
        return screen;
    }

    private static void enter(FragmentActivity screen, String curp, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.editCurp)).setText(curp);
        ((EditText) screen.findViewById(R.id.edtPhoneNumber)).setText(phone);
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
    }
}
