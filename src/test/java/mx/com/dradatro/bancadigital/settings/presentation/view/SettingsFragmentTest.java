package mx.com.dradatro.bancadigital.settings.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity;
import mx.com.dradatro.bancadigital.profile.profileuser.ProfileUserActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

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
    public void settingsTabShowsTheUserAndOpensProfileAndHelp() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_SETTINGS);
        assertEquals("AG", ((android.widget.TextView) home.findViewById(R.id.text_v_circle_name_user)).getText().toString());

        home.findViewById(R.id.layout_client).performClick();
        Intent profile = next(home, ProfileUserActivity.class);
        Activity profileScreen = Robolectric.buildActivity(ProfileUserActivity.class, profile).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(profileScreen);
        assertTrue(text, text.contains("Ana Garcia"));
        assertTrue(text, text.contains("ana.garcia@example.com"));
        assertEquals("ana.garcia", ((android.widget.TextView) profileScreen.findViewById(R.id.tv_user_name)).getText().toString());

        // a second tap right after the first is ignored; the user takes a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.text_v_help).performClick();
        Intent help = next(home, OptionsHelpActivity.class);
        Activity helpScreen = Robolectric.buildActivity(OptionsHelpActivity.class, help).setup().get();
        HomeTabs.settle();
        String helpText = HomeTabs.text(helpScreen);
        assertTrue(helpText, helpText.contains("Ayuda"));
    }

    /** The next screen of [type] the activity started (others, like permission requests, skipped). */
    private static Intent next(Activity activity, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            HomeTabs.settle();
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
        }
        throw new AssertionError("did not open " + type.getSimpleName());
    }
}
