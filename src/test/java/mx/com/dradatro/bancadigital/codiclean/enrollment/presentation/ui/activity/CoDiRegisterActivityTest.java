package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * CoDi registration: the product page's button asks the bank for a code (with the terms accepted),
 * the code sent to the phone registers the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class CoDiRegisterActivityTest {

    private static final int[] DIGITS = {R.id.edit_text_number1, R.id.edit_text_number2, R.id.edit_text_number3,
        R.id.edit_text_number4, R.id.edit_text_number5, R.id.edit_text_number6};

    private BankServer server;
    private CoDiRegisterActivity register;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        register = Robolectric.buildActivity(CoDiRegisterActivity.class).setup().get();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeSentToThePhoneRegistersTheDevice() throws Exception {
        activate(true);
        String code = server.smsSentTo("0000000001");
        type(code);
        // the bank took the device's signature: the code shows as accepted (its hint goes away)
        TextView description = register.findViewById(R.id.text_view_description);
        assertTrue(HomeTabs.text(register), !description.isShown());
        assertTrue(register.findViewById(R.id.image_view_status).isShown());
    }

    @Test
    public void activatingWithoutTheTermsShowsWhyNot() throws Exception {
        activate(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(register.getString(R.string.banner_terms_conditions),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** The product page's "activate" button; its script passes whether the terms were accepted. */
    private void activate(boolean termsAccepted) throws Exception {
        Object page = shadowOf((WebView) register.findViewById(R.id.webView)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1", boolean.class).invoke(page, termsAccepted);
        HomeTabs.settle();
    }

    private void type(String code) throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            ((EditText) register.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
        HomeTabs.settle();
        HomeTabs.settle();
    }
}
