package mx.com.dradatro.bancadigital.virtualasistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante.VideollamadaSegundoPlanoActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video banking from the home's advisor button: the bank lets a user with video banking call an advisor. */
@RunWith(RobolectricTestRunner.class)
public class VirtualAsistantActivityTest {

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
    public void theAdvisorButtonStartsTheVideoCall() throws Exception {
        Intent next = AppHost.logIn("luis.perez", "Luis.1357");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        View advisor = home.findViewById(R.id.fab_video_banking);
        assertEquals(View.VISIBLE, advisor.getVisibility());
        advisor.performClick();
        Intent assistant = shadowOf(home).getNextStartedActivity();
        assertEquals(VirtualAsistantActivity.class.getName(), assistant.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(VirtualAsistantActivity.class, assistant).setup().get();
        Intent call = null;
        for (int i = 0; i < 100 && call == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            call = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(VideollamadaSegundoPlanoActivity.class.getName(), call.getComponent().getClassName());
    }
}
