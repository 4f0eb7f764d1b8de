/*
 * Provides a shared Func1 that returns its list argument as is; ShortcutsPresenter.getShortcuts
 * maps the repository's list through it.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

/**
 * Returns the shortcut list unchanged. It is a stateless singleton.
 */
public final class ListIdentityFunction implements Func1<List<ShortcutModel>, List<ShortcutModel>> {
    public static final ListIdentityFunction INSTANCE = new ListIdentityFunction();

    private ListIdentityFunction() { }

    /**
     * Returns the same reference, not a copy, so changes to the result reach the input list.
     */
    @Override
    public final List<ShortcutModel> call(List<ShortcutModel> o) {
        List<ShortcutModel> shortcuts = o;
        return shortcuts;
    }
}
