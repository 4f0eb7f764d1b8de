/*
 * Carries a string id, a shortcut string and an int operation type, serialized with Gson under the
 * JSON names id, shortcut and tipoOperacion, and extends BaseRequest typed with itself. Each field
 * has a getter and a setter.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class SaveShortcutRequest extends BaseRequest<SaveShortcutRequest> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("shortcut")
    private String shortcut;

    /**
     * Stays 0 until setOperationType is called.
     */
    @Expose
    @SerializedName("tipoOperacion")
    private int operationType;

    public String getId() {
        return id;
    }

    public String getShortcut() {
        return shortcut;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
