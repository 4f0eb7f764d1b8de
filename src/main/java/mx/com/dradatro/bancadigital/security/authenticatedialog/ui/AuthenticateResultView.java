/*
 * Drives the views of the authentication result dialog through its stages. bindViews looks up the
 * views, wires each button to an AuthStatusHandler callback and loads the progress background.
 * setInfo and setButtonLabels store the texts, icon and labels that showStage later writes into
 * the views. showStage switches layout visibility for each Stage, shows a stored "folio" from the
 * default shared preferences and, on success, sets a "refreshAccount" flag, then picks the result
 * image through applyResultImages. bindViews must run before showStage, because showStage and both
 * image helpers use the view fields it fills.
 */
package mx.com.dradatro.bancadigital.security.authenticatedialog.ui;

import ObmeVia.authdialog4.AuthStatusHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Maneja los distintos estadis del dialogo al ser desplegado
 */
public class AuthenticateResultView {

    private final Context context;
    private final View rootView;
    /**
     * Receives every button click as a Status value; which of its three methods is called depends
     * on the button.
     */
    private final AuthStatusHandler listener;
    /**
     * These view references stay null until bindViews runs.
     */
    private ScrollView scrollView;
    private LinearLayout waitingContent;
    private RelativeLayout actionOneLayout;
    private RelativeLayout actionTwoLayout;
    private RelativeLayout printLayout;
    private RelativeLayout dividerLayout;
    /**
     * title, subtitle and detailText keep their previous value when setInfo gets null for them.
     */
    private String title;
    private String subtitle;
    /**
     * Zero means no icon was chosen. The success and failure cases of showStage then replace it
     * with a default key icon, and applyResultImages compares it against the sea-green key.
     */
    private int iconRes;
    private Button tryButton;
    private Button cancelButton;
    private Button editButton;
    /**
     * Loaded in bindViews and drawn behind the icon by both image helpers; before that it is null.
     */
    private Drawable progressBackground;
    private String detailText;
    private TextView folioView;
    /**
     * These defaults stay in use for any label that setButtonLabels receives as null.
     */
    private String tryAgainLabel = "intentar de nuevo";
    private String cancelLabel = "cancelar operación";
    private String editLabel = "editar operación";
    private Button printButton;
    private Button exitButton;

    public AuthenticateResultView(Context context, View rootView, AuthStatusHandler listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
    }

    /**
     * El usuario le dio click a "Reintentar", ir al flujo de try again
     *
     * @param view El view (button) que ejecuta este método
     */
    private void onTryAgainClick(View view) {
        // Try again is reported through showError, while cancel, close and print go through
        // showFeedback.
        listener.showError(AuthenticateDialogFragment.Status.TRY_AGAIN);
    }


    /**
     * El usuario le dio click a "Cancelar", ir al flujo de cancel
     *
     * @param view El view (button) que ejecuta este método
     */
    private void onCancelClick(View view) {
        listener.showFeedback(AuthenticateDialogFragment.Status.CANCEL);
    }


    /**
     * El usuario le dio click a "Salir", ir al flujo de close
     *
     * @param view El view(button) que ejecuta este método
     */
    private void onCloseClick(View view) {
        listener.showFeedback(AuthenticateDialogFragment.Status.CLOSE);
    }

    /**
     * El usuario le dio click a "Editar", ir al flujo de edit
     *
     * @param view El view(button) que ejecuta este método
     */
    private void onEditClick(View view) {
        // Edit is the only action reported through showWarning.
        listener.showWarning(AuthenticateDialogFragment.Status.EDIT_OP);
    }

