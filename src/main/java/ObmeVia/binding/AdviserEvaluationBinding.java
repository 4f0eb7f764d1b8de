/*
 * Abstract data binding for the adviser evaluation screen. It exposes the title, score, rating
 * bar, improvement options list, comment box and send button as final fields. It keeps one
 * variable, a categories entity, which subclasses store through setModel. getRate and setResponse
 * are extra entry points that reuse ratingBar and setModel.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.advisor.GetCategoriesEntity;
import mx.com.dradatro.bancadigital.utils.widget.CircularImageView;

public abstract class AdviserEvaluationBinding extends ViewDataBinding {
    public final TextView adviserComment;

    public final TextInputLayout adviserCommentBox;

    public final EditText adviserCommentEditText;

    public final TextView adviserImprove;

    public final TextView adviserTitle;

    public final TextView adviserScore;

    public final Button sendButton;

    public final ConstraintLayout commentHolder;

    public final Guideline guideline;

    public final CircularImageView adviserImage;

    public final ConstraintLayout infoHolder;

    public final ConstraintLayout contentLayout;

    public final TextView optionsText;

    public final RatingBar ratingBar;

    public final RecyclerView staggeredList;

    /**
     * Written by the implementing setModel before it schedules a rebind; it stays null until the
     * first call.
     */
    protected GetCategoriesEntity model;

    /**
     * The parameters follow the layout ids (buttonSend, guide1, imageAdvisor, llContent, rate,
     * staggerView) and are stored under other field names. Their order must match the arguments
     * the implementing constructor passes from its bindings array.
     */
    protected AdviserEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView adviserComment, TextInputLayout adviserCommentBox
            , EditText adviserCommentEditText, TextView adviserImprove, TextView adviserTitle
            , TextView adviserScore, Button buttonSend
            , ConstraintLayout commentHolder, Guideline guide1
            , CircularImageView imageAdvisor, ConstraintLayout infoHolder
            , ConstraintLayout llContent, TextView optionsText, RatingBar rate
            , RecyclerView staggerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adviserComment = adviserComment;
        this.adviserCommentBox = adviserCommentBox;
        this.adviserCommentEditText = adviserCommentEditText;
        this.adviserImprove = adviserImprove;
        this.adviserTitle = adviserTitle;
        this.adviserScore = adviserScore;
        this.sendButton = buttonSend;
        this.commentHolder = commentHolder;
        this.guideline = guide1;
        this.adviserImage = imageAdvisor;
        this.infoHolder = infoHolder;
        this.contentLayout = llContent;
        this.optionsText = optionsText;
        this.ratingBar = rate;
        this.staggeredList = staggerView;
    }

    /**
     * The implementation stores the model, sets its dirty bit, notifies property 2 and requests a
     * rebind, so the title updates on the next binding pass.
     */
    public abstract void setModel(GetCategoriesEntity model);

    /** The rating bar under its layout id, "rate". */
    public RatingBar getRate() {
        return ratingBar;
    }

    /** Binds the categories response; same as setModel. */
    public void setResponse(GetCategoriesEntity response) {
        setModel(response);
    }
}
