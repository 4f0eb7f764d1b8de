package mx.com.dradatro.bancadigital.credit.personalcredit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import ObmeVia.sendaccounts2.AccountsPresenter;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity;
import mx.com.dradatro.bancadigital.credit.schedulevisit.ScheduleVisitActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personal credit request: the quote's "LO QUIERO", the summary, the destination and the soft token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ResumeFragmentTest {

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
    public void theRequestDepositsTheCreditAndShowsItsReceipt() throws Exception {
        PersonalActivity credit = summary();
        pickDestinationAndContract(credit, 2);
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("VER COMPROBANTE"));
        // the bank granted it at once, into her first account
        assertTrue(PayFlow.text(credit), PayFlow.text(credit).contains("Depositamos $25000.00 en tu cuenta ***0011"));
        tapDialogButton(credit, "VER COMPROBANTE");
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("Folio"));
        String receipt = PayFlow.text(credit);
        assertTrue(receipt, receipt.contains("Crédito depositado"));
        assertTrue(receipt, receipt.replace(",", "").contains("25000"));
    }

    @Test
    public void theReceiptGetsTheAutomaticChargeStatus() throws Exception {
        PersonalActivity credit = summary();
        pickDestinationAndContract(credit, 2);
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("VER COMPROBANTE"));
        tapDialogButton(credit, "VER COMPROBANTE");
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("Folio"));
        // the status asked after the grant goes with the receipt: she has no automatic charge yet
        DirectDebitNotificationResponse status = (DirectDebitNotificationResponse) credit.getSupportFragmentManager()
            .findFragmentByTag(TicketFragment.TAG).requireArguments().getSerializable("INFO_CA_CREDIMAX");
        assertNotNull(status);
        assertEquals("0", AesBase64Cipher.decryptTrimmed(status.getStatusCargoAutomatico()));
    }

    @Test
    public void aCreditForABusinessBooksTheAdvisersVisit() throws Exception {
        PersonalActivity credit = summary();
        pickDestinationAndContract(credit, 1);
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("AGENDAR"));
        assertTrue(PayFlow.text(credit), PayFlow.text(credit).contains("un asesor te visitará en tu domicilio"));
        tapDialogButton(credit, "AGENDAR");
        Intent next = shadowOf(credit).getNextStartedActivity();
        ScheduleVisitActivity visit = Robolectric.buildActivity(ScheduleVisitActivity.class, next).setup().get();
        Spinner days = visit.findViewById(R.id.spn_detail_day_schedule);
        PayFlow.waitFor(() -> days.getCount() > 1);
        days.setSelection(1);
        HomeTabs.settle();
        ((Spinner) visit.findViewById(R.id.spn_detail_hour_schedule)).setSelection(1);
        HomeTabs.settle();
        visit.findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> PayFlow.text(visit).contains("agendaste tu visita correctamente"));
        assertTrue(PayFlow.text(visit), PayFlow.text(visit).contains("agendaste tu visita correctamente"));
    }

    @Test
    public void withoutADestinationTheRequestIsNotSent() throws Exception {
        PersonalActivity credit = summary();
        pickDestinationAndContract(credit, 0);
        View error = resume(credit).getView().findViewById(R.id.txv_error_detail);
        assertTrue(error.getVisibility() == View.VISIBLE);
        assertTrue(auth(credit) == null);
    }

    @Test
    public void theNextHomeAsksForTheAppsRating() throws Exception {
        PersonalActivity credit = summary();
        pickDestinationAndContract(credit, 2);
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("VER COMPROBANTE"));
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("ana.garcia", "Ana.2468")).setup().get();
        HomeTabs.settle();
        Fragment sheet = home.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof TooltipBottomSheetDialog).findFirst().get();
        assertTrue(sheet.getView().findViewById(R.id.btn_continue_qualification_bottom).getVisibility() == View.VISIBLE);
    }

    /** Opens the quote as the products tab does, with the device's soft token and password. */
    private static PersonalActivity quote() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        PromotionRouter.openPromotion(home, "BDMMensajes-000021", home, null, "P", null, false, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        PersonalActivity credit = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        HomeTabs.settle();
        HomeTabs.settle();
        return credit;
    }

    /** The quote, then its "LO QUIERO": the summary of the whole line. */
    private static PersonalActivity summary() throws Exception {
        PersonalActivity credit = quote();
        credit.findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> resume(credit) != null && resume(credit).getView() != null);
        HomeTabs.settle();
        assertNotNull(PayFlow.text(credit), resume(credit));
        return credit;
    }

    private static void pickDestinationAndContract(PersonalActivity credit, int destination) throws Exception {
        View screen = resume(credit).getView();
        Spinner destinations = screen.findViewById(R.id.spn_detail);
        assertTrue(PayFlow.text(credit), destinations.getCount() > 1);
        destinations.setSelection(destination);
        HomeTabs.settle();
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        if (destination == 0) {
            return;
        }
        PayFlow.waitFor(() -> auth(credit) != null);
        View dialog = auth(credit).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
    }

    private static ResumeFragment resume(PersonalActivity credit) {
        return (ResumeFragment) credit.getSupportFragmentManager().findFragmentByTag(ResumeFragment.Factory.getTag());
    }

    private static DialogFragment auth(PersonalActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void tapDialogButton(PersonalActivity activity, String label) {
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
