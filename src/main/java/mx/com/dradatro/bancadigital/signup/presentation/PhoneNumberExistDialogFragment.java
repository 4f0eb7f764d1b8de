/*
 * Shows a modal dialog telling the user that the phone number already exists, with title and
 * description text supplied by the caller. newInstance stores both strings in the fragment's
 * argument bundle, and onViewCreated reads them back into the layout's two text views. Each of the
 * two buttons records a distinct registration analytics event and dismisses the dialog. Only the
 * second button then goes on to open LoginActivity, while the first just returns the user to the
 * screen underneath.
 */
package mx.com.dradatro.bancadigital.signup.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event;
import mx.com.dradatro.bazdigitalmovil.R;

public class PhoneNumberExistDialogFragment extends DialogFragment {
    public static final String TAG = PhoneNumberExistDialogFragment.class.getCanonicalName();

    /**
     * Putting the strings in the argument bundle lets them survive fragment recreation; the
     * "title" and "description" keys must match those read in onViewCreated.
     */
    public static PhoneNumberExistDialogFragment newInstance(String title, String description){
        PhoneNumberExistDialogFragment fragment = new PhoneNumberExistDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container when container is non-null.
        View view = inflater.inflate(R.layout.dialog_registern2_phone_number_exist_message, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured once as a final local so both click listeners can build analytics objects and
        // the login Intent from it.
        final Context context = getContext();
        TextView txtTitleDialogPhoneNumberExtst = view.findViewById(R.id.txtTitleDialogPhoneNumberExtst);
        TextView txtDescriptionDialogPhoneNumberExtst = view.findViewById(R.id.txtDescriptionDialogPhoneNumberExtst);
        // Missing keys fall back to an empty string, but getArguments itself is non-null only when
        // the fragment was built through newInstance.
        String title =  getArguments().getString("title", "");
        String description = getArguments().getString("description", "");
        txtTitleDialogPhoneNumberExtst.setText(title);
        txtDescriptionDialogPhoneNumberExtst.setText(description);

        // Keeps the soft keyboard hidden when the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Button btnDialogPhoneNumberVerify = (Button) view.findViewById(R.id.btnDialogPhoneNumberVerify);

        btnDialogPhoneNumberVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterN2Analytics registerN2Analytics = new RegisterN2Analytics(context);
                // Tag 15 marks the choice that just closes the dialog; the other button logs tag
                // 16 instead.
                registerN2Analytics.trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_15);
                dismiss();

            }
        });

        Button btnDialogPhoneNumberExtst = (Button) view.findViewById(R.id.btnDialogPhoneNumberExtst);
        btnDialogPhoneNumberExtst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterN2Analytics registerN2Analytics = new RegisterN2Analytics(context);
                registerN2Analytics.trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_16);
                // The dialog is dismissed before LoginActivity is started, using the context
                // captured when the view was created.
                dismiss();

                Intent loginActivity = new Intent(context, LoginActivity.class);

                startActivity(loginActivity);

            }
        });

    }
}
