package mx.com.dradatro.bancadigital.accounts.presentation.fragmnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentAccountTest {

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
    public void accessButtonOpensItsSubmenu() throws Exception {
        NavigationButtonActivity home = openHome();
        View button = withText(home.getWindow().getDecorView(), home.getString(R.string.btn_movements_send));
        assertNotNull(button);
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OptionsMenuItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MENU_SEND_RECEIVE", next.getStringExtra("STR_FILTER_BD"));
    }

    @Test
    public void accountRowOpensItsMovements() throws Exception {
        NavigationButtonActivity home = openHome();
        View row = withText(home.getWindow().getDecorView(), "***0011");
        ((View) row.getParent()).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MovementsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static NavigationButtonActivity openHome() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        return home;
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
}
