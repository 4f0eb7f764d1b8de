package mx.com.dradatro.bancadigital.migration.preactivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ObmeVia.dialog.LoadingDialogFragment;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreactivationActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        HomeTabs.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A customer whose account was opened at a branch logs in for the first time: the pre-activation opens. */
    @Test
    public void aPreactivatedCustomersLoginOpensThePreactivation() throws Exception {
        Intent next = AppHost.logIn("pablo.ortiz", "Pablo.1357");
        assertNotNull(next);
        assertEquals(PreactivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreactivationActivity.getActivationFlow(), next.getIntExtra(PreactivationActivity.getFlowKey(), -1));
        Activity preactivation = Robolectric.buildActivity(PreactivationActivity.class, next).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(preactivation.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.indexOf("Pablo!") >= 0);
    }

    /** With the NIP set, the migration status is asked for: once its answer is shown, no loading dialog is left over it. */
    @Test
    public void theMigrationStatusAnswerLeavesNoLoadingDialog() throws Exception {
        Intent next = AppHost.logIn("pablo.ortiz", "Pablo.1357");
        PreactivationActivity preactivation = Robolectric.buildActivity(PreactivationActivity.class, next).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        preactivation.onNipSetupDone();
        String accept = preactivation.getString(R.string.btn_accept);
        boolean answered = false;
        for (int i = 0; i < 200 && !answered; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                Button button = shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE) : null;
                answered |= shown.isShowing() && button != null && accept.contentEquals(button.getText());
            }
            Thread.sleep(50);
        }
        assertTrue(answered);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : preactivation.getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(f), f instanceof LoadingDialogFragment && !f.isRemoving());
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
