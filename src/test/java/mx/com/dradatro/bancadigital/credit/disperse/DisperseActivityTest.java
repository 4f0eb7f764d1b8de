package mx.com.dradatro.bancadigital.credit.disperse;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import org.robolectric.annotation.Config;

/** The approved cash credit's disbursement (nothing opens DisperseActivity; it reads only the optional "tipoCredito"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DisperseActivityTest {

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
    public void acceptingWithTheSoftTokenDepositsTheCredit() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        DisperseActivity disperse = Robolectric.buildActivity(DisperseActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(disperse).contains("fue aprobado"));
        assertTrue(PayFlow.text(disperse), PayFlow.text(disperse).contains("¡Felicidades, Ana!"));
        tapDialogButton(disperse, "ACEPTAR");
        PayFlow.waitFor(() -> auth(disperse) != null);
        View dialog = auth(disperse).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(disperse).contains("Crédito depositado"));
        String receipt = PayFlow.text(disperse);
        assertTrue(receipt, receipt.contains("$15,000"));
        assertTrue(receipt, receipt.contains("Guardadito ***0011"));
    }

    private static DialogFragment auth(DisperseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void tapDialogButton(DisperseActivity activity, String label) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View button = exactly(((DialogFragment) f).getDialog().getWindow().getDecorView(), label);
                if (button != null) {
                    button.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no " + label + " in\n" + PayFlow.text(activity));
    }

    /** The view whose whole text is [label] (the dialog's message also names the button). */
    private static View exactly(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = exactly(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
