/*
 * Shows a full-screen waiting dialog with a looping Lottie animation that the user cannot cancel.
 * onCreateDialog builds it from an AlertDialog, picking the light or dark animation, style and
 * navigation bar colour from BadApplication.themePosition, and routes every key press to
 * handleKeyEvent. Back closes it only when canDismiss is true and otherwise shows a short wait
 * message. The overridden dismiss skips the call when no fragment manager is attached, and
 * onDismiss forwards closing to an optional OnDismissListener.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bazdigitalmovil.R;

public class WaitingVideoCallDialog extends DialogFragment {

    public static final String TAG = WaitingVideoCallDialog.class.getCanonicalName();

    private boolean canDismiss;

    // Consumes every key event; back only dismisses once allowed
    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one back press dismisses or shows the toast once rather than on
        // both its down and up events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (canDismiss) {
                dismiss();
            } else {
                Toast.makeText(getContext(), "Espere un momento…", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getContext();
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_videocall_waiting, null, false);

        LottieAnimationView v = dialogView.findViewById(R.id.lav_top);

        v.setImageAssetsFolder("assets/");
        // A themePosition of 0 selects the light animation, style and navigation colour; any other
        // value selects the dark ones. Keep these three choices in step.
        v.setAnimation(BadApplication.themePosition == 0 ? "reloj.json" : "reloj_dark.json");
        // A repeat count of -1 loops the animation without end.
        v.setRepeatCount(-1);
        v.playAnimation();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, BadApplication.themePosition == 0 ? R.style.WhiteVideoCallDialog : R.style.DarkVideoCallDialog);

        builder.setView(dialogView);
        // Together with setCanceledOnTouchOutside(false) below, this stops back presses and
        // outside taps from cancelling the dialog, leaving handleKeyEvent as the only way back
        // closes it.
        builder.setCancelable(false);

        Dialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(this::handleKeyEvent);

        Window window = dialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        window.setNavigationBarColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.color_default : R.color.color_black));

        return dialog;

    }

    @Override
    public void dismiss() {
        // getFragmentManager() is null once the fragment is detached, and dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws after state is saved.
        if (null != getFragmentManager()) {
            dismissAllowingStateLoss();
        }
    }

    private OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        OnDismissListener l = dismissListener;
        if (l != null) {
            l.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
