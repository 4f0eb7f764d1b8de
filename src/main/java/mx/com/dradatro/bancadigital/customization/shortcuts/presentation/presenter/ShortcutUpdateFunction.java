package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Sets the enabled flag and label on the ShortcutModel it receives and returns that same instance.
 */
public final class ShortcutUpdateFunction implements Func1<ShortcutModel, ShortcutModel> {
    public final boolean enabled;
    public final String label;

    public ShortcutUpdateFunction(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final ShortcutModel call(ShortcutModel o) {
        boolean enabled = this.enabled;
        String label = this.label;
        ShortcutModel shortcut = o;
        shortcut.setEnabled(enabled);
        shortcut.setLabel(label);
        return shortcut;
    }
}
