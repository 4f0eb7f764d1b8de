/*
 * Shows a fingerprint prompt in a dialog and relays what a FingerprintUiHelperK reports through
 * the FingerprintListener methods, such as onVerifying, checkLocation, onSuccessDismissed and
 * onErrorReset. The stage, title and description must be set before the view is created, because
 * onCreateView applies them once. When a FingerprintCallback listener is set, it receives the
 * dismiss, success and error-reset events; without one, the dialog dismisses itself in each of
 * those cases. Location checks go through BaseGpsUtil and come back via LocationResultCallback to
 * checkLocationStatus, which reports a boolean to the helper and opens a LocationDialogFragment
 * when permission or GPS is off.
 */
package mx.com.dradatro.bancadigital.security.fingerprint;

import kotlin.jvm.functions.Function1;
import ObmeVia.dialog.LoadingDialogFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.location.BaseGpsUtil;
import mx.com.dradatro.bancadigital.location.LocationDialogFragment;
import mx.com.dradatro.bancadigital.location.LocationState;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.PassDialogUiHelperK;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelperK.FingerprintListener{

    /**
     * onResume starts listening only in FINGERPRINT; the other two stages show the backup
     * container instead of the sensor prompt.
     */
    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }

    private Button cancelButton;
    private Button secondButton;
    private View fingerprintContainer;
    private View backupContainer;
    private EditText passwordField;
    private CheckBox useFingerprintCheck;
    private TextView passwordDescription;
    private TextView newFingerprintDescription;
    private FingerprintUiHelperK fingerprintHelper;
    private InputMethodManager inputMethodManager;
    /**
     * Defaults to FINGERPRINT. A later change does not re-run applyStageLayout, but onResume and
     * the second button read the current value.
     */
    private Stage stage = FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT;
    /**
     * Empty means the defaults set in onCreateView are kept; setTitleAndDescription writes these
     * values.
     */
    String title="", description = "";
    private FingerprintCallback listener;
    private Context context;
    /**
     * Loading dialog shown by onVerifying and dismissed by onLocationChecked.
     */
    private LoadingDialogFragment progressHelper;
    /**
     * Notified only on a failed attempt, separately from listener.
     */
    private DismissCallback callback;

    /**
     * Shows the soft keyboard for the password field.
     */
    private final Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            inputMethodManager.showSoftInput(passwordField, 0);
        }
    };

    /**
     * Overload for DismissCallback; the other overload takes a FingerprintCallback, so the
     * argument's static type decides which field is set.
     */
    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    /** Screens hand their fingerprint callback here; it becomes the dialog's listener. */
    public void setCallback(FingerprintCallback listener) {
        setListener(listener);
    }

    @Override
    public void checkLocation(Function1<? super Boolean, Unit> onResult) {
        final BaseGpsUtil gpsUtil = new BaseGpsUtil();
        // Below API 23 the check is skipped and reported as passed. From 23 on, the result arrives
        // asynchronously through LocationResultCallback, which carries onResult back to
        // checkLocationStatus.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            gpsUtil.verifyPermissionAndGps(new LocationResultCallback(this, onResult));
        }
        else {
            onResult.invoke(true);
        }
    }

    @Override
    public void onSuccessDismissed() {
        // With a listener, success goes to onFingerprintRetry, whose default chain runs to
        // onAuthenticated and then onSuccess; the dialog is not dismissed here in that case.
        if (listener != null)
            listener.onFingerprintRetry();
        else
            dismissAllowingStateLoss();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationUnavailable() {
        // Dismisses only a dialog that is still showing, which in turn runs onDismiss.
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public void setListener(FingerprintCallback listener) {
        this.listener = listener;
    }

    /** Sets which stage the dialog to be displayed. */
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /** Sets the title and message of this dialog (defaults are shown otherwise). **/
    public void setTitleAndDescription(String title, String description) {
        // An empty string leaves the current value, so a caller can override only one of the two;
        // neither argument may be null, because isEmpty is called on it.
        if (!title.isEmpty()) this.title = title;
        if (!description.isEmpty()) this.description = description;
    }

    @Override
    public void onAttemptFailed() {
        // Only the DismissCallback hears of a failed attempt; the FingerprintCallback listener is
        // not told.
        if (callback != null)
            callback.onDismissed();
    }

    @SuppressLint("NewApi")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Class-based getSystemService needs API 23, hence the lint suppression.
        inputMethodManager = context.getSystemService(InputMethodManager.class);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling, for example with back or a tap outside the dialog, also pauses the helper.
        fingerprintHelper.pauseListening();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stage, title, listener and callbacks set on it across
        // configuration changes.
        setRetainInstance(true);
        // Uses the light dialog theme when themePosition is 0 and the dark one otherwise.
        setStyle(0, (BadApplication.themePosition == 0 ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Material_Dialog));
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default title, replaced further down if a non-empty title was set.
        getDialog().setTitle("Acceder con huella a\n\"Finanzas Ejemplo\"");

        TextView titleText = (TextView) getDialog().findViewById(android.R.id.title);
        // Lets the title wrap to two or three lines instead of being cut to one.
        titleText.setSingleLine(false);
        titleText.setMinLines(2);
        titleText.setMaxLines(3);

        View v = inflater.inflate(mx.com.dradatro.bazdigitalmovil.R.layout.fingerprint_dialog_container, container, false);
        cancelButton = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fingerprintHelper.pauseListening();
                dismiss();
            }
        });
        // This button is hidden in every stage, so secondButton is the only visible action, even
        // though applyStageLayout still sets this button's label.
        cancelButton.setVisibility(View.GONE);

        secondButton = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.second_dialog_button);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every press pauses listening, but only in the FINGERPRINT stage does the press
                // close the dialog.
                fingerprintHelper.pauseListening();
                if (stage == Stage.FINGERPRINT) {
                    dismissAllowingStateLoss();
                }
            }
        });
        fingerprintContainer = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.fingerprint_container);
        backupContainer = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.backup_container);
        passwordField = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.password);
        // Disable the text selection action mode (copy/paste) on the password field.
        passwordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here is what keeps the mode from starting, so the other methods
                // are never reached.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        passwordDescription = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.password_description);
        useFingerprintCheck = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.use_fingerprint_in_future_check);
        newFingerprintDescription = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.new_fingerprint_enrolled_description);

        // Taken from the application context. onCancel, onDismiss, onPause and onResume all use
        // the helper, so they rely on onCreateView having run first.
        FingerprintManager fingerprintManager = BadApplication.getAppContext().getSystemService(FingerprintManager.class);
        fingerprintHelper = new FingerprintUiHelperK(
                fingerprintManager,
                v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.fingerprint_icon),
                v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.fingerprint_status), this);

        // Applied only here, so the stage must be set before the dialog is shown.
        applyStageLayout();
        if (!title.isEmpty()) getDialog().setTitle(title);
        // The description replaces the text of the fingerprint description view; an empty one
        // keeps the layout's text.
        if (!description.isEmpty()) {
            TextView mensaje = v.findViewById(mx.com.dradatro.bazdigitalmovil.R.id.fingerprint_description);
            mensaje.setText(description);
        }
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With a listener, the event goes to onDialogDismissed, whose default runs through
        // onCancel to onDismissed; otherwise dismissAllowingStateLoss is called.
        fingerprintHelper.pauseListening();
        if (listener != null)
            listener.onDialogDismissed();
        else
            dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        // Any pause, such as leaving the app, ends the prompt: listening is paused and stopped and
        // the dialog is dismissed, so it is gone on return.
        super.onPause();
        fingerprintHelper.pauseListening();
        fingerprintHelper.stopListening();
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, but only the FINGERPRINT stage starts the sensor; PASSWORD and
        // NEW_FINGERPRINT_ENROLLED never do here.
        if (stage == Stage.FINGERPRINT) {
            fingerprintHelper.startListening(null);
        }
    }

    private void applyStageLayout() {
        switch (stage) {
            // Both buttons get the uppercased cancel text, though only secondButton is visible.
            case FINGERPRINT:
                cancelButton.setText(getString(mx.com.dradatro.bazdigitalmovil.R.string.btn_cancel).toUpperCase());
                secondButton.setText(getString(mx.com.dradatro.bazdigitalmovil.R.string.btn_cancel).toUpperCase());
                fingerprintContainer.setVisibility(View.VISIBLE);
                backupContainer.setVisibility(View.GONE);
                break;
            case NEW_FINGERPRINT_ENROLLED:
                // Intentional fall through
            case PASSWORD:
                // The backup stages swap the containers and label the second button OK; pressing
                // it there only pauses listening.
                cancelButton.setText(getString(mx.com.dradatro.bazdigitalmovil.R.string.btn_cancel).toUpperCase());
                secondButton.setText("OK");
                fingerprintContainer.setVisibility(View.GONE);
                backupContainer.setVisibility(View.VISIBLE);
                // Only the new-enrollment stage hides the password description and shows the
                // enrollment text and checkbox; PASSWORD leaves these views as the layout defines
                // them.
                if (stage == Stage.NEW_FINGERPRINT_ENROLLED) {
                    passwordDescription.setVisibility(View.GONE);
                    newFingerprintDescription.setVisibility(View.VISIBLE);
                    useFingerprintCheck.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onVerifying() {
        // Shown in the activity's fragment manager, not this dialog's, and kept so that
        // onLocationChecked can dismiss it; requireActivity throws if the fragment is detached.
        progressHelper = LoadingDialogFragment.show2(requireActivity().getSupportFragmentManager());
    }

    @Override
    public void onErrorReset() {
        // With a listener, onPasswordFallback's default runs through onDismissRequested and
        // onCancelled to onFailure.
        if (listener != null)
            listener.onPasswordFallback();
        else
            dismissAllowingStateLoss();
    }

    @Override
    public void onLocationChecked() {
        // Skipped when onVerifying never ran; dismissing with state loss lets this run even after
        // the activity has saved its state.
        if (progressHelper != null) progressHelper.dismissAllowingStateLoss();
    }

    /**
     * Permission off gives onResult(false), restarts listening and opens the location dialog. GPS
     * on gives onResult(true), and GPS off behaves like permission off. A PermissionState with
     * permission on, or any other kind of state, never invokes onResult.
     */
    private Unit checkLocationStatus(Function1<? super Boolean, Unit> onResult, LocationState state) {
        if (state instanceof LocationState.PermissionState) {
            LocationState.PermissionState permissionState = (LocationState.PermissionState) state;
            if (!permissionState.isPermissionOn()) {
                onResult.invoke(false);
                this.fingerprintHelper.startListening(null);
                LocationDialogFragment locationDialogFragment = new LocationDialogFragment();
                // The flow name from LocationDialogFragment's companion serves as the fragment
                // tag.
                locationDialogFragment.show(requireActivity().getSupportFragmentManager(),  LocationDialogFragment.Companion.getFlowName());
            }
        } else {
            if (state instanceof LocationState.GpsState) {
                LocationState.GpsState gpsState = (LocationState.GpsState) state;
                if (gpsState.isGpsOn()) {
                    onResult.invoke(true);
                } else {
                    onResult.invoke(false);
                    this.fingerprintHelper.startListening(null);
                    LocationDialogFragment locationDialogFragment = new LocationDialogFragment();
                    locationDialogFragment.show(requireActivity().getSupportFragmentManager(),  LocationDialogFragment.Companion.getFlowName());
                }
            }
        }

        // Null stands in for the Kotlin Unit return; the only caller shown ignores the value.
        return null;
    }

    /**
     * Entry point for LocationResultCallback; it takes a raw Function1 because that is the type
     * the callback stores.
     */
    public Unit onLocationResult(Function1 onResult, LocationState state) {
        checkLocationStatus(onResult, state);
        return null;
    }
}
