package mx.com.dradatro.bancadigital.afore.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.account4.PensionSavings;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import com.google.gson.Gson;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unemployment withdrawal from the pension account, as its access button opens it. */
@RunWith(RobolectricTestRunner.class)
public class RetiroDesempleoAforeActivityTest {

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
    public void modalityAIsPaidIntoTheAccountAndASecondIsRefused() throws Exception {
        FragmentActivity retiro = open("12345678901");
        // the product sheet's button, then the bank's diagnosis
        continueFromSheet(retiro);
        PayFlow.waitFor(() -> retiro.findViewById(R.id.rv_retiro_step_options) != null
            && ((RecyclerView) retiro.findViewById(R.id.rv_retiro_step_options)).getChildCount() > 0);
        RecyclerView options = retiro.findViewById(R.id.rv_retiro_step_options);
        // A: 30 days of a 450.00 daily salary; B (540 weeks): 11.5% of 352,000.00, under 90 days of salary
        assertEquals(2, options.getAdapter().getItemCount());
        String text = PayFlow.text(retiro);
        assertTrue(text, text.contains("13500.00"));
        options.getChildAt(0).findViewById(R.id.rb_select_afore).performClick();
        retiro.findViewById(R.id.btn_retiro_step_continue).performClick();
        PayFlow.idle(1);
        PayFlow.firstOrigin(retiro);
        PayFlow.confirmWithPassword(retiro);
        PayFlow.waitFor(() -> PayFlow.text(retiro).contains("Retiro por desempleo"));
        text = PayFlow.text(retiro);
        assertTrue(text, text.contains("13,500.00"));
        // the bank paid it into the account ***0011: 28,033.75 + 13,500.00
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("41,533.75"));
        // one withdrawal in five years: the bank refuses the next
        FragmentActivity again = open("12345678901");
        continueFromSheet(again);
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Ya realizaste un retiro"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Ya realizaste un retiro"));
    }

    @Test
    public void anotherNssIsRefused() throws Exception {
        FragmentActivity retiro = open("99999999999");
        continueFromSheet(retiro);
        PayFlow.waitFor(() -> PayFlow.text(retiro).contains("no corresponde"));
        assertTrue(PayFlow.text(retiro), PayFlow.text(retiro).contains("El NSS no corresponde"));
    }

    /** The product sheet's button: the page calls the bridge the sheet gives it. */
    private static void continueFromSheet(FragmentActivity retiro) {
        WebViewFragment sheet = (WebViewFragment) retiro.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        new WebViewFragment.JavascriptBridge(sheet, retiro).actionButton1(true);
    }

    /** The pension account's "retiro por desempleo" button, with the account's social security number. */
    private static FragmentActivity open(String nss) throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        // the device's soft token and the password the user set on it, which the summary asks for
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        // the pension account of the movements screen, as the bank gives it ("nss")
        PensionSavings savings = new Gson().fromJson("{\"nss\":\"" + nss + "\"}", PensionSavings.class);
        new ClsItemClickListener("btn_retirement_unemployment", null, home, savings, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RetiroDesempleoAforeActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity retiro = Robolectric.buildActivity(RetiroDesempleoAforeActivity.class, next).setup().get();
        PayFlow.idle(1);
        return retiro;
    }
}
