/*
 * Binds one account-option row: a MyAccountOption supplies a title string resource, two image
 * resources and a visibility flag, which executeBindings writes onto the title text and the badge
 * and chevron images. setItem stores the item, sets dirty flag 0x1 and requests a rebind, while
 * invalidateAll sets 0x2 to force a full pass. Both flags live in mDirtyFlags under
 * synchronized(this), and executeBindings takes and clears them in one step, so a change that
 * arrives during a pass is kept for the next one.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ObmeVia.extensions.ImageViewExtensionsKt;
import ObmeVia.extensions.TextViewExtensionsKt;
import ObmeVia.extensions.VisibilityExtensionsKt;
import ObmeVia.notifications2.MyAccountOption;
import mx.com.dradatro.bazdigitalmovil.R;

public class AccountOptionItemBindingImpl extends AccountOptionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two views with ids are mapped here, to slots 4 and 5; slots 1 to 3 are found by
     * layout tags and slot 0 is the card root, which is why mapBindings is given six slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_container, 4);
        sViewsWithIds.put(R.id.img_arrow, 5);
    }
    // views
    private final CardView cardView;

    public AccountOptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.optionChevron.setTag(null);
        this.optionBadge.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.optionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every earlier bit, including the all-ones starting value of mDirtyFlags, with
        // 0x2 alone; executeBindings treats it like 0x1 and rewrites every view.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6, the id setItem announces, is handled; any other id returns false to report it
        // was not taken.
        if (6 == variableId) {
            setItem((MyAccountOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before flag 0x1 is raised, so the pass requested here reads the new
     * value.
     */
    @Override
    public void setItem(MyAccountOption Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // The constructor registers no observable fields (count 0), so there is never a field
            // change to handle.
            return false;
        }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyAccountOption item = this.item;
        boolean infoIconVisible = false;
        int title = 0;
        int infoIcon = 0;
        int icon = 0;
        // Either flag starts the pass: after setItem the flags are 0x1 and 0x1 & 0x3 is 1, after
        // invalidateAll 0x2 & 0x3 is 2. A null item leaves the defaults false and 0, and those are
        // applied as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.infoIconVisible
                infoIconVisible = item.isVisibleInfoIcon();
                // read item.title
                title = item.getTitle();
                // read item.infoIcon
                infoIcon = item.getInfoIcon();
                // read item.icon
                icon = item.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewExtensionsKt.applyBackgroundResource(this.optionChevron, infoIcon);
            VisibilityExtensionsKt.toggleVisibility(this.optionChevron, infoIconVisible);
            ImageViewExtensionsKt.applyBackgroundResource(this.optionBadge, icon);
            TextViewExtensionsKt.setTextResource(this.optionTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
