package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Gives the button pressed and normal looks by hand and fires clicks itself; it always consumes
 * the event.
 */
final class ButtonTouchListener implements View.OnTouchListener {
    private JalvoLiaSessionActivityImpl activity;
    private Button button;

    ButtonTouchListener(JalvoLiaSessionActivityImpl activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Theme theme;
        int color;
        // Action 0 is ACTION_DOWN: switch to the pressed style.
        if (event.getAction() == 0) {
            if (ThemeSelector.useAltTheme()) {
                theme = ThemeSelector.altTheme;
            } else {
                theme = ThemeSelector.baseTheme;
            }

            color = ThemeUtils.resolveColor(this.activity, theme.buttons.pressedTextColor);
            ThemeUtils.applyButtonStyle(this.button, ButtonStyles.pressed);
            this.button.setTextColor(color);
        } else if (event.getAction() != 3 && !(event.getX() < 0.0F) && !(event.getX() > (float) this.button.getWidth()) && !(event.getY() < 0.0F) && !(event.getY() > (float) this.button.getHeight())) {
            // Still inside the button: a release counts as a click
            if (event.getAction() == 1) {
                this.button.performClick();
            }
        } else {
            // Cancelled or moved outside: back to the normal look
            if (ThemeSelector.useAltTheme()) {
                theme = ThemeSelector.altTheme;
            } else {
                theme = ThemeSelector.baseTheme;
            }

            color = ThemeUtils.resolveColor(this.activity, theme.buttons.normalTextColor);
            ThemeUtils.applyButtonStyle(this.button, ButtonStyles.normal);
            this.button.setTextColor(color);
        }

        return true;
    }
}
