package ObmeVia.accounts2;

import ObmeVia.functions.Mapper;
import ObmeVia.bonus.BonusResponse;

import java.util.List;

/**
 * Applies a BonusResponse to the held list and returns that list.
 */
public final class ListUpdateAction implements Mapper {
    public final List items;

    public ListUpdateAction(List items){
        this.items = items;
    }

    @Override
    public final Object call(Object obj) {
        List local = this.items;
        AccountRepository.access$1500(local, (BonusResponse) obj);
        return local;
    }
}
