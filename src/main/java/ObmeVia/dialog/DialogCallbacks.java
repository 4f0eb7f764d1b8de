/*
 * Optional dialog lifecycle hooks whose defaults throw UnsupportedOperationException, so an
 * implementer must override every hook that gets called.
 */
package ObmeVia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public interface DialogCallbacks {

  default void onShow(DialogInterface dialog) {
    throw new UnsupportedOperationException();
  }

  default void onStart(Dialog dialog) {
    throw new UnsupportedOperationException();
  }

  default void onCancel(Dialog dialog) {
    throw new UnsupportedOperationException();
  }

}
