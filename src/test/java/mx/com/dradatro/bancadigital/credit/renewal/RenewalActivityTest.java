package mx.com.dradatro.bancadigital.credit.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.credit.renewal.fragment.ResumeRenewalFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The renewal of a personal credit, opened as the products tab's renewal promotion opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RenewalActivityTest {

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
    public void theRenewalSettlesTheCreditAndDepositsTheRest() throws Exception {
        RenewalActivity renewal = open("ana.garcia", "Ana.2468");
        // the best offer is the whole line (25,000), over the 3,000 still owed
        PayFlow.waitFor(() -> PayFlow.text(renewal).replace(",", "").contains("25000"));
        assertTrue(PayFlow.text(renewal), PayFlow.text(renewal).replace(",", "").contains("25000"));
        renewal.findViewById(R.id.btn_wantIt).performClick();
        PayFlow.waitFor(() -> summary(renewal) != null && summary(renewal).getView() != null);
        View screen = summary(renewal).getView();
        PayFlow.waitFor(() -> ((EditText) screen.findViewById(R.id.et_resume_renewal_email)).length() > 0);
        screen.findViewById(R.id.btn_resume_renewal_confirm).performClick();
        PayFlow.waitFor(() -> auth(renewal) != null);
        View dialog = auth(renewal).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(renewal).contains("VER COMPROBANTE"));
        tap(renewal, "VER COMPROBANTE");
        PayFlow.waitFor(() -> PayFlow.text(renewal).contains("Folio"));
        String receipt = PayFlow.text(renewal);
        // 25,000 less the 3,000 settled
        assertTrue(receipt, receipt.contains("Crédito depositado"));
        assertTrue(receipt, receipt.replace(",", "").contains("22000"));
    }

    @Test
    public void withoutACreditToRenewTheBankSaysSo() throws Exception {
        RenewalActivity renewal = open("luis.perez", "Luis.1357");
        PayFlow.waitFor(() -> PayFlow.text(renewal).contains("renovar"));
        assertTrue(PayFlow.text(renewal), PayFlow.text(renewal).contains("No tienes un credito que puedas renovar"));
    }

    @Test
    public void theOfferStaysWhenThePhoneIsTurned() throws Exception {
        ActivityController<RenewalActivity> renewal = openController("ana.garcia", "Ana.2468");
        PayFlow.waitFor(() -> PayFlow.text(renewal.get()).replace(",", "").contains("25000"));
        // the phone is turned: the system builds the screen and its fragments again
        renewal.recreate();
        PayFlow.waitFor(() -> PayFlow.text(renewal.get()).replace(",", "").contains("25000"));
        assertTrue(PayFlow.text(renewal.get()), PayFlow.text(renewal.get()).replace(",", "").contains("25000"));
    }

    private static RenewalActivity open(String user, String password) throws Exception {
        return openController(user, password).get();
    }

    private static ActivityController<RenewalActivity> openController(String user, String password) throws Exception {
        NavigationButtonActivity home = HomeTabs.open(user, password, NavigationButtonActivity.TAB_PRODUCTS);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword(password);
        PromotionRouter.openPromotion(home, "BDMMensajes-000079", home, null, "P", null, false, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RenewalActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RenewalActivity> renewal = Robolectric.buildActivity(RenewalActivity.class, next).setup();
        HomeTabs.settle();
        PayFlow.idle(1);
        return renewal;
    }

    private static ResumeRenewalFragment summary(RenewalActivity renewal) {
        return (ResumeRenewalFragment) renewal.getSupportFragmentManager().findFragmentByTag(ResumeRenewalFragment.TAG);
    }

    private static DialogFragment auth(RenewalActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void tap(RenewalActivity activity, String label) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View button = PayFlow.withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), label);
                if (button != null) {
                    button.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no " + label + " in\n" + PayFlow.text(activity));
    }
}
