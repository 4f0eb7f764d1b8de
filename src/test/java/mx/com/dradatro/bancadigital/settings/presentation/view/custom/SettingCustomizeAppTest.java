package mx.com.dradatro.bancadigital.settings.presentation.view.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingCustomizeAppTest {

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
    public void hidingCentsIsSentWhenTheUserConfirmsOnLeavingAndHoldsAtTheNextLogin() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        SettingCustomizeApp screen = Robolectric.buildActivity(SettingCustomizeApp.class).setup().get();
        HomeTabs.settle();
        Switch cents = screen.findViewById(R.id.sw_show_cents);
        assertTrue(cents.isChecked());
        cents.performClick();

        screen.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTabs.settle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("showDecimal", true));
        assertTrue(screen.isFinishing());

        AppHost.logIn("ana.garcia", "Ana.2468");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("showDecimal", true));
    }
}
