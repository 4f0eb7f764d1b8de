package mx.com.dradatro.bancadigital.unlockuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.SelfieDetectorActivity;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.SelfieDetectorFragment;
import mx.com.dradatro.bancadigital.signup.presentation.UnlockUserSelfiePreviewFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The unlock with a selfie, as the unlock form opens it (name and phone): the selfie detector takes
 * the photo, the preview sends it with the phone, and the bank unblocks the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockUserSelfieActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        server.block("ana.garcia");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void selfieAndPhoneUnlockTheUser() throws Exception {
        UnlockUserSelfieActivity unlock = Robolectric.buildActivity(UnlockUserSelfieActivity.class,
            new Intent().putExtra("NAME_USER", "Ana").putExtra("NUMBER_MOBILE", "0000000001")).setup().get();
        Intent detect = shadowOf(unlock).getNextStartedActivityForResult().intent;
        SelfieDetectorActivity detector = Robolectric.buildActivity(SelfieDetectorActivity.class, detect).setup().get();
        assertTrue(detector.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelfieDetectorFragment);

        // what the detector returns once the device's camera took the photo
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(unlock).receiveResult(detect, Activity.RESULT_OK, new Intent()
            .putExtra("EXTRA_PHOTO", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)).putExtra("EXTRA_FACING", 1));
        HomeTabs.settle();
        Fragment preview = top(unlock);
        assertTrue(String.valueOf(preview), preview instanceof UnlockUserSelfiePreviewFragment);
        preview.requireView().findViewById(R.id.btnContinue).performClick();
        for (int i = 0; i < 5 && !(top(unlock) instanceof UnlockUserFragment); i++) {
            HomeTabs.settle();
            // the success mark shows a moment before the success card
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        Fragment done = top(unlock);
        assertTrue(String.valueOf(done), done instanceof UnlockUserFragment);
        done.requireView().findViewById(R.id.btn_continue).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        assertEquals(NavigationButtonActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Fragment top(UnlockUserSelfieActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
