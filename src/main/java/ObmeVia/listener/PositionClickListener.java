/*
 * Turns a view click into an item-click callback that carries the position fixed at construction,
 * so one listener can serve many views, each wrapped with its own index.
 */
package ObmeVia.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final OnItemClickListener listener;
    final int position;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
