package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Returns the ShortcutModel unchanged. The single instance is shared because
 * the class holds no state.
 */
public final class ModelIdentityFunction implements Func1<ShortcutModel, ShortcutModel> {
    public static final ModelIdentityFunction INSTANCE = new ModelIdentityFunction();

    private ModelIdentityFunction() { }

    @Override
    public final ShortcutModel call(ShortcutModel o) {
        ShortcutModel shortcut = o;
        return shortcut;
    }
}
