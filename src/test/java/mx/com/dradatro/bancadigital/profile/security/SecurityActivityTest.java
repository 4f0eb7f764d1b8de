package mx.com.dradatro.bancadigital.profile.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.confirmnip2.CreateNipFragment;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The security code: the user authenticates, types a new code twice and is told it changed. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newSecurityCodeAfterTheSoftToken() throws Exception {
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        HomeTabs.settle();
        security.findViewById(R.id.rl_change_code).performClick();
        HomeTabs.settle();
        View dialog = security.getSupportFragmentManager().findFragmentByTag("AuthenticateDialogFragment").requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        HomeTabs.settle();
        Intent next = shadowOf(security).getNextStartedActivity();
        assertEquals(ChangeCodeSecurityActivity.class.getName(), next.getComponent().getClassName());

        ChangeCodeSecurityActivity change = Robolectric.buildActivity(ChangeCodeSecurityActivity.class, next).setup().get();
        HomeTabs.settle();
        type(change, "147258");
        type(change, "147258");
        change.findViewById(R.id.btn_next).performClick();
        HomeTabs.settle();
        String shown = "";
        for (Fragment f : change.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                shown += text(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        assertTrue(shown, shown.contains(change.getString(R.string.reset_code_hit_title, "Ana")));
    }

    @Test
    public void consecutiveCodeIsRefused() throws Exception {
        ChangeCodeSecurityActivity change = Robolectric.buildActivity(ChangeCodeSecurityActivity.class).setup().get();
        HomeTabs.settle();
        type(change, "123456");
        assertTrue(change.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof CreateNipFragment);
    }

    private static String text(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        String text = "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text += text(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return text;
    }

    private static void type(FragmentActivity activity, String code) throws InterruptedException {
        int[] boxes = {R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6};
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout).requireView();
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
