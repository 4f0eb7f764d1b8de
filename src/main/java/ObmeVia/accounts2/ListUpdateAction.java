/*
 * Rx mapping step that gives each BonusResponse to AccountRepository.addBenefits along with its
 * stored list, then emits that list in place of the response.
 */
package ObmeVia.accounts2;

import rx.functions.Func1;
import ObmeVia.bonus2.BonusResponse;

import java.util.List;

public final class ListUpdateAction implements Func1 {
    public final List items;

    public ListUpdateAction(List items){
        this.items = items;
    }

    @Override
    public final Object call(Object obj) {
        List local = this.items;
        AccountRepository.addBenefits(local, (BonusResponse) obj);
        return local;
    }
}
