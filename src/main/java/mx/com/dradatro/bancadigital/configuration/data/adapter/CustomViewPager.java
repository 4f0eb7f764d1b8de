/*
 * A ViewPager whose swiping can be switched off: while paging is disabled, both touch handlers
 * report every event as unhandled, so the pager neither intercepts nor scrolls. It starts enabled.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Clase personalizada de View Pager para deshabilitar el slide
 *
 */
public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    /**
     * Only sets the flag read by the touch handlers, so it takes effect from the next event and
     * leaves the current page as it is.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
