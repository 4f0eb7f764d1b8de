package mx.com.dradatro.bancadigital.seguros.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An insurance plan from the products tab: the bank's offer for it, and the consent it asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // the insurance rows come after the other products
public class SegurosActivityTest {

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
    public void aPlanFromTheProductsShowsTheBanksOffer() throws Exception {
        FragmentActivity seguros = openPlan("Plan Accidente");
        waitFor(() -> HomeTabs.text(seguros).contains("100000.00"));
        String text = HomeTabs.text(seguros);
        assertTrue(text, text.contains("Solicitud de Plan Accidente"));
        assertTrue(text, text.contains("100000.00"));
        assertTrue(text, text.contains("Muerte accidental y gastos medicos por accidente"));
    }

    @Test
    public void continuingWithoutThePrivacyNoticeAsksToAcceptIt() throws Exception {
        FragmentActivity seguros = openPlan("Plan Infarto");
        waitFor(() -> HomeTabs.text(seguros).contains("200000.00"));
        seguros.findViewById(R.id.btnContinuar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("\nDebes aceptar Aviso de Privacidad y Aviso de Privacidad Integral", message.getText().toString());
    }

    @Test
    public void buyingThePlanChargesItsPriceToTheAccountAndGivesThePolicy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SegurosActivity seguros = (SegurosActivity) openPlan("Plan Mujer");
        // the device's soft token and the password the user set on it, which the purchase asks for
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        waitFor(() -> HomeTabs.text(seguros).contains("150000.00"));
        ((CompoundButton) seguros.findViewById(R.id.cbAvisoPrivacidad)).setChecked(true);
        seguros.findViewById(R.id.btnContinuar).performClick();
        waitFor(() -> seguros.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(seguros);
        waitFor(() -> seguros.getSupportFragmentManager().findFragmentById(R.id.fl_seguros_container) instanceof DatosAseguradoFragment);
        // the insured-data form and its summary are skipped: the summary's "CONTINUAR" calls this
        seguros.onContinue(true, null);
        waitFor(() -> seguros.getSupportFragmentManager().findFragmentByTag("AuthenticateDialogFragment") != null);
        View dialog = ((DialogFragment) seguros.getSupportFragmentManager().findFragmentByTag("AuthenticateDialogFragment"))
            .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> PayFlow.text(seguros).contains("Felicidades"));
        String done = PayFlow.text(seguros);
        assertTrue(done, done.contains("Se cargaron $129.00 a tu cuenta 0011, saldo disponible $27904.75."));
        seguros.findViewById(R.id.btn_continue_flow).performClick();
        waitFor(() -> PayFlow.text(seguros).contains("Compra confirmada"));
        assertTrue(PayFlow.text(seguros), PayFlow.text(seguros).contains("$129.00"));
    }

    /** Taps the plan's row on the products tab and opens the screen it starts. */
    private static FragmentActivity openPlan(String plan) throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        RecyclerView products = home.findViewById(R.id.rv_products);
        waitFor(() -> HomeTabs.text(home).contains(plan));
        View row = null;
        for (int i = 0; i < products.getChildCount(); i++) {
            TextView name = products.getChildAt(i).findViewById(R.id.tv_available_product_name);
            if (name != null && plan.contentEquals(name.getText())) {
                row = products.getChildAt(i);
            }
        }
        row.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertEquals(SegurosActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(SegurosActivity.class, next[0]).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
