package mx.com.dradatro.bancadigital.customization.customizesubmenu.presentation.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ObmeVia.dialog.ErrorServiceDialog;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Customising the pay menu from the menu itself (its customise icon), as the home opens it. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeSubmenuActivityTest {

    private BankServer server;
    private OptionsMenuItemsActivity menu;
    private Intent customize;
    private String qr;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        tap(home, home.getString(R.string.btn_movements_pay), R.id.ll_item_button);
        menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        qr = menu.getString(R.string.menu_pay_qr);
        menu.findViewById(R.id.iv_customize_menu).performClick();
        customize = shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRowSwitchedOffAndSavedLeavesThePayMenuAndStaysOff() throws Exception {
        CustomizeSubmenuActivity screen = openSwitchingOffQr();
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        Fragment customizeFragment = screen.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        ErrorServiceDialog done = (ErrorServiceDialog) customizeFragment.getChildFragmentManager()
            .findFragmentByTag(ErrorServiceDialog.class.getCanonicalName());
        done.getDialog().findViewById(R.id.btn_retry).performClick();
        assertTrue(screen.isFinishing());

        shadowOf(menu).receiveResult(customize, Activity.RESULT_OK, null);
        HomeTabs.settle();
        assertFalse(HomeTabs.text(menu).contains(qr));
        assertTrue(HomeTabs.text(menu).contains(menu.getString(R.string.menu_pay_card_credit)));

        Activity again = Robolectric.buildActivity(OptionsMenuItemsActivity.class, menu.getIntent()).setup().get();
        HomeTabs.settle();
        assertFalse(HomeTabs.text(again).contains(qr));
    }

    @Test
    public void leavingWithAChangeAsksFirstAndNoKeepsTheMenu() throws Exception {
        CustomizeSubmenuActivity screen = openSwitchingOffQr();
        screen.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeTabs.settle();
        assertTrue(screen.isFinishing());

        Activity again = Robolectric.buildActivity(OptionsMenuItemsActivity.class, menu.getIntent()).setup().get();
        HomeTabs.settle();
        assertTrue(HomeTabs.text(again).contains(qr));
    }

    /** The pay menu keeps rows it does not show (its commerce row); switching a row back on leaves nothing to save. */
    @Test
    public void aRowSwitchedOffAndOnAgainLeavesNothingToSave() throws Exception {
        CustomizeSubmenuActivity screen = openSwitchingOffQr();
        tap(screen, qr, R.id.ll_content);
        HomeTabs.settle();
        assertTrue(screen.findViewById(R.id.btn_continue).getVisibility() != View.VISIBLE);
    }

    private CustomizeSubmenuActivity openSwitchingOffQr() throws Exception {
        CustomizeSubmenuActivity screen = Robolectric.buildActivity(CustomizeSubmenuActivity.class, customize).setup().get();
        HomeTabs.settle();
        assertTrue(screen.findViewById(R.id.btn_continue).getVisibility() != View.VISIBLE);
        tap(screen, qr, R.id.ll_content);
        assertTrue(screen.findViewById(R.id.btn_continue).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps the container [rowId] of the row labelled [label]. */
    private static void tap(Activity activity, String label, int rowId) {
        View view = withText(activity.getWindow().getDecorView(), label);
        while (view.getId() != rowId) {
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
