package mx.com.dradatro.bancadigital.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.profile.security.SecurityActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Privacy (from the security settings): the accounts with a switch; one hidden leaves the home. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreferencePrivacyActivityTest {

    private BankServer server;
    private ProfilePreferencePrivacyActivity screen;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        HomeTabs.settle();
        security.findViewById(R.id.rl_privacy).performClick();
        Intent privacy = shadowOf(security).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(ProfilePreferencePrivacyActivity.class, privacy).setup().get();
        HomeTabs.settle();
        View dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = f.requireView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAccountSwitchedOffAndSavedLeavesTheHome() throws Exception {
        String text = HomeTabs.text(screen);
        assertTrue(text.contains("Gastos casa"));
        assertFalse(text.contains("*0011"));
        assertEquals(2, homeAccounts());
        switchOf("Gastos casa").performClick();
        screen.findViewById(R.id.btnSaveChanges).performClick();
        // The save's answer can take longer than one settle on a busy machine.
        String success = screen.getString(R.string.save_changes_success);
        for (int i = 0; i < 10 && !success.equals(message(ShadowDialog.getLatestDialog())); i++) {
            HomeTabs.settle();
        }
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(success, message(saved));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTabs.settle();
        assertTrue(screen.isFinishing());

        assertEquals(1, homeAccounts());
    }

    @Test
    public void switchingBackLeavesNothingToSaveAndBackCloses() throws Exception {
        switchOf("Gastos casa").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSaveChanges).getVisibility());
        switchOf("Gastos casa").performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.btnSaveChanges).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private static String message(android.app.Dialog dialog) {
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The rows of the home's accounts list after a new login. */
    private static int homeAccounts() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class,
            AppHost.logIn("ana.garcia", "Ana.2468")).setup().get();
        HomeTabs.settle();
        View row = withText(home.getWindow().getDecorView(), "***0011");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((RecyclerView) row.getParent()).getAdapter().getItemCount();
    }

    private Switch switchOf(String name) {
        View row = withText(screen.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.switch_hidden_account) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.switch_hidden_account);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
