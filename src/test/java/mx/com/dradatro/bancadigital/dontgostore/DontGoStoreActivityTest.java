package mx.com.dradatro.bancadigital.dontgostore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DontGoStoreActivityTest {

    private BankServer server;
    private DontGoStoreActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        HomeTabs.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
        // as the welcome's "open an account" button opens it
        activity = Robolectric.buildActivity(DontGoStoreActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DontGoStoreActivity.class)).setup().get();
        activity.findViewById(R.id.btn_continue).performClick();
        await(R.id.edt_phone_email_phone);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aShortPhoneNumberIsRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_phone_email_phone)).setText("55123");
        ((EditText) activity.findViewById(R.id.edt_phone_email_email)).setText("sol@example.com");
        activity.findViewById(R.id.btn_phone_email_continue).performClick();
        assertEquals("Ingresa tu n\u00famero celular a 10 d\u00edgitos",
            ((TextView) activity.findViewById(R.id.txv_phone_email_error)).getText().toString());
    }

    @Test
    public void aPhoneThatHasAnAccountIsSentToTheLogin() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_phone_email_phone)).setText("0000000001");
        ((EditText) activity.findViewById(R.id.edt_phone_email_email)).setText("ana@example.com");
        activity.findViewById(R.id.btn_phone_email_continue).performClick();
        TextView error = activity.findViewById(R.id.txv_phone_email_error);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals("Este numero ya tiene una cuenta, inicia sesion", error.getText().toString());
        assertEquals(null, server.signupCodeSentTo("0000000001"));
    }

    @Test
    public void aNewCustomerOpensAnAccountAndLogsIn() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_phone_email_phone)).setText("5512345678");
        ((EditText) activity.findViewById(R.id.edt_phone_email_email)).setText("sol@example.com");
        activity.findViewById(R.id.btn_phone_email_continue).performClick();
        await(R.id.edt_validation_code);
        String code = server.signupCodeSentTo("5512345678");
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.edt_validation_code)).setText(code);
        activity.findViewById(R.id.btn_validation_code_continue).performClick();
        settle();
        // the step after the personal data and address: the user's credentials
        activity.onContinue();
        settle();
        View form = activity.findViewById(R.id.root_layout);
        field(form, "Usuario").setText("marisol24");
        field(form, "Contrase\u00f1a").setText("Sol2468ma");
        field(form, "Confirma tu contrase\u00f1a").setText("Sol2468ma");
        ((CheckBox) find(form, CheckBox.class, null)).setChecked(true);
        find(form, android.widget.Button.class, "Continuar").performClick();
        for (int i = 0; i < 30 && server.signupCodeSentTo("5512345678") != null; i++) {
            settle();
        }

        Intent home = AppHost.logIn("marisol24", "Sol2468ma");
        assertNotNull(home);
        assertEquals(NavigationButtonActivity.class.getName(), home.getComponent().getClassName());
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void await(int id) throws InterruptedException {
        for (int i = 0; i < 100 && activity.findViewById(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(activity.findViewById(id));
    }

    private static EditText field(View root, String hint) {
        return (EditText) find(root, EditText.class, hint);
    }

    /** The first view of the type whose text or hint is {@code text} (any, when null). */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText()))
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
