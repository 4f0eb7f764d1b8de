package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MovementsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountRowOpensItsMovements() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        assertNotNull(next);
        List<AccountSummary> accounts = new AccountRepository(new SessionDataRepositoryImpl()).getAccountSummaries(false).toBlocking().first();
        Intent movementsIntent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class)
            .putExtra("accountSummary", accounts.get(0));
        Activity movements = Robolectric.buildActivity(MovementsActivity.class, movementsIntent).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder text = new StringBuilder();
        collect(movements.getWindow().getDecorView(), text);
        System.out.println("MOVEMENTS " + text);
        dump(movements.getWindow().getDecorView(), "");
    }

    static void dump(View view, String indent) {
        System.out.println("DUMP " + indent + view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + " v=" + view.getVisibility()
            + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
            + (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null ? " items=" + ((RecyclerView) view).getAdapter().getItemCount() : "") + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
