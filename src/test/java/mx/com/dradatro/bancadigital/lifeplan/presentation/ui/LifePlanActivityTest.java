package mx.com.dradatro.bancadigital.lifeplan.presentation.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The life plan as the "For you" tab opens it: the article ratings the user keeps at the bank. */
@RunWith(RobolectricTestRunner.class)
public class LifePlanActivityTest {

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
    public void aRatedArticleKeepsItsRating() throws Exception {
        WebViewFragmentLifePlan.WebAppInterface page = open();
        page.actionSaveCalification("{\"id\":\"ahorro-01\",\"calificacion\":4.0}");
        HomeTabs.settle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the next visit gives the page the rating the bank kept
        String ratings = open().obtenerCalificaciones();
        assertTrue(ratings, ratings.contains("\"id\":\"ahorro-01\"") && ratings.contains("\"calificacion\":4.0"));
    }

    private static WebViewFragmentLifePlan.WebAppInterface open() throws Exception {
        LifePlanActivity activity = Robolectric.buildActivity(LifePlanActivity.class).setup().get();
        HomeTabs.settle();
        WebView web = activity.findViewById(R.id.webViewSaving);
        return (WebViewFragmentLifePlan.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
    }
}
