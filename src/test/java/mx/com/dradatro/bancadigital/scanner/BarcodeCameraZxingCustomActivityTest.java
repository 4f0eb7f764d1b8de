package mx.com.dradatro.bancadigital.scanner;

import static mx.com.dradatro.bancadigital.payments.PayFlow.firstOrigin;
import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A new service whose emitter takes barcodes: the reference step's camera button opens the zxing
 * scanner, whose decoder hands it the read code; the code fills the reference, and the bill the
 * bank finds for it is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BarcodeCameraZxingCustomActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device: a back camera, and a speaker that plays the scanner's beep
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aScannedBarcodeFillsTheServiceReference() throws Exception {
        ActivityController<PayServiceActivity> payScreen = Robolectric.buildActivity(PayServiceActivity.class).setup();
        FragmentActivity pay = payScreen.get();
        firstOrigin(pay);
        waitFor(() -> pay.findViewById(R.id.newServiceLayout) != null);
        pay.findViewById(R.id.newServiceLayout).performClick();
        idle(2);
        View row = PayFlow.withText(pay.findViewById(R.id.rvEmittersServices), "AGUA DE LA CIUDAD");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle(2);

        pay.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(pay).getNextStartedActivityForResult();
        payScreen.pause().stop();
        Activity scan = Robolectric.buildActivity(BarcodeCameraZxingActivity.class, opened.intent).setup().get();
        ShadowActivity.IntentForResult custom = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(BarcodeCameraZxingCustomActivity.class.getName(), custom.intent.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(BarcodeCameraZxingCustomActivity.class, custom.intent).setup().get();
        // what the camera's decoder delivers: the read code, to the callback the screen registered
        BarcodeView view = ((DecoratedBarcodeView) camera.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(
            new BarcodeResult(new Result("0000200201", null, null, BarcodeFormat.CODE_128), null));
        idle(1);
        assertTrue(camera.isFinishing());
        shadowOf(scan).receiveResult(custom.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(scan.isFinishing());
        shadowOf(pay).receiveResult(opened.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        payScreen.restart().resume();
        idle(1);
        assertEquals("0000 2002 01", ((EditText) pay.findViewById(R.id.edt_reference_text)).getText().toString());
        // the bank finds the read reference's bill, which is paid
        pay.findViewById(R.id.btnReferenceSubmit).performClick();
        waitFor(() -> pay.findViewById(R.id.edt_email_text) != null);
        ((EditText) pay.findViewById(R.id.edt_email_text)).setText("ana.garcia@example.com");
        pay.findViewById(R.id.btnSubmitEmail).performClick();
        idle(2);
        PayFlow.confirmWithPassword(pay);
        waitFor(() -> text(pay).contains("Pago realizado"));
        assertTrue(text(pay), text(pay).contains("Pago realizado") && text(pay).contains("310.40"));
    }
}
