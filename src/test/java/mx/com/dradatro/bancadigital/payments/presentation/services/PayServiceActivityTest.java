package mx.com.dradatro.bancadigital.payments.presentation.services;

import static mx.com.dradatro.bancadigital.payments.PayFlow.firstOrigin;
import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.profile.help.ClsOptionsHelp;
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying a saved service through the service-payment screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayServiceActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paysTheSavedLightBillAndTheAccountGoesDown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PayServiceActivity.class).setup().get();
        payTheLightBill(activity);
        assertTrue(text(activity), text(activity).contains("Pago realizado"));
        // the bill (450.00 and 5.00 of commission) was charged: 28,033.75 - 455.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(PayServiceActivity.class).setup().get();
        waitFor(() -> text(again).contains("27578.75"));
        assertTrue(text(again), text(again).contains("27578.75"));
    }

    @Test
    public void aSavedReferenceWithoutABillShowsTheEmittersAnswer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PayServiceActivity.class).setup().get();
        toSavedService(activity, "Agua oficina");
        waitFor(() -> text(activity).contains("no tiene adeudo"));
        assertTrue(text(activity), text(activity).contains("La referencia 0000200299 no tiene adeudo pendiente"));
        assertNull(activity.findViewById(R.id.edt_email_text));
    }

    @Test
    public void thePaidBillsReceiptIsSentByEmailFromTheSatVouchers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PayServiceActivity.class).setup().get();
        payTheLightBill(activity);
        // Help, its vouchers, the SAT vouchers: the bill just paid is listed by its reference
        OptionsHelpActivity help = Robolectric.buildActivity(OptionsHelpActivity.class).setup().get();
        idle(2);
        ListView options = help.findViewById(R.id.list_terms);
        int vouchers = ClsOptionsHelp.PROFILE_HELP_OPTION_NINE.ordinal();
        options.performItemClick(options.getAdapter().getView(vouchers, null, options), vouchers, vouchers);
        idle(2);
        help.findViewById(R.id.tv_vouchers_sat).performClick();
        waitFor(() -> text(help).contains("000000100101"));
        View row = PayFlow.withText(help.getWindow().getDecorView(), "000000100101");
        while (row.findViewById(R.id.rb_select_voucher) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rb_select_voucher).performClick();
        help.findViewById(R.id.fabSend).performClick();
        help.findViewById(R.id.btnAuthenticate).performClick();
        idle(2);
        for (Fragment f : help.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
                dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
            }
        }
        waitFor(() -> help.getSupportFragmentManager().findFragmentByTag(SuccessCardFragment.Factory.getLogTag()) != null);
        assertNotNull(text(help), help.getSupportFragmentManager().findFragmentByTag(SuccessCardFragment.Factory.getLogTag()));
    }

    private static void payTheLightBill(FragmentActivity activity) throws Exception {
        toSavedService(activity, "Luz casa");
        // the receipt's email, the summary, the password
        waitFor(() -> activity.findViewById(R.id.edt_email_text) != null);
        ((EditText) activity.findViewById(R.id.edt_email_text)).setText("ana.garcia@example.com");
        activity.findViewById(R.id.btnSubmitEmail).performClick();
        idle(2);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Pago realizado"));
    }

    private static void toSavedService(FragmentActivity activity, String alias) throws Exception {
        firstOrigin(activity);
        waitFor(() -> text(activity).contains(alias));
        View row = PayFlow.withText(activity.getWindow().getDecorView(), alias);
        while (row.getId() != R.id.ll_content_text_service) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle(2);
    }
}
