package mx.com.dradatro.bancadigital.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.dialog.LoadingDialogFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.ADNActivity;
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

/** A link of the app's scheme opens DeepLinkActivity, which asks for the password and then opens the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        // the soft-token seed the device was given when it was activated
        new AccountIdProviderImpl().storeToken("3kTMd8x2Pq9ZbL7vWc1Nf5Rg");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkAsksForThePasswordAndOpensItsScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bancoaztecadl://?goadn"));
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        FragmentActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = authDialog(activity).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        Intent next = AppHost.awaitStarted(activity);
        assertEquals(ADNActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A credit notice for a user with no promotion: the answer shows, and no loading dialog stays over it. */
    @Test
    public void creditNoticeAnswersWithNoLoaderLeftOver() throws Exception {
        Intent notice = new Intent(app, DeepLinkActivity.class).putExtra("isCredit", true);
        FragmentActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, notice).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = authDialog(activity).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(activity).contains("No cuentas con promociones disponibles"));
        assertTrue(PayFlow.text(activity), PayFlow.text(activity).contains("No cuentas con promociones disponibles"));
        PayFlow.idle(1);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof LoadingDialogFragment && !f.isRemoving());
        }
    }

    private static Fragment authDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return f;
            }
        }
        throw new AssertionError("no password dialog");
    }
}
