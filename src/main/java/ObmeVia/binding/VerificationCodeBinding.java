/*
 * Binds a verification code screen whose root is a ConstraintLayout, holding references to its
 * buttons, code entry fields, status image, alert and texts. bind is the only way to create an
 * instance: it looks up each required view by id in a fixed order inside a labeled block. The
 * first lookup that returns null breaks out to the code after the block, where the id variable
 * still holds the id that failed, so the thrown exception names exactly that view. When every
 * lookup succeeds, the constructor receives the views and the root.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;

import mx.com.dradatro.bancadigital.library.SDSContextualAlert;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Not a ViewDataBinding: it has no dirty flags and does no rebinding, only fixed view references
 * taken once at bind time.
 */
public final class VerificationCodeBinding {
    /**
     * Private and returned by no method in this class; it is the view that was passed to bind.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatButton buttonNext;

    public final AppCompatTextView buttonResend;

    public final ConstraintLayout numbersLayout;

    /**
     * One field for the whole code sits next to six per-digit fields; this class only stores them
     * and sets no listeners, so how they work together is left to the caller.
     */
    public final TextInputEditText fullCodeField;

    public final TextInputEditText numberField1;

    public final TextInputEditText numberField2;

    public final TextInputEditText numberField3;

    public final TextInputEditText numberField4;

    public final TextInputEditText numberField5;

    public final TextInputEditText numberField6;

    public final Group numbersGroup;

    public final AppCompatImageView statusImage;

    public final LinearLayoutCompat alertContainer;

    public final SDSContextualAlert contextualAlert;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView notReceiveCodeText;

