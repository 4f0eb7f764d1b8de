package mx.com.dradatro.bancadigital.socioplus.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The membership's product sheet: accepting its contract asks the bank for the opening amount and
 * looks for a membership account that covers it; not accepting it asks to.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusPartnerActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutAMembershipAccountTheBanksOpeningAmountIsAskedFor() throws Exception {
        FragmentActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        sheet(plus).actionButton1(true);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && shown.indexOf("1,000") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown.setLength(0);
            for (Fragment f : plus.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
                }
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("1,000"));
    }

    @Test
    public void notAcceptingTheContractAsksToAcceptIt() throws Exception {
        FragmentActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        sheet(plus).actionButton1(false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(plus.getString(R.string.message_accept_contract_required_pp), message.getText().toString());
    }

    /** What the product sheet's page calls (its "Android" bridge), once the page has loaded. */
    private static WebViewPlusPartnerFragment.JsBridge sheet(FragmentActivity plus) {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = plus.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return (WebViewPlusPartnerFragment.JsBridge) shadowOf(page).getJavascriptInterface("Android");
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
