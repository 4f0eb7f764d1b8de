/*
 * Pager adapter that shows each inner list of buttonGroups as one page. Each page is a four-column
 * grid RecyclerView driven by its own MovableButtonAdapter, with arrow buttons that call
 * arrowScroll on the supplied pager. It records each page's RecyclerView and arrow buttons in
 * lists. It passes selection, drag and long-press callbacks from the page adapters on to a
 * PagerListener.
 */
package ObmeVia.menu;

import ObmeVia.accessbuttons.MovableButtonAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.WrapContentHeightViewPager;
import mx.com.dradatro.bazdigitalmovil.R;

public class ButtonsPagerAdapter extends PagerAdapter implements MovableButtonAdapter.ButtonActionListener {
    /**
     * Points only to the adapter of the page instantiated most recently, so setEditMode acts
     * through that adapter whatever RecyclerView it is given.
     */
    MovableButtonAdapter buttonsAdapter;
    List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Appended to on each instantiateItem and not pruned by destroyItem, so after pages are
     * recreated the indices no longer equal page positions.
     */
    public List<ImageButton> nextButtons = new ArrayList<>();
    public List<ImageButton> lastButtons = new ArrayList<>();
    final ButtonsPagerAdapter.PagerListener listener;
    LayoutInflater inflater;
    WrapContentHeightViewPager pager;
    private Context context;
    private List<List<ItemButtonUbication>> buttonGroups;

    public ButtonsPagerAdapter(Context context, List<List<ItemButtonUbication>> buttonsList, ButtonsPagerAdapter.PagerListener listener, WrapContentHeightViewPager viewpager) {
        buttonGroups = buttonsList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        recyclerViews.clear();
        nextButtons.clear();
        lastButtons.clear();
        this.pager = viewpager;
    }

    private void onScrollLeftClick(View v) {
        pager.arrowScroll(View.FOCUS_LEFT);
    }

    private void onScrollRightClick(View v) {
        pager.arrowScroll(View.FOCUS_RIGHT);
    }

    public void setEditMode(RecyclerView rv, boolean allFalse, int pos1, int pos2) {
        this.buttonsAdapter.applyEditState(rv, allFalse, pos1, pos2);
    }

    @Override
    public void onButtonSelected(String buttomWidget) {
        listener.onButtonSelected(buttomWidget);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the page root inflated from item_options_dashboard is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return buttonGroups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_options_dashboard, container, false);
        RecyclerView recyclerViewBtns = (RecyclerView) view.findViewById(R.id.recycler_btns);
        ImageButton np = (ImageButton) view.findViewById(R.id.btn_next_rv);
        ImageButton lp = (ImageButton) view.findViewById(R.id.btn_last_rv);
        // Four columns per row in each page grid.
        GridLayoutManager manager = new GridLayoutManager(context, 4);

        recyclerViewBtns.setHasFixedSize(true);
        recyclerViewBtns.setLayoutManager(manager);
        nextButtons.add(np);
        lastButtons.add(lp);
        // themePosition picks the text color: 0 uses the light variant, any other value uses the
        // dark one.
        this.buttonsAdapter = new MovableButtonAdapter(context, buttonGroups.get(position), this, recyclerViewBtns, BadApplication.themePosition == 0 ? R.color.sds_color_text1 : R.color.sds_color_text1_dark);
        recyclerViewBtns.setAdapter(buttonsAdapter);
        boolean addRV = true;
        // The page position is autoboxed to Integer and used as the view's tag. The == test below
        // matches equal positions because Integer.valueOf caches values from -128 to 127. Beyond
        // that range, == compares distinct objects.
        recyclerViewBtns.setTag(position);
        // A recreated page replaces its earlier RecyclerView entry, so recyclerViews holds one
        // view per position.
        for (int i = 0; i < recyclerViews.size(); i++) {
            if (recyclerViews.get(i).getTag() == recyclerViewBtns.getTag()) {
                // The replacement uses the matched list index.
                recyclerViews.remove(i);
                recyclerViews.add(i, recyclerViewBtns);
                addRV = false;
                break;
            }
        }
        // New positions are appended, so a list index equals its page position only if pages are
        // first instantiated in ascending order.
        if (addRV)
            recyclerViews.add(recyclerViewBtns);
        container.addView(view);
        // lp is the left arrow and np is the right arrow; each one asks the pager to scroll in its
        // direction.
        lp.setOnClickListener((n) -> this.onScrollLeftClick(n));
        np.setOnClickListener((n) -> this.onScrollRightClick(n));
        return view;
    }

    public RecyclerView getRecyclerView(int pos) {
        // A position at or past the list size falls back one index. With two views, pos 2 returns
        // index 1, while pos 3 asks for index 2 and throws IndexOutOfBoundsException. Pos 0 on an
        // empty list also throws, because it asks for index -1.
        return recyclerViews.get(pos >= recyclerViews.size() ? pos - 1 : pos);
    }

    @Override
    public void onDraggingChanged(boolean dragging) {
        // The listener receives the whole buttonGroups list, the same object given to the
        // constructor, along with the dragging flag.
        listener.onOrderUpdated(buttonGroups, dragging);
    }

    @Override
    public void onLongPressStarted() {
        // A long press from a page adapter is reported to the listener as onEditFinished.
        listener.onEditFinished();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    public interface PagerListener {
        void onButtonSelected(String buttonWidgetId);

        void onOrderUpdated(List<List<ItemButtonUbication>> buttonGroups, boolean orderChanged);

        void onEditFinished();
    }
}
