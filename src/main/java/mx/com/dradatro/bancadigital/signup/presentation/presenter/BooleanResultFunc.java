/*
 * Casts each value to Boolean, passes it to the presenter's acceptValidity, and returns it
 * unchanged, so it can serve as an RxJava map step; a non-Boolean value throws ClassCastException.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import rx.functions.Func1;

final public class BooleanResultFunc implements Func1<Object, Boolean> {
    public final SignUpUsernamePresenter presenter;

    public BooleanResultFunc(SignUpUsernamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Boolean call(Object value) {
        Boolean valid = (Boolean) value;
        this.presenter.acceptValidity(valid);
        return valid;
    }
}
