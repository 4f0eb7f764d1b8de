package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import java.util.List;

/**
 * Answer of the savings box catalog request (SavingsBoxApi.getHistory): the relationships
 * ("parentescos") a beneficiary can have.
 */
public class HistoryResponse extends ParentescoResponse {

    public List<Parentesco> getRelationships() {
        return getParentescos();
    }
}
