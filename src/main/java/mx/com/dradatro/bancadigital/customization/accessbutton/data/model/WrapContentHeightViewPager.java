/*
 * ViewPager that sizes itself to its tallest child plus any PagerTabStrip instead of filling its
 * parent, and ignores swipes unless paging has been enabled. pagingEnabled starts false, so touch
 * handling stays off until setPagingEnabled(true) is called.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    private boolean pagingEnabled;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            try{
                return super.onInterceptTouchEvent(ev);
            }catch (NullPointerException npe){
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            try{
                return super.onTouchEvent(ev);
            }catch (NullPointerException npe){
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int viewPagerHeight = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unspecified height so it reports its natural height
            // rather than one limited by the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int currentHeight = child.getMeasuredHeight();
            if(currentHeight > height) {
                height = currentHeight;
            }
            // The exact class comparison matches PagerTabStrip itself only, not its subclasses or
            // a plain PagerTitleStrip.
            if(child.getClass() == androidx.viewpager.widget.PagerTabStrip.class){
                viewPagerHeight = currentHeight;
            }
        }
        // The strip height is added on top of the tallest child: pages of 300 and 420 px with a 48
        // px strip give an exact height of 420 + 48 = 468 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + viewPagerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
