package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Casts the input to ShortcutModel and returns it unchanged. The single instance is shared because
 * the class holds no state.
 */
public final class ModelIdentityFunction implements Func1 {
    public static final ModelIdentityFunction INSTANCE = new ModelIdentityFunction();

    private ModelIdentityFunction() { }

    @Override
    public final Object call(Object o) {
        ShortcutModel shortcut = (ShortcutModel) o;
        return shortcut;
    }
}
