/*
 * ThirtyInch view contract with a single callback that receives a selected index.
 */
package ObmeVia.view8;

import net.grandcentrix.thirtyinch.TiView;

public interface SelectionView extends TiView {
    void onSelection(int index);
}
