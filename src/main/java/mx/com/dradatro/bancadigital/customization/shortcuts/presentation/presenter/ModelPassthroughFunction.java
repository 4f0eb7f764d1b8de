/*
 * Provides a shared Func1 that returns its ShortcutModel argument as the same reference;
 * ShortcutsPresenter.resolveShortcut maps the by-id lookup through it before blocking for the
 * single result.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Returns the ShortcutModel unchanged. It is a stateless singleton.
 */
public final class ModelPassthroughFunction implements Func1<ShortcutModel, ShortcutModel> {
    public static final ModelPassthroughFunction INSTANCE = new ModelPassthroughFunction();

    private ModelPassthroughFunction() { }

    @Override
    public final ShortcutModel call(ShortcutModel o) {
        ShortcutModel shortcut = o;
        return shortcut;
    }
}
