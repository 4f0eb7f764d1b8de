/*
 * Plays an animated success or failure check mark on an ImageView for a result stage. A single
 * lazily created instance is shared, and every call reloads both drawables before choosing one.
 */
package mx.com.dradatro.bancadigital.security.authenticatedialog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bazdigitalmovil.R;

public class StageAnimator {
    private static StageAnimator instance;
    private AnimatedVectorDrawable failDrawable;
    private AnimatedVectorDrawable successDrawable;
    private AnimatedVectorDrawable currentDrawable;


    /**
     * The instance is created on the first call and that same object is returned on every later
     * call.
     */
    public static StageAnimator getInstance() {
        if (instance == null) {
            instance = new StageAnimator();
        }

        return instance;
    }

    @SuppressLint("ResourceType")
    public void showStage(Context context, ImageView imageView, AuthenticateDialogFragment.Stage stage) {
        // Both drawables are inflated from XML again on each call, so every display starts from
        // the first frame. If inflation throws, the exception is logged and the fields keep their
        // earlier values.
        try {
            successDrawable = (AnimatedVectorDrawable) Drawable.createFromXml(context.getResources(), context.getResources().getXml(R.drawable.authenticate_success_operation));
            failDrawable= (AnimatedVectorDrawable) Drawable.createFromXml(context.getResources(), context.getResources().getXml(R.drawable.authenticate_fail_operation));

        } catch (Exception e) {
            AppLogger.logException("initAnimations", e.getMessage(), e.getCause());
        }

        // The two success stages map to the success drawable and the three failure stages to the
        // fail drawable; any other stage keeps currentDrawable from the previous call.
        switch (stage) {
            case SUCCESS_OPERATION:
                currentDrawable = successDrawable;
                break;
            case SUCCESS_OPERATION_PRINT:
                currentDrawable = successDrawable;
                break;
            case FAIL_OPERATION:
                currentDrawable = failDrawable;
                break;
            case FAIL_OPERATION_NO_MONEY:
                currentDrawable = failDrawable;
                break;
            case FAIL_OPERATION_ClOCK:
                currentDrawable = failDrawable;
                break;
        }
        // The drawable is read back from the view so that the instance the ImageView holds is the
        // one started.
        imageView.setImageDrawable(currentDrawable);
        ((Animatable) imageView.getDrawable()).start();
    }
}
