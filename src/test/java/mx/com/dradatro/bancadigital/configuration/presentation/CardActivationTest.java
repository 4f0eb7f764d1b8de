package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card delivered but not yet active, activated from the card settings' notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CardActivationTest {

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
    public void theDeliveredCardIsActivated() throws Exception {
        Activity settings = CardSettingsTest.openCardSettings("luis.perez", "Luis.1357");
        TextView activate = settings.findViewById(R.id.tv_flashbar_active_card_subtitle);
        assertEquals(settings.getString(R.string.confi_card_activate_subtitle), activate.getText().toString());
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
        activate.performClick();
        HomeTabs.settle();
        View dialog = passwordDialog(settings);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        Intent done = AppHost.awaitStarted(settings);
        assertEquals(HideAccountActivity.class.getName(), done.getComponent().getClassName());
        // the bank keeps the card active: the settings opened again show no notice
        Activity again = CardSettingsTest.openCardSettings("luis.perez", "Luis.1357");
        assertEquals(View.GONE, again.findViewById(R.id.ll_flashbar_active_card).getVisibility());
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
