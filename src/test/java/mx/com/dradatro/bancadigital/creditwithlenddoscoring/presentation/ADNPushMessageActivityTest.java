package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN;
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ADN push: its message, and "open" starts the app on the ADN deep link with the push's page. */
@RunWith(RobolectricTestRunner.class)
public class ADNPushMessageActivityTest {

    @Test
    public void openingThePushStartsTheAppOnTheAdnLink() {
        Activity push = show("Tu credito ADN te espera", "https://example.test/adn/oferta");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tu credito ADN te espera", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ADN.Companion.getADN_URI_DL(), next.getDataString());
        assertEquals(ADN.Companion.getDL(), next.getIntExtra("DEEPLINK", 0));
        // the offer's page the ADN screen shows is the push's link
        assertEquals("https://example.test/adn/oferta", ADN.Companion.getUrlInformative());
        assertTrue(push.isFinishing());
    }

    @Test
    public void closingThePushOpensNothing() {
        Activity push = show("Tu credito ADN te espera", "");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(push).getNextStartedActivity());
        assertTrue(push.isFinishing());
    }

    private static Activity show(String text, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADNPushMessageActivity.class);
        intent.putExtra("title", "Banco");
        intent.putExtra("textoPush", text);
        intent.putExtra("link", link);
        Activity push = Robolectric.buildActivity(ADNPushMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return push;
    }
}
