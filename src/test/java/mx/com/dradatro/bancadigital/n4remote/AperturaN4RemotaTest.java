package mx.com.dradatro.bancadigital.n4remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity;
import mx.com.dradatro.bancadigital.camarax.CropPreviewFragment;
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity;
import mx.com.dradatro.bancadigital.dontgostore.LivenessActivity;
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment;
import mx.com.dradatro.bancadigital.n4remote.presentation.AdvisorWaitFragment;
import mx.com.dradatro.bancadigital.n4remote.presentation.FragmentVideCallWebView;
import mx.com.dradatro.bancadigital.n4remote.presentation.FragmentWebViewInfoN4Remote;
import mx.com.dradatro.bancadigital.n4remote.presentation.PreviewInformationToVideocallFragment;
import mx.com.dradatro.bancadigital.n4remote.presentation.PreviewPhotographyN4RemoteActivity;
import mx.com.dradatro.bancadigital.n4remote.presentation.TermsConditionsFragment;
import mx.com.dradatro.bancadigital.n4remote.servicebackground.ConservarSesionService;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The notice of the remote level-4 opening, after the password: the pictures, the queue for an advisor, the call (its session kept alive) and its result. */
@RunWith(RobolectricTestRunner.class)
public class AperturaN4RemotaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        new AccountIdProviderImpl().storeToken("3kTMd8x2Pq9ZbL7vWc1Nf5Rg");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticeTakesTheAccountToLevelFourByVideoCall() throws Exception {
        Intent notice = new Intent(app, DeepLinkActivity.class).putExtra("IS_N4_REMOTE", true);
        Intent next = withPassword(notice);
        assertEquals(AperturaN4Remota.class.getName(), next.getComponent().getClassName());

