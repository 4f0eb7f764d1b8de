package mx.com.dradatro.bancadigital.tor.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gold card requested from the open market, started as the personal credit's product 10 opens it. */
@RunWith(RobolectricTestRunner.class)
public class SolicitudTorMarketActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        // her device's soft token and the password she set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOfferedCardIsGrantedForBranchPickup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolicitudTorMarketActivity.class)
            .putExtra("from", "MARKET_GREEN").putExtra("TypeTarjet", "TOR");
        FragmentActivity activity = Robolectric.buildActivity(SolicitudTorMarketActivity.class, intent).setup().get();
        // the offer: Ana's pre-approved line
        PayFlow.waitFor(() -> text(activity, R.id.tv_mount_mercado_verde).contains("12,000"));
        assertTrue(text(activity, R.id.tv_title_mercado_verde), text(activity, R.id.tv_title_mercado_verde).startsWith("Ana"));
        ((RadioButton) activity.findViewById(R.id.rb_btn_option_sucursal_verde)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chk_box_mercado_verde)).setChecked(true);
        activity.findViewById(R.id.btnContinuarPreOpen).performClick();
        PayFlow.idle(2);
        ((EditText) activity.findViewById(R.id.email_edittext)).setText("ana.garcia@example.com");
        PayFlow.confirmWithPassword(activity);
        PayFlow.waitFor(() -> PayFlow.text(activity).contains("está lista"));
        assertTrue(PayFlow.text(activity), PayFlow.text(activity).contains("Tu tarjeta por $12,000.00 está lista"));
    }

    private static String text(FragmentActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
