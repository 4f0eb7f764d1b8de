package mx.com.dradatro.bancadigital.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.dialog.ErrorServiceDialog;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.devicechangeV2.presentation.view.DeviceChangeActivityV2;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cancelling digital banking: confirm, authenticate with the soft token, and the bank forgets this device. */
@RunWith(RobolectricTestRunner.class)
public class CancelAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer server;
    private CancelAppActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        activity = Robolectric.buildActivity(CancelAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnCancelApp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cancelledAppSaysGoodbyeAndTheNextLoginIsADeviceChange() throws Exception {
        // the device's soft token, its seed from the bank
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        authenticate("Ana.2468");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(String.valueOf(shown), shown instanceof SuccessCardFragment);

        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        assertEquals(DeviceChangeActivityV2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tokenTheBankDoesNotKnowLeavesTheAppActive() throws Exception {
        new AccountIdProviderImpl().storeToken("2Wq8ZkLm4Rt6Yp9Xc3Vb7Nf1");
        authenticate("Ana.2468");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof CancelHelpFragment);
        ErrorServiceDialog error = (ErrorServiceDialog) activity.getSupportFragmentManager().findFragmentByTag(ErrorServiceDialog.class.getCanonicalName());
        TextView message = error.getDialog().findViewById(R.id.tv_subtitle_error);
        assertEquals("El token no es valido, intenta nuevamente", message.getText().toString());
    }

    private void authenticate(String password) throws InterruptedException {
        View dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = f.requireView();
            }
        }
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText(password);
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
