package mx.com.dradatro.bancadigital.paypal.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.profile.profileuser.ProfileUserActivity;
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

/** PayPal card enrolment, from the profile's "cards and accounts": a card chosen, the soft token, PayPal's page and its return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EnrollPaypalActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenCardIsLinkedOnPaypalsReturnAndNoLongerOffered() throws Exception {
        EnrollPaypalActivity paypal = cardStep();
        RecyclerView cards = paypal.findViewById(R.id.rv_paypal_cards);
        assertEquals(1, cards.getAdapter().getItemCount()); // the Cuenta Digital's card
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        paypal.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(1);
        View dialog = passwordDialog(paypal);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the bank keeps the card waiting and the app opens PayPal's page in the browser
        Intent browser = null;
        for (int i = 0; i < 100 && browser == null; i++) {
            PayFlow.idle(1);
            for (Intent next = shadowOf(paypal).getNextStartedActivity(); next != null; next = shadowOf(paypal).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    browser = next;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("no browser opened", browser);
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://paypal.example/ligue?folio="));

        // PayPal sends the user back through the app's link
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("bazpaypallink://?linkedCards=0"));
        back.setClass(paypal, EnrollPaypalActivity.class);
        EnrollPaypalActivity finish = Robolectric.buildActivity(EnrollPaypalActivity.class, back).setup().get();
        PayFlow.waitFor(() -> finish.findViewById(R.id.llContent) != null && finish.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.llContent).getVisibility());

        // the linked card is not offered again: the bank has no card left to link
        EnrollPaypalActivity again = cardStep();
        String text = PayFlow.text(again);
        assertTrue(text, text.contains("No tienes tarjetas para ligar a PayPal"));
    }

    @Test
    public void continuingWithoutACardShowsTheScreensMessage() throws Exception {
        EnrollPaypalActivity paypal = cardStep();
        paypal.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(1);
        String text = PayFlow.text(paypal);
        assertTrue(text, text.contains(paypal.getString(R.string.enroll_paypal_error_cards)));
    }

    /** Profile, "cards and accounts", PayPal, and the first message's continue. */
    private static EnrollPaypalActivity cardStep() throws Exception {
        ProfileUserActivity profile = Robolectric.buildActivity(ProfileUserActivity.class).setup().get();
        HomeTabs.settle();
        profile.findViewById(R.id.tv_cards_and_accounts).performClick();
        HomeTabs.settle();
        profile.findViewById(R.id.tv_linking_paypal).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EnrollPaypalActivity.class.getName(), next.getComponent().getClassName());
        EnrollPaypalActivity paypal = Robolectric.buildActivity(EnrollPaypalActivity.class, next).setup().get();
        PayFlow.idle(1);
        paypal.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        PayFlow.waitFor(() -> {
            RecyclerView cards = paypal.findViewById(R.id.rv_paypal_cards);
            return PayFlow.text(paypal).contains("No tienes tarjetas")
                || cards != null && cards.getAdapter() != null && cards.findViewHolderForAdapterPosition(0) != null;
        });
        return paypal;
    }

    private static View passwordDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog: " + PayFlow.text(activity));
    }
}
