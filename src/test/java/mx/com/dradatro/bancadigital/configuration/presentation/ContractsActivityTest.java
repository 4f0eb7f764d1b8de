package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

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
import org.robolectric.annotation.Config;

/** The account's contracts, listed from the information page of its movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ContractsActivityTest {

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
    public void listsTheAccountsContracts() throws Exception {
        Activity movements = CardSettingsTest.openMovements("ana.garcia", "Ana.2468");
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).select();
        // the tab loads its page a moment after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeTabs.settle();
        movements.findViewById(R.id.rl_contracts).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(ContractsActivity.class.getName(), next.getComponent().getClassName());
        Activity contracts = Robolectric.buildActivity(ContractsActivity.class, next).setup().get();
        HomeTabs.settle();
        String shown = HomeTabs.text(contracts);
        // Ana's payroll account: its product's contract, terms and the payroll agreement
        assertTrue(shown, shown.contains("Contrato de Cuenta Digital") && shown.contains("Convenio de nomina"));
    }
}
