package mx.com.dradatro.bancadigital.trustcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity;
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi;
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity;
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.trustcredit.utils.BarcodeCameraActivity;
import mx.com.dradatro.bancadigital.trustcredit.utils.BarcodeCameraCustomActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The social programme's credit (credito a la palabra), as the branch welcome's second button opens
 * it: the option, the welcome, the letter's barcode, and the CURP and phone checked by the bank,
 * which answers the beneficiary's name; then the e-mail and both sides of the INE, to the liveness step
 * (whose SDK's licence check stays in force; the SMS code comes after it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SocialProgramActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBeneficiaryOfTheLetterIsFound() throws Exception {
        SocialProgramActivity screen = scanLetter();
        enter(screen, "HEMR850312MDFRRS04", "5512345678");
        // the personal data the bank has for the beneficiary, as the screen writes names
        String shown = HomeTabs.text(screen);
        assertTrue(shown, shown.contains("Rosa Hernandez Mora") && shown.contains("Ciudad De Mexico"));
        // the e-mail and the terms, then both sides of the INE, which the bank takes before the liveness step
        ((EditText) screen.findViewById(R.id.et_email)).setText("rosa.hernandez@correo.mx");
        ((EditText) screen.findViewById(R.id.et_email_confirm)).setText("rosa.hernandez@correo.mx");
        ExpandableListView terms = screen.findViewById(R.id.expandable_list);
        for (int group = 0; group < terms.getExpandableListAdapter().getGroupCount(); group++) {
            terms.getExpandableListAdapter().getGroupView(group, false, null, terms)
                .findViewById(R.id.termGroupCheck).performClick();
        }
        screen.getSupportFragmentManager().findFragmentById(R.id.root_layout).requireView()
            .findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        photo(screen);
        photo(screen);
        PayFlow.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof LivenessApi);
        // the liveness SDK gets no licence (the bank's licence service is not here; the check stays in force):
        // the app cannot start the camera
        HomeTabs.settle();
        assertTrue(PayFlow.text(screen), PayFlow.text(screen).contains("Ocurrio un error al iniciar la c\u00e1mara"));
    }

    /** The help dialog's button opens the camera, which (a device) hands back the INE's photo. */
    private static void photo(SocialProgramActivity screen) throws Exception {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof HelpIneDialogFragment) {
                shown.requireView().findViewById(R.id.btn_continue).performClick();
            }
        }
        HomeTabs.settle();
        Intent camera;
        do {
            camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!CamaraXTakePhotoActivity.class.getName().equals(camera.getComponent().getClassName()));
        File photo = new File(screen.getFilesDir(), "ine.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        HomeTabs.settle();
    }

    @Test
    public void aCurpThatIsNotTheBeneficiarysShowsTheBanksMessage() throws Exception {
        SocialProgramActivity screen = scanLetter();
        enter(screen, "GARA900101MDFRRN09", "5512345678");
        PayFlow.waitFor(() -> PayFlow.text(screen).contains("No encontramos un apoyo"));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("No encontramos un apoyo"));
    }

    @Test
    public void theLettersBarcodeIsReadByTheCamera() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SocialProgramActivity screen = toScanner();
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity scan = Robolectric.buildActivity(BarcodeCameraActivity.class, opened).setup().get();
        Intent custom = shadowOf(scan).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(BarcodeCameraCustomActivity.class, custom).setup().get();
        // the camera's decoder hands the read code to the callback the screen registered
        BarcodeView view = ((DecoratedBarcodeView) camera.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(
            new BarcodeResult(new Result("7501234567890123", null, null, BarcodeFormat.CODE_128), null));
        HomeTabs.settle();
        shadowOf(scan).receiveResult(custom, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(screen).receiveResult(opened, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        HomeTabs.settle();
        enter(screen, "HEMR850312MDFRRS04", "5512345678");
        String shown = HomeTabs.text(screen);
        assertTrue(shown, shown.contains("Rosa Hernandez Mora"));
    }

    /** Opens the screen, chooses the credit, goes on from its welcome and reads the letter's barcode. */
    private static SocialProgramActivity scanLetter() throws Exception {
        SocialProgramActivity screen = toScanner();
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "7501234567890123"));
        HomeTabs.settle();
        return screen;
    }

    /** Opens the screen, chooses the credit and goes on from its welcome to the letter's scanner. */
    private static SocialProgramActivity toScanner() throws Exception {
        // the user has already allowed the location the branch welcome asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the branch welcome's second button ("social programmes") opens the screen
        FragmentActivity welcome = Robolectric.buildActivity(DontGoStoreActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DontGoStoreActivity.class)).setup().get();
        welcome.findViewById(R.id.btn_sec_continue).performClick();
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SocialProgramActivity.class.getName(), open.getComponent().getClassName());
        SocialProgramActivity screen = Robolectric.buildActivity(SocialProgramActivity.class, open).setup().get();
        HomeTabs.settle();
        // the credit's option, as the options list hands a tap on it to the screen
        screen.onOptionSelected("CAP");
        HomeTabs.settle();
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        return screen;
    }

    private static void enter(FragmentActivity screen, String curp, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.editCurp)).setText(curp);
        ((EditText) screen.findViewById(R.id.edtPhoneNumber)).setText(phone);
        screen.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
    }
}
