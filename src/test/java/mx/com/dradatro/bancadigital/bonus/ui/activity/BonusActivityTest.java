package mx.com.dradatro.bancadigital.bonus.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel;
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity.Companion.EnumBonus;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credit bonus (as the gift dialog opens it): the rewards the bank still holds, and redeeming one pays it. */
@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void redeemingACashRewardPaysItAndTakesItOffTheList() throws Exception {
        FragmentActivity bonus = open();
        RecyclerView rewards = bonus.findViewById(R.id.rvRewards);
        waitFor(() -> rewards.getAdapter() != null && rewards.getChildCount() == 2);
        assertTrue(text(rewards), text(rewards).contains("Bono en efectivo") && text(rewards).contains("Bono de bienvenida"));
        for (int i = 0; i < rewards.getChildCount(); i++) {
            if (text(rewards.getChildAt(i)).contains("Bono en efectivo")) {
                rewards.getChildAt(i).findViewById(R.id.rb_bonus).performClick();
            }
        }
        bonus.findViewById(R.id.btnContinueReward).performClick();
        StringBuilder shown = new StringBuilder();
        waitFor(() -> dialogs(bonus, shown).contains("de regalo"));
        assertTrue(shown.toString(), shown.toString().contains("Se abonaron $300.00 de regalo a tu cuenta."));

        FragmentActivity again = open();
        RecyclerView left = again.findViewById(R.id.rvRewards);
        waitFor(() -> left.getAdapter() != null && left.getChildCount() == 1);
        assertTrue(text(left), text(left).contains("Bono de bienvenida"));
        assertFalse(text(left), text(left).contains("Bono en efectivo"));
    }

    private static FragmentActivity open() {
        BonusDialogModel model = new BonusDialogModel();
        model.setId(EnumBonus.BONUS_CREDITO.getIdCM());
        model.setCounter(164);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusActivity.class).putExtra("bonus_model", model);
        return Robolectric.buildActivity(BonusActivity.class, intent).setup().get();
    }

    private static String dialogs(FragmentActivity activity, StringBuilder shown) {
        shown.setLength(0);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), shown);
            }
        }
        return shown.toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String text(View view) {
        StringBuilder t = new StringBuilder();
        collect(view, t);
        return t.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
