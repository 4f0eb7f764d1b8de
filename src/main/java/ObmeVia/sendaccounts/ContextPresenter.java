/*
 * Holds the Context given to its constructor and adds no behaviour to a raw TiPresenter.
 */
package ObmeVia.sendaccounts;

import android.content.Context;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ContextPresenter extends TiPresenter {

    private final Context context;

    public ContextPresenter(Context context){
        this.context = context;
    }
}
