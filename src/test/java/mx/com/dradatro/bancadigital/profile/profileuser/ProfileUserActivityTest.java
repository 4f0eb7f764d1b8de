package mx.com.dradatro.bancadigital.profile.profileuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.profile.profileuser.fragment.UpdateEmailFragment;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile's e-mail change: typed twice, confirmed with the soft token, kept by the bank. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserActivityTest {

    private BankServer server;
    private ProfileUserActivity profile;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        profile = Robolectric.buildActivity(ProfileUserActivity.class).setup().get();
        HomeTabs.settle();
        profile.findViewById(R.id.tv_change_email).performClick();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newEmailIsKeptByTheBankAndShownOnTheProfile() throws Exception {
        type("ana.nueva@example.com", "ana.nueva@example.com");
        View dialog = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = f.requireView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        HomeTabs.settle();
        Intent done = shadowOf(profile).getNextStartedActivity();
        assertEquals(HideAccountActivity.class.getName(), done.getComponent().getClassName());

        // opened again, the profile reads the address from the bank, waiting for its validation
        ProfileUserActivity again = Robolectric.buildActivity(ProfileUserActivity.class).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(again);
        assertTrue(text, text.contains("ana.nueva@example.com"));
    }

    @Test
    public void differentConfirmationIsRefused() throws Exception {
        type("ana.nueva@example.com", "ana.otra@example.com");
        TextInputLayout confirmation = profile.findViewById(R.id.tilEmailNew);
        assertEquals("Los correos no coinciden", String.valueOf(confirmation.getError()));
    }

    private void type(String email, String confirmation) throws InterruptedException {
        View form = profile.getSupportFragmentManager().findFragmentByTag(UpdateEmailFragment.Companion.getTag()).requireView();
        ((EditText) form.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edtEmailNew)).setText(confirmation);
        form.findViewById(R.id.btnUpdate).performClick();
        HomeTabs.settle();
    }
}
