package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account's beneficiaries, opened from the information page of its movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BeneficiariesActivityTest {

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
    public void listsTheAccountsBeneficiariesAndSavesThem() throws Exception {
        Activity beneficiaries = open();
        String shown = HomeTabs.text(beneficiaries);
        assertTrue(shown, shown.contains("CARLOS GARCIA RUIZ") && shown.contains("HERMANO(A) 100%"));
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        beneficiaries.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        View dialog = passwordDialog(beneficiaries);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        // the bank kept the list (its shares add up to 100%)
        assertTrue(HomeTabs.text(beneficiaries), HomeTabs.text(beneficiaries).contains("Ana, hemos agregado a tus beneficiarios."));
    }

    @Test
    public void aBeneficiaryOpensForEditing() throws Exception {
        Activity beneficiaries = open();
        beneficiaries.findViewById(R.id.ll_beneficiarie_item).performClick();
        Intent next = AppHost.awaitStarted(beneficiaries);
        assertEquals(BeneficiariesEditActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(BeneficiariesEditActivity.class, next).setup().get();
        HomeTabs.settle();
        // the kinship comes from the bank's catalogue, the share is all that is free
        assertEquals("HERMANO(A) 100%", ((TextView) edit.findViewById(R.id.tvParentescoPorcentaje)).getText().toString());
    }

    private static View passwordDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog");
    }

    static Activity open() throws Exception {
        Activity movements = CardSettingsTest.openMovements("ana.garcia", "Ana.2468");
        movements.findViewById(R.id.rl_addDestinationAccount).performClick();
        PayFlow.idle(1); // the row opens the screen after a short delay
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(BeneficiariesActivity.class.getName(), next.getComponent().getClassName());
        Activity beneficiaries = Robolectric.buildActivity(BeneficiariesActivity.class, next).setup().get();
        HomeTabs.settle();
        return beneficiaries;
    }
}
