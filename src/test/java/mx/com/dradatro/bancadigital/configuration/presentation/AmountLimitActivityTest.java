package mx.com.dradatro.bancadigital.configuration.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card's ATM limit, changed from the card settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AmountLimitActivityTest {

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
    public void newAtmLimitIsKept() throws Exception {
        Activity limit = openAtmLimit();
        assertEquals("$9,000", ((EditText) limit.findViewById(R.id.edt_amount_limit)).getText().toString());
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(new AccountsPresenter(new SessionDataRepositoryImpl(), null, null)
            .requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        ((EditText) limit.findViewById(R.id.edt_amount_limit)).setText("2500");
        HomeTabs.settle();
        limit.findViewById(R.id.btn_save_limit).performClick();
        HomeTabs.settle();
        View dialog = passwordDialog(limit);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        // the card settings opened again show the new limit
        Activity settings = CardSettingsTest.openCardSettings();
        assertEquals("$2,500.00", ((TextView) settings.findViewById(R.id.tv_maximum_atm)).getText().toString());
    }

    @Test
    public void aLimitAboveTheMaximumIsRefused() throws Exception {
        Activity limit = openAtmLimit();
        ((EditText) limit.findViewById(R.id.edt_amount_limit)).setText("9500");
        HomeTabs.settle();
        limit.findViewById(R.id.btn_save_limit).performClick();
        HomeTabs.settle();
        assertEquals("El monto máximo es de $9,000.",
            String.valueOf(((TextInputLayout) limit.findViewById(R.id.til_amount_limit)).getError()));
    }

    @Test
    public void aMinusTypedAfterTheDigitsOfASignedAmountIsDropped() throws Exception {
        MoneyEditText amount = openAtmLimit().findViewById(R.id.edt_amount_limit);
        amount.setAllowNegativeValues(true);
        amount.setText("25-");
        HomeTabs.settle();
        assertEquals("$25", amount.getText().toString());
        assertEquals(25, amount.getRawValue());
    }

    private static Activity openAtmLimit() throws Exception {
        Activity settings = CardSettingsTest.openCardSettings();
        settings.findViewById(R.id.tv_limit_atm).performClick();
        Intent next = AppHost.awaitStarted(settings);
        assertEquals(AmountLimitActivity.class.getName(), next.getComponent().getClassName());
        Activity limit = Robolectric.buildActivity(AmountLimitActivity.class, next).setup().get();
        HomeTabs.settle();
        return limit;
    }

    private static View passwordDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog");
    }
}
