package mx.com.dradatro.bancadigital.consumercredit.presentation.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import ObmeVia.address2.MoreSpecsFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Consumer credit (Italika): the motorcycles offered on credit with their weekly payment. Nothing in the code
 * opens the screen yet; the test starts it with the credit line extra ("creditoPara") it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ConsumerCreditActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheMotorcyclesHerCreditCoversWithTheirWeeklyPayment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumerCreditActivity.class)
            .putExtra("creditoPara", "italika");
        FragmentActivity credit = Robolectric.buildActivity(ConsumerCreditActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("semanales"));
        String text = PayFlow.text(credit);
        // 24,999 plus 45 % a year over 104 weeks: 47,498.10 in 104 weekly payments of 457
        assertTrue(text, text.contains("Llévate esta Marca tres desde $457.00 semanales."));
        assertFalse(text, text.contains("Marca uno"));
    }

    @Test
    public void theSpecificationsStayWhenThePhoneIsTurned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumerCreditActivity.class)
            .putExtra("creditoPara", "italika");
        ActivityController<ConsumerCreditActivity> screen = Robolectric.buildActivity(ConsumerCreditActivity.class, intent).setup();
        PayFlow.waitFor(() -> PayFlow.text(screen.get()).contains("semanales"));
        ProductDetails.ProductSpecification color = new ProductDetails.ProductSpecification();
        color.setFieldName("Color");
        color.setFieldValues(new ArrayList<>(Arrays.asList("Rojo")));
        ArrayList<ProductDetails.ProductSpecification> specs = new ArrayList<>();
        specs.add(color);
        // as the product's details open its specifications
        MoreSpecsFragment fragment = MoreSpecsFragment.Factory.create("Marca tres", specs);
        fragment.setNavigationPresenter(screen.get().getPresenter());
        screen.get().showFragment(fragment);
        PayFlow.idle(1);
        // the phone is turned: the system builds the screen again without the factory
        screen.recreate();
        PayFlow.waitFor(() -> PayFlow.text(screen.get()).contains("Conoce más sobre Marca tres"));
        String text = PayFlow.text(screen.get());
        assertTrue(text, text.contains("Conoce más sobre Marca tres"));
    }
}
