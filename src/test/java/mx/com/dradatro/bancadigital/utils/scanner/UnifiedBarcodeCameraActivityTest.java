package mx.com.dradatro.bancadigital.utils.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket;
import mx.com.dradatro.bancadigital.scanner.BarcodeTrackerFactory;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unified code scanner (nothing opens it: started as its extras say): a code the camera tracks is handed back; its barcode tab opens the supermarket payment. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedBarcodeCameraActivityTest {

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
    public void aTrackedCodeIsHandedBackAndTheBarcodeTabOpensTheSupermarket() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), UnifiedBarcodeCameraActivity.class).putExtra("needLogin", false);
        UnifiedBarcodeCameraActivity screen = Robolectric.buildActivity(UnifiedBarcodeCameraActivity.class, scan).setup().get();
        // the camera's detector tracks the code on the screen's overlay, as its tracker factory does
        Barcode code = new Barcode();
        code.displayValue = "7501234567890";
        Tracker<Barcode> tracker = new BarcodeTrackerFactory(screen.findViewById(R.id.face_overlay)).create(code);
        tracker.onNewItem(0, code);
        tracker.onUpdate(null, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("7501234567890", shadowOf(screen).getResultIntent().getStringExtra("result"));

        UnifiedBarcodeCameraActivity again = Robolectric.buildActivity(UnifiedBarcodeCameraActivity.class, scan).setup().get();
        // the tab takes a tap a second after the last one (the clock starts again with each test)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.tv_barcode).performClick();
        // the camera permission's request comes first
        Intent next = shadowOf(again).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(again).getNextStartedActivity();
        }
        assertEquals(SuperMarket.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("QR_SUPER_BARCODE", false));
        assertTrue(again.isFinishing());
    }
}
