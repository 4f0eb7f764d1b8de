package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.dialog.LoadingDialogFragment;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The card settings of an account, opened from its movements screen's menu icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CardSettingsTest {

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
    public void turningTheCardOffKeepsItOff() throws Exception {
        Activity settings = openCardSettings();
        assertEquals("Cuenta Digital", ((TextView) settings.findViewById(R.id.tv_dc_title)).getText().toString());
        assertFalse(((Switch) settings.findViewById(R.id.switch_lock)).isChecked());
        turnOff(settings);
        // and the screen takes its loading dialog away once the bank has answered
        PayFlow.idle(1);
        for (Fragment shown : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(shown), shown instanceof LoadingDialogFragment);
        }
        // the stand-in keeps the card off: the settings opened again show it so
        assertTrue(((Switch) openCardSettings().findViewById(R.id.switch_lock)).isChecked());
    }

    @Test
    public void turningTheCardBackOnReachesTheBank() throws Exception {
        turnOff(openCardSettings("rosa.flores", "Rosa.2468"));
        Activity settings = openCardSettings("rosa.flores", "Rosa.2468");
        Switch off = settings.findViewById(R.id.switch_lock);
        assertTrue(off.isChecked());
        storeSeed();
        off.performClick();
        HomeTabs.settle();
        // the screen reports no failure and its switch shows the card on
        String shown = PayFlow.text((FragmentActivity) settings);
        assertFalse(shown, shown.contains("Operación no realizada"));
        assertFalse(off.isChecked());
        assertFalse(((Switch) openCardSettings("rosa.flores", "Rosa.2468").findViewById(R.id.switch_lock)).isChecked());
    }

    /** Turns the card on [settings] off with the soft token, as the user confirms it. */
    private static void turnOff(Activity settings) throws Exception {
        storeSeed();
        settings.findViewById(R.id.switch_lock).performClick();
        HomeTabs.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTabs.settle();
        assertEquals(HideAccountActivity.class.getName(), AppHost.awaitStarted(settings).getComponent().getClassName());
    }

    /** Keeps the soft token's seed of the session, as the device's activation does. */
    private static void storeSeed() {
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
    }

    /** Logs in, opens the first account's movements as the home's row does, and taps its menu icon. */
    public static Activity openCardSettings() throws Exception {
        return openCardSettings("ana.garcia", "Ana.2468");
    }

    /** Logs in and opens the first account's movements as the home's row does. */
    public static Activity openMovements(String user, String password) throws Exception {
        return openMovements(user, password, 0);
    }

    /** The same for the user's account at {@code index} of the home's list. */
    public static Activity openMovements(String user, String password, int index) throws Exception {
        assertNotNull(AppHost.logIn(user, password));
        new AccessButtonMenus().saveSections();
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class)
            .putExtra("accountSummary", accounts.get(index));
        // the user lets the app use the location, which the screen asks before it loads the account's cards
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity movements = laidOut(MovementsActivity.class, intent);
        HomeTabs.settle();
        HomeTabs.settle();
        return movements;
    }

    /** Starts [type] with [intent]; the bank answers once the screen has laid out its pages, as on a device (the stand-in is faster). */
    public static <T extends Activity> T laidOut(Class<T> type, Intent intent) {
        CountDownLatch laidOut = new CountDownLatch(1);
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> new Thread(() -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            task.run();
        }).start()));
        try {
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity;
        } finally {
            laidOut.countDown();
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** The same for another user's first account. */
    public static Activity openCardSettings(String user, String password) throws Exception {
        Activity movements = openMovements(user, password);
        movements.findViewById(R.id.imgVmenu).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(ConfigurationV2Activity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(ConfigurationV2Activity.class, next).setup().get();
        HomeTabs.settle();
        return settings;
    }
}
