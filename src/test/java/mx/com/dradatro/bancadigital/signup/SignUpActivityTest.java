package mx.com.dradatro.bancadigital.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.ine.IneKeyElectorFragment;
import ObmeVia.ine.IneNumberFragment;
import ObmeVia.ine.RegistrationYearFragment;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.signup.presentation.AddressFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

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

    /** The first step's continue asks for the mobile number, which must have ten digits. */
    @Test
    public void theMobileStepRefusesAShortNumber() throws Exception {
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signUp.findViewById(R.id.edtMobile)).setText("55123");
        signUp.findViewById(R.id.btnContinue).performClick();
        assertEquals(signUp.getString(R.string.phonenumber_null),
            String.valueOf(((TextInputLayout) signUp.findViewById(R.id.tilPhoneNumber)).getError()));
    }

    /** Its second option sends a customer who already has an account to the login. */
    @Test
    public void theSecondOptionOpensTheLogin() {
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.btn_sec_continue).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The mobile number gets the bank's SMS code; the code opens the CURP step, and without a CURP the
     * personal data, which lead to the identification's data: its CIC, voter key, number and
     * registration year.
     */
    @Test
    public void theSmsCodeLeadsToThePersonalDataAndTheIdentification() throws Exception {
        FragmentActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signUp.findViewById(R.id.edtMobile)).setText("5512345679");
        signUp.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> signUp.findViewById(R.id.edt_sms_code) != null);
        String code = server.signupCodeSentTo("5512345679");
        assertNotNull(code);
        ((EditText) signUp.findViewById(R.id.edt_sms_code)).setText(code);
        signUp.findViewById(R.id.btn_sms_code_continue).performClick();
        // the CURP step; without a CURP the personal data are typed
        PayFlow.waitFor(() -> signUp.findViewById(R.id.tvNoCurp) != null);
        signUp.findViewById(R.id.tvNoCurp).performClick();
        PayFlow.waitFor(() -> signUp.findViewById(R.id.edt_person_name) != null);
        ((EditText) signUp.findViewById(R.id.edt_person_name)).setText("Sol");
        ((EditText) signUp.findViewById(R.id.edt_person_last_name)).setText("Garcia");
        ((EditText) signUp.findViewById(R.id.edt_person_mother_last_name)).setText("Luna");
        ((Spinner) signUp.findViewById(R.id.spn_person_gender)).setSelection(2);
        ((EditText) signUp.findViewById(R.id.edt_person_birthdate)).setText("15/03/1998");
        ((EditText) signUp.findViewById(R.id.edt_person_birthplace)).setText("Ciudad de Mexico");
        ((EditText) signUp.findViewById(R.id.edt_person_occupation)).setText("3");
        signUp.findViewById(R.id.btn_person_data_continue).performClick();
        PayFlow.waitFor(() -> signUp.findViewById(R.id.edtCic) != null);
        // the identification: its CIC, its voter key, its number, then its registration year
        ((EditText) signUp.findViewById(R.id.edtCic)).setText("1234567890");
        signUp.findViewById(R.id.btnContinue).performClick();
        View key = step(signUp, IneKeyElectorFragment.class);
        ((EditText) key.findViewById(R.id.edt_clave_ine)).setText("GALUSL98031509M700");
        key.findViewById(R.id.btn_continue).performClick();
        View number = step(signUp, IneNumberFragment.class);
        ((EditText) number.findViewById(R.id.edt_ife_ine)).setText("1234567890123");
        number.findViewById(R.id.btn_continue).performClick();
        assertNotNull(step(signUp, RegistrationYearFragment.class).findViewById(R.id.edt_number_emission));
    }

    /** A whole postal code pasted into the empty address field brings its neighbourhoods. */
    @Test
    public void aPastedPostalCodeLoadsItsNeighbourhoods() throws Exception {
        FragmentActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.getSupportFragmentManager().beginTransaction()
            .replace(R.id.root_layout, new AddressFragment(true, false, false), "address").commitNow();
        ((EditText) signUp.findViewById(R.id.postalCodeEditText)).setText("06700");
        Spinner suburbs = signUp.findViewById(R.id.suburbSpinner);
        PayFlow.waitFor(() -> suburbs.getCount() == 3);
        // the placeholder, then Roma Norte and Roma Sur
        assertEquals(3, suburbs.getCount());
    }

    /** The view of the identification's step, once the activity shows it (under its class's name). */
    private static View step(FragmentActivity activity, Class<?> fragment) throws Exception {
        String tag = fragment.getCanonicalName();
        PayFlow.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
            && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

}
