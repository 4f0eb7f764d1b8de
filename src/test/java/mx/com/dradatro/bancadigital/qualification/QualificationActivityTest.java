package mx.com.dradatro.bancadigital.qualification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ObmeVia.dialog.ErrorServiceDialog;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.qualification.presentation.ui.activities.QualificationActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rating the adviser: the push handler sets no intent for this screen yet, so the test starts it with the
 * extras the screen reads from the adviser push (push_id 10150).
 */
@RunWith(RobolectricTestRunner.class)
public class QualificationActivityTest {

    @Test
    public void ratesTheAdviserOfThePush() throws Exception {
        HomeTabs.freshProcess();
        BankServer server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), QualificationActivity.class)
            .putExtra("qualification_advisor", true).putExtra("push_id", 10150)
            .putExtra("employee_number", "900123").putExtra("idMensaje", "M-1");
        QualificationActivity rating = Robolectric.buildActivity(QualificationActivity.class, push).setup().get();
        // the seed's adviser of that employee number is found (an unknown one ends the screen with an error)
        PayFlow.waitFor(() -> rating.findViewById(R.id.hint_name).getVisibility() == View.VISIBLE);
        assertFalse(rating.isFinishing());

        ((RatingBar) rating.findViewById(R.id.rate)).setRating(4f);
        ((EditText) rating.findViewById(R.id.comentario)).setText("Muy amable");
        rating.findViewById(R.id.button_continue).performClick();
        // the stand-in took the 4 stars of the logged-in customer: the thanks, and its button closes the screen
        PayFlow.waitFor(() -> rating.getSupportFragmentManager().findFragmentByTag(ErrorServiceDialog.Companion.getTAG()) != null);
        View thanks = ((DialogFragment) rating.getSupportFragmentManager().findFragmentByTag(ErrorServiceDialog.Companion.getTAG()))
            .requireDialog().getWindow().getDecorView();
        String title = ((TextView) thanks.findViewById(R.id.tv_title_error)).getText().toString();
        assertTrue(title + " / " + ((TextView) thanks.findViewById(R.id.tv_subtitle_error)).getText(),
            title.contains("Ana, calificaste a tu asesor"));
        thanks.findViewById(R.id.btn_retry).performClick();
        PayFlow.waitFor(rating::isFinishing);
        assertTrue(rating.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
        server.stop();
    }
}
