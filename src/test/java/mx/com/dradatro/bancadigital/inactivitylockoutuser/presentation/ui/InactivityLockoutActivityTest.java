package mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user locked by inactivity logs in, answers the bank's security question, and goes on to the selfie. */
@RunWith(RobolectricTestRunner.class)
public class InactivityLockoutActivityTest {

    private BankServer server;
    private InactivityLockoutActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        Intent next = AppHost.logIn("marta.lopez", "Marta.8642");
        assertEquals(InactivityLockoutActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(InactivityLockoutActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(top());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightAnswerLeadsToTheSelfie() throws Exception {
        Fragment question = top();
        assertTrue(String.valueOf(question), question instanceof QuestionFragment);
        assertTrue(((TextView) question.requireView().findViewById(R.id.tv_question)).getText().toString().contains("tarjeta"));
        answer(question, "0331");
        assertTrue(String.valueOf(top()), top() instanceof LivenessApi);
    }

    @Test
    public void thirdWrongAnswerBlocksTheUser() throws Exception {
        Fragment question = top();
        answer(question, "1111");
        assertTrue(((TextView) question.requireView().findViewById(R.id.tv_question)).getText().toString().contains("nacimiento"));
        ((EditText) question.requireView().findViewById(R.id.edit_response_date)).setText("01/01/2000");
        tap(question);
        answer(question, "2222");
        assertTrue(String.valueOf(top()), top() instanceof SuccessCardFragment);
    }

    @Test
    public void emptyAnswerAsksForIt() throws Exception {
        Fragment question = top();
        answer(question, "");
        assertEquals(question.getString(R.string.error_edittext_question_null),
            String.valueOf(((TextInputLayout) question.requireView().findViewById(R.id.tl_response)).getError()));
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }

    private void answer(Fragment question, String text) throws InterruptedException {
        ((EditText) question.requireView().findViewById(R.id.edit_response)).setText(text);
        tap(question);
    }

    /** Taps the fragment's continue button and waits for the bank's answer. */
    private static void tap(Fragment fragment) throws InterruptedException {
        fragment.requireView().findViewById(R.id.btn_continue).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
