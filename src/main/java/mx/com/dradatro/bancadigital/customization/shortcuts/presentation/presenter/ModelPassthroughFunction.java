package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Casts the input to ShortcutModel and returns it unchanged. It is a stateless singleton.
 */
public final class ModelPassthroughFunction implements Func1 {
    public static final ModelPassthroughFunction INSTANCE = new ModelPassthroughFunction();

    private ModelPassthroughFunction() { }

    @Override
    public final Object call(Object o) {
        ShortcutModel shortcut = (ShortcutModel) o;
        return shortcut;
    }
}
