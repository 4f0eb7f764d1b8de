/*
 * Full-screen, non-cancelable loading overlay with a looping Lottie animation. Callers show it
 * through the static show2 or one of its aliases, which reuse any instance already registered
 * under TAG instead of stacking dialogs. They hide it through dismiss or its aliases. The back key
 * is intercepted, and both showing and dismissing tolerate state loss, so they can run after the
 * host has saved its state.
 */
package ObmeVia.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bazdigitalmovil.R;

public class LoadingDialogFragment extends DialogFragment {

    // **** Constantes **** //
    public static final String TAG = LoadingDialogFragment.class.getCanonicalName();

    // **** Propiedades **** //
    private DismissListener dismissListener;

    /**
     * Gates back-key dismissal; show2 resets it to false every time the dialog is requested.
     */
    private boolean ready;

    // **** Metodos **** //
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (ready) {
                dismiss();
            } else {
                Toast.makeText(getContext(), "Espere un momento…", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
    public static LoadingDialogFragment show2(FragmentManager manager) {
        LoadingDialogFragment fragment = (LoadingDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LoadingDialogFragment();
        }
        // The reset also applies to a reused instance, so a dialog that is requested again stops
        // closing on back.
        fragment.ready = false;
        // An instance found by tag is returned as is; a new one is added with
        // commitAllowingStateLoss, so the commit does not throw after onSaveInstanceState.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, TAG);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * This and the following static methods are plain aliases of show2.
     */
    public static LoadingDialogFragment showLoading(FragmentManager manager) {
        return show2(manager);
    }

    public static LoadingDialogFragment showLoadingDialog(FragmentManager manager) {
        return show2(manager);
    }

    public static LoadingDialogFragment show(FragmentManager manager) {
        return show2(manager);
    }

    public static LoadingDialogFragment showIn(FragmentManager manager) {
        return show2(manager);
    }

    public static LoadingDialogFragment display(FragmentManager manager) {
        return show2(manager);
    }

    public static LoadingDialogFragment showSdsProgressDialog(FragmentManager manager) {
        return show2(manager);
    }

    /**
     * These three instance aliases all go through the overridden dismiss below.
     */
    public void dismissLoading() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    // **** Overrides **** //
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_loading, null, false);

        final LottieAnimationView animation = (LottieAnimationView) v.findViewById(R.id.lav_loading);
        animation.setImageAssetsFolder("assets/");
        animation.setAnimation("loading.json");
        // The animation loops for as long as the dialog exists and starts as soon as the view is
        // built.
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.playAnimation();

        // The dialog theme and navigation bar colour both depend on whether themePosition is 0.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, BadApplication.themePosition == 0 ? R.style.WhiteTransparentDialog : R.style.GrayTransparentDialog);
        // Together with setCanceledOnTouchOutside(false), this leaves the key listener as the only
        // user path to closing the dialog.
        builder.setView(v).setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> handleKey(dialog1, keyCode, event));
        // Stretching the window both ways makes the overlay cover the whole host screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Navigation bar colouring needs API 21; older versions request a fullscreen layout for
        // the decor view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.color_default : R.color.color_black));
        } else {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The framework's dismissal handling runs before dismissListener, if set, is notified.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // When the fragment is not attached, getFragmentManager() returns null and this becomes a
        // no-op; dismissAllowingStateLoss avoids the exception a plain dismiss would raise after
        // the state has been saved.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Interfaz que nos permite monitorear las llamadas al método {@link #onDismiss(DialogInterface)}
     */
    public interface DismissListener {
        void onDismiss();
    }
}
