/*
 * Fills a notification status row: setOrder stores an EKTNotificationStatusOrder, sets dirty flag
 * 0x1 and requests a rebind, and executeBindings copies the order's title and description into the
 * two text views. invalidateAll sets 0x2 to force a full pass. Both flags are read and cleared
 * together under synchronized(this), so a change arriving during a pass waits for the next one.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.notifications2.EKTNotificationStatusOrder;

public class NotificationStatusBindingImpl extends NotificationStatusBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id; the root and both text views come from layout tags in slots 0 to 2,
     * so mapBindings gets three slots.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView rootLayout;
    private final TextView titleText;
    private final TextView descriptionText;

    public NotificationStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotificationStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Queues the first pass so the texts are set even before any order is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones starting value of mDirtyFlags with 0x2.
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
        // Accepts only id 5, the id setOrder announces; any other id returns false.
        if (5 == variableId) {
            setOrder((EKTNotificationStatusOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(EKTNotificationStatusOrder Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

        /**
         * The constructor passes a count of 0 observed fields, so there is never a field change to
         * handle.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EKTNotificationStatusOrder order = mOrder;
        String orderTitle = null;
        String orderDescription = null;
        // Example: after setOrder the flags are 0x1 and 0x1 & 0x3 is 1, so both texts are
        // rewritten; a null order writes null to both.
        if ((dirtyFlags & 0x3L) != 0) {
            if (order != null) {
                // read order.title
                orderTitle = order.getTitle();
                // read order.description
                orderDescription = order.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, orderTitle);
            TextViewBindingAdapter.setText(this.descriptionText, orderDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
