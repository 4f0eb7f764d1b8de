package mx.com.dradatro.bancadigital.credit.personalcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personal credit quote, opened as the home's personal credit promotion opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PersonalActivityTest {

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
    public void theQuoteOffersTheCreditLineWithItsWeeklyPayments() throws Exception {
        PersonalActivity credit = open("ana.garcia", "Ana.2468");
        // the whole line (25,000) over 52 weeks: 40,000 / 52 at 60 % a year, 37,500 / 52 on time
        assertEquals("770", text(credit, R.id.tv_record_amount).replaceAll("[^0-9]", ""));
        assertEquals("722", text(credit, R.id.tv_discount_payment_amount).replaceAll("[^0-9]", ""));
        assertTrue(text(credit, R.id.edt_amount), text(credit, R.id.edt_amount).replaceAll("[^0-9]", "").startsWith("25000"));
    }

    @Test
    public void aSmallerLineGivesASmallerQuote() throws Exception {
        PersonalActivity credit = open("luis.perez", "Luis.1357");
        // 5,000 steps up to the 8,000 line: 5,000 at 8,000 / 52
        assertEquals("154", text(credit, R.id.tv_record_amount).replaceAll("[^0-9]", ""));
    }

    private static PersonalActivity open(String user, String password) throws Exception {
        NavigationButtonActivity home = HomeTabs.open(user, password, NavigationButtonActivity.TAB_PRODUCTS);
        PromotionRouter.openPromotion(home, "BDMMensajes-000021", home, null, "P", null, false, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        PersonalActivity credit = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        HomeTabs.settle();
        HomeTabs.settle();
        return credit;
    }

    private static String text(PersonalActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : String.valueOf(view.getText());
    }
}
