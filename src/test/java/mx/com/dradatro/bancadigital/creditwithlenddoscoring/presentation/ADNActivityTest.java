package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.pl.AdnBazPresenter;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.ServerServiceForLenddo;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scored credit (ADN): opened as the ADN deep link opens it, the offer's page, its continue and
 * the password hand the user to the ADN app with the application id the bank gave the client, which the
 * ADN app reads back from the app's AIDL service before returning to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class ADNActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        new AccountIdProviderImpl().storeToken("3kTMd8x2Pq9ZbL7vWc1Nf5Rg");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePasswordOpensTheAdnAppWithTheClientsApplication() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ADNActivity.class);
        open.putExtra(ADN.TRIGGER_KEY, ADN.TRIGGER.NOTIFICATION);
        FragmentActivity adn = Robolectric.buildActivity(ADNActivity.class, open).setup().get();
        HomeTabs.settle();
        Fragment main = adn.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertEquals(NavigationTargets.class, main.getClass());
        button((android.view.ViewGroup) main.requireView()).performClick();
        HomeTabs.settle();
        View dialog = authDialog(adn).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            HomeTabs.settle();
            next = shadowOf(adn).getNextStartedActivity();
        }
        assertEquals(ADN.ADN_PACKAGE + ".ADN_HOME", next.getAction());
        assertEquals("GRANTED", next.getStringExtra("ADN_STAGE"));
        // the bank's application for the client (ICU 100001) on this device
        assertTrue(next.getStringExtra("ADN_APPID"), next.getStringExtra("ADN_APPID").startsWith("ADN-100001-"));
        assertTrue(adn.isFinishing());

        // the ADN app (another package) binds to the app's AIDL service for the client's data, then returns
        ComponentName server = new ComponentName(RuntimeEnvironment.getApplication(), ServerServiceForLenddo.class);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(server, 0).exported);
        ILenddoAidlInterface bam = ILenddoAidlInterface.Stub.asInterface(
            Robolectric.setupService(ServerServiceForLenddo.class).onBind(new Intent().setComponent(server)));
        assertEquals(next.getStringExtra("ADN_APPID"), bam.getADNApplicationId());
        assertEquals(next.getStringExtra("ADN_NAME"), bam.getUserName());
        bam.backToBAM();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationButtonActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra(ADN.Companion.getADN_RETURN(), 0));
    }

    @Test
    public void theHomesAdnStartPutsTheOfferAmongTheNotices() throws Exception {
        // as the accounts tab starts it once the bonuses load (flag androidShowLenddo)
        AdnBazPresenter.Companion.start();
        HomeTabs.settle();
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_MESSAGES);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("Tienes un credito esperandote"));
    }

    private static Button button(android.view.ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                return (Button) root.getChildAt(i);
            }
        }
        throw new AssertionError("no continue button");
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
