package mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.CardSettingsTest;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The savings box's beneficiaries, opened from the information page of the partner account's movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BeneficiariesActivityV2Test {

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
    public void listsTheBoxsBeneficiariesAndSavesThem() throws Exception {
        Activity movements = CardSettingsTest.openMovements("rosa.flores", "Rosa.2468", 1);
        movements.findViewById(R.id.rl_addDestinationAccount).performClick();
        PayFlow.idle(1);
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(BeneficiariesActivityV2.class.getName(), next.getComponent().getClassName());
        Activity beneficiaries = Robolectric.buildActivity(BeneficiariesActivityV2.class, next).setup().get();
        HomeTabs.settle();
        String shown = HomeTabs.text(beneficiaries);
        assertTrue(shown, shown.contains("MARIO"));
        beneficiaries.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        // the bank kept the list (one beneficiary with all of the share)
        shown = PayFlow.text((FragmentActivity) beneficiaries);
        assertTrue(shown, shown.contains("actualizaste la información de tu Caja de Ahorro Plus"));
    }
}
