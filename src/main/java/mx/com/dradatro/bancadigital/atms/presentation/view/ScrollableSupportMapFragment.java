/*
 * Lays a transparent full-size layer over the map view built by SupportMapFragment and reports
 * touches on it to a registered TouchListener. Each event is still dispatched normally, so the map
 * keeps panning and zooming.
 */
package mx.com.dradatro.bancadigital.atms.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class ScrollableSupportMapFragment extends SupportMapFragment {

    private GoogleMap map;

    /**
     * Null until setTouchListener runs; each callback is null-checked, so earlier touches reach
     * the map with no callback.
     */
    private TouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {


        View layout = super.onCreateView(layoutInflater, viewGroup, bundle);

        // Transparent overlay on top of the map that reports touches to the listener
        FrameLayout frameLayout = new TouchInterceptLayout(getActivity());

        // Added with -1 by -1 (MATCH_PARENT) params so it covers the whole map; the cast expects
        // the super view to be a ViewGroup.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));

        return layout;
    }


    public class TouchInterceptLayout extends FrameLayout {


        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {


            // Down and up each fire onTouch, so one tap gives two callbacks; moves give none.
            switch (ev.getAction()) {

                case MotionEvent.ACTION_UP: {

                    if (touchListener != null) {
                        touchListener.onTouch();
                    }
                    break;
                }

                case MotionEvent.ACTION_DOWN: {

                    if (touchListener != null) {
                        touchListener.onTouch();
                    }

                    break;
                }


            }

            // Passes every event on to normal dispatch instead of stopping it here.
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    public interface TouchListener {
        public void onTouch();
    }
}
