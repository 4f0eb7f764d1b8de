package mx.com.dradatro.bancadigital.configuration.changenip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The card's new NIP, chosen and confirmed when the card is activated (ActivateCardPresenterImpl.openChangeNip). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChangeNipActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theConfirmedNipGoesBackWithTheToken() throws Exception {
        Activity nip = open();
        type(nip, R.id.edtNip1, R.id.edtNip2, R.id.edtNip3, R.id.edtNip4, "4829");
        type(nip, R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, "4829");
        View dialog = passwordDialog(nip);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        assertTrue(nip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nip).getResultCode());
        assertEquals("4829", shadowOf(nip).getResultIntent().getStringExtra("NIP").substring(0, 4));
        assertFalse(shadowOf(nip).getResultIntent().getStringExtra("TOKEN").isEmpty());
    }

    @Test
    public void aDifferentConfirmationIsRefused() throws Exception {
        Activity nip = open();
        type(nip, R.id.edtNip1, R.id.edtNip2, R.id.edtNip3, R.id.edtNip4, "4829");
        type(nip, R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, "4892");
        assertEquals(nip.getString(R.string.confi_card_confirm_nip_error).replace("código", "nip"),
            ((TextView) nip.findViewById(R.id.signatur_error)).getText().toString());
        assertFalse(nip.isFinishing());
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNipActivity.class)
            .putExtra("NUM_CARD", "0000000000000111").putExtra("IS_CARD_ACTIVATE", true);
        Activity nip = Robolectric.buildActivity(ChangeNipActivity.class, intent).setup().get();
        HomeTabs.settle();
        return nip;
    }

    private static void type(Activity activity, int f1, int f2, int f3, int f4, String digits) throws Exception {
        int[] fields = {f1, f2, f3, f4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(digits.substring(i, i + 1));
        }
        // the screen moves on a moment after the last digit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeTabs.settle();
    }

    private static View passwordDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog");
    }
}
