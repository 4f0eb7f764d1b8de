/*
 * Rx mapping step that hands each QuantityAvailable to the repository's
 * applyNegativeAmountAndReturn and then emits that same object, ignoring the method's return
 * value.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.account4.QuantityAvailable;

public final class ApplyResultAction implements Func1 {
    public final AccountRepository store;
    public ApplyResultAction(AccountRepository store){
        this.store = store;
    }

    @Override
    public final Object call(Object obj) {
        AccountRepository repository = this.store;
        // Any other element type fails here with ClassCastException.
        QuantityAvailable quantityAvailable = (QuantityAvailable) obj;
        repository.applyNegativeAmountAndReturn(quantityAvailable);
        return quantityAvailable;
    }
}
