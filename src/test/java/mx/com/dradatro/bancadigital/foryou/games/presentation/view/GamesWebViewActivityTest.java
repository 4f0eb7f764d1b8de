package mx.com.dradatro.bancadigital.foryou.games.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The games, from the settings' games link (which the settings keep hidden): the bank's games page
 * for the user's player, opened through the login screen as the link routes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesWebViewActivityTest {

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
    public void theGamesLinkOpensThePlayersGamesPage() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_SETTINGS);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home started on its own
        }
        home.findViewById(R.id.game_linking).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] login = new Intent[1];
        PayFlow.waitFor(() -> (login[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("https://games.example/jugar?jugador=J100001", login[0].getStringExtra("URL_JUEGOS"));

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        Intent games = shadowOf(screen).getNextStartedActivity();
        while (games != null && games.getComponent() == null) {
            games = shadowOf(screen).getNextStartedActivity(); // the login's own (implicit) intents
        }
        assertEquals(GamesWebViewActivity.class.getName(), games.getComponent().getClassName());
        GamesWebViewActivity page = Robolectric.buildActivity(GamesWebViewActivity.class, games).setup().get();
        PayFlow.idle(1);
        assertEquals("https://games.example/jugar?jugador=J100001", ((WebView) page.findViewById(R.id.webView)).getUrl());
    }
}
