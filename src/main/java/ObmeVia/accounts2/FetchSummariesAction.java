/*
 * Rx mapping step that forwards its account ids and summaries list with each AccountResponse to
 * AccountRepository.access$1200, then emits the summaries list instead of the response.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.AccountResponse;

import java.util.List;

public final class FetchSummariesAction implements Func1{

    public final String[] accountIds;
    public final List summaries;

    public FetchSummariesAction(String[] accountIds, List summaries){
        this.accountIds = accountIds;
        this.summaries = summaries;
    }

    @Override
    public final Object call(Object obj) {
        String[] accountIdsParam = accountIds;
        List summariesParam = summaries;
        // The cast makes any other element type fail with ClassCastException before the repository
        // is reached.
        AccountRepository.access$1200(accountIdsParam, summariesParam, (AccountResponse) obj);
        return summariesParam;
    }
}
