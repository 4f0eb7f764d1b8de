package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body for storing a shortcut. It is serialized as "id", "shortcut" and "tipoOperacion".
 * The operation type is an int with no range checked here.
 */
public class SaveShortcutRequest extends BaseRequest {

    @SerializationFlags
    @SerializedName("id")
    private String id;

    @SerializationFlags
    @SerializedName("shortcut")
    private String shortcut;

    @SerializationFlags
    @SerializedName("tipoOperacion")
    private int operationType;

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
