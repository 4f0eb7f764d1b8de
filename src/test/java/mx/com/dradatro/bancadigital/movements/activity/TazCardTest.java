package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import ObmeVia.crypto.AesBase64Cipher;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.movements.fragment.MovementsTAZFragmentV2;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The credit card "Tarjeta Azteca" (idProducto 17) of rosa.diaz: its movements, period and purchases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TazCardTest {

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
    public void cardRowOpensTheCardsMovements() throws Exception {
        Intent next = AppHost.logIn("rosa.diaz", "Rosa.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        ((View) withText(home.getWindow().getDecorView(), "***0117").getParent()).performClick();
        Intent movements = shadowOf(home).getNextStartedActivity();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(MovementsActivity.class, movements).setup().get();
        idle(3);
        assertTrue(card.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof MovementsTAZFragmentV2);
        // available: the line of 20,000.00 less what the card's movements took
        assertEquals("$6,691.60", ((TextView) card.findViewById(R.id.tv_amount_account)).getText().toString());
        TabLayout tabs = card.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        idle(1);
        tabs.getTabAt(0).view.performClick();
        idle(1);
        String list = text(card.findViewById(R.id.rv_movement));
        assertTrue(list, list.startsWith("30 NOVIEMBRE|Intereses Del Periodo|Cargo|- $210.40|20 NOVIEMBRE|Disposicion De Efectivo|"));
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 20 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static View withText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, each followed by '|'. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
