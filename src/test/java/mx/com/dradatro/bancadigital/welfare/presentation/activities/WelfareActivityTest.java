package mx.com.dradatro.bancadigital.welfare.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import ObmeVia.welfare.WelfareSuccessFragment;
import androidx.fragment.app.FragmentActivity;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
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
public class WelfareActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start screen leads to the card registration, which asks for the card number first. */
    @Test
    public void aCardRegistrationWithoutNumberIsRefused() {
        Activity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        welfare.findViewById(R.id.btn_welfare_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(welfare.findViewById(R.id.button_continue));
        welfare.findViewById(R.id.button_continue).performClick();
        assertEquals(welfare.getString(R.string.num_card_null_welfare),
            String.valueOf(((TextView) welfare.findViewById(R.id.til_card_number)).getError()));
    }

    /**
     * The holder of the seeded welfare card registers it: a birth date that is not theirs shows the
     * bank's message; with theirs, the person's data, phone and its SMS code, password and NIP lead
     * to the congratulation, and the new user logs in.
     */
    @Test
    public void aHolderRegistersTheCardAndLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        welfare.findViewById(R.id.btn_welfare_start).performClick();
        HomeTabs.settle();
        ((EditText) welfare.findViewById(R.id.edt_card_number)).setText("5000000400002718");
        ((EditText) welfare.findViewById(R.id.edt_key_number)).setText("4826");
        welfare.findViewById(R.id.button_continue).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTabs.settle();
        ((EditText) welfare.findViewById(R.id.welfare_birthdate_edittext)).setText("14/09/1973");
        welfare.findViewById(R.id.button_continue).performClick();
        HomeTabs.settle();
        String message = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("La fecha de nacimiento no corresponde"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) welfare.findViewById(R.id.welfare_birthdate_edittext)).setText("14/09/1972");
        welfare.findViewById(R.id.button_continue).performClick();
        HomeTabs.settle();
        assertEquals("Carmen Nava Ortega", ((TextView) welfare.findViewById(R.id.textFullName)).getText().toString());
        ((EditText) welfare.findViewById(R.id.edtEmail)).setText("carmen@example.com");
        ExpandableListView terms = welfare.findViewById(R.id.expandableList);
        for (int group = 0; group < terms.getExpandableListAdapter().getGroupCount(); group++) {
            terms.getExpandableListAdapter().getGroupView(group, false, null, terms)
                .findViewById(R.id.termGroupCheck).performClick();
        }
        welfare.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        ((EditText) welfare.findViewById(R.id.edt_mobile)).setText("0000000031");
        welfare.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        ((EditText) welfare.findViewById(R.id.edt_code)).setText(server.smsSentTo("0000000031"));
        welfare.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        String user = ((EditText) welfare.findViewById(R.id.edt_user)).getText().toString();
        ((EditText) welfare.findViewById(R.id.edt_password)).setText("Palma47Rio");
        ((EditText) welfare.findViewById(R.id.edt_confirm_password)).setText("Palma47Rio");
        welfare.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        typeNip(welfare);
        typeNip(welfare);
        welfare.findViewById(R.id.btn_welfare_data_continue).performClick();
        HomeTabs.settle();
        assertTrue(welfare.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof WelfareSuccessFragment);

        Intent home = AppHost.logIn(user, "Palma47Rio");
        assertEquals(NavigationButtonActivity.class.getName(), home.getComponent().getClassName());
    }

    private static void typeNip(FragmentActivity activity) {
        int[] boxes = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.getSupportFragmentManager().findFragmentById(R.id.root_layout).requireView()
                .findViewById(boxes[i])).setText("147258".substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
