package ObmeVia.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accounts list of the card cancellation help (CancelCardXHelpFragment). */
@RunWith(RobolectricTestRunner.class)
public class AccountAdapterTest {

    @Test
    public void aRecycledRowShowsItsOwnAccount() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Object> accounts = new ArrayList<>();
        accounts.add(account("Ahorro", "12345678"));
        accounts.add(account("Nomina", "87654321"));
        AccountAdapter adapter = new AccountAdapter(context, accounts);
        ListView list = new ListView(context);
        View row = adapter.getView(0, null, list);
        // the list scrolls and hands the first account's row back for the second account
        View recycled = adapter.getView(1, row, list);
        assertEquals("Nomina  ***4321", ((TextView) recycled.findViewById(R.id.tv_menu_title)).getText().toString());
    }

    private static AccountProduct account(String alias, String number) {
        AccountProduct account = new AccountProduct();
        account.setAlias(alias);
        account.setAccountNumber(number);
        return account;
    }
}
