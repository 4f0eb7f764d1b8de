package mx.com.dradatro.bancadigital.credittravel.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/** The travel credit, opened as the home's travel promotion opens it, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TravelCreditActivityTest {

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
    public void aChosenPackageOpensItsCreditPage() throws Exception {
        TravelCreditActivity travel = open("ana.garcia", "Ana.2468");
        // 18,200 over 52 weeks at 40 % a year: 25,480 / 52
        String shown = HomeTabs.text(travel);
        assertTrue(shown, shown.contains("Cancun") && shown.contains("$490 semanales"));
        choose(travel, "Cancun");
        WebView page = travel.findViewById(R.id.webView);
        // package 1, ana's first travel credit
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("idInfoPackage=101&"));
    }

    @Test
    public void aStateShowsOnlyItsPackages() throws Exception {
        TravelCreditActivity travel = open("ana.garcia", "Ana.2468");
        Spinner states = travel.findViewById(R.id.spn_estates);
        // the hint, then the packages' states in order: Jalisco, Quintana Roo
        assertEquals("Jalisco", String.valueOf(states.getItemAtPosition(1)));
        states.setSelection(1);
        HomeTabs.settle();
        HomeTabs.settle();
        String shown = HomeTabs.text(travel);
        assertTrue(shown, shown.contains("Guadalajara") && !shown.contains("Cancun"));
    }

    @Test
    public void theSameStateChosenAgainAfterAPackageShowsOnlyItsPackages() throws Exception {
        TravelCreditActivity travel = open("ana.garcia", "Ana.2468");
        ((Spinner) travel.findViewById(R.id.spn_estates)).setSelection(1);
        HomeTabs.settle();
        HomeTabs.settle();
        choose(travel, "Guadalajara");
        assertTrue(travel.findViewById(R.id.webView) != null);
        // back from the package's page: the list shows every package and the spinner its hint
        travel.onBackPressed();
        HomeTabs.settle();
        HomeTabs.settle();
        ((Spinner) travel.findViewById(R.id.spn_estates)).setSelection(1);
        HomeTabs.settle();
        HomeTabs.settle();
        String shown = HomeTabs.text(travel);
        assertTrue(shown, shown.contains("Guadalajara") && !shown.contains("Cancun"));
    }

    @Test
    public void aPackageAboveTheCreditLineShowsTheCodesMessage() throws Exception {
        // luis's line is 8,000; the Cancun package costs 18,200
        TravelCreditActivity travel = open("luis.perez", "Luis.1357");
        choose(travel, "Cancun");
        assertNull(travel.findViewById(R.id.webView));
        String dialog = dialogText(travel);
        assertTrue(dialog, dialog.contains(travel.getString(R.string.error_message_retry)));
    }

    private static TravelCreditActivity open(String user, String password) throws Exception {
        NavigationButtonActivity home = HomeTabs.open(user, password, NavigationButtonActivity.TAB_PRODUCTS);
        PromotionRouter.openPromotion(home, "BDMMensajes-000169", home, null, "P", null, false, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        TravelCreditActivity travel = Robolectric.buildActivity(TravelCreditActivity.class, next).setup().get();
        HomeTabs.settle();
        HomeTabs.settle();
        return travel;
    }

    /** Taps the package row that names the destination. */
    private static void choose(TravelCreditActivity travel, String destination) throws Exception {
        RecyclerView list = travel.findViewById(R.id.rv_travels);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (String.valueOf(((TextView) row.findViewById(R.id.txtNamePromoTravel)).getText()).contains(destination)) {
                row.findViewById(R.id.btnProduct).performClick();
            }
        }
        HomeTabs.settle();
        HomeTabs.settle();
    }

    private static String dialogText(TravelCreditActivity travel) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : travel.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
