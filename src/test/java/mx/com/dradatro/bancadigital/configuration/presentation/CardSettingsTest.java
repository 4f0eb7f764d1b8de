package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The card settings of an account, opened from its movements screen's menu icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CardSettingsTest {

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
    public void cardSettingsOpenForTheAccount() throws Exception {
        Activity settings = openCardSettings();
        assertEquals("Cuenta Digital", ((TextView) settings.findViewById(R.id.tv_dc_title)).getText().toString());
        assertFalse(((Switch) settings.findViewById(R.id.switch_lock)).isChecked());
    }

    /** Logs in, opens the first account's movements as the home's row does, and taps its menu icon. */
    static Activity openCardSettings() throws Exception {
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        new AccessButtonMenus().saveSections();
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class)
            .putExtra("accountSummary", accounts.get(0));
        Activity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        HomeTabs.settle();
        // as in MovementsActivityTest: the pager makes its pages once the user looks at another tab and back
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        HomeTabs.settle();
        tabs.getTabAt(0).view.performClick();
        HomeTabs.settle();
        movements.findViewById(R.id.imgVmenu).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(ConfigurationV2Activity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(ConfigurationV2Activity.class, next).setup().get();
        HomeTabs.settle();
        return settings;
    }
}
