package mx.com.dradatro.bancadigital.credit.extendedterms;

import static org.junit.Assert.assertTrue;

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
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedOptionsFragment;
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedResumeFragment;
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedTermsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A credit's term extension (nothing opens ExtendedTermsActivity; without its "origin" extra it lists the offers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ExtendedTermsActivityTest {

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
    public void theChosenExtensionIsAppliedWithTheSoftToken() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        ExtendedTermsActivity terms = Robolectric.buildActivity(ExtendedTermsActivity.class).setup().get();
        PayFlow.waitFor(() -> shown(terms, ExtendedOptionsFragment.ExtendedOptionsFactory.getTAG()) != null);
        // her personal credit: 3000 left at 450 a week, 7 weeks, extended by 13 to 20 weeks
        String options = PayFlow.text(terms);
        assertTrue(options, options.contains("$150.00"));
        shown(terms, ExtendedOptionsFragment.ExtendedOptionsFactory.getTAG()).findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> shown(terms, ExtendedResumeFragment.Companion.getTag()) != null);
        shown(terms, ExtendedResumeFragment.Companion.getTag()).findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> auth(terms) != null);
        View dialog = auth(terms).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        // the ticket shows once the bank applied it: 20 weeks at the promotional $150.00
        PayFlow.waitFor(() -> shown(terms, TicketFragment.TAG) != null);
        String ticket = PayFlow.text(terms);
        assertTrue(ticket, ticket.contains("20 $150.00"));
    }

    private static View shown(ExtendedTermsActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || !f.isResumed() ? null : f.getView();
    }

    private static DialogFragment auth(ExtendedTermsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
