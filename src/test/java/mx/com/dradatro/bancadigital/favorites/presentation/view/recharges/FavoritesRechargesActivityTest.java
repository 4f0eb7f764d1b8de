package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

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
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesActivity;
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

/** The recurring top-ups and reminders from the favourites menu: the list, a recurring top-up deleted, one changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FavoritesRechargesActivityTest {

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
    public void listsTheRechargesAndDeletesOne() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesRechargesLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity recharges = Robolectric.buildActivity(FavoritesRechargesActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(recharges).contains("Mama"));
        assertTrue(PayFlow.text(recharges), PayFlow.text(recharges).contains("00 0000 0005 - TELEFONIA UNO"));

        RecyclerView rows = recharges.findViewById(R.id.recycler_favorites_accounts);
        View mama = rows.getChildAt(1); // the recurring header, then Mama
        mama.findViewById(R.id.btn_delete_fcc).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> !PayFlow.text(recharges).contains("Mama"));
        assertFalse(PayFlow.text(recharges), PayFlow.text(recharges).contains("Mama"));
        assertTrue(PayFlow.text(recharges), PayFlow.text(recharges).contains("Hermano"));
    }

    @Test
    public void changesTheAmountOfARecurringRecharge() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesRechargesLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity recharges = Robolectric.buildActivity(FavoritesRechargesActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(recharges).contains("Mama"));
        RecyclerView rows = recharges.findViewById(R.id.recycler_favorites_accounts);
        rows.getChildAt(1).findViewById(R.id.box_item_favorite).performClick();
        PayFlow.waitFor(() -> recharges.findViewById(R.id.spn_amount) != null);
        Spinner amount = recharges.findViewById(R.id.spn_amount);
        assertTrue(String.valueOf(amount.getSelectedItem()), amount.getSelectedItemPosition() == 3); // $100, as saved
        amount.setSelection(2); // $50
        PayFlow.idle(1);
        recharges.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(2);
        View auth = null;
        for (Fragment f : recharges.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(recharges).contains(recharges.getString(R.string.lbl_my_recharge_update)));

        FragmentActivity again = Robolectric.buildActivity(FavoritesRechargesActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Mama"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("$50.00 mensual todos los dia 15"));
    }

    @Test
    public void deletingFromItsScreenARechargeAlreadyGoneShowsTheBanksMessage() throws Exception {
        FragmentActivity recharges = Robolectric.buildActivity(FavoritesRechargesActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(recharges).contains("Mama"));
        RecyclerView rows = recharges.findViewById(R.id.recycler_favorites_accounts);
        rows.getChildAt(1).findViewById(R.id.box_item_favorite).performClick();
        PayFlow.waitFor(() -> recharges.findViewById(R.id.spn_amount) != null);

        FragmentActivity other = Robolectric.buildActivity(FavoritesRechargesActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(other).contains("Mama"));
        RecyclerView otherRows = other.findViewById(R.id.recycler_favorites_accounts);
        otherRows.getChildAt(1).findViewById(R.id.btn_delete_fcc).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> !PayFlow.text(other).contains("Mama"));

        recharges.findViewById(R.id.ic_info).performClick(); // Mama's screen still open: delete it again
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> PayFlow.text(recharges).contains("La recarga no existe"));
        assertTrue(PayFlow.text(recharges), PayFlow.text(recharges).contains("La recarga no existe"));
    }
}
