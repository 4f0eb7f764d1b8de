package ObmeVia.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of fragment_login_ekt under the name the binder mapper creates: the store login
 * binding ({@link LoginBindingImpl}).
 */
public class LoginEktBinding extends LoginBindingImpl {

    public LoginEktBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
