package mx.com.dradatro.bancadigital.newsendmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login screen's send button: password, origin account, a frequent phone, handed to the phone send to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class NewSendMoneyActivityTest {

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
    public void theLoginScreensSendButtonHandsAFrequentPhoneToThePhoneSend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFirstOpenApp", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        PayFlow.idle(2);
        login.findViewById(R.id.ll_send).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewSendMoneyActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity send = Robolectric.buildActivity(NewSendMoneyActivity.class, next).setup().get();
        PayFlow.idle(1);
        password(send);

        PayFlow.waitFor(() -> {
            ListView list = send.findViewById(R.id.lv_accounts_origin);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView origins = send.findViewById(R.id.lv_accounts_origin);
        origins.performItemClick(origins.getAdapter().getView(0, null, origins), 0, 0);
        PayFlow.waitFor(() -> PayFlow.text(send).contains("Luis celular"));
        while (shadowOf(send).getNextStartedActivity() != null) {
            // the password dialog's fingerprint permission request
        }
        PayFlow.touch(send.findViewById(R.id.rv_destination_accounts), "Luis celular");
        PayFlow.waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
        Intent phone = shadowOf(send).getNextStartedActivity();
        assertEquals(SendPhoneActivity.class.getName(), phone.getComponent().getClassName());

        // the phone send goes on from the amount step with the origin and the phone chosen here,
        // through the concept (the frequent's id suggests the reference) and the password to the result
        FragmentActivity amountStep = Robolectric.buildActivity(SendPhoneActivity.class, phone).setup().get();
        PayFlow.waitFor(() -> amountStep.findViewById(R.id.txt_amount_send) != null);
        EditText amount = amountStep.findViewById(R.id.txt_amount_send);
        amount.setText("20000");
        PayFlow.idle(1);
        amount.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        PayFlow.waitFor(() -> amountStep.findViewById(R.id.btnReferenceSubmit) != null);
        assertEquals("9e9101", ((EditText) amountStep.findViewById(R.id.edt_concep_reference)).getText().toString());
        ((EditText) amountStep.findViewById(R.id.edt_concep_text)).setText("Renta");
        amountStep.findViewById(R.id.btnReferenceSubmit).performClick();
        password(amountStep);
        PayFlow.waitFor(() -> PayFlow.text(amountStep).contains("Envío realizado"));
        assertTrue(PayFlow.text(amountStep), PayFlow.text(amountStep).contains("Envío realizado"));
    }

    private static void password(FragmentActivity activity) throws InterruptedException {
        View[] dialog = new View[1];
        PayFlow.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                    dialog[0] = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
            return dialog[0] != null;
        });
        ((EditText) dialog[0].findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog[0].findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.idle(1);
    }
}
