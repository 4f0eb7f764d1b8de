package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On the login screen of a returning user, before logging in, "more" shows the quick actions; the token opens the soft token. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBottomsheetTest {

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
    public void moreOffersTheTokenBeforeTheLogin() throws Exception {
        // a user who has logged in on this device before
        AppHost.logIn("ana.garcia", "Ana.2468");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
            new Intent().putExtra("isFirstOpenApp", true)).setup().get();
        HomeTabs.settle();
        login.findViewById(R.id.ll_more).performClick();
        HomeTabs.settle();
        FragmentBottomsheet sheet = (FragmentBottomsheet) login.getSupportFragmentManager()
            .findFragmentByTag(FragmentBottomsheet.Companion.getTAG());
        assertNotNull(sheet);
        // the time the user takes to pick (taps within a second of the last are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sheet.getDialog().findViewById(R.id.btn_menu1).performClick();
        Intent next = AppHost.awaitStarted(login);
        assertEquals(TokenActivity.class.getName(), next.getComponent().getClassName());
    }
}
