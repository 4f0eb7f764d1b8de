package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.dialog.LoadingDialogFragment;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.view8.CardsView;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An account's card settings (nothing opens ConfigurationActivity: started with the extras it reads). */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        // the user lets the app use the location, which the screen asks before it loads the account's cards
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void turningTheCardOffKeepsItOffUntilTurnedOn() throws Exception {
        Activity settings = open();
        Switch off = settings.findViewById(R.id.switchLock);
        assertFalse(off.isChecked());
        off.performClick();
        PayFlow.idle(2);
        // the confirmation that asks to turn the card off
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        TextView done = settings.findViewById(R.id.tvTitleSucces);
        PayFlow.waitFor(() -> done.getText().length() > 0);
        assertEquals(settings.getString(R.string.confi_card_lock_account_msj_success_title), done.getText().toString());
        // the success page's button goes back to the card, reloaded
        settings.findViewById(R.id.buttonAction).performClick();
        assertEquals(0, ((android.widget.ViewFlipper) settings.findViewById(R.id.view_flipper)).getDisplayedChild());
        // the stand-in keeps the card off: the settings opened again show it so
        Switch on = open().findViewById(R.id.switchLock);
        assertTrue(on.isChecked());
        // turning it back on asks nothing: the card reloads on, and the stand-in keeps it so
        on.performClick();
        PayFlow.waitFor(() -> "VIGENTE".equals(CardsView.CardDetailsStore.cardDetails.get(0).getStatus()));
        assertFalse(((Switch) open().findViewById(R.id.switchLock)).isChecked());
    }

    @Test
    public void theInfoTabHandsTheHoldersAddressToItsBeneficiaries() throws Exception {
        Activity settings = open();
        ((TabLayout) settings.findViewById(R.id.tab_layout)).getTabAt(2).select();
        PayFlow.waitFor(() -> settings.findViewById(R.id.rl_addDestinationAccount) != null);
        settings.findViewById(R.id.rl_addDestinationAccount).performClick();
        Domicilio address = (Domicilio) AppHost.awaitStarted(settings).getSerializableExtra("DOMICILIO");
        // the address the card query answered, as the bank keeps it for ana.garcia
        assertEquals("AV CHAPULTEPEC", address.getCalle());
        assertEquals("06600", address.getCodigoPostal());
    }

    @Test
    public void theCardsLoadWithoutLeavingTheLoadingDialogUp() throws Exception {
        Activity settings = open();
        PayFlow.waitFor(() -> !CardsView.CardDetailsStore.cardDetails.isEmpty());
        PayFlow.idle(1);
        assertFalse(loading(settings));
    }

    /** Whether a loading dialog is still over [settings]. */
    private static boolean loading(Activity settings) {
        for (Fragment fragment : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoadingDialogFragment) return true;
        }
        return false;
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class)
            .putExtra("NUM_ACCOUNT", "00000000000011").putExtra("NUM_CARD", "0000000000000111")
            .putExtra("ACCOUNT_NAME", "Cuenta Digital").putExtra("ACCOUNT_TYPE", 0).putExtra("NUM_CLABE", "000000000000000101");
        Activity settings = CardSettingsTest.laidOut(ConfigurationActivity.class, intent);
        TextView alias = settings.findViewById(R.id.tvAccountAlias);
        PayFlow.waitFor(() -> alias.getText().length() > 0);
        assertEquals("Cuenta Digital", alias.getText().toString());
        return settings;
    }
}
