package ObmeVia.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of a flash bar: the bar that slides a message over a form. removeMessage takes the
 * message off the screen by hiding the bar.
 */
public final class FlashBarBinding {
    private final View rootView;

    private FlashBarBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FlashBarBinding bind(@NonNull View rootView) {
        return new FlashBarBinding(rootView);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Hides the bar and the message on it. */
    public void removeMessage() {
        rootView.setVisibility(View.GONE);
    }
}
