package mx.com.dradatro.bancadigital.accounts.presentation.fragmnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.activity.CustomizeOperationsActivity;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Once the new send-money flow is on, the home's first page shows the send-money button in place of the user's send-to-account button, not both. */
    @Test
    public void newSendMoneyFlowReplacesTheAccountButtonOnTheFirstPage() throws Exception {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // the bank's setting: separate send-to-account and send-to-phone operations
        settings.edit().putBoolean("androidShowNewSendMoneyFlow", false).commit();
        ActivityController<NavigationButtonActivity> controller =
            Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("ana.garcia", "Ana.2468")).setup();
        HomeTabs.settle();
        NavigationButtonActivity home = controller.get();
        // a long press on a home button opens the choice of operations: send to account in the ATM's place
        itemButton(home.getWindow().getDecorView(), home.getString(R.string.btn_movements_atm)).performLongClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomizeOperationsActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop();
        Activity customize = Robolectric.buildActivity(CustomizeOperationsActivity.class, next).setup().get();
        HomeTabs.settle();
        for (int operation : new int[] {R.string.btn_movements_atm, R.string.menu_send_account_}) {
            // its mark (btn_item_remove) moves an operation out of or into the home's buttons
            itemButton(customize.getWindow().getDecorView(), customize.getString(operation)).findViewById(R.id.btn_item_remove).performClick();
            HomeTabs.settle();
        }
        customize.findViewById(R.id.btn_apply_operations).performClick();
        // the bank then turns the new send-money flow on, and the user comes back to the home
        settings.edit().putBoolean("androidShowNewSendMoneyFlow", true).commit();
        controller.restart().resume();
        HomeTabs.settle();
        View buttons = home.findViewById(R.id.vp_options_buttons);
        assertNotNull(withText(buttons, home.getString(R.string.menu_send_money_)));
        assertNull(withText(buttons, home.getString(R.string.menu_send_account_)));
    }

    private static NavigationButtonActivity openHome() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        return home;
    }

    /** The button (ll_item_button) whose label is [label]. */
    private static View itemButton(View root, CharSequence label) {
        View view = withText(root, label);
        while (view.getId() != R.id.ll_item_button) {
            view = (View) view.getParent();
        }
        return view;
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
