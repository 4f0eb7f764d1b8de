/*
 * Realm record for one menu section: a primary-key id, a name that findSection matches, and the
 * ordered list of its buttons. The no-argument constructor gives id 0, an empty name and an empty
 * list. The with* methods set a field and return the same object for chaining. The
 * IdItemButtonUbication and LstButtons accessors are aliases for name and items.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuSection extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * Protected rather than private, so same-package code such as findSection reads it directly.
     */
    protected String name;
    private RealmList<ItemButtonUbication> items;

    public MenuSection() {
        this.id = 0L;
        this.name = "";
        this.items = new RealmList<>();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RealmList<ItemButtonUbication> getItems() {
        return items;
    }

    public void setName(String name){
        this.name = name;
    }

    /** The section's buttons (stored by Realm as "lstButtons"); same list as getItems. */
    public RealmList<ItemButtonUbication> getLstButtons() {
        return getItems();
    }

    public void setItems(RealmList<ItemButtonUbication> items){
        this.items = items;
    }

    public MenuSection withId(long id) {
        this.id = id;
        return this;
    }

    public MenuSection withName(String name){
        this.name = name;
        return this;
    }

    public MenuSection withItems(RealmList<ItemButtonUbication> items){
        this.items = items;
        return this;
    }

    /** The section title, under its column name. */
    public String getIdItemButtonUbication() {
        return getName();
    }

    public void setIdItemButtonUbication(String name) {
        setName(name);
    }

    /** The section buttons, under their column name. */
    public void setLstButtons(RealmList<ItemButtonUbication> buttons) {
        setItems(buttons);
    }
}
