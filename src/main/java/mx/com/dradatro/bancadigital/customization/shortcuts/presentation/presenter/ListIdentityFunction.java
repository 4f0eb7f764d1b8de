package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import rx.functions.Func1;

import java.util.List;

/**
 * Casts the input to List and returns it unchanged. It is a stateless singleton.
 */
public final class ListIdentityFunction implements Func1 {
    public static final ListIdentityFunction INSTANCE = new ListIdentityFunction();

    private ListIdentityFunction() { }

    @Override
    public final Object call(Object o) {
        List shortcuts = (List) o;
        return shortcuts;
    }
}
