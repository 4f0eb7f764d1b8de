package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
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

/** Choosing the home's operations: opened from the home's buttons bar (rl_btns). */
@RunWith(RobolectricTestRunner.class)
public class CustomizeOperationsActivityTest {

    private BankServer server;
    private CustomizeOperationsActivity screen;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        home.findViewById(R.id.rl_btns).performClick();
        screen = Robolectric.buildActivity(CustomizeOperationsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOperationAddedAndAppliedJoinsTheHomeButtons() throws Exception {
        String qr = screen.getString(R.string.menu_pay_qr_);
        assertEquals(4, shownOnHome().size());
        assertFalse(shownOnHome().contains("menu_pay_qr_"));
        tapAction(qr);
        screen.findViewById(R.id.btn_apply_operations).performClick();
        assertTrue(screen.isFinishing());
        List<String> shown = shownOnHome();
        assertEquals(5, shown.size());
        assertEquals("menu_pay_qr_", shown.get(4));
    }

    @Test
    public void leavingWithAChangeAsksAndCancelKeepsTheHomeButtons() throws Exception {
        tapAction(screen.getString(R.string.btn_movements_atm));
        screen.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.txt_customize_operations_exit),
            ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeTabs.settle();
        assertTrue(screen.isFinishing());
        assertTrue(shownOnHome().contains("btn_movements_atm"));
    }

    /** The buttons the home shows, in order: the stored section's visible and available ones. */
    private static List<String> shownOnHome() {
        List<String> shown = new ArrayList<>();
        for (ItemButtonUbication item : new AccessButtonMenus().findSection("DASHBOARD_ACCOUNTS").getItems()) {
            if (item.isVisible() && item.isAvailable()) {
                shown.add(item.getDescription());
            }
        }
        return shown;
    }

    /** Taps the add/remove mark (btn_item_remove) of the operation labelled [label]. */
    private void tapAction(String label) throws InterruptedException {
        View view = withText(screen.getWindow().getDecorView(), label);
        while (view.getId() != R.id.ll_item_button) {
            view = (View) view.getParent();
        }
        view.findViewById(R.id.btn_item_remove).performClick();
        HomeTabs.settle();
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
