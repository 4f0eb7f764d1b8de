package mx.com.dradatro.bancadigital.socioplus.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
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
 * looks for a membership account that covers it; not accepting it asks to. Opening it from the
 * sheet: the amount,
 * the bank's units for it, a beneficiary, the summary and the soft token.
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
    public void openingTheMembershipMovesTheAmountFromTheAccount() throws Exception {
        HomeTabs.freshProcess();
        AppHost.logIn("sara.vega", "Sara.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Sara.2468");
        PlusPartnerActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        // the sheet finds her Socio Plus account ($2,500.00 covers the $1,000.00) and moves on to the amount
        sheet(plus).actionButton1(true);
        PayFlow.waitFor(() -> plus.findViewById(R.id.txt_amount_send) != null);
        ((EditText) plus.findViewById(R.id.txt_amount_send)).setText("151000"); // $1,510.00
        plus.findViewById(R.id.btn_continue).performClick();
        // the beneficiaries: one, with all of it
        PayFlow.waitFor(() -> plus.findViewById(R.id.llNewOption) != null);
        plus.findViewById(R.id.llNewOption).performClick();
        PayFlow.waitFor(() -> plus.findViewById(R.id.edt_percent) != null);
        ((EditText) plus.findViewById(R.id.edt_name)).setText("Luis");
        ((EditText) plus.findViewById(R.id.edt_last_name)).setText("Vega");
        ((EditText) plus.findViewById(R.id.edt_last_name_two)).setText("Luna");
        ((EditText) plus.findViewById(R.id.edt_date_of_birth)).setText("10/02/1960");
        ((Spinner) plus.findViewById(R.id.sp_relationship_beneficiaries_form)).setSelection(3);
        // the field shows its share with a trailing "%", which the form drops when it saves
        ((EditText) plus.findViewById(R.id.edt_percent)).setText("100%");
        PayFlow.idle(1);
        plus.findViewById(R.id.btn_continue_beneficiares_form).performClick();
        PayFlow.idle(2);
        plus.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(2);
        // the summary, then the soft token with the password
        PayFlow.waitFor(() -> plus.findViewById(R.id.btn_resume) != null);
        // the bank's whole units for $1,510.00 at $12.50: 120, $1,500.00 (rows laid out on their own)
        RecyclerView rows = plus.findViewById(R.id.rv_resume);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        StringBuilder summary = new StringBuilder();
        collect(rows, summary);
        assertTrue(summary.toString(), summary.toString().contains("$1,500.00"));
        plus.findViewById(R.id.btn_resume).performClick();
        PayFlow.idle(2);
        PayFlow.waitFor(() -> auth(plus) != null);
        View dialog = auth(plus).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Sara.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        String done = plus.getString(R.string.lbl_title_success_opening, "SARA");
        PayFlow.waitFor(() -> PayFlow.text(plus).contains(done));
        assertTrue(PayFlow.text(plus), PayFlow.text(plus).contains(done));
    }

    @Test
    public void fourBeneficiariesAtAQuarterEachShowTheSaveButton() throws Exception {
        HomeTabs.freshProcess();
        AppHost.logIn("sara.vega", "Sara.2468");
        PlusPartnerActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        sheet(plus).actionButton1(true);
        PayFlow.waitFor(() -> plus.findViewById(R.id.txt_amount_send) != null);
        ((EditText) plus.findViewById(R.id.txt_amount_send)).setText("151000"); // $1,510.00
        plus.findViewById(R.id.btn_continue).performClick();
        // guards the limit of four beneficiaries (it was three outside the savings-box update)
        for (String name : new String[] {"Luis", "Rosa", "Juan", "Eva"}) {
            PayFlow.waitFor(() -> plus.findViewById(R.id.llNewOption) != null);
            plus.findViewById(R.id.llNewOption).performClick();
            PayFlow.waitFor(() -> plus.findViewById(R.id.edt_percent) != null);
            ((EditText) plus.findViewById(R.id.edt_name)).setText(name);
            ((EditText) plus.findViewById(R.id.edt_last_name)).setText("Vega");
            ((EditText) plus.findViewById(R.id.edt_last_name_two)).setText("Luna");
            ((EditText) plus.findViewById(R.id.edt_date_of_birth)).setText("10/02/1960");
            ((Spinner) plus.findViewById(R.id.sp_relationship_beneficiaries_form)).setSelection(3);
            ((EditText) plus.findViewById(R.id.edt_percent)).setText("25%");
            PayFlow.idle(1);
            plus.findViewById(R.id.btn_continue_beneficiares_form).performClick();
            PayFlow.idle(2);
        }
        PayFlow.waitFor(() -> plus.findViewById(R.id.btnGuardarBeneficiario) != null);
        assertEquals(View.VISIBLE, plus.findViewById(R.id.btnGuardarBeneficiario).getVisibility());
    }

    @Test
    public void notAcceptingTheContractAsksToAcceptIt() throws Exception {
        FragmentActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        sheet(plus).actionButton1(false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(plus.getString(R.string.message_accept_contract_required_pp), message.getText().toString());
    }

    @Test
    public void notAcceptingTheContractFromThePagesOwnThreadAsksToAcceptIt() throws Exception {
        FragmentActivity plus = Robolectric.buildActivity(PlusPartnerActivity.class).setup().get();
        WebViewPlusPartnerFragment.JsBridge bridge = sheet(plus);
        // a page's calls to its bridge arrive on a thread of their own, not on the main one
        Thread page = new Thread(() -> bridge.actionButton1(false));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(plus.getString(R.string.message_accept_contract_required_pp), message.getText().toString());
    }

    private static DialogFragment auth(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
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
