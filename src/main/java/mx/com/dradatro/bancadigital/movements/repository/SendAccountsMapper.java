/*
 * Rx mapper for the transfer-accounts stream that replaces each response's accounts with the
 * repository's allowed accounts for the stored filters, then emits that same response.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

public final class SendAccountsMapper implements Func1 {
    public final MovementsRepositoryImpl repository;
    public final String[] accountIds;

    public SendAccountsMapper(MovementsRepositoryImpl repository, String[] accountIds) {
        this.repository = repository;
        this.accountIds = accountIds;
    }

    @Override
    public final Object call(Object obj) {
        MovementsRepositoryImpl repositoryImpl = this.repository;
        String[] strArr = this.accountIds;
        OperationAccountsResponse response = (OperationAccountsResponse) obj;
        // The response is mutated in place, so the returned value is ignored.
        repositoryImpl.fillArgsPublic(strArr, response);
        return response;
    }
}
