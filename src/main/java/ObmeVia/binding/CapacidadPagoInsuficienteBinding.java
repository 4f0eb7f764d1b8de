package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Base binding for the insufficient payment capacity sheet: its two texts and the suggestions
 * container.
 */
public abstract class CapacidadPagoInsuficienteBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvText1;
    @NonNull
    public final TextView tvText2;
    @NonNull
    public final LinearLayout llSugerencias;

    protected CapacidadPagoInsuficienteBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvText1, TextView tvText2, LinearLayout llSugerencias) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        this.llSugerencias = llSugerencias;
    }

    @NonNull
    public static CapacidadPagoInsuficienteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CapacidadPagoInsuficienteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CapacidadPagoInsuficienteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_capacidad_pago_insuficiente, root, attachToRoot, component);
    }
}
