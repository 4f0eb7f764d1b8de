/*
 * Declares the callbacks for an access-button dialog. Both methods have default bodies that throw
 * UnsupportedOperationException, so an implementer must override each one it expects to be called.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.presenter;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;

public interface AccessButtonListener {

    default void showAccessButtons(Dialog accessButtons, List<ItemButtonUbication> groupAccessButtons) {
        throw new UnsupportedOperationException();
    }

    default void onDialogDismissed(DialogInterface dialog) {
        throw new UnsupportedOperationException();
    }

}
