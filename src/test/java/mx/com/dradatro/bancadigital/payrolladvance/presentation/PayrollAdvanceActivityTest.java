package mx.com.dradatro.bancadigital.payrolladvance.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The payroll advance, opened from the products tab, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayrollAdvanceActivityTest {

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
    public void theAdvanceIsDepositedIntoTheAccount() throws Exception {
        FragmentActivity advance = openFromProducts();
        // the page's "request" button: half of the last payroll deposit (15,000.00), the first option
        call(advance, "actionButton1", true);
        HomeTabs.settle();
        assertTrue(HomeTabs.text(advance), HomeTabs.text(advance).contains("Adelanto por $7,500"));
        advance.findViewById(R.id.btn_continue_resume).performClick();
        HomeTabs.settle();
        advance.findViewById(R.id.btn_resume).performClick();
        HomeTabs.settle();
        View auth = dialogOf(advance, AuthenticateDialogFragment.class);
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        HomeTabs.settle();
        // 5 % commission on 7,500 plus VAT
        String shown = dialogText(advance);
        assertTrue(shown, shown.contains("5.0%"));
        // 28,033.75 + 7,500.00 on the payroll account
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("35,533.75"));
    }

    @Test
    public void withoutAcceptingTheContractTheCodeAsksForIt() throws Exception {
        FragmentActivity advance = openFromProducts();
        call(advance, "actionButton1", false);
        HomeTabs.settle();
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(advance.getString(R.string.adn_contract_payrolladvance)));
        assertTrue(advance.findViewById(R.id.btn_continue_resume) == null);
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        FragmentActivity advance = openFromProducts();
        WebView page = advance.findViewById(R.id.wv_view_information);
        String shown = page.getUrl();
        while (shadowOf(advance).getNextStartedActivity() != null) {
            // what the screen started on its own
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/page");
        assertEquals(shown, page.getUrl());
        Intent out = shadowOf(advance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
    }

    /** Logs in, taps the products tab's payroll advance row and lets its page load. */
    private FragmentActivity openFromProducts() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        RecyclerView products = home.findViewById(R.id.rv_products);
        for (int i = 0; i < products.getChildCount(); i++) {
            View row = products.getChildAt(i);
            if (text(row).contains("Adelanto de Nómina")) {
                row.performClick();
            }
        }
        HomeTabs.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        FragmentActivity advance = (FragmentActivity) Robolectric.buildActivity(PayrollAdvanceActivity.class, next).setup().get();
        HomeTabs.settle();
        WebView page = advance.findViewById(R.id.wv_view_information);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        HomeTabs.settle();
        return advance;
    }

    private static void call(FragmentActivity activity, String method, boolean checked) throws Exception {
        Object js = shadowOf((WebView) activity.findViewById(R.id.wv_view_information)).getJavascriptInterface("Android");
        js.getClass().getMethod(method, boolean.class).invoke(js, checked);
    }

    private static View dialogOf(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String dialogText(FragmentActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                shown.append(text(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return shown.toString();
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    text.append(text(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }
}
