/*
 * A Realm model holding an id, a label and a selected flag. The getters and the chainable with*
 * setters delegate to the realmGet$ and realmSet$ accessors, which lets EntryRepository build
 * entries in one expression. A new entry starts with id 0, an empty label and selected false.
 */
package ObmeVia.vl;

import io.realm.ObmeVia_vl_PendingEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

/**
 * A Realm model. Its fields are read and written only through the ObmeVia_vl_PendingEntryRealmProxyInterface accessor methods, so Realm
 * proxies can intercept them.
 */
public class PendingEntry extends RealmObject implements ObmeVia_vl_PendingEntryRealmProxyInterface {
   private long id;
   protected String label;
   private boolean selected;

   public PendingEntry() {
      // A Realm proxy gets its object context injected here, before the default values below are
      // written through the accessors.
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      // The default id 0 and empty label give a fresh entry non-null values until the with*
      // setters replace them.
      this.realmSet$id(0L);
      this.realmSet$label("");
   }

   public long getEntryId() {
      return this.realmGet$id();
   }

   public boolean isSelected() {
      return this.realmGet$selected();
   }

   public void setSelected(boolean selected) {
      this.realmSet$selected(selected);
   }

   public PendingEntry withEntryId(long entryId) {
      this.realmSet$id(entryId);
      return this;
   }

   public PendingEntry withLabel(String label) {
      this.realmSet$label(label);
      return this;
   }

   public PendingEntry withSelected(boolean selected) {
      this.realmSet$selected(selected);
      return this;
   }

   @Override
   public String realmGet$label() {
      return this.label;
   }

   @Override
   public void realmSet$label(String label) {
      this.label = label;
   }

   @Override
   public long realmGet$id() {
      return this.id;
   }

   @Override
   public void realmSet$id(long entryId) {
      this.id = entryId;
   }

   @Override
   public boolean realmGet$selected() {
      return this.selected;
   }

   @Override
   public void realmSet$selected(boolean selected) {
      this.selected = selected;
   }
}
