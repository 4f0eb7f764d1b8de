package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import ObmeVia.functions.Mapper;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Casts the input to ShortcutModel and returns it unchanged. It is a stateless singleton.
 */
public final class ModelPassthroughFunction implements Mapper {
    public static final ModelPassthroughFunction INSTANCE = new ModelPassthroughFunction();

    private ModelPassthroughFunction() { }

    @Override
    public final Object call(Object o) {
        ShortcutModel shortcut = (ShortcutModel) o;
        return shortcut;
    }
}
