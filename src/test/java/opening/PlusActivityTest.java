package opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.BeneficiaresAddDataActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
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

/**
 * The membership's investment, started with the unit price the products tab passes (its commission
 * answer, which nothing asks for): origin, amount, a beneficiary added on her own screen, summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PlusActivityTest {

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
    public void anInvestmentWithItsBeneficiaryReachesTheSummary() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlusActivity.class).putExtra("precioUnidad", "250.00");
        FragmentActivity plus = Robolectric.buildActivity(PlusActivity.class, intent).setup().get();
        PayFlow.firstOrigin(plus);
        ((EditText) plus.findViewById(R.id.txt_amount_send)).setText("2000");
        plus.findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> plus.findViewById(R.id.llNewOption) != null);
        HomeTabs.settle();
        plus.findViewById(R.id.llNewOption).performClick();
        Intent next = AppHost.awaitStarted(plus);
        assertEquals(BeneficiaresAddDataActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity add = Robolectric.buildActivity(BeneficiaresAddDataActivity.class, next).setup().get();
        HomeTabs.settle();
        ((EditText) add.findViewById(R.id.dataPersonNameEdittext)).setText("Carlos");
        ((EditText) add.findViewById(R.id.dataPersonAppEdittext)).setText("Garcia");
        ((EditText) add.findViewById(R.id.dataPersonApmEdittext)).setText("Ruiz");
        ((EditText) add.findViewById(R.id.dataPersonBirthdateEdittext)).setText("07/03/1990");
        ((Spinner) add.findViewById(R.id.dataPersonParentescoSpinner)).setSelection(1);
        ((EditText) add.findViewById(R.id.dataPersonPercentageEdittext)).setText("100");
        ((EditText) add.findViewById(R.id.phoneBeneficiarieEdittext)).setText("5512345678");
        ((EditText) add.findViewById(R.id.emailBeneficiarieEdittext)).setText("carlos@correo.mx");
        add.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        ((EditText) add.findViewById(R.id.addres_street_edittext)).setText("Reforma");
        ((EditText) add.findViewById(R.id.addres_outdoor_number_edittext)).setText("12");
        for (char digit : "06600".toCharArray()) { // typed, as the lookup waits for the fifth digit
            ((EditText) add.findViewById(R.id.addres_postal_code_edittext)).append(String.valueOf(digit));
        }
        Spinner suburb = add.findViewById(R.id.addres_suburb_spinner);
        PayFlow.waitFor(() -> suburb.getCount() > 1);
        suburb.setSelection(1);
        add.findViewById(R.id.btnRegistry).performClick();
        HomeTabs.settle();
        assertTrue(PayFlow.text(add), add.isFinishing());
        shadowOf(plus).receiveResult(next, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        HomeTabs.settle();
        plus.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        RecyclerView resume = plus.findViewById(R.id.rv_resume);
        resume.measure(0, 0);
        resume.layout(0, 0, 1000, 4000);
        String summary = PayFlow.text(plus);
        // $2,000.00 at $250.00 a unit
        assertTrue(summary, summary.contains("Unidades compradas \n8.0\n") && summary.contains("PADRE 100%")
            && summary.contains("Carlos Garcia Ruiz"));
    }
}
