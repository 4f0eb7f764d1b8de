package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

/** A saved account opened from the saved accounts: renamed with the password, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DetailEditAccountActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renamesTheSavedAccount() throws Exception {
        FragmentActivity detail = openSavedAccount();
        assertTrue(PayFlow.text(detail), PayFlow.text(detail).contains("Luis Perez Soto"));
        ((EditText) detail.findViewById(R.id.edtTxtAliasUserEdf)).setText("Luis nomina");
        detail.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        View auth = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(detail).contains("Actualización exitosa"));
        assertTrue(PayFlow.text(detail), PayFlow.text(detail).contains("Actualización exitosa"));

        FragmentActivity again = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Luis nomina"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Luis nomina"));
    }

    @Test
    public void deletesTheSavedAccount() throws Exception {
        FragmentActivity detail = openSavedAccount();
        detail.findViewById(R.id.icInfo).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> PayFlow.text(detail).contains("Favorito eliminado"));
        assertTrue(PayFlow.text(detail), PayFlow.text(detail).contains("Favorito eliminado"));

        FragmentActivity again = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.recycler_favorites_accounts);
        PayFlow.waitFor(() -> rows.getAdapter() != null);
        assertFalse(PayFlow.text(again), PayFlow.text(again).contains("*0021"));
    }

    /** The saved accounts, the "Luis" row. */
    private FragmentActivity openSavedAccount() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FavoriteAccountsActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_favorites_accounts);
        PayFlow.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailEditAccountActivity.class, edit).setup().get();
    }
}
