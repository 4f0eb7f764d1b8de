package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The partner's savings box goal, opened from the partner account's movements (its settings button). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SavingsBoxPlusActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        assertNotNull(AppHost.logIn("rosa.flores", "Rosa.2468"));
        new AccessButtonMenus().saveSections();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBoxKeepsANewGoal() throws Exception {
        SavingsBoxPlusActivity box = open();
        assertEquals("Viaje a la playa", text(box, R.id.edtNombreCajaAhorro));
        assertEquals("$500.00", text(box, R.id.tvQuincenal)); // 12,000 over 24 fortnights
        // 15 % of the salary: the goal of 24,000, 1,000 a fortnight
        ((Spinner) box.findViewById(R.id.spPorcentajeCajaAhorro)).setSelection(3);
        HomeTabs.settle();
        assertEquals("$1,000.00", text(box, R.id.tvQuincenal));
        ((EditText) box.findViewById(R.id.edtNombreCajaAhorro)).setText("Casa propia");
        box.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        assertTrue(dialogsShow(box, box.getString(R.string.succes_cajadeahorro, "").trim()));
        SavingsBoxPlusActivity again = open();
        assertEquals("Casa propia", text(again, R.id.edtNombreCajaAhorro));
        assertEquals("$1,000.00", text(again, R.id.tvQuincenal));
    }

    @Test
    public void aGoalNeedsAName() throws Exception {
        SavingsBoxPlusActivity box = open();
        ((EditText) box.findViewById(R.id.edtNombreCajaAhorro)).setText("");
        box.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        assertEquals("Ingresa el nombre de tu meta.",
            String.valueOf(((TextInputLayout) box.findViewById(R.id.tilNameCajaAhorroForm)).getError()));
    }

    private static boolean dialogsShow(Activity activity, String text) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                StringBuilder shown = new StringBuilder();
                collect(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
                if (shown.toString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The partner account's movements, as the home's row opens them; its settings button opens the box. */
    private static SavingsBoxPlusActivity open() throws Exception {
        AccountSummary partner = null;
        for (AccountSummary a : new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first()) {
            if ("98".equals(a.getIdProducto())) {
                partner = a;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class).putExtra("accountSummary", partner);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the bank answers once the screen has laid out its pages, as on a device (the stand-in is faster)
        CountDownLatch laidOut = new CountDownLatch(1);
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> new Thread(() -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            task.run();
        }).start()));
        Activity movements;
        try {
            movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } finally {
            laidOut.countDown();
            RxJavaHooks.setOnIOScheduler(null);
        }
        HomeTabs.settle();
        movements.findViewById(R.id.btn_configuration).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(SavingsBoxPlusActivity.class.getName(), next.getComponent().getClassName());
        SavingsBoxPlusActivity box = Robolectric.buildActivity(SavingsBoxPlusActivity.class, next).setup().get();
        HomeTabs.settle();
        HomeTabs.settle();
        return box;
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
