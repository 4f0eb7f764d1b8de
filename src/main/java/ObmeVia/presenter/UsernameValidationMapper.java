/*
 * Filter step for the sign-up submit stream: casts each value to Boolean, lets the presenter
 * react, and keeps the value when true.
 */
package ObmeVia.presenter;

import rx.functions.Func1;

public final class UsernameValidationMapper implements Func1<Object, Boolean> {
    public final SignUpUsernamePresenter presenter;

    public UsernameValidationMapper(SignUpUsernamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Boolean call(Object value) {
        Boolean valid = (Boolean) value;
        presenter.validateFormResult(valid);
        return valid;
    }
}
