package mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard;

import static org.junit.Assert.assertEquals;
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

/** The saved credit cards from the favourites menu: the list, a card renamed with the password, one deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FavoriteCreditCardActivityTest {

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
    public void listsTheSavedCardsAndRenamesOne() throws Exception {
        FragmentActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favoritesCreditCardLayout).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        FragmentActivity cards = Robolectric.buildActivity(FavoriteCreditCardActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(cards).contains("4100 0000 0000 0049"));
        assertTrue(PayFlow.text(cards), PayFlow.text(cards).contains("Tarjeta Luis") && PayFlow.text(cards).contains("OTRO BANCO"));

        RecyclerView own = cards.findViewById(R.id.recyclerFavoritesAccounts);
        own.getChildAt(0).findViewById(R.id.box_item_favorite).performClick();
        Intent edit = shadowOf(cards).getNextStartedActivity();
        FragmentActivity detail = Robolectric.buildActivity(DetailEditCreditCardActivity.class, edit).setup().get();
        assertTrue(PayFlow.text(detail), PayFlow.text(detail).contains("5200 0000 0000 0032"));
        ((EditText) detail.findViewById(R.id.edt_txt_alias_user_edf)).setText("Tarjeta de Luis");
        detail.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(2);
        View auth = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                auth = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> detail.findViewById(R.id.btn_continue).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_continue).getVisibility());

        FragmentActivity again = Robolectric.buildActivity(FavoriteCreditCardActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("Tarjeta de Luis"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("Tarjeta de Luis"));
    }

    @Test
    public void deletesAnotherBanksCard() throws Exception {
        FragmentActivity cards = Robolectric.buildActivity(FavoriteCreditCardActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(cards).contains("OTRO BANCO"));
        RecyclerView others = cards.findViewById(R.id.recycler_favorites_accounts);
        others.getChildAt(0).findViewById(R.id.btn_delete_fcc).performClick();
        PayFlow.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(() -> !PayFlow.text(cards).contains("OTRO BANCO"));
        assertFalse(PayFlow.text(cards), PayFlow.text(cards).contains("OTRO BANCO"));
        assertTrue(PayFlow.text(cards), PayFlow.text(cards).contains("Tarjeta Luis"));
    }
}
