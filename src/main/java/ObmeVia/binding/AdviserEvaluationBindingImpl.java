/*
 * Concrete binding for the adviser evaluation layout. The constructor lets mapBindings collect the
 * views into a 16-slot array using the id table, then casts each slot into the parent constructor.
 * setModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and, when either bit is set, writes the formatted
 * adviser title. Only the title depends on the model; every other view is just held.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.advisor.GetCategoriesEntity;
import org.apache.commons.lang3.text.WordUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import mx.com.dradatro.bancadigital.utils.widget.CircularImageView;
import mx.com.dradatro.bazdigitalmovil.R;

public class AdviserEvaluationBindingImpl extends AdviserEvaluationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. Slots 0 and 1, the root scroll view and the title, have no
     * entry here and are located by binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.guide1, 3);
        sViewsWithIds.put(R.id.image_advisor, 4);
        sViewsWithIds.put(R.id.rate, 5);
        sViewsWithIds.put(R.id.adviser_score, 6);
        sViewsWithIds.put(R.id.info_holder, 7);
        sViewsWithIds.put(R.id.adviser_improve, 8);
        sViewsWithIds.put(R.id.options_text, 9);
        sViewsWithIds.put(R.id.staggerView, 10);
        sViewsWithIds.put(R.id.comment_holder, 11);
        sViewsWithIds.put(R.id.adviser_comment, 12);
        sViewsWithIds.put(R.id.adviser_comment_box, 13);
        sViewsWithIds.put(R.id.adviser_comment_edit_text, 14);
        sViewsWithIds.put(R.id.button_send, 15);
    }

    public AdviserEvaluationBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 16, sIncludes, sViewsWithIds));
    }

    private AdviserEvaluationBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Each index must agree with the id table, and the argument order must match the parent's
        // parameters; a mismatch casts the wrong view or throws ClassCastException. The 0 means no
        // observable fields are tracked.
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[12]
                , (TextInputLayout) _bindings[13]
                , (EditText) _bindings[14]
                , (TextView) _bindings[8]
                , (TextView) _bindings[1]
                , (TextView) _bindings[6]
                , (Button) _bindings[15]
                , (ConstraintLayout) _bindings[11]
                , (Guideline) _bindings[3]
                , (CircularImageView) _bindings[4]
                , (ConstraintLayout) _bindings[7]
                , (ConstraintLayout) _bindings[2]
                , (TextView) _bindings[9]
                , (RatingBar) _bindings[5]
                , (RecyclerView) _bindings[10]
        );

        // Both views that were located by tag have their binding tags cleared once they are held
        // in fields.
        this.adviserTitle.setTag(null);
        this.rootScrollView = (ScrollView) _bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(_root);
        // Marks everything dirty, so the first binding pass writes the title even if setModel is
        // never called.
        invalidateAll();
    }

    // bit 0: model changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1 and drops any pending bit 0. executeBindings tests both bits with
            // mask 0x3, so either one rebuilds the title.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        // Id 2 is the model, the same id notifyPropertyChanged reports in setModel. Any other id
        // returns false and changes nothing.
        case 2: {
            setModel((GetCategoriesEntity) variable);
            break;
        }
        default: {
            variableSet = false;
        }
        }
        return variableSet;
    }

    @Override
    public void setModel(GetCategoriesEntity model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String stringFormatTitleHolderAdvisorModelNameTV = null;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setModel that arrives mid-pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GetCategoriesEntity model = this.model;
        java.lang.String formattedName = null;
        java.lang.String name = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.name
                    name = model.getName();
                }
                // capitalizeFully lowercases each word and then capitalizes its first letter, so
                // 'first LAST' becomes 'First Last'. With a null model, name stays null and
                // capitalizeFully returns null.
                formattedName = WordUtils.capitalizeFully(name);

            stringFormatTitleHolderAdvisorModelNameTV = String.format(adviserTitle.getResources().getString(R.string.adviser_credit_qualification), formattedName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Reached only when bit 0 or bit 1 was set, so a pass with no pending change leaves
            // the title untouched.
            TextViewBindingAdapter.setText(this.adviserTitle, stringFormatTitleHolderAdvisorModelNameTV);
        }
    }

    private final ScrollView rootScrollView;

    /** The binding observes no fields (localFieldCount 0), so no field change is handled. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
