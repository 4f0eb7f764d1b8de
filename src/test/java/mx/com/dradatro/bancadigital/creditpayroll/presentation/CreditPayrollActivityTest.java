package mx.com.dradatro.bancadigital.creditpayroll.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The payroll credit offer, opened from the products tab, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CreditPayrollActivityTest {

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
    public void theOfferGoesUpToFourPayrollDeposits() throws Exception {
        FragmentActivity credit = openFromProducts();
        request(credit, true);
        String shown = text(credit.getWindow().getDecorView());
        // 4 x 15,000.00
        assertTrue(shown, shown.contains("60,000"));
        // 20,000 (1,000 steps from 1,000): 12, 24 and 48 fortnights at 45 % a year
        SeekBar amount = credit.findViewById(R.id.sbEditAmount);
        amount.setProgress(19);
        shadowOf(amount).getOnSeekBarChangeListener().onStopTrackingTouch(amount);
        HomeTabs.settle();
        String terms = text(credit.findViewById(R.id.rvAmountPays)).replace(",", "");
        assertTrue(terms, terms.contains("2042") && terms.contains("1209") && terms.contains("792"));
    }

    @Test
    public void withoutAcceptingTheContractTheCodeAsksForIt() throws Exception {
        FragmentActivity credit = openFromProducts();
        request(credit, false);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(credit.getString(R.string.cn_alert_message_contract)));
        assertTrue(credit.findViewById(R.id.sbEditAmount) == null);
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        FragmentActivity credit = openFromProducts();
        WebView page = credit.findViewById(R.id.wv_view_information);
        String shown = page.getUrl();
        while (shadowOf(credit).getNextStartedActivity() != null) {
            // what the screen started on its own
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/page");
        assertEquals(shown, page.getUrl());
        Intent out = shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
    }

    /** Logs in, taps the products tab's payroll credit row and lets its page load. */
    private static FragmentActivity openFromProducts() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        RecyclerView products = home.findViewById(R.id.rv_products);
        for (int i = 0; i < products.getChildCount(); i++) {
            if (text(products.getChildAt(i)).contains(home.getString(R.string.cn_credito_nomina))) {
                products.getChildAt(i).performClick();
            }
        }
        HomeTabs.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        FragmentActivity credit = (FragmentActivity) Robolectric.buildActivity(CreditPayrollActivity.class, next).setup().get();
        HomeTabs.settle();
        WebView page = credit.findViewById(R.id.wv_view_information);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        HomeTabs.settle();
        return credit;
    }

    /** The page's "request" button, with the contract box ticked or not. */
    private static void request(FragmentActivity credit, boolean accepted) throws Exception {
        Object js = shadowOf((WebView) credit.findViewById(R.id.wv_view_information)).getJavascriptInterface("Android");
        js.getClass().getMethod("actionButton1", boolean.class).invoke(js, accepted);
        HomeTabs.settle();
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    text.append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }
}
