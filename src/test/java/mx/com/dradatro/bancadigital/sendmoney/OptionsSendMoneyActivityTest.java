package mx.com.dradatro.bancadigital.sendmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The send-and-receive menu: a row opens its screen, a section header opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class OptionsSendMoneyActivityTest {

    private Activity menu;
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
        menu = Robolectric.buildActivity(OptionsSendMoneyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAccountRowOpensSendToAccount() {
        row(menu.getString(R.string.menu_send_account)).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SendAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSectionHeaderOpensNothing() {
        row("Enviar").performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    private View row(String title) {
        RecyclerView list = menu.findViewById(R.id.lv_menu_send);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean contains(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
