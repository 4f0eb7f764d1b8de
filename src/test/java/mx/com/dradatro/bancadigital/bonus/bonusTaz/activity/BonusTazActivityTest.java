package mx.com.dradatro.bancadigital.bonus.bonusTaz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel;
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity;
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity.Companion.EnumBonus;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.taz.fragment.WebViewFragments;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A promotion's bonus (its push: page@order@amount@date@promotion), from the bonus page's button:
 * the ways the bank offers to receive it, the account, the summary and the bonus paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTazActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePromotionsBonusIsPaidIntoTheAccount() throws Exception {
        BonusDialogModel model = new BonusDialogModel();
        model.setId(EnumBonus.BONUS_TAZ.getIdCM());
        model.setTimeSec(12);
        model.setPromotionId("https://promo.example/nova@7700120@250.00@2026-12-01@NOVA-PLUS");
        model.setSkipAnimation(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusActivity.class).putExtra("bonus_model", model);
        FragmentActivity bonus = Robolectric.buildActivity(BonusActivity.class, intent).setup().get();
        PayFlow.idle(1);
        WebView page = bonus.findViewById(R.id.webViewSaving);
        ((WebViewFragments.Companion.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).actionButton1("");
        Intent next = shadowOf(bonus).getNextStartedActivity();
        assertEquals(BonusTazActivity.class.getName(), next.getComponent().getClassName());

        BonusTazActivity taz = Robolectric.buildActivity(BonusTazActivity.class, next).setup().get();
        PayFlow.firstOrigin(taz);
        PayFlow.waitFor(() -> taz.findViewById(R.id.btn_resume) != null);
        taz.findViewById(R.id.btn_resume).performClick();
        String done = taz.getString(R.string.subtitle_message_ok_bonus_taz);
        PayFlow.waitFor(() -> PayFlow.text(taz).contains(done));
        assertTrue(PayFlow.text(taz), PayFlow.text(taz).contains(done));
    }
}
