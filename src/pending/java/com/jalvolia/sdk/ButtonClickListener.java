package com.jalvolia.sdk;

import android.view.View;
import android.widget.Button;

/**
 * Restores the button's normal theme look, then runs the wrapped action.
 */
final class ButtonClickListener implements View.OnClickListener {
    private Runnable action;
    private JalvoLiaSessionActivityImpl activity;
    private Button button;

    ButtonClickListener(JalvoLiaSessionActivityImpl activity, Button button, Runnable action) {
        this.activity = activity;
        this.button = button;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Theme theme;
        // Alt theme wins when selected; otherwise the base theme supplies the colors.
        if (ThemeSelector.useAltTheme()) {
            theme = ThemeSelector.altTheme;
        } else {
            theme = ThemeSelector.baseTheme;
        }

        // Put the button back into its normal look before running the action
        int color = ThemeUtils.resolveColor(this.activity, theme.buttons.normalTextColor);
        ThemeUtils.applyButtonStyle(this.button, ButtonStyles.normal);
        this.button.setTextColor(color);
        this.action.run();
    }
}
