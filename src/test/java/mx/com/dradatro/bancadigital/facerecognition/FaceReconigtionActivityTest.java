package mx.com.dradatro.bancadigital.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;

import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi;
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pre-activated user is asked for a selfie, whose liveness SDK gets no licence: nothing is recognised. */
@RunWith(RobolectricTestRunner.class)
public class FaceReconigtionActivityTest {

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
    public void selfieStopsAtTheLivenessLicence() throws Exception {
        Intent next = AppHost.logIn("pablo.ortiz", "Pablo.1357");
        assertEquals(PreactivationActivity.class.getName(), next.getComponent().getClassName());
        // what the pre-activation opens for a user with a token
        FaceReconigtionActivity face = Robolectric.buildActivity(FaceReconigtionActivity.class,
            new Intent().putExtra("telefono", "0000000010")).setup().get();
        HomeTabs.settle();
        Fragment liveness = top(face);
        assertTrue(String.valueOf(liveness), liveness instanceof LivenessApi);

        // the liveness SDK gets no licence (the bank's licence service is not here; the check stays in force):
        // the app cannot start the camera
        assertTrue(PayFlow.text(face), PayFlow.text(face).contains("Ocurrio un error al iniciar la c\u00e1mara"));

        // what the device's camera session would capture: the selfie (audit trail) and its face map
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String selfie = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JalvoLiaSessionActivity.deviceCapture = new JalvoLiaSessionResult("facemap-1", new String[]{selfie}, new String[]{selfie});
        // the tutorial's pages, then the session, which the unlicensed SDK does not run: nothing is recognised
        for (int page = 0; page < 3; page++) {
            liveness.requireView().findViewById(R.id.btn_continue).performClick();
            HomeTabs.settle();
        }
        assertSame(liveness, top(face));
        assertNotEquals(FaceReconigtionActivity.ResultCodes.getSuccessResultCode(), shadowOf(face).getResultCode());
    }

    private static Fragment top(FaceReconigtionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
