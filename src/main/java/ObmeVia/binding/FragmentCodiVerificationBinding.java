package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the fragment_codi_verification layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class FragmentCodiVerificationBinding {
    private final LinearLayout rootView;

    public final Button buttonNext;
    public final Button buttonResend;
    public final EditText editTextFullCodeVerification;
    public final EditText editTextNumber1;
    public final EditText editTextNumber2;
    public final EditText editTextNumber3;
    public final EditText editTextNumber4;
    public final EditText editTextNumber5;
    public final EditText editTextNumber6;
    public final LinearLayout groupNumbers;
    public final ImageView imageViewStatus;
    public final TextView textViewDescription;
    public final TextView textViewNotReceiveCode;
    public final TextView textViewResendCode;
    public final TextView textViewSubtitle;
    public final TextView textViewTitle;

    private FragmentCodiVerificationBinding(LinearLayout rootView, Button buttonNext, Button buttonResend, EditText editTextFullCodeVerification, EditText editTextNumber1, EditText editTextNumber2, EditText editTextNumber3, EditText editTextNumber4, EditText editTextNumber5, EditText editTextNumber6, LinearLayout groupNumbers, ImageView imageViewStatus, TextView textViewDescription, TextView textViewNotReceiveCode, TextView textViewResendCode, TextView textViewSubtitle, TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.buttonResend = buttonResend;
        this.editTextFullCodeVerification = editTextFullCodeVerification;
        this.editTextNumber1 = editTextNumber1;
        this.editTextNumber2 = editTextNumber2;
        this.editTextNumber3 = editTextNumber3;
        this.editTextNumber4 = editTextNumber4;
        this.editTextNumber5 = editTextNumber5;
        this.editTextNumber6 = editTextNumber6;
        this.groupNumbers = groupNumbers;
        this.imageViewStatus = imageViewStatus;
        this.textViewDescription = textViewDescription;
        this.textViewNotReceiveCode = textViewNotReceiveCode;
        this.textViewResendCode = textViewResendCode;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodiVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodiVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_codi_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodiVerificationBinding bind(@NonNull View rootView) {
        Button buttonNext = rootView.findViewById(R.id.button_next);
        if (buttonNext == null) {
            throw missing(rootView, R.id.button_next);
        }
        Button buttonResend = rootView.findViewById(R.id.button_resend);
        if (buttonResend == null) {
            throw missing(rootView, R.id.button_resend);
        }
        EditText editTextFullCodeVerification = rootView.findViewById(R.id.edit_text_full_code_verification);
        if (editTextFullCodeVerification == null) {
            throw missing(rootView, R.id.edit_text_full_code_verification);
        }
        EditText editTextNumber1 = rootView.findViewById(R.id.edit_text_number1);
        if (editTextNumber1 == null) {
            throw missing(rootView, R.id.edit_text_number1);
        }
        EditText editTextNumber2 = rootView.findViewById(R.id.edit_text_number2);
        if (editTextNumber2 == null) {
            throw missing(rootView, R.id.edit_text_number2);
        }
        EditText editTextNumber3 = rootView.findViewById(R.id.edit_text_number3);
        if (editTextNumber3 == null) {
            throw missing(rootView, R.id.edit_text_number3);
        }
        EditText editTextNumber4 = rootView.findViewById(R.id.edit_text_number4);
        if (editTextNumber4 == null) {
            throw missing(rootView, R.id.edit_text_number4);
        }
        EditText editTextNumber5 = rootView.findViewById(R.id.edit_text_number5);
        if (editTextNumber5 == null) {
            throw missing(rootView, R.id.edit_text_number5);
        }
        EditText editTextNumber6 = rootView.findViewById(R.id.edit_text_number6);
        if (editTextNumber6 == null) {
            throw missing(rootView, R.id.edit_text_number6);
        }
        LinearLayout groupNumbers = rootView.findViewById(R.id.group_numbers);
        if (groupNumbers == null) {
            throw missing(rootView, R.id.group_numbers);
        }
        ImageView imageViewStatus = rootView.findViewById(R.id.image_view_status);
        if (imageViewStatus == null) {
            throw missing(rootView, R.id.image_view_status);
        }
        TextView textViewDescription = rootView.findViewById(R.id.text_view_description);
        if (textViewDescription == null) {
            throw missing(rootView, R.id.text_view_description);
        }
        TextView textViewNotReceiveCode = rootView.findViewById(R.id.text_view_not_receive_code);
        if (textViewNotReceiveCode == null) {
            throw missing(rootView, R.id.text_view_not_receive_code);
        }
        TextView textViewResendCode = rootView.findViewById(R.id.text_view_resend_code);
        if (textViewResendCode == null) {
            throw missing(rootView, R.id.text_view_resend_code);
        }
        TextView textViewSubtitle = rootView.findViewById(R.id.text_view_subtitle);
        if (textViewSubtitle == null) {
            throw missing(rootView, R.id.text_view_subtitle);
        }
        TextView textViewTitle = rootView.findViewById(R.id.text_view_title);
        if (textViewTitle == null) {
            throw missing(rootView, R.id.text_view_title);
        }
        return new FragmentCodiVerificationBinding((LinearLayout) rootView, buttonNext, buttonResend, editTextFullCodeVerification, editTextNumber1, editTextNumber2, editTextNumber3, editTextNumber4, editTextNumber5, editTextNumber6, groupNumbers, imageViewStatus, textViewDescription, textViewNotReceiveCode, textViewResendCode, textViewSubtitle, textViewTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
