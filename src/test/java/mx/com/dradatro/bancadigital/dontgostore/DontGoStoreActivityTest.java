package mx.com.dradatro.bancadigital.dontgostore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import ObmeVia.dialog.LoadingDialogFragment;
import ObmeVia.ine.IneAlternateFragment;
import ObmeVia.permissions.PermissionRequester;
import androidx.fragment.app.Fragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2;
import mx.com.dradatro.bancadigital.utils.Greeting;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    public void theWelcomeAsksForTheLocation() throws Exception {
        // the welcome the flow opened with asked for the location permission when it was shown
        boolean asked = false;
        for (android.app.Fragment shown : activity.getFragmentManager().getFragments()) {
            asked |= shown instanceof PermissionRequester.RequestFragment;
        }
        assertTrue(asked);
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
        await(R.id.dataPersonNameEdittext);
        // the personal data, with the contracts accepted
        ((EditText) activity.findViewById(R.id.dataPersonNameEdittext)).setText("Marisol");
        ((EditText) activity.findViewById(R.id.dataPersonAppEdittext)).setText("Garcia");
        ((EditText) activity.findViewById(R.id.dataPersonApmEdittext)).setText("Luna");
        ((EditText) activity.findViewById(R.id.dataPersonBirthdateEdittext)).setText("15/03/1998");
        Spinner birthplace = activity.findViewById(R.id.dataPersonBirthplaceSpinner);
        for (int i = 0; i < 50 && birthplace.getCount() < 2; i++) {
            settle();
        }
        birthplace.setSelection(1);
        ((Spinner) activity.findViewById(R.id.dataPersonGenderSpinner)).setSelection(2);
        ExpandableListView terms = activity.findViewById(R.id.expandable_list);
        for (int group = 0; group < terms.getExpandableListAdapter().getGroupCount(); group++) {
            terms.getExpandableListAdapter().getGroupView(group, false, null, terms)
                .findViewById(R.id.termGroupCheck).performClick();
        }
        // the bank gives the new customer a folio, which the address step checks
        activity.findViewById(R.id.btnContinue).performClick();
        await(R.id.vEdittext_postalcode);
        // the address: the postal code brings its neighbourhoods
        EditText postalCode = activity.findViewById(R.id.vEdittext_postalcode);
        for (char digit : "06700".toCharArray()) {
            postalCode.append(String.valueOf(digit));
        }
        Spinner suburb = activity.findViewById(R.id.vSpinner_suburb);
        for (int i = 0; i < 50 && suburb.getCount() < 3; i++) {
            settle();
        }
        suburb.setSelection(2);
        ((EditText) activity.findViewById(R.id.vEdittext_street)).setText("Orizaba");
        ((EditText) activity.findViewById(R.id.vEdittext_outdoor_number)).setText("12");
        activity.findViewById(R.id.vButton_accept).performClick();
        await(R.id.btn_continue_flow);
        // no loading overlay is left over the steps
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(String.valueOf(shown), shown instanceof LoadingDialogFragment);
        }
        assertEquals("Marisol, ya comprobamos tu informaci\u00f3n",
            ((TextView) activity.findViewById(R.id.tv_title_succes)).getText().toString());
        activity.findViewById(R.id.btn_continue_flow).performClick();
        await(R.id.txt_titulo_about2);
        // the last step creates the account: the user's credentials
        activity.findViewById(R.id.btn_continue).performClick();
        settle();
        View form = activity.findViewById(R.id.root_layout);
        // a new customer under 30 first chooses the account: the debit one
        find(form, android.widget.Button.class, "QUIERO MI D\u00c9BITO").performClick();
        settle();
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
        // the home greets the new customer by the name typed in the personal data
        NavigationButtonActivity shown = Robolectric.buildActivity(NavigationButtonActivity.class, home).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(shown);
        assertTrue(text, text.contains(Greeting.INSTANCE.getGreeting() + " Marisol"));
    }

    @Test
    public void theTypedAddressGoesToTheAddressOfTheNewAccount() throws Exception {
        // as the code step starts the registration and the address form hands over what was typed
        activity.onCodeEntered("123456");
        settle();
        activity.onAddressFilled("9", "Ciudad de Mexico", "06700", "15", "Cuauhtemoc", "Orizaba", "12", "3",
            "Roma Norte", "Ciudad de Mexico");
        // the account's credentials step receives the registration the account is created with
        activity.onOptionSelected(false);
        settle();
        ClsObjCreateN2 registration = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout)
            .requireArguments().getParcelable("OBJ_REGISTER");
        assertEquals("06700", registration.getPostalCode());
        assertEquals("Orizaba", registration.getStreet());
        assertEquals("12", registration.getExteriorNumber());
        assertEquals("Roma Norte", registration.getNeighborhood());
        assertEquals("", registration.getBirthDate());
        assertEquals("", registration.getEmail());
    }

    @Test
    public void theSelfieIntroStaysOpenWhenItsLicenceFailed() throws Exception {
        // as the flow opens the selfie check; the liveness SDK's licence does not start here
        Intent check = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
            .putExtra("folio", "F0001").putExtra("isFromOCR", false).putExtra("knowCic", false);
        LivenessActivity intro = Robolectric.buildActivity(LivenessActivity.class, check).setup().get();
        for (int step = 0; step < 3; step++) {
            intro.findViewById(R.id.btn_continue).performClick();
            settle();
        }
        assertEquals("LISTO", ((TextView) intro.findViewById(R.id.btn_continue)).getText().toString());
    }

    @Test
    public void theIdentificationStepKeepsTheStoreFlowWhenThePhoneIsTurned() throws Exception {
        ActivityController<DontGoStoreActivity> screen = Robolectric.buildActivity(DontGoStoreActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DontGoStoreActivity.class)).setup();
        // as the personal data open the identification's CIC step of this (enrolment) flow
        screen.get().goToIne(new DatosBasicos(), "sol@example.com", false, false);
        settle();
        // the phone is turned: the system builds the screen again without the factory
        screen.recreate();
        settle();
        View ine = screen.get().getSupportFragmentManager().findFragmentByTag(IneAlternateFragment.class.getCanonicalName()).requireView();
        assertEquals(View.VISIBLE, ine.findViewById(R.id.toolbarEnrolamiento).getVisibility());
        assertEquals(View.GONE, ine.findViewById(R.id.toolbarPerson).getVisibility());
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
