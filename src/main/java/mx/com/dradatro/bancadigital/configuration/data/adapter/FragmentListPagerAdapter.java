/*
 * Supplies a ViewPager with fragments held in an internal list that addFragment appends to, while
 * the page count is the fixed number passed to the constructor.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    final List<Fragment> fragments = new ArrayList<>();
    /**
     * Not tied to the list size: at least this many fragments must be added before the pager asks
     * for them, or getItem throws IndexOutOfBoundsException.
     */
    int count;

    public FragmentListPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** The fragment added at that position (same as getItem). */
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

}
