package mx.com.dradatro.bancadigital.tor.view;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card request outside the green market (nothing opens it: started without extras): an adviser will call. */
@RunWith(RobolectricTestRunner.class)
public class SolicitudTorActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        // her device's soft token
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOfferIsLeftToAnAdvisersCall() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SolicitudTorActivity.class).setup().get();
        PayFlow.waitFor(() -> text(activity, R.id.tv_mount_mercado_amarillo).contains("12,000"));
        activity.findViewById(R.id.refresh_button).performClick();
        PayFlow.waitFor(() -> PayFlow.text(activity).contains("serás contactado"));
        assertTrue(PayFlow.text(activity), PayFlow.text(activity).contains("Ana, serás contactado por un asesor"));

        // the bank keeps the request: the offer is not made again
        FragmentActivity again = Robolectric.buildActivity(SolicitudTorActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("tu solicitud se realizó con éxito"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Ana, tu solicitud se realizó con éxito"));
    }

    private static String text(FragmentActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
