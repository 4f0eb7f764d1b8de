package mx.com.dradatro.bancadigital.configuration.invesment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.dialog.ErrorServiceDialog;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An investment's instruction at term (the NNN/NSN/SNN set) changed at the bank with the password.
 * Nothing in the code opens the screen: the test passes the extras the screen hands to its fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ChangeInstructionInvesmentActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNewInstructionIsKeptByTheBank() throws Exception {
        ChangeInstructionInvesmentActivity change = changeTo(R.id.rlSnn);
        assertEquals("No reinvertir", ((TextView) change.findViewById(R.id.tvTitleSnn)).getText().toString());
        String done = change.getString(R.string.title_success_change_instruction);
        PayFlow.waitFor(() -> PayFlow.text(change).contains(done));
        assertTrue(PayFlow.text(change), PayFlow.text(change).contains(done));
        shown(change, ErrorServiceDialog.class).getDialog().findViewById(R.id.btn_retry).performClick(); // CONTINUAR
        assertTrue(change.isFinishing());
        // the bank has it now: the same change again is refused with its message
        ChangeInstructionInvesmentActivity again = changeTo(R.id.rlSnn);
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Tu inversion ya tiene esta instruccion"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Tu inversion ya tiene esta instruccion"));
    }

    /** The screen for Ana's investment, whose instruction is NNN, with the option [row] chosen and confirmed with her password. */
    private static ChangeInstructionInvesmentActivity changeTo(int row) throws Exception {
        ArrayList<Instructions> instructions = new ArrayList<>();
        instructions.add(new Instructions().setKey("NNN").setDescription("Reinvertir capital e intereses"));
        instructions.add(new Instructions().setKey("NSN").setDescription("Reinvertir solo el capital"));
        instructions.add(new Instructions().setKey("SNN").setDescription("No reinvertir"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeInstructionInvesmentActivity.class)
            .putParcelableArrayListExtra("INSTRUCTIONS", instructions)
            .putExtra("NUMACCOUNT", "00000000000012")
            .putExtra("KEYINSTRUCTION", "NNN");
        ChangeInstructionInvesmentActivity change = Robolectric.buildActivity(ChangeInstructionInvesmentActivity.class, intent).setup().get();
        HomeTabs.settle();
        change.findViewById(row).performClick();
        change.findViewById(R.id.btnConfirm).performClick();
        PayFlow.waitFor(() -> shown(change, AuthenticateDialogFragment.class) != null);
        View dialog = shown(change, AuthenticateDialogFragment.class).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        return change;
    }

    private static DialogFragment shown(ChangeInstructionInvesmentActivity activity, Class<?> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
