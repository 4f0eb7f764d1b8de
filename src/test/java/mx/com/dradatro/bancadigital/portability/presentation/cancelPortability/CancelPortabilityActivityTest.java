package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancelling the payroll brought from another bank (seed: ana's Cuenta Digital came from BANCO DOS). */
@RunWith(RobolectricTestRunner.class)
public class CancelPortabilityActivityTest {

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
    public void theBankCancelsTheActivePortabilityOnlyOnce() throws Exception {
        FragmentActivity cancel = open();
        assertTrue(PayFlow.text(cancel), PayFlow.text(cancel).contains("BANCO DOS"));
        request(cancel, true);
        PayFlow.waitFor(() -> PayFlow.text(cancel).contains(cancel.getString(R.string.paysheet_portability_cancel_success_subtitle)));
        assertTrue(PayFlow.text(cancel), PayFlow.text(cancel).contains(cancel.getString(R.string.paysheet_portability_cancel_success_subtitle)));
        // the bank keeps it cancelled: a second request is refused with the code's message
        FragmentActivity again = open();
        request(again, true);
        String unavailable = again.getString(R.string.paysheet_portability_cancel_unavailable_msg);
        PayFlow.waitFor(() -> PayFlow.text(again).contains(unavailable));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains(unavailable));
    }

    @Test
    public void withoutTheRequestTickedItAsksForItFirst() throws Exception {
        FragmentActivity cancel = open();
        request(cancel, false);
        assertTrue(PayFlow.text(cancel), PayFlow.text(cancel).contains(cancel.getString(R.string.paysheet_portability_chech_format)));
    }

    /** As the card settings open it (CardConfigurationFragment2): the account, its CLABE, the bank the payroll came from. */
    private static FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelPortabilityActivity.class)
            .putExtra("ACCOUNT_NAME", "Cuenta Digital").putExtra("NUM_ACCOUNT", "00000000000011")
            .putExtra("NUM_CARD", "0000000000000111").putExtra("IS_TAZ", false).putExtra("ACCOUNT_TYPE", 0)
            .putExtra("NUM_CLABE", "000000000000000101").putExtra("BANK_BEFORE", "BANCO DOS")
            .putExtra("CTA_BANK_BEFORE", "002180000000000019");
        FragmentActivity activity = Robolectric.buildActivity(CancelPortabilityActivity.class, intent).setup().get();
        PayFlow.idle(1);
        return activity;
    }

    /** Ticks (or not) the cancellation request, taps cancel and, when the password is asked, gives it. */
    private static void request(FragmentActivity activity, boolean ticked) throws InterruptedException {
        if (ticked) {
            activity.findViewById(R.id.chk_request_portability).performClick();
        }
        activity.findViewById(R.id.btn_cancel_portability).performClick();
        PayFlow.idle(1);
        DialogFragment auth = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                auth = (DialogFragment) f;
            }
        }
        if (auth != null) {
            View dialog = auth.getDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
            dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        }
        PayFlow.idle(2);
    }
}
