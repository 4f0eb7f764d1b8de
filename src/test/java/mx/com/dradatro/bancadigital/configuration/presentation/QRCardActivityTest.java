package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The QR a branch reads to hand over the card, asked for from the card settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCardActivityTest {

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
    public void showsTheQrOfTheAccountsCard() throws Exception {
        // the bank's setting that offers the card pick-up on this device
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("androidRequestCard", true).commit();
        Activity settings = CardSettingsTest.openCardSettings();
        settings.findViewById(R.id.switch_card_request).performClick();
        HomeTabs.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = AppHost.awaitStarted(settings);
        assertEquals(QRCardActivity.class.getName(), next.getComponent().getClassName());
        Activity qr = Robolectric.buildActivity(QRCardActivity.class, next).setup().get();
        HomeTabs.settle();
        // the code as the screen shows it: its modules over what lies behind them
        ImageView shown = qr.findViewById(R.id.ivQr);
        View screen = qr.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        Bitmap code = Bitmap.createBitmap(drawn, at[0], at[1], shown.getWidth(), shown.getHeight());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
            new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // the customer and the account, with the card's last digits
        assertEquals("CU-100001|00000000000011|0111", text);
    }
}
