package mx.com.dradatro.bancadigital.credit.updatedataclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.util.List;
import java.util.Locale;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity;
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.UpdateMapFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Updating the client's data, as the personal credit's product page opens it for an offer with an entry flow, to its evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class UpdateCreditClientTest {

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
    public void theProductPagesButtonLeadsFromTheVoterIdThroughTheClientsDataToTheEvaluation() throws Exception {
        UpdateCreditClient update = aboutYou();

        // about you: housing, residence and marital status; then the income and its proof
        for (String option : new String[]{"Rentada", "1 to 3 years", "Casado"}) {
            ((View) PayFlow.withText(update.getWindow().getDecorView(), option).getParent()).findViewById(R.id.ll_option).performClick();
            HomeTabs.settle();
        }
        update.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> step(update).findViewById(R.id.spn_income_proof) != null
            && ((Spinner) step(update).findViewById(R.id.spn_income_proof)).getCount() > 1);
        ((Spinner) step(update).findViewById(R.id.spn_income_proof)).setSelection(1);
        ((Spinner) step(update).findViewById(R.id.ffvOcupacion)).setSelection(1);
        ((EditText) step(update).findViewById(R.id.edt_income)).setText("15000");
        HomeTabs.settle();
        step(update).findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();

        // the map's point, as its geocoder names it (Play services' map can't run here)
        Address point = new Address(new Locale("es", "MX"));
        point.setThoroughfare("Orizaba");
        point.setFeatureName("12");
        point.setPostalCode("06700");
        point.setLatitude(19.4180);
        point.setLongitude(-99.1620);
        ((UpdateMapFragment) update.getSupportFragmentManager().findFragmentByTag(UpdateMapFragment.Companion.getTAG())).showAddress(point);
        step(update).findViewById(R.id.btn_continue).performClick();
        PayFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CONTINUAR").performClick();
        PayFlow.waitFor(() -> step(update).findViewById(R.id.spn_suburb) != null
            && ((Spinner) step(update).findViewById(R.id.spn_suburb)).getCount() > 1);

        // the address, its neighbourhood from the postal code, and two references
        ((Spinner) step(update).findViewById(R.id.spn_suburb)).setSelection(1);
        ((EditText) step(update).findViewById(R.id.addres_btwn_street_edittext)).setText("Colima");
        ((EditText) step(update).findViewById(R.id.addres_btwn_street2_edittext)).setText("Durango");
        ((EditText) step(update).findViewById(R.id.addres_outdoor_number_edittext)).setText("12");
        ((EditText) step(update).findViewById(R.id.addres_edt_ref)).setText("Porton verde");
        HomeTabs.settle();
        step(update).findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> step(update).findViewById(R.id.spn_detail) != null
            && ((Spinner) step(update).findViewById(R.id.spn_detail)).getCount() > 1);
        reference(step(update), R.id.edt_name, R.id.edt_last_name, R.id.edt_last_name_mom, R.id.edt_telephone, R.id.spn_detail, "PEDRO");
        reference(step(update), R.id.edt_name_two, R.id.edt_last_name_two, R.id.edt_last_name_mom_two, R.id.edt_telephone_two, R.id.spn_detail_two, "LUZ");
        HomeTabs.settle();
        while (shadowOf(update).getNextStartedActivity() != null) {
            // the product page's start of this screen
        }
        step(update).findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent done = shadowOf(update).getNextStartedActivity();
        assertEquals(HideAccountActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Sara, tu solicitud está en evaluación", done.getStringExtra("TITLE"));
    }

    @Test
    public void theMapsContinueWaitsForAPointBeforeConfirmingIt() throws Exception {
        UpdateCreditClient update = aboutYou();
        for (String option : new String[]{"Rentada", "1 to 3 years", "Casado"}) {
            ((View) PayFlow.withText(update.getWindow().getDecorView(), option).getParent()).findViewById(R.id.ll_option).performClick();
            HomeTabs.settle();
        }
        update.findViewById(R.id.btnContinue).performClick();
        PayFlow.waitFor(() -> step(update).findViewById(R.id.spn_income_proof) != null
            && ((Spinner) step(update).findViewById(R.id.spn_income_proof)).getCount() > 1);
        ((Spinner) step(update).findViewById(R.id.spn_income_proof)).setSelection(1);
        ((Spinner) step(update).findViewById(R.id.ffvOcupacion)).setSelection(1);
        ((EditText) step(update).findViewById(R.id.edt_income)).setText("15000");
        HomeTabs.settle();
        step(update).findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();

        // continue is enabled before the map knows any point: a tap then keeps the map open
        UpdateMapFragment map = (UpdateMapFragment) update.getSupportFragmentManager().findFragmentByTag(UpdateMapFragment.Companion.getTAG());
        step(update).findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        assertEquals(map.getView(), step(update));

        // once the geocoder names the point, continue asks to confirm it
        Address point = new Address(new Locale("es", "MX"));
        point.setThoroughfare("Orizaba");
        point.setFeatureName("12");
        point.setPostalCode("06700");
        point.setLatitude(19.4180);
        point.setLongitude(-99.1620);
        map.showAddress(point);
        step(update).findViewById(R.id.btn_continue).performClick();
        assertTrue(PayFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CONTINUAR") != null);
    }

    @Test
    public void aPickedGroupOpensAgainFromItsHeader() throws Exception {
        UpdateCreditClient update = aboutYou();
        ((View) PayFlow.withText(update.getWindow().getDecorView(), "Rentada").getParent()).findViewById(R.id.ll_option).performClick();
        HomeTabs.settle();
        ExpandableListView groups = update.findViewById(R.id.expandableListCatalog);
        assertFalse(groups.isGroupExpanded(0));
        ((View) PayFlow.withText(groups, "Signup catalog housing type").getParent()).performClick();
        HomeTabs.settle();
        assertTrue(groups.isGroupExpanded(0));
    }

    /** From the product page's button past the voter ID to "Acerca de ti". */
    private static UpdateCreditClient aboutYou() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("sara.vega", "Sara.2468", NavigationButtonActivity.TAB_PRODUCTS);
        PromotionRouter.openPromotion(home, "BDMMensajes-000021", home, null, "P", null, false, null);
        PersonalActivity credit = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        // the product page's button calls the app's "Android" object: the identity and credit checks, then the update
        Object page = shadowOf((WebView) credit.findViewById(R.id.wvContent)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1").invoke(page);
        PayFlow.waitFor(() -> shadowOf(credit).peekNextStartedActivity() != null);
        UpdateCreditClient update = Robolectric.buildActivity(UpdateCreditClient.class, shadowOf(credit).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        ((EditText) update.findViewById(R.id.edt_cic)).setText("1234567890");
        update.findViewById(R.id.cvValidate).performClick();
        PayFlow.waitFor(() -> PayFlow.text(update).contains("Acerca de ti"));
        assertTrue(PayFlow.text(update), PayFlow.text(update).contains("Acerca de ti"));
        return update;
    }

    /** The step on top: each step is added over the previous ones, which stay in the tree. */
    private static View step(UpdateCreditClient update) {
        List<Fragment> steps = update.getSupportFragmentManager().getFragments();
        for (int i = steps.size() - 1; ; i--) {
            if (steps.get(i).getView() != null && !(steps.get(i) instanceof DialogFragment)) {
                return steps.get(i).requireView();
            }
        }
    }

    private static void reference(View update, int name, int last, int lastMom, int phone, int kinship, String who) {
        ((EditText) update.findViewById(name)).setText(who);
        ((EditText) update.findViewById(last)).setText("VEGA");
        ((EditText) update.findViewById(lastMom)).setText("LUNA");
        ((EditText) update.findViewById(phone)).setText(who.equals("LUZ") ? "5512345679" : "5512345678");
        ((Spinner) update.findViewById(kinship)).setSelection(3);
    }
}
