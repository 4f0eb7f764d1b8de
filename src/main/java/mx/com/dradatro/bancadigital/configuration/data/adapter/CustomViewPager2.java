package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the beneficiary edit screen: a {@link CustomViewPager} (paging by swipe can be
 * turned off) that can also be built from code.
 */
public class CustomViewPager2 extends CustomViewPager {

    public CustomViewPager2(Context context) {
        this(context, null);
    }

    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