        AperturaN4Remota opening = Robolectric.buildActivity(AperturaN4Remota.class, next).setup().get();
        PayFlow.waitFor(() -> fragment(opening, FragmentWebViewInfoN4Remote.class) != null);
        // the product page's button
        WebView page = opening.findViewById(R.id.web_view_benefits);
        ((FragmentWebViewInfoN4Remote.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).actionButton1(true);
        PayFlow.waitFor(() -> fragment(opening, TermsConditionsFragment.class) != null);
        PayFlow.idle(1);
        // the terms, ticked and accepted, then the camera's access
        ((CompoundButton) opening.findViewById(R.id.termGroupCheck)).setChecked(true);
        opening.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(1);
        assertTrue(PayFlow.text(opening), PayFlow.text(opening).contains("Primero, el frente de tu INE/IFE"));
        photo(opening, true);
        assertTrue(PayFlow.text(opening), PayFlow.text(opening).contains("Ahora, el reverso de tu INE/IFE"));
        photo(opening, true);
        // the address on the ID is the one she lives at: the liveness intro, then the selfie
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(1);
        ShadowActivity.IntentForResult liveness = shadowOf(opening).getNextStartedActivityForResult();
        Activity intro = Robolectric.buildActivity(LivenessActivity.class, liveness.intent).setup().get();
        for (int step = 0; step < 3; step++) {
            intro.findViewById(R.id.btn_continue).performClick();
            PayFlow.idle(1);
        }
        shadowOf(opening).receiveResult(liveness.intent, shadowOf(intro).getResultCode(), null);
        photo(opening, false);
        assertTrue(PayFlow.text(opening), PayFlow.text(opening).contains("Validaremos tu informaci\u00f3n"));
        opening.findViewById(R.id.btn_continue_flow).performClick();
        PayFlow.waitFor(() -> PayFlow.text(opening).contains("ya comprobamos tu informaci\u00f3n"));
        assertTrue(PayFlow.text(opening), PayFlow.text(opening).contains("Ana, ya comprobamos tu informaci\u00f3n"));
        opening.findViewById(R.id.btn_continue_flow).performClick();
        PayFlow.idle(1);
        assertNotNull(PayFlow.text(opening), fragment(opening, PreviewInformationToVideocallFragment.class));
        // camera and microphone for the call, then her location: the code for the call comes by SMS
        opening.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> PayFlow.text(opening).contains("Acceso a tu ubicaci\u00f3n"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> server.smsSentTo("0000000001") != null && opening.findViewById(R.id.edt_sms_code) != null);
        ((EditText) opening.findViewById(R.id.edt_sms_code)).setText(server.smsSentTo("0000000001"));
        opening.findViewById(R.id.btn_sms_code_continue).performClick();
        // on Wi-Fi, the account is queued for an advisor
        PayFlow.waitFor(() -> fragment(opening, AdvisorWaitFragment.class) != null);
        assertNotNull(PayFlow.text(opening), fragment(opening, AdvisorWaitFragment.class));

        // the advisor calls; she answers the notice, gives her password and the call's page ends the call
        String call = server.n4IncomingCall("ana.garcia", "asesor01");
        Intent answer = withPassword(new Intent(app, DeepLinkActivity.class).putExtra("N4REMOTE_INCOMING_CALL", call));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AperturaN4Remota inCall = Robolectric.buildActivity(AperturaN4Remota.class, answer).setup().get();
        PayFlow.waitFor(() -> fragment(inCall, FragmentVideCallWebView.class) != null);
        // the call's service keeps the opening's session alive at the bank until the call ends
        Intent keep = shadowOf(app).getNextStartedService();
        assertEquals(ConservarSesionService.class.getName(), keep.getComponent().getClassName());
        ServiceController<ConservarSesionService> keeper = Robolectric.buildService(ConservarSesionService.class, keep).create().startCommand(0, 1);
        PayFlow.waitFor(() -> server.n4SessionKept("ana.garcia"));
        assertTrue(server.n4SessionKept("ana.garcia"));
        WebView callPage = inCall.findViewById(R.id.web_view_videocall);
        ((FragmentVideCallWebView.WebAppInterface) shadowOf(callPage).getJavascriptInterface("Android")).llamadaFinalizada();
        PayFlow.waitFor(() -> PayFlow.text(inCall).contains("Felicidades"));
        assertTrue(PayFlow.text(inCall), PayFlow.text(inCall).contains("!Felicidades ANA!"));
        assertEquals(keep.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        keeper.destroy();
    }

    @Test
    public void theCropOfTheProofStaysWhenThePhoneIsTurned() throws Exception {
        // the proof of address's camera, as the opening starts it
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("CAMERA_MASK", 1);
        parameters.put("TITLE_BAR", "Comprobante de domicilio");
        parameters.put("SUBTITLE_BAR", "");
        parameters.put("TITLE_BAR_CROP", "Comprobante de domicilio");
        parameters.put("DETECT_FACE", false);
        parameters.put("LENS_FACING", "BACK");
        parameters.put("CHANGE_FACING", false);
        parameters.put("UCROP_ACTIVE", true);
        parameters.put("BUTTON_CROP", "RECORTAR");
        parameters.put("FLOW", CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA);
        ActivityController<CamaraXTakePhotoActivity> camera = Robolectric.buildActivity(CamaraXTakePhotoActivity.class,
            new Intent(app, CamaraXTakePhotoActivity.class).putExtra("PARAMETERS", parameters)).setup();
        File photo = new File(app.getFilesDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        BooleanSupplier cropShown = () -> {
            Fragment crop = camera.get().getSupportFragmentManager().findFragmentByTag(CropPreviewFragment.Companion.getTag());
            return crop != null && ((CropPreviewFragment) crop).getUCropFragment() != null;
        };
        // the camera (a device) hands its photo to the crop screen
        camera.get().onImageCropReady(Uri.fromFile(photo), 0f);
        PayFlow.waitFor(cropShown);
        // the phone is turned: the system builds the screen and its fragments again
        camera.recreate();
        PayFlow.waitFor(cropShown);
        assertTrue(PayFlow.text(camera.get()), cropShown.getAsBoolean() && PayFlow.text(camera.get()).contains("RECORTAR"));
    }

    /** The link's password dialog, answered; returns the screen it opens. */
    private static Intent withPassword(Intent notice) throws InterruptedException {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        FragmentActivity link = Robolectric.buildActivity(DeepLinkActivity.class, notice).setup().get();
        PayFlow.idle(1);
        View dialog = authDialog(link).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        return AppHost.awaitStarted(link);
    }

    /**
     * The help dialog's button (when [help]) opens the camera; the camera (a device) hands back a
     * photo, with the face it found beside it; its preview is confirmed and hands its result back.
     */
    private void photo(AperturaN4Remota opening, boolean help) throws Exception {
        if (help) {
            ((HelpIneDialogFragment) fragment(opening, HelpIneDialogFragment.class)).requireView()
                .findViewById(R.id.btn_continue).performClick();
            PayFlow.idle(1);
        }
        ShadowActivity.IntentForResult camera = shadowOf(opening).getNextStartedActivityForResult();
        assertEquals(CamaraXTakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        File folder = new File(app.getFilesDir(), "camera");
        folder.mkdirs();
        File photo = new File(folder, "originalPhoto.jpg");
        Bitmap picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "facePhoto.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(opening).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult preview = shadowOf(opening).getNextStartedActivityForResult();
        PreviewPhotographyN4RemoteActivity check =
            Robolectric.buildActivity(PreviewPhotographyN4RemoteActivity.class, preview.intent).setup().get();
        check.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(check::isFinishing);
        assertTrue(PayFlow.text(check), check.isFinishing());
        shadowOf(opening).receiveResult(preview.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        PayFlow.idle(1);
    }

    private static Fragment authDialog(FragmentActivity activity) {
        return fragment(activity, AuthenticateDialogFragment.class);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
