package mx.com.dradatro.bancadigital.codi.presentation.enrollment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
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

/**
 * How the app opens CoDi: home, "pay and charge", "charge with QR", the CoDi issuer of the QR;
 * a user not yet registered is offered the CoDi registration.
 */
@RunWith(RobolectricTestRunner.class)
public class CoDiFromHomeTest {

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
    public void chargingWithACoDiQrOffersTheRegistration() throws Exception {
        Activity home = Robolectric.buildActivity(NavigationButtonActivity.class, AppHost.logIn("ana.garcia", "Ana.2468")).setup().get();
        HomeTabs.settle();
        Activity payMenu = tap(home, home.getString(R.string.btn_movements_pay));
        Activity charge = tap(payMenu, payMenu.getString(R.string.menu_pay_receive_qr));
        charge.findViewById(R.id.tv_codi).performClick();
        // the tab answers after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "Activar"
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(charge).getNextStartedActivity();
        StringBuilder opened = new StringBuilder();
        for (; next != null; next = shadowOf(charge).getNextStartedActivity()) {
            opened.append(next.getComponent() != null ? next.getComponent().getClassName() : next).append('\n');
        }
        assertTrue(opened.toString(), opened.toString().contains(CoDiEnrollmentActivity.class.getName()));
    }

    /** Taps the access button labelled [label] and opens the screen it starts. */
    private static Activity tap(Activity screen, String label) throws Exception {
        View button = withText(screen.getWindow().getDecorView(), label);
        RecyclerView list = screen.findViewById(R.id.lv_menu_send);
        // the menu's rows below the screen, scrolled to as a user does
        for (int i = 0; button == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            button = withText(screen.getWindow().getDecorView(), label);
        }
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        HomeTabs.settle();
        return opened;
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
