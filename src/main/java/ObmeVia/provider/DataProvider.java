package ObmeVia.provider;

import android.content.Context;

import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;

/**
 * Gives the CoDi screens the account/frequent-payments data source; each call builds a new
 * repository on the given context.
 */
public final class DataProvider {

    public static FrequentPaymentsService provideDataRepo(Context context) {
        return new FrequentPaymentsRepository(context);
    }
}
