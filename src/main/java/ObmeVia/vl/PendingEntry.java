package ObmeVia.vl;

import io.realm.d3;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

/**
 * A Realm model. Its fields are read and written only through the d3 accessor methods, so Realm
 * proxies can intercept them.
 */
public class PendingEntry extends RealmObject implements d3 {
   private long id;
   protected String label;
   private boolean selected;

   public PendingEntry() {
      // When the object is a Realm proxy, its state is set up before any field is written.
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy) this).realm$injectObjectContext();
      }

      // The defaults are id 0 and an empty label, never a null label.
      this.b(0L);
      this.Z7("");
   }

   public long getEntryId() {
      // This goes through the accessor rather than the field, so a managed proxy's value is
      // returned.
      return this.a();
   }

   public boolean isSelected() {
      return this.d3();
   }

   public void setSelected(boolean selected) {
      this.k5(selected);
   }

   public PendingEntry withEntryId(long entryId) {
      this.b(entryId);
      return this;
   }

   public PendingEntry withLabel(String label) {
      this.Z7(label);
      return this;
   }

   public PendingEntry withSelected(boolean selected) {
      this.k5(selected);
      return this;
   }

   @Override
   public String Nc() {
      return this.label;
   }

   @Override
   public void Z7(String label) {
      this.label = label;
   }

   @Override
   public long a() {
      return this.id;
   }

   @Override
   public void b(long entryId) {
      this.id = entryId;
   }

   @Override
   public boolean d3() {
      return this.selected;
   }

   @Override
   public void k5(boolean selected) {
      this.selected = selected;
   }
}
