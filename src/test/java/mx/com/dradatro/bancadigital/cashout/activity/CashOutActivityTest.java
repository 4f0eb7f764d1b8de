package mx.com.dradatro.bancadigital.cashout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.dialog.LoadingDialogFragment;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cashout.view.FragmentCashoutAtmAmount;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.scanner.BarcodeTrackerFactory;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.utils.scanner.BarcodeCameraActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** "Retiro para mí": from the home's withdraw button, an amount at the ATM whose code was scanned. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CashOutActivityTest {

    /** What the ATM's screen shows: its code, then the maximum and the notes it gives. */
    private static final String ATM_QR = "ATM-001,x$2000$100$200$500$1000,";

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withdrawsAtTheScannedAtmAndTheBalanceGoesDown() throws Exception {
        Activity cashOut = atmAmountStep();
        ((EditText) cashOut.findViewById(R.id.txt_amount_cashout)).setText("300");
        idle(2);
        cashOut.findViewById(R.id.btn_continue).performClick();
        idle(2);
        View dialog = passwordDialog(cashOut);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        for (int i = 0; i < 150 && !HomeTabs.text(cashOut).contains("Retiro realizado"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        String text = HomeTabs.text(cashOut);
        assertTrue(text, text.contains("Retiro realizado"));
        // the home, opened again, shows the account 300 lower: 28,033.75 - 300
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("27,733.75"));
    }

    @Test
    public void anAmountAboveTheAtmMaximumIsRefused() throws Exception {
        Activity cashOut = atmAmountStep();
        ((EditText) cashOut.findViewById(R.id.txt_amount_cashout)).setText("2500");
        idle(2);
        String text = HomeTabs.text(cashOut);
        assertTrue(text, text.contains("Por el momento solo puedes retirar hasta $ 2000 en este cajero"));
        assertEquals(View.GONE, cashOut.findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void theAtmsCodeIsReadByTheCamera() throws Exception {
        Activity cashOut = atmAmountStep(true);
        ((EditText) cashOut.findViewById(R.id.txt_amount_cashout)).setText("2500");
        idle(2);
        assertTrue(HomeTabs.text(cashOut), HomeTabs.text(cashOut).contains("hasta $ 2000 en este cajero"));
    }

    /** An amount above the chosen account's balance lists her other account; choosing it, she can continue with that account. */
    @Test
    public void anotherAccountCoversAnAmountAboveTheChosenOnesBalance() throws Exception {
        // her second account, "Gastos casa" (800.00), does not cover 1,000
        Activity cashOut = atmAmountStep(false, 1);
        ((EditText) cashOut.findViewById(R.id.txt_amount_cashout)).setText("1000");
        android.widget.ListView others = cashOut.findViewById(R.id.lv_accounts_origin);
        for (int i = 0; i < 150 && (others.getAdapter() == null || others.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(HomeTabs.text(cashOut), HomeTabs.text(cashOut).contains("No tienes saldo suficiente en esta cuenta."));
        assertEquals(View.GONE, cashOut.findViewById(R.id.btn_continue).getVisibility());
        // the one listed is her "Cuenta Digital" (28,033.75)
        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        idle(2);
        String account = ((android.widget.TextView) cashOut.findViewById(R.id.txt_account_card_last_step)).getText().toString();
        assertTrue(account, account.endsWith("***0011"));
        assertEquals(View.VISIBLE, cashOut.findViewById(R.id.btn_continue).getVisibility());
    }

    /** "Retiro en ventanilla" from the withdraw menu: her operations are free, so her accounts show, with no loading left over them. */
    @Test
    public void theBranchWithdrawalShowsTheAccountsWithNoLoadingLeft() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        HomeTabs.settle();
        View branch = withText(cashOut.getWindow().getDecorView(), "Retiro en ventanilla");
        while (!branch.hasOnClickListeners()) {
            branch = (View) branch.getParent();
        }
        branch.performClick();
        HomeTabs.settle();
        assertTrue(cashOut.findViewById(R.id.lv_accounts_origint) != null);
        for (Fragment f : cashOut.getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(f), f instanceof LoadingDialogFragment);
        }
    }

    private static Activity atmAmountStep() throws Exception {
        return atmAmountStep(false);
    }

    private static Activity atmAmountStep(boolean camera) throws Exception {
        return atmAmountStep(camera, 0);
    }

    /** Home, withdraw button, "Retiro para mí", the account in row [origin], the ATM's code scanned (by the camera's screen, or its result handed back): the amount step. */
    private static Activity atmAmountStep(boolean camera, int origin) throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_HOME);
        // the device's soft token (its seed from the bank, for this session) and the password the user set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        View withdraw = withText(home.getWindow().getDecorView(), home.getString(R.string.btn_movements_atm));
        while (withdraw.getId() != R.id.ll_item_button) {
            withdraw = (View) withdraw.getParent();
        }
        withdraw.performClick();
        Intent submenu = shadowOf(home).getNextStartedActivity();
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, submenu).setup().get();
        HomeTabs.settle();
        View forMe = withText(menu.getWindow().getDecorView(), menu.getString(R.string.menu_withdrawals_4_me));
        while (forMe.getId() != R.id.ll_item_button) {
            forMe = (View) forMe.getParent();
        }
        forMe.performClick();
        Intent next = AppHost.awaitStarted(menu);
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());

        Activity cashOut = Robolectric.buildActivity(CashOutActivity.class, next).setup().get();
        HomeTabs.settle();
        android.widget.ListView origins = cashOut.findViewById(R.id.lv_accounts_origint);
        origins.performItemClick(origins.getAdapter().getView(origin, null, origins), origin, origin);
        idle(2);
        Intent scan = shadowOf(cashOut).getNextStartedActivityForResult().intent;
        if (camera) {
            ActivityController<BarcodeCameraActivity> screen = Robolectric.buildActivity(BarcodeCameraActivity.class, scan).setup();
            // the camera's detector tracks the ATM's code on the screen's overlay, as its tracker factory does
            Barcode code = new Barcode();
            code.displayValue = ATM_QR;
            Tracker<Barcode> tracker = new BarcodeTrackerFactory(screen.get().findViewById(R.id.face_overlay)).create(code);
            tracker.onNewItem(0, code);
            tracker.onUpdate(null, code);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            shadowOf(cashOut).receiveResult(scan, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        } else {
            shadowOf(cashOut).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", ATM_QR));
        }
        HomeTabs.settle();
        // the device's position, as its location service reports it (Play services can't run here)
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) cashOut).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCashoutAtmAmount) {
                ((FragmentCashoutAtmAmount) f).showLocation(new LatLng(19.4336, -99.1410));
            }
        }
        return cashOut;
    }

    private static View passwordDialog(Activity activity) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View withText(View view, CharSequence text) {
        if (view instanceof android.widget.TextView && text.toString().contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