    public final AppCompatTextView resendCodeText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Private so that instances come only from bind, which has already checked every view argument
     * for null.
     */
    private VerificationCodeBinding(
        ConstraintLayout rootLayout,
        AppCompatButton buttonNext,
        AppCompatTextView buttonResend,
        ConstraintLayout numbersLayout,
        TextInputEditText fullCodeField,
        TextInputEditText numberField1,
        TextInputEditText numberField2,
        TextInputEditText numberField3,
        TextInputEditText numberField4,
        TextInputEditText numberField5,
        TextInputEditText numberField6,
        Group numbersGroup,
        AppCompatImageView statusImage,
        LinearLayoutCompat alertContainer,
        SDSContextualAlert contextualAlert,
        AppCompatTextView descriptionText,
        AppCompatTextView notReceiveCodeText,
        AppCompatTextView resendCodeText,
        AppCompatTextView subtitleText,
        AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.buttonNext = buttonNext;
        this.buttonResend = buttonResend;
        this.numbersLayout = numbersLayout;
        this.fullCodeField = fullCodeField;
        this.numberField1 = numberField1;
        this.numberField2 = numberField2;
        this.numberField3 = numberField3;
        this.numberField4 = numberField4;
        this.numberField5 = numberField5;
        this.numberField6 = numberField6;
        this.numbersGroup = numbersGroup;
        this.statusImage = statusImage;
        this.alertContainer = alertContainer;
        this.contextualAlert = contextualAlert;
        this.descriptionText = descriptionText;
        this.notReceiveCodeText = notReceiveCodeText;
        this.resendCodeText = resendCodeText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public static VerificationCodeBinding bind(View view) {
        // Reassigned before each lookup so that, after a break, it identifies the view that was
        // missing.
        int id;
        // Breaking out of this label skips the return and falls through to the error at the end.
        // The search stops at the first missing view, so later ids are neither checked nor
        // reported.
        missingId: {
            id = R.id.buttonNext;
            // findViewById searches view and its descendants; a view that has the id but is of
            // another class throws ClassCastException here instead of the missing-view error.
            AppCompatButton buttonNext = (AppCompatButton) view.findViewById(id);
            if (buttonNext == null) {
                break missingId;
            }

            // Each following block repeats the same pattern: assign id, look the view up, break on
            // null.
            id = R.id.buttonResend;
            AppCompatTextView buttonResend = (AppCompatTextView) view.findViewById(id);
            if (buttonResend == null) {
                break missingId;
            }

            id = R.id.constraintLayoutNumbers;
            ConstraintLayout numbersLayout = (ConstraintLayout) view.findViewById(id);
            if (numbersLayout == null) {
                break missingId;
            }

            id = R.id.editTextFullCodeVerification;
            TextInputEditText fullCodeField = (TextInputEditText) view.findViewById(id);
            if (fullCodeField == null) {
                break missingId;
            }

            id = R.id.editTextNumber1;
            TextInputEditText numberField1 = (TextInputEditText) view.findViewById(id);
            if (numberField1 == null) {
                break missingId;
            }

            id = R.id.editTextNumber2;
            TextInputEditText numberField2 = (TextInputEditText) view.findViewById(id);
            if (numberField2 == null) {
                break missingId;
            }

            id = R.id.editTextNumber3;
            TextInputEditText numberField3 = (TextInputEditText) view.findViewById(id);
            if (numberField3 == null) {
                break missingId;
            }

            id = R.id.editTextNumber4;
            TextInputEditText numberField4 = (TextInputEditText) view.findViewById(id);
            if (numberField4 == null) {
                break missingId;
            }

            id = R.id.editTextNumber5;
            TextInputEditText numberField5 = (TextInputEditText) view.findViewById(id);
            if (numberField5 == null) {
                break missingId;
            }

            id = R.id.editTextNumber6;
            TextInputEditText numberField6 = (TextInputEditText) view.findViewById(id);
            if (numberField6 == null) {
                break missingId;
            }

            // The Group is required like any other view, so a layout without it fails bind even
            // when all the digit fields exist.
            id = R.id.groupNumbers;
            Group numbersGroup = (Group) view.findViewById(id);
            if (numbersGroup == null) {
                break missingId;
            }

            id = R.id.imageViewStatus;
            AppCompatImageView statusImage = (AppCompatImageView) view.findViewById(id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.linearLayoutContextualAlert;
            LinearLayoutCompat alertContainer = (LinearLayoutCompat) view.findViewById(id);
            if (alertContainer == null) {
                break missingId;
            }

            id = R.id.sdsCA;
            SDSContextualAlert contextualAlert = (SDSContextualAlert) view.findViewById(id);
            if (contextualAlert == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            AppCompatTextView descriptionText = (AppCompatTextView) view.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.textViewNotReceiveCode;
            AppCompatTextView notReceiveCodeText = (AppCompatTextView) view.findViewById(id);
            if (notReceiveCodeText == null) {
                break missingId;
            }

            id = R.id.textViewResendCode;
            AppCompatTextView resendCodeText = (AppCompatTextView) view.findViewById(id);
            if (resendCodeText == null) {
                break missingId;
            }

            id = R.id.textViewSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) view.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            AppCompatTextView titleText = (AppCompatTextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout, so passing a view of any other class
            // throws ClassCastException after all children were found; for example, a FrameLayout
            // root containing every id passes each lookup and then fails here.
            return new VerificationCodeBinding(
                (ConstraintLayout) view,
                buttonNext,
                buttonResend,
                numbersLayout,
                fullCodeField,
                numberField1,
                numberField2,
                numberField3,
                numberField4,
                numberField5,
                numberField6,
                numbersGroup,
                statusImage,
                alertContainer,
                contextualAlert,
                descriptionText,
                notReceiveCodeText,
                resendCodeText,
                subtitleText,
                titleText
            );
        }
        // Example: if buttonNext is found but buttonResend is not, id still equals
        // R.id.buttonResend, and getResourceName gives its full resource name in
        // package:type/entry form for the message.
        String missingId = view.getResources().getResourceName(id);
        // The failure is reported as NullPointerException even though nothing null was
        // dereferenced, so callers handling a missing view must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
