package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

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

/** The account's beneficiaries, opened from the information page of its movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BeneficiariesActivityTest {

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
    public void listsTheAccountsBeneficiaries() throws Exception {
        Activity beneficiaries = open();
        System.out.println("TEXT>>" + HomeTabs.text(beneficiaries));
    }

    static Activity open() throws Exception {
        Activity movements = CardSettingsTest.openMovements("ana.garcia", "Ana.2468");
        movements.findViewById(R.id.rl_addDestinationAccount).performClick();
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(BeneficiariesActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("EXTRAS>>" + next.getExtras());
        Activity beneficiaries = Robolectric.buildActivity(BeneficiariesActivity.class, next).setup().get();
        HomeTabs.settle();
        return beneficiaries;
    }
}
