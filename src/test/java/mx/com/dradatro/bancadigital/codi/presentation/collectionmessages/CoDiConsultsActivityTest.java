package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;
import java.util.List;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel;
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivityTest;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * CoDi consults (nothing opens CoDiConsultsActivity): its charge messages (messageType 0), the charges the
 * device paid (CoDiPayActivity keeps each), with their state as the bank answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class CoDiConsultsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
        CoDiDevice.register(server, "0000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPaidChargeShowsAsCredited() throws Exception {
        CoDiPayActivityTest.payFromFirstAccount(
            CoDiPayActivityTest.openNotice(server.codiCharge("ana.garcia", "luis.perez", 150.0, "Tacos")), "LISTO");
        Intent consults = new Intent(RuntimeEnvironment.getApplication(), CoDiConsultsActivity.class).putExtra("messageType", 0);
        FragmentActivity messages = Robolectric.buildActivity(CoDiConsultsActivity.class, consults).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(messages).contains("Acreditado"));
        String shown = PayFlow.text(messages);
        assertTrue(shown, shown.contains("Tacos") && shown.contains("$150.00") && shown.contains("Acreditado"));
    }

    @Test
    public void aChargeKeptMoreThanSevenDaysIsRemovedAndTheOtherStays() throws Exception {
        CoDiPayActivityTest.payFromFirstAccount(
            CoDiPayActivityTest.openNotice(server.codiCharge("ana.garcia", "luis.perez", 150.0, "Tacos")), "LISTO");
        CoDiPayActivityTest.payFromFirstAccount(
            CoDiPayActivityTest.openNotice(server.codiCharge("ana.garcia", "luis.perez", 80.0, "Pan")), "LISTO");
        Realm realm = RealmProvider.getRealm();
        CoDiQrMessagesModel first = realm.where(CoDiQrMessagesModel.class).findFirst();
        realm.executeTransaction(r -> first.setRealmIdValue(System.currentTimeMillis() - 8 * 86400000L));
        Intent consults = new Intent(RuntimeEnvironment.getApplication(), CoDiConsultsActivity.class).putExtra("messageType", 0);
        Robolectric.buildActivity(CoDiConsultsActivity.class, consults).setup();
        PayFlow.waitFor(() -> realm.where(CoDiQrMessagesModel.class).findAll().size() < 2);
        List<CoDiQrMessagesModel> kept = realm.where(CoDiQrMessagesModel.class).findAll();
        realm.close();
        assertEquals(1, kept.size());
        assertFalse(kept.get(0).isExpired(kept.get(0).getRealmIdValue()));
    }
}
