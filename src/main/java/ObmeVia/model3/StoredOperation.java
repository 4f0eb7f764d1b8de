package ObmeVia.model3;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_model3_StoredOperationRealmProxyInterface;

/**
 * The Class StoredOperation.
 *
 */
public class StoredOperation extends RealmObject implements ObmeVia_model3_StoredOperationRealmProxyInterface {
    
    /** The operation code. */
    private long operationCode;
    
    /** The title. */
    private String title;
    
    /** The description. */
    private String description;
    
    
    /**
     * Instantiates a new stored operation.
     */
    public StoredOperation(){
        // Managed proxies need their object context prepared on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Gets the title.
     *
     * @return the title
     */
    @Override
    public String realmGet$title() {
        // Reads the field directly. When this is a managed proxy, the proxy overrides this
        // accessor.
        return title;
    }


    /**
     * Gets the operation code.
     *
     * @return the operation code
     */
    @Override
    public long realmGet$operationCode() {
        // Returns 0 when no code has been set.
        return operationCode;
    }


    /**
     * Sets the description.
     *
     * @param description the new description
     */
    @Override
    public void realmSet$description(String description) {
        // Accepts null. No check is made here.
        this.description = description;
    }


    /**
     * Sets the operation code.
     *
     * @param id the new operation code
     */
    @Override
    public void realmSet$operationCode(long id) {
        // Stores the code as given. No range check is made, so negative values are kept.
        operationCode = id;
    }


    /**
     * Sets the title.
     *
     * @param title the new title
     */
    @Override
    public void realmSet$title(String title) {
        // Accepts null. No check is made here.
        this.title = title;
    }


    /**
     * Gets the description.
     *
     * @return the description
     */
    @Override
    public String realmGet$description() {
        // Returns null until a description is set.
        return description;
    }

}
