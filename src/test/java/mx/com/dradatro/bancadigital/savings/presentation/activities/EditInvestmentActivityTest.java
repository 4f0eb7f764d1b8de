package mx.com.dradatro.bancadigital.savings.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity;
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

/** An investment's instruction at term, changed or cancelled from the movement detail as it opens this screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EditInvestmentActivityTest {

    private static final String INVESTMENT = "00000000000012";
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
    public void theInstructionChangesOnceAtTheBank() throws Exception {
        EditInvestmentActivity edit = open("CAMBIAR", "RCPI");
        assertEquals("Depositar capital e intereses a tu cuenta", text(edit, R.id.tvTitleSnn));
        edit.findViewById(R.id.rlSnn).performClick();
        edit.findViewById(R.id.btnConfirm).performClick();
        String shown = authenticate(edit);
        assertTrue(shown, shown.contains(edit.getString(R.string.lbl_txt_success_change_investment_pt)));
        // the bank keeps it: the same change asked again (from a stale screen) is refused
        EditInvestmentActivity again = open("CAMBIAR", "RCPI");
        again.findViewById(R.id.rlSnn).performClick();
        again.findViewById(R.id.btnConfirm).performClick();
        String refused = authenticate(again);
        assertTrue(refused, refused.contains("Tu inversion ya tiene esta instruccion"));
    }

    @Test
    public void cancellingPaysTheInvestmentIntoTheAccount() throws Exception {
        EditInvestmentActivity cancel = open("CANCELAR", "");
        String shown = authenticate(cancel);
        assertTrue(shown, shown.contains(cancel.getString(R.string.lbl_txt_success_cancel_investment, "Ana")));
        // a second cancellation finds no investment
        assertTrue(authenticate(open("CANCELAR", "")).contains("No encontramos la inversion"));
    }

    /** The movement detail's request for the investment's instruction screen, as MovementDetailActivity builds it. */
    private static EditInvestmentActivity open(String type, String instruction) throws Exception {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), MovementDetailActivity.class)
            .putParcelableArrayListExtra("ALL_MOVEMENTS", new ArrayList<>());
        MovementDetailActivity detail = Robolectric.buildActivity(MovementDetailActivity.class, detailIntent).setup().get();
        detail.onCancelOrEditInstruction(INVESTMENT, type, instruction);
        Intent next = shadowOf(detail).getNextStartedActivity();
        EditInvestmentActivity edit = Robolectric.buildActivity(EditInvestmentActivity.class, next).setup().get();
        HomeTabs.settle();
        return edit;
    }

    /** Types the password in the authentication dialog; the text of the dialog shown after. */
    private static String authenticate(EditInvestmentActivity activity) throws Exception {
        DialogFragment auth = null;
        for (int i = 0; i < 100 && auth == null; i++) {
            idle();
            auth = find(activity.getSupportFragmentManager().getFragments(), true);
        }
        View dialog = auth.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        StringBuilder shown = new StringBuilder();
        // the loading dialog (no text) may show before the bank's answer
        for (int i = 0; i < 100 && shown.toString().trim().isEmpty(); i++) {
            idle();
            shown.setLength(0);
            DialogFragment result = find(activity.getSupportFragmentManager().getFragments(), false);
            if (result != null) {
                collect(result.getDialog().getWindow().getDecorView(), shown);
            }
        }
        return shown.toString();
    }

    private static DialogFragment find(java.util.List<Fragment> fragments, boolean authentication) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && (f instanceof AuthenticateDialogFragment) == authentication
                    && ((DialogFragment) f).getDialog() != null && !f.isRemoving()) {
                return (DialogFragment) f;
            }
            DialogFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), authentication) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(EditInvestmentActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