    /**
     * Aplicar las imagenes dependiendo del resultado del repuesta
     *
     * @param stage Estadio del repuesta
     */
    private void applyResultImages(AuthenticateDialogFragment.Stage stage) {

        ImageView imageView2 = (ImageView) rootView.findViewById(R.id.imageView_dialog_service_result);
        ImageView animationResult = (ImageView) rootView.findViewById(R.id.imageView_dialog_service_result_2);
        LottieAnimationView   animationView = rootView.findViewById(R.id.animation_view);
        imageView2.setImageDrawable(progressBackground);
        // A failure or no-money stage whose icon is the sea-green key shows that icon as a static
        // image. For example, FAIL_OPERATION with iconRes set to ic_securitykeyseagreen draws the
        // drawable here, and the Lottie block below is skipped because it requires a different
        // icon.
        if ((stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION || stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION_NO_MONEY) && iconRes == R.drawable.ic_securitykeyseagreen) {
            animationResult.setImageDrawable(context.getResources().getDrawable(iconRes));

        } else {
            // AnimatedVectorDrawable exists only from API 21, so only those devices hand the stage
            // to StageAnimator. Both inner branches do the same thing, so every stage, the clock
            // stage included, is animated there.
            if (Build.VERSION.SDK_INT >= 21) {
                if (stage != AuthenticateDialogFragment.Stage.FAIL_OPERATION_ClOCK) {
                    StageAnimator.getInstance().showStage(context, animationResult, stage);
                } else {
                    StageAnimator.getInstance().showStage(context, animationResult, stage);
                }

            } else {
                // Below API 21 the stored icon is shown as a plain image, except for the clock
                // stage, which hides the image.
                if (stage != AuthenticateDialogFragment.Stage.FAIL_OPERATION_ClOCK) {
                    animationResult.setImageDrawable(context.getResources().getDrawable(iconRes));
                } else {
                    animationResult.setVisibility(View.GONE);
                }
            }

        }

        // Failure stages with any icon other than the sea-green key replace both image views with
        // the Lottie animation. findViewById returns null when the layout has no animation_view,
        // and in that case the images set above stay visible.
        if ((stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION || stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION_NO_MONEY || stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION_ClOCK) && iconRes != R.drawable.ic_securitykeyseagreen) {
            if (animationView != null) {
                animationResult.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                if (stage == AuthenticateDialogFragment.Stage.FAIL_OPERATION_ClOCK) {
                    // The clock stage gets its own animation asset; the other two failure stages
                    // share one.
                    animationView.setAnimation("error_clock.json");
                } else {
                    animationView.setAnimation("error_5fps.json");
                }

                // The animation plays once and stops on its last frame.
                animationView.loop(false);
                animationView.playAnimation();
            }
        }
    }

    /**
     * Sets the background on the waiting screen. When iconRes is 0, the second image keeps
     * whatever drawable the layout already gave it.
     */
    private void showWaitingImages() {
        ImageView imageView1 = (ImageView) rootView.findViewById(R.id.imageView_dialog_waiting);
        ImageView imageView2 = (ImageView) rootView.findViewById(R.id.imageView_dialog_waiting_2);

        imageView1.setImageDrawable(progressBackground);
        if (iconRes != 0) {
            imageView2.setImageDrawable(context.getResources().getDrawable(iconRes));
        }
    }

    /**
     * Obtiene las vistas del layout y asigna los listeners de los botones
     *
     * @return La vista raíz del dialogo
     */
    public View bindViews() {
        // The casts assume the layout types; a view id missing from rootView would make the
        // listener assignments below throw.
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_result);
        waitingContent = (LinearLayout) rootView.findViewById(R.id.linearlayout_dialog_service_waiting_content);
        actionOneLayout = (RelativeLayout) rootView.findViewById(R.id.linearlayout_dialog_service_result_action_1);
        actionTwoLayout = (RelativeLayout) rootView.findViewById(R.id.linearlayout_dialog_service_result_action_2);
        printLayout = (RelativeLayout) rootView.findViewById(R.id.linearlayout_dialog_service_result_print);

        dividerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_divider_line);
        folioView = (TextView) rootView.findViewById(R.id.text_view_folio);
        tryButton = (Button) rootView.findViewById(R.id.button_dialog_service_result_action_1_try);
        cancelButton = (Button) rootView.findViewById(R.id.button_dialog_service_result_action_1_cancel);
        editButton = (Button) rootView.findViewById(R.id.button_dialog_service_result_action_2_edit);
        printButton = (Button) rootView.findViewById(R.id.button_dialog_service_result_print_print);
        exitButton = (Button) rootView.findViewById(R.id.button_dialog_service_result_print_exit);

        // Each button maps to a single Status: try, cancel, print, exit and edit.
        tryButton.setOnClickListener(view -> onTryAgainClick(view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showFeedback(AuthenticateDialogFragment.Status.PRINT);
            }
        });


        exitButton.setOnClickListener(view -> onCloseClick(view));

        editButton.setOnClickListener(view -> onEditClick(view));

        // Loaded here so that showWaitingImages and applyResultImages have a background to draw.
        progressBackground = context.getResources().getDrawable(R.drawable.gradient_progressbar_background);

        return rootView;
    }

    /**
     * iconRes is overwritten on every call, even with 0. That resets the icon, so each following
     * showStage falls back to its stage default.
     */
    public void setInfo(String title, String subtitle, String detailText, int iconRes) {
        if (title != null) this.title = title;
        if (subtitle != null) this.subtitle = subtitle;
        if (detailText != null) this.detailText = detailText;
        this.iconRes = iconRes;
    }

    public void setDetail(String detail) {

    }

    /**
     * Labels are only stored here. They reach the buttons when a failure or success case of
     * showStage sets their text.
     */
    public void setButtonLabels(String tryAgainLabel, String cancelLabel, String editLabel) {
        if (tryAgainLabel != null) this.tryAgainLabel = tryAgainLabel;
        if (cancelLabel != null) this.cancelLabel = cancelLabel;
        if (editLabel != null) this.editLabel = editLabel;
    }

    /**
     * Rebuilds the dialog for one stage by changing visibility and text and then choosing images.
     * It reads the stored title, detail, labels and iconRes, so setInfo and setButtonLabels should
     * come first. A stage with no case below leaves the views as they were.
     */
    public void showStage(AuthenticateDialogFragment.Stage stage) {
        // Only the print case writes through this instance; the other cases fetch the same default
        // preferences again.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

        TextView resultInfo01;
        TextView successInfo01;
        TextView successInfo02;
        TextView successInfo03;

        resultInfo01 = (TextView) rootView.findViewById(R.id.textView_dialog_service_result_info);
        successInfo01 = (TextView) rootView.findViewById(R.id.textView_dialog_service_result_action_1_info_secondary);
        successInfo02 = (TextView) rootView.findViewById(R.id.textView_dialog_service_result_action_2_info_secondary);

        successInfo03 = (TextView) rootView.findViewById(R.id.textView_dialog_service_result_print_info_secondary);


        switch (stage) {
            // Waiting hides the result controls and shows the spinner with the title and subtitle.
            case WAITING_OPERATION:
                printButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(android.view.View.VISIBLE);
                dividerLayout.setVisibility(android.view.View.GONE);

                ((TextView) rootView.findViewById(R.id.textView_dialog_service_waiting_info_01)).setText(title);
                ((TextView) rootView.findViewById(R.id.textView_dialog_service_waiting_info_02)).setText(subtitle);
                ImageView imageView3 = (ImageView) rootView.findViewById(R.id.rotator);

                imageView3.setDrawingCacheEnabled(true);
                imageView3.setVisibility(View.VISIBLE);

                // Turns 0 to 359 degrees around the view's centre in 1500 ms. A repeat count of -1
                // equals Animation.INFINITE, so it spins until the view's animation is changed.
                // The linear interpolator keeps the speed constant across each restart.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(-1);
                rotateAnimation.setDuration(1500);
                imageView3.startAnimation(rotateAnimation);
                showWaitingImages();

                break;

            // Success shows the second action layout with its detail text but hides the edit
            // button, so no action button is offered.
            case SUCCESS_OPERATION:


                printButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(android.view.View.GONE);
                dividerLayout.setVisibility(android.view.View.VISIBLE);


                resultInfo01.setText(title);
                successInfo02.setText(detailText);
                this.editButton.setText(this.editLabel);
                this.editButton.setVisibility(View.GONE);
                this.folioView = (TextView) rootView.findViewById(R.id.text_view_folio);
                actionTwoLayout.setVisibility(View.VISIBLE);
                actionOneLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);

                // The default sea-green icon matters later: applyResultImages tests iconRes
                // against it.
                if (iconRes == 0) {
                    iconRes = R.drawable.ic_securitykeyseagreen;
                }

                SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

                // The folio appears only when a positive value is stored. For example, 12345 is
                // shown as "Folio: 12345 - 2417". With 0 or no stored value, folioView keeps the
                // visibility it had before.
                if (sharedPreferences1.getLong("folio", 0) > 0) {
                    folioView.setVisibility(View.VISIBLE);
                    folioView.setText("Folio: " + sharedPreferences1.getLong("folio", 0) + " - 2417");
                }
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.putBoolean("refreshAccount", true);
                editor.apply();
                applyResultImages(stage);
                break;


            // Print success replaces the action layouts with the print layout holding print and
            // exit, and hides the folio.
            case SUCCESS_OPERATION_PRINT:
                printButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(android.view.View.GONE);
                dividerLayout.setVisibility(android.view.View.VISIBLE);


                resultInfo01.setText(title);
                successInfo02.setText(detailText);
                this.editButton.setText(this.editLabel);
                this.editButton.setVisibility(View.GONE);
                this.folioView = (TextView) rootView.findViewById(R.id.text_view_folio);
                folioView.setVisibility(View.GONE);
                actionTwoLayout.setVisibility(View.GONE);
                actionOneLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.VISIBLE);

                if (iconRes == 0) {
                    iconRes = R.drawable.ic_securitykeyseagreen;
                }

                SharedPreferences.Editor printEditor = sharedPreferences.edit();
                printEditor.putBoolean("refreshAccount", true);
                printEditor.apply();
                applyResultImages(stage);

                break;
            // Failure uses the first action layout, with try again and cancel, and puts the detail
            // text in successInfo01 rather than successInfo02.
            case FAIL_OPERATION:
                printButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(android.view.View.GONE);
                dividerLayout.setVisibility(android.view.View.VISIBLE);
                resultInfo01.setText(title);
                successInfo01.setText(detailText);
                this.tryButton.setText(this.tryAgainLabel);
                this.cancelButton.setText(this.cancelLabel);
                actionOneLayout.setVisibility(View.VISIBLE);
                actionTwoLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);
                // With the red default icon, the check in applyResultImages routes a failure
                // without its own icon to the Lottie animation.
                if (iconRes == 0) {
                    iconRes = R.drawable.ic_securitykeyred;
                }
                SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                if (sharedPreferences2.getLong("folio", 0) > 0) {
                    folioView.setVisibility(View.VISIBLE);
                    folioView.setText("Folio: " + sharedPreferences2.getLong("folio", 0) + " - 2417");
                }

                applyResultImages(stage);

                break;
            // No-money shows the edit layout with its label. It does not change the edit button's
            // visibility, so the button keeps whatever an earlier stage set.
            case FAIL_OPERATION_NO_MONEY:
                printButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(android.view.View.GONE);
                dividerLayout.setVisibility(android.view.View.VISIBLE);

                resultInfo01.setText(title);
                successInfo02.setText(detailText);
                this.editButton.setText(this.editLabel);
                actionTwoLayout.setVisibility(View.VISIBLE);
                actionOneLayout.setVisibility(View.GONE);
                printLayout.setVisibility(View.GONE);
                if (iconRes == 0) {
                    iconRes = R.drawable.ic_securitykeyred;
                }
                SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                if (sharedPreferences3.getLong("folio", 0) > 0) {
                    folioView.setVisibility(View.VISIBLE);
                    folioView.setText("Folio: " + sharedPreferences3.getLong("folio", 0) + " - 2417");
                }
                applyResultImages(stage);
                break;
            // This case leaves printButton, printLayout and iconRes as an earlier call set them;
            // with iconRes at 0, applyResultImages still plays the clock Lottie when the layout
            // has one.
            case FAIL_OPERATION_ClOCK:
                scrollView.setVisibility(View.VISIBLE);
                waitingContent.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.VISIBLE);

                resultInfo01.setText(title);
                successInfo02.setText(detailText);
                editButton.setText(this.editLabel);
                actionTwoLayout.setVisibility(View.VISIBLE);
                actionOneLayout.setVisibility(View.GONE);

                SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                if (sharedPreferences4.getLong("folio", 0) > 0) {
                    folioView.setVisibility(View.VISIBLE);
                    folioView.setText("Folio: " + sharedPreferences4.getLong("folio", 0) + " - 2417");
                }
                applyResultImages(stage);
                break;
        }
    }

}
