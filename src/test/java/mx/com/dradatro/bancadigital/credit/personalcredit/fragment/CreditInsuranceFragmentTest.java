package mx.com.dradatro.bancadigital.credit.personalcredit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity;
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
import org.robolectric.annotation.Config;

/** The personal credit's amount and term step, opened from the quote's option to customise it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CreditInsuranceFragmentTest {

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
    public void customisingTheQuoteOffersItsAmountsAndTerms() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        PromotionRouter.openPromotion(home, "BDMMensajes-000021", home, null, "P", null, false, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        PersonalActivity credit = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        HomeTabs.settle();
        HomeTabs.settle();
        credit.findViewById(R.id.btn_sec_continue).performClick();
        PayFlow.waitFor(() -> PayFlow.text(credit).contains("elige tu monto y plazo"));
        String text = PayFlow.text(credit);
        assertTrue(text, text.contains("Ana, elige tu monto y plazo"));
        // her amounts from 5,000 to the whole line, the line's term in weeks
        assertTrue(text, text.contains("$5,000") && text.contains("$25,000"));
        assertTrue(text, text.contains("Tu pago con descuento a 52 semanas"));
        // the insurance switch shows its coverage and help when on, hides them when off
        View insurance = credit.findViewById(R.id.switch_vidamax);
        insurance.performClick();
        HomeTabs.settle();
        assertEquals(View.VISIBLE, credit.findViewById(R.id.txt_cubre_seguro).getVisibility());
        assertTrue(credit.findViewById(R.id.ic_help_vidamax).isEnabled());
        insurance.performClick();
        HomeTabs.settle();
        assertEquals(View.GONE, credit.findViewById(R.id.txt_cubre_seguro).getVisibility());
        assertFalse(credit.findViewById(R.id.ic_help_vidamax).isEnabled());
    }
}
