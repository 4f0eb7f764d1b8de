/*
 * Turns single taps on a RecyclerView row into calls on an OnItemClickListener with the row view
 * and its adapter position, leaving scrolling and other touches to the RecyclerView.
 */
package mx.com.dradatro.bancadigital.sendmoney.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the up event that ends
                // a single tap, which is when the click is delivered.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                recyclerView.findChildViewUnder(e.getX(), e.getY());
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rvc, MotionEvent e) {
        View childView = rvc.findChildViewUnder(e.getX(), e.getY());
        // The click fires only when a row lies under the touch and the detector has just seen a
        // completed single tap.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rvc.getChildAdapterPosition(childView));
        }
        // Never intercepts, so the RecyclerView keeps receiving the events and still scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rvc, MotionEvent e) {

    }
}
