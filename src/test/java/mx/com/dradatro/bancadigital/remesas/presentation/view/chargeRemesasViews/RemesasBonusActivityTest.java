package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusUIDataModel;
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The gift of a collected remittance, as the collect screen (RemesasChargeActivity, which nothing
 * opens yet) hands it over after the bank's promotion: the bonus dialog, then the bonus screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RemesasBonusActivityTest {

    @Test
    public void theGiftOpensTheBonusAndBackGoesHome() throws Exception {
        BankServer server = HomeTabs.startServer();
        // the gift's sound (raw/premiosound) as a device's player opens it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BonusDialogModel bonus = new BonusDialogModel("Regalo Remesas", "https://servicios.example/Recompensa.html", 12, 34567,
            12, "REMESAS_REGALO", "$50.00", false, new BonusUIDataModel("¡Participa por un regalo!", "", "Agita tu celular",
            "y participa por un regalo."), null, "");
        Bundle extra = new Bundle();
        extra.putParcelable("bonus_model", bonus);
        extra.putParcelable("bonus_ui_data", bonus.getUiData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemesasBonusActivity.class)
            .putExtra("REMESAS_BONUS_EXTRA", extra);
        ActivityController<RemesasBonusActivity> controller = Robolectric.buildActivity(RemesasBonusActivity.class, intent).setup();
        Activity gift = controller.get();
        HomeTabs.settle();
        assertTrue(HomeTabs.text(gift), HomeTabs.text(gift).contains("¡Participa por un regalo!"));

        gift.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        Intent opened = shadowOf(gift).getNextStartedActivity();
        assertEquals(BonusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("$50.00", ((BonusDialogModel) opened.getParcelableExtra("bonus_model")).getAmount());

        // back from the bonus screen: the home, not the collect flow
        controller.pause().resume();
        assertEquals(NavigationButtonActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gift.isFinishing());
        server.stop();
    }
}
