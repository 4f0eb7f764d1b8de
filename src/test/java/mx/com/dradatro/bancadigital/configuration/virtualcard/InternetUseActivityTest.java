package mx.com.dradatro.bancadigital.configuration.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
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
import mx.com.dradatro.bancadigital.configuration.presentation.CardSettingsTest;
import mx.com.dradatro.bancadigital.configuration.presentation.ConfigurationTDDCardActivity;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The card's internet use (its virtual card with a dynamic CVV), opened from the card settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class InternetUseActivityTest {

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
    public void showsTheCardWithADynamicCvv() throws Exception {
        Activity internet = openInternetUse("ana.garcia", "Ana.2468");
        assertEquals("0000 0000 0000 0111", ((TextView) internet.findViewById(R.id.txtNumberCard)).getText().toString());
        String cvv = ((TextView) internet.findViewById(R.id.txv_cvv_1)).getText().toString();
        assertTrue(cvv, cvv.matches("\\d  \\d  \\d"));
    }

    @Test
    public void aCardNotActivatedYetGetsNoCvv() throws Exception {
        Activity internet = openInternetUse("luis.perez", "Luis.1357");
        // the screen shows the bank's answer and closes when it is accepted
        assertEquals("Activa tu tarjeta para usarla en internet", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void lockingTheCardFromItsSettingsKeepsItLocked() throws Exception {
        Activity internet = openInternetUse("ana.garcia", "Ana.2468");
        internet.findViewById(R.id.tvConfiguracion).performClick();
        Intent next = AppHost.awaitStarted(internet);
        assertEquals(ConfigurationTDDCardActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(ConfigurationTDDCardActivity.class, next).setup().get();
        HomeTabs.settle();
        // the switch shows once the soft-token code that opened the card has expired (at most 30 s)
        View lock = settings.findViewById(R.id.switch_lock);
        for (int i = 0; i < 8 && !lock.isShown(); i++) {
            PayFlow.waitFor(lock::isShown);
        }
        assertTrue(lock.isShown());
        lock.performClick();
        HomeTabs.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTabs.settle();
        assertEquals(HideAccountActivity.class.getName(), AppHost.awaitStarted(settings).getComponent().getClassName());
        // the stand-in keeps the card locked: the account's card settings opened again show it so
        assertTrue(((Switch) CardSettingsTest.openCardSettings().findViewById(R.id.switch_lock)).isChecked());
    }

    private static Activity openInternetUse(String user, String password) throws Exception {
        Activity settings = CardSettingsTest.openCardSettings(user, password);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword(password);
        settings.findViewById(R.id.rl_card_digital).performClick();
        Intent next = AppHost.awaitStarted(settings);
        assertEquals(InternetUseActivity.class.getName(), next.getComponent().getClassName());
        Activity internet = Robolectric.buildActivity(InternetUseActivity.class, next).setup().get();
        HomeTabs.settle();
        View dialog = passwordDialog(internet);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText(password);
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        return internet;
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
