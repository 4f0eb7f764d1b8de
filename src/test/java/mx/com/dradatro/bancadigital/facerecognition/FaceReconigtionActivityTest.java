package mx.com.dradatro.bancadigital.facerecognition;

import static org.junit.Assert.assertEquals;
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
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pre-activated user proves its identity with a selfie: the bank checks the live face, then recognises it. */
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
    public void liveSelfieIsRecognised() throws Exception {
        Intent next = AppHost.logIn("pablo.ortiz", "Pablo.1357");
        assertEquals(PreactivationActivity.class.getName(), next.getComponent().getClassName());
        // what the pre-activation opens for a user with a token
        FaceReconigtionActivity face = Robolectric.buildActivity(FaceReconigtionActivity.class,
            new Intent().putExtra("telefono", "0000000010")).setup().get();
        HomeTabs.settle();
        Fragment liveness = top(face);
        assertTrue(String.valueOf(liveness), liveness instanceof LivenessApi);

        // what the device's camera session captures: the selfie (audit trail) and its face map
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String selfie = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JalvoLiaSessionActivity.deviceCapture = new JalvoLiaSessionResult("facemap-1", new String[]{selfie}, new String[]{selfie});
        for (int page = 0; page < 3; page++) {
            liveness.requireView().findViewById(R.id.btn_continue).performClick();
            HomeTabs.settle();
        }
        Fragment waiting = top(face);
        assertTrue(String.valueOf(waiting), waiting instanceof SuccessCardFragment);
        waiting.requireView().findViewById(R.id.btn_continue_flow).performClick();
        HomeTabs.settle();

        Fragment done = top(face);
        assertTrue(String.valueOf(done), done instanceof SuccessCardFragment && done != waiting);
        done.requireView().findViewById(R.id.btn_continue_flow).performClick();
        assertEquals(FaceReconigtionActivity.ResultCodes.getSuccessResultCode(), shadowOf(face).getResultCode());
    }

    private static Fragment top(FaceReconigtionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
