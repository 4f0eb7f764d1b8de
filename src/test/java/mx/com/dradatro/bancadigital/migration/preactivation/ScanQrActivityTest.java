package mx.com.dradatro.bancadigital.migration.preactivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanQrActivityTest {

    /** The scanner's reading (here the zxing scanner, the camera screen being unavailable) comes back to whoever asked for the scan (the login) as the user. */
    @Test
    public void theScannedCodeIsReturnedAsTheUser() {
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(scan);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertNotNull(camera);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "sofia.mendez"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("sofia.mendez", shadow.getResultIntent().getStringExtra(ScanQrActivity.Companion.getResultExtraKey()));
    }

    /** Leaving the scanner without a reading cancels the scan. */
    @Test
    public void aCancelledScanReturnsNothing() {
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(scan);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
