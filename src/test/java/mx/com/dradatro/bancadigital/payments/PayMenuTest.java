package mx.com.dradatro.bancadigital.payments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity;
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay menu as the home opens it: its access button, then a row of the menu. */
@RunWith(RobolectricTestRunner.class)
public class PayMenuTest {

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
    public void thePayButtonOpensThePayMenuWhoseServiceRowOpensServicePayment() throws Exception {
        NavigationButtonActivity home = openHome();
        tap(home, home.getString(R.string.btn_movements_pay));
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(OptionsMenuItemsActivity.class.getName(), menuIntent.getComponent().getClassName());
        assertEquals("MENU_PAY_CHARGE", menuIntent.getStringExtra("STR_FILTER_BD"));

        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, menuIntent).setup().get();
        HomeTabs.settle();
        tap(menu, menu.getString(R.string.menu_pay_one_services));
        assertEquals(PayServiceActivity.class.getName(),
            shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAirTimeButtonOpensTheRecharge() throws Exception {
        NavigationButtonActivity home = openHome();
        tap(home, home.getString(R.string.btn_movements_airtime));
        assertEquals(AirTimeActivity.class.getName(),
            shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static NavigationButtonActivity openHome() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        return home;
    }

    /** Taps the tappable container (ll_item_button) of the row labelled [label]. */
    public static void tap(Activity activity, String label) {
        View view = withText(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in\n" + HomeTabs.text(activity));
        }
        while (view.getId() != R.id.ll_item_button) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
