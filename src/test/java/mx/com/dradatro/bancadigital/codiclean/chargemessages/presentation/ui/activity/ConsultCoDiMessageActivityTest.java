package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivityTest;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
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

/**
 * CoDi charge messages (nothing opens ConsultCoDiMessageActivity; it reads no extras): the charges the
 * device paid (CoDiPayActivity keeps each), with their state as the bank answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class ConsultCoDiMessageActivityTest {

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
        FragmentActivity messages = Robolectric.buildActivity(ConsultCoDiMessageActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(messages).contains("Acreditado"));
        String shown = PayFlow.text(messages);
        assertTrue(shown, shown.contains("Tacos") && shown.contains("$150.00") && shown.contains("Acreditado"));
    }

    /** A charge swiped off the list, its notice left to close without "Deshacer": it stays off. */
    @Test
    public void aChargeSwipedAwayStaysOffTheList() throws Exception {
        CoDiPayActivityTest.payFromFirstAccount(
            CoDiPayActivityTest.openNotice(server.codiCharge("ana.garcia", "luis.perez", 150.0, "Tacos")), "LISTO");
        FragmentActivity messages = Robolectric.buildActivity(ConsultCoDiMessageActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(messages).contains("Acreditado"));
        RecyclerView list = messages.findViewById(R.id.consults_charge_fragHolder).findViewById(R.id.messagesRecyclerView);
        View row = PayFlow.withText(list, "Acreditado");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // the swipe, as the list's touch helper hands it on
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                    .onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
            }
        }
        PayFlow.idle(8);
        assertFalse(PayFlow.text(messages), PayFlow.text(messages).contains("Acreditado"));
    }
}
