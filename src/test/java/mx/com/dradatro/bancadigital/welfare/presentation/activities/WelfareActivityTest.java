package mx.com.dradatro.bancadigital.welfare.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelfareActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start screen leads to the card registration, which asks for the card number first. */
    @Test
    public void aCardRegistrationWithoutNumberIsRefused() {
        Activity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        welfare.findViewById(R.id.btn_welfare_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(welfare.findViewById(R.id.button_continue));
        welfare.findViewById(R.id.button_continue).performClick();
        assertEquals(welfare.getString(R.string.num_card_null_welfare),
            String.valueOf(((TextView) welfare.findViewById(R.id.til_card_number)).getError()));
    }
}
