/*
 * Binds the adviser rating screen by mapping 13 view slots and exposing them through the base
 * class. It renders one piece of data: a formatted qualification link shown in descriptionText.
 * The consult-information object arrives through setVariable or its setter, which stores it and
 * raises bit 0. executeBindings later reads the stored object, capitalizes three of its strings
 * and fills a string resource with them. The other views are only mapped and are left to the
 * calling code.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.adapter.TextBindingAdapter;
import ObmeVia.advisor.ConsultInformationEntity;
import org.apache.commons.lang3.text.WordUtils;
import mx.com.dradatro.bancadigital.utils.widget.CircularImageView;
import mx.com.dradatro.bazdigitalmovil.R;

public class AdviserRatingBinding extends AdviserRatingBindingBase {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private final ScrollView mRoot;
    private long mDirtyFlags;

    static {
        // Index 0 is the root and index 1 is descriptionText. Neither is listed here, so the
        // named views start at 2.
        VIEW_IDS = new SparseIntArray();
        AdviserRatingBinding.VIEW_IDS.put(R.id.cl_content, 2);
        AdviserRatingBinding.VIEW_IDS.put(R.id.guide1, 3);
        AdviserRatingBinding.VIEW_IDS.put(R.id.image_advisor, 4);
        AdviserRatingBinding.VIEW_IDS.put(R.id.rate, 5);
        AdviserRatingBinding.VIEW_IDS.put(R.id.adviser_score, 6);
        AdviserRatingBinding.VIEW_IDS.put(R.id.info_holder, 7);
        AdviserRatingBinding.VIEW_IDS.put(R.id.adviser_improve, 8);
        AdviserRatingBinding.VIEW_IDS.put(R.id.adviser_comment, 9);
        AdviserRatingBinding.VIEW_IDS.put(R.id.adviser_comment_box, 10);
        AdviserRatingBinding.VIEW_IDS.put(R.id.comentario, 11);
        AdviserRatingBinding.VIEW_IDS.put(R.id.button_continue, 12);
    }
    
    public AdviserRatingBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // 13 slots: the root, descriptionText and the 11 ids in VIEW_IDS.
        this(d, view, mapBindings(d, view, 13, AdviserRatingBinding.INCLUDES, AdviserRatingBinding.VIEW_IDS));
    }
    
    private AdviserRatingBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // Arguments are positional against the base constructor, and slot 1 must become
        // descriptionText, because the next lines dereference that field.
        super(d, view, 0, (TextView)array[9], (TextInputLayout)array[10], (TextView)array[8], (TextView)array[6], (Button)array[12], (ConstraintLayout)array[2], (EditText)array[11], (Guideline)array[3], (TextView)array[1], (CircularImageView)array[4], (ConstraintLayout)array[7], (RatingBar)array[5]);
        this.mDirtyFlags = -1L;
        // descriptionText (array[1]) is the only child view with a bound expression, so its tag
        // is cleared here.
        this.descriptionText.setTag((Object)null);
        (this.mRoot = (ScrollView)array[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) means a full rebind and bit 0 is set by setAdvisor. The mask 0x3 in
            // executeBindings() covers both bits.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            final boolean b = false;
            return b;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean b = true;
        // Only variable id 1 is accepted, and the object is cast without a type check, so a value
        // of another type throws ClassCastException; any other id returns false.
        if (1 == variableId) {
            this.setConsultInformationEntity((ConsultInformationEntity)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public void setConsultInformationEntity(final ConsultInformationEntity advisor) {
        // The field is assigned before the flag is raised, so the next executeBindings() reads the new advisor.
        this.mConsultInformationEntity = advisor;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable() accepts.
        this.notifyPropertyChanged(1);
        // This schedules executeBindings() rather than running it at once.
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the same lock. A setAdvisor call arriving
            // during executeBindings() therefore marks the binding dirty again instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the flags are cleared, so an object set after this point is picked up by the
        // next pass.
        final ConsultInformationEntity advisor = this.mConsultInformationEntity;
        // Either the full-rebind bit or the setter's bit triggers the text update; for example,
        // flags 2 after invalidateAll() give n = 2, and flags 0 skip the work.
        final long n = dirtyFlags & 0x3L;
        String tokenCode = null;
        String qualificationLink = null;
        if (n != 0x0L) {
            String folio = null;
            String description = null;
            // With no object, all three strings stay null and are still passed to the formatting
            // below.
            if (advisor != null) {
                tokenCode = advisor.getTokenCode();
                folio = advisor.getFolio();
                description = advisor.getDescription();
            }
            // capitalizeFully lowercases each whitespace-separated word and then uppercases its
            // first letter, so "ONE TWO" becomes "One Two"; null stays null.
            final String format = WordUtils.capitalizeFully(tokenCode);
            final String format2 = WordUtils.capitalizeFully(folio);
            final String format3 = WordUtils.capitalizeFully(description);
            final String string = this.descriptionText.getResources().getString(R.string.adviser_link_qualification);
            // The format arguments go in the order token code, description, folio, which differs
            // from the order in which the getters are called above.
            final Object[] array = { format, format3, format2 };
            qualificationLink = String.format(string, array);
        }
        if (n != 0x0L) {
            // This check repeats the one above, so when neither bit is set descriptionText keeps
            // its previous text.
            TextBindingAdapter.setHtmlText(this.descriptionText, qualificationLink);
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields are registered (the count passed to super is 0), so a field change
        // never marks this binding dirty.
        return false;
    }
}
