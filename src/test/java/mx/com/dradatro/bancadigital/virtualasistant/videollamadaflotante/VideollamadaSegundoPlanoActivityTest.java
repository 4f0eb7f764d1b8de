package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The video call in the background, as the assistant's call button starts it: with the camera,
 * microphone and overlay allowed, the waiting screen starts the call service with the client's
 * name, phone and icu in the call's link, and the service shows the floating call window on it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideollamadaSegundoPlanoActivityTest {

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
    public void theWaitingScreenOpensTheFloatingCallForTheClient() throws Exception {
        AppHost.logIn("luis.perez", "Luis.1357");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        VideollamadaSegundoPlanoActivity waiting = Robolectric.buildActivity(VideollamadaSegundoPlanoActivity.class).setup().get();
        Intent start = shadowOf(waiting).getNextStartedService();
        assertEquals(VideoCallServiceBackGround.class.getName(), start.getComponent().getClassName());
        String link = start.getStringExtra(VideoCallServiceBackGround.Companion.getLinkExtraKey());
        assertTrue(link, link.contains("telefono=0000000002") && link.contains("icu=100002"));

        VideoCallServiceBackGround service = Robolectric.buildService(VideoCallServiceBackGround.class, start)
            .create().startCommand(0, 1).get();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        WebView call = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            call = call != null ? call : window.findViewById(R.id.webview_videllamada);
        }
        assertEquals(link, call.getUrl());
    }

    @Test
    public void theCallStartsWhenTheCameraIsAllowedAndOnlyStorageIsRefused() throws Exception {
        AppHost.logIn("luis.perez", "Luis.1357");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        VideollamadaSegundoPlanoActivity waiting = Robolectric.buildActivity(VideollamadaSegundoPlanoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(waiting).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        waiting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            new int[] {granted, granted, granted, denied, denied});
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(waiting).getNextStartedService();
        assertNotNull("the call did not start", start);
        assertEquals(VideoCallServiceBackGround.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void theCallServiceRestartedWithoutItsIntentStopsInsteadOfCrashing() {
        VideoCallServiceBackGround service = Robolectric.buildService(VideoCallServiceBackGround.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
