package mx.com.dradatro.bancadigital.seguros.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
import mx.com.dradatro.bancadigital.seguros.util.BAZFieldFormView;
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
        SegurosActivity seguros = purchaseFromFirstAccount("Plan Mujer", "150000.00");
        // the insured-data form: the bank's data of the user, with gender, RFC, CURP and street to fill
        View form = insuredForm(seguros);
        // the postal code's catalogue settles which fields the bank already has (name, birth date, phone)
        ((BAZFieldFormView) form.findViewById(R.id.ffvCodigoPostal)).setText("06600");
        waitFor(() -> form.findViewById(R.id.ffvNombre).getVisibility() == View.GONE);
        ((BAZFieldFormView) form.findViewById(R.id.ffvGenero)).selectItem(1);
        ((BAZFieldFormView) form.findViewById(R.id.ffvRFC)).setText("GARA900412AB1");
        ((BAZFieldFormView) form.findViewById(R.id.ffvCURP)).setText("GARA900412MDFRZN09");
        ((BAZFieldFormView) form.findViewById(R.id.ffvCalle)).setText("Londres");
        ((BAZFieldFormView) form.findViewById(R.id.ffvNumeroExterior)).setText("25");
        ((BAZFieldFormView) form.findViewById(R.id.ffvColonia)).selectItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> PayFlow.text(seguros).contains("CONTINUAR"));
        // the summary's rows, laid out on their own (the placeholder screen leaves them no room)
        RecyclerView rows = seguros.findViewById(R.id.rv_resume);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        String summary = texts(rows);
        assertTrue(summary, summary.contains("Londres 25, Juarez, Cuauhtemoc, Ciudad De Mexico, 06600"));
        PayFlow.withText(seguros.getWindow().getDecorView(), "CONTINUAR").performClick();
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

    @Test
    public void buyingThePlanForAnotherPersonChargesItsPriceToTheAccountAndGivesThePolicy() throws Exception {
        SegurosActivity seguros = purchaseFromFirstAccount("Plan Accidente", "100000.00");
        insuredForm(seguros);
        Fragment insured = seguros.getSupportFragmentManager().findFragmentById(R.id.fl_seguros_container);
        insured.requireView().findViewById(R.id.rbParaTercero).performClick();
        // the other person's data
        waitFor(() -> child(insured, DatosParaTerceroFragment.Companion.getTag()) != null
            && ((BAZFieldFormView) child(insured, DatosParaTerceroFragment.Companion.getTag()).findViewById(R.id.ffvEstadoNacimiento)).getItems().size() > 1);
        View person = child(insured, DatosParaTerceroFragment.Companion.getTag());
        ((BAZFieldFormView) person.findViewById(R.id.ffvNombre)).setText("Carlos");
        ((BAZFieldFormView) person.findViewById(R.id.ffvApellidoPaterno)).setText("Garcia");
        ((BAZFieldFormView) person.findViewById(R.id.ffvApellidoMaterno)).setText("Ruiz");
        ((BAZFieldFormView) person.findViewById(R.id.ffvGenero)).selectItem(2);
        ((BAZFieldFormView) person.findViewById(R.id.ffvFechaNacimiento)).setText("10/02/1993");
        ((BAZFieldFormView) person.findViewById(R.id.ffvOcupacion)).selectItem(1);
        ((BAZFieldFormView) person.findViewById(R.id.ffvEstadoNacimiento)).selectItem(1);
        ((BAZFieldFormView) person.findViewById(R.id.ffvRfc)).setText("GARC930210AB1");
        ((BAZFieldFormView) person.findViewById(R.id.ffvCurp)).setText("GARC930210HDFRZR05");
        person.findViewById(R.id.btnAceptar).performClick();
        // the person's address and contact
        waitFor(() -> child(insured, DatosTerceroDomicilio.Companion.getTagName()) != null);
        View address = child(insured, DatosTerceroDomicilio.Companion.getTagName());
        ((BAZFieldFormView) address.findViewById(R.id.ffvCodigoPostal)).setText("06600");
        waitFor(() -> ((BAZFieldFormView) address.findViewById(R.id.ffvColonia)).getItems().size() > 1);
        ((BAZFieldFormView) address.findViewById(R.id.ffvColonia)).selectItem(1);
        ((BAZFieldFormView) address.findViewById(R.id.ffvCalle)).setText("Liverpool");
        ((BAZFieldFormView) address.findViewById(R.id.ffvNumExterior)).setText("12");
        ((BAZFieldFormView) address.findViewById(R.id.ffvCorreo)).setText("carlos.garcia@example.com");
        ((BAZFieldFormView) address.findViewById(R.id.ffvTelefono)).setText("5512345678");
        address.findViewById(R.id.btnContinuar).performClick();
        waitFor(() -> seguros.findViewById(R.id.rv_resume) != null);
        RecyclerView rows = seguros.findViewById(R.id.rv_resume);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        String summary = texts(rows);
        assertTrue(summary, summary.contains("Carlos"));
        assertTrue(summary, summary.contains("Liverpool 12, Juarez, Cuauhtemoc, Ciudad De Mexico, 06600"));
        // the summary's CONTINUAR (the address screen's own CONTINUAR lies under it)
        PayFlow.confirmWithPassword(seguros);
        waitFor(() -> PayFlow.text(seguros).contains("Felicidades"));
        String done = PayFlow.text(seguros);
        assertTrue(done, done.contains("Se cargaron $99.00 a tu cuenta 0011, saldo disponible $27934.75."));
        seguros.findViewById(R.id.btn_continue_flow).performClick();
        waitFor(() -> PayFlow.text(seguros).contains("Compra confirmada"));
        assertTrue(PayFlow.text(seguros), PayFlow.text(seguros).contains("$99.00"));
    }

    @Test
    public void anRfcShortOfThirteenCharactersIsAskedAgain() throws Exception {
        FragmentActivity seguros = openPlan("Plan Accidente");
        waitFor(() -> HomeTabs.text(seguros).contains("100000.00"));
        ((CompoundButton) seguros.findViewById(R.id.cbAvisoPrivacidad)).setChecked(true);
        seguros.findViewById(R.id.btnContinuar).performClick();
        waitFor(() -> seguros.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(seguros);
        View form = insuredForm(seguros);
        BAZFieldFormView rfc = form.findViewById(R.id.ffvRFC);
        rfc.setText("GARA900412A");
        form.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rfc.isErrorShown());
        assertTrue(texts(rfc), texts(rfc).contains(seguros.getString(R.string.error_rfc)));
        PayFlow.idle(2);
        assertTrue(PayFlow.text(seguros), !PayFlow.text(seguros).contains("CONTINUAR")); // no summary
    }

    /** The insured-data form (DatosParaMiFragment) once the bank's data and catalogues are in it. */
    private static View insuredForm(FragmentActivity seguros) throws InterruptedException {
        waitFor(() -> seguros.getSupportFragmentManager().findFragmentById(R.id.fl_seguros_container) instanceof DatosAseguradoFragment);
        Fragment form = seguros.getSupportFragmentManager().findFragmentById(R.id.fl_seguros_container)
            .getChildFragmentManager().findFragmentByTag(DatosParaMiFragment.Companion.getClassName());
        waitFor(() -> ((BAZFieldFormView) form.requireView().findViewById(R.id.ffvColonia)).getItems().size() > 1);
        return form.requireView();
    }

    /**
     * Opens the plan, whose page shows its coverage, with the device's soft token and the password the user set on it
     * (which the purchase asks for), accepts the privacy notices and pays from the first account.
     */
    private static SegurosActivity purchaseFromFirstAccount(String plan, String coverage) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SegurosActivity seguros = (SegurosActivity) openPlan(plan);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        waitFor(() -> HomeTabs.text(seguros).contains(coverage));
        ((CompoundButton) seguros.findViewById(R.id.cbAvisoPrivacidad)).setChecked(true);
        seguros.findViewById(R.id.btnContinuar).performClick();
        waitFor(() -> seguros.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(seguros);
        return seguros;
    }

    /** The view of the insured-data screen's form with this tag, once it is shown. */
    private static View child(Fragment insured, String tag) {
        Fragment form = insured.getChildFragmentManager().findFragmentByTag(tag);
        return form != null && form.isVisible() ? form.getView() : null;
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

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder t = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            t.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return t.toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
