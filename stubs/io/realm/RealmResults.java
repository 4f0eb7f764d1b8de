/*
 * Stand-in for io.realm.RealmResults of Realm Java 10.8.0 (realm-android-library), whose results live
 * in Realm's native library (librealm-jni), which has no build for the host JVM. See the stand-in
 * io.realm.Realm: these results are the stored objects a query matched when it ran (they do not
 * update later), a read-only list like the library's; deleting removes the objects from the store
 * and from the list, inside a write transaction. Only the members the app calls are here.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /** Deletes the object at that position from the Realm. */
    public void deleteFromRealm(int location) {
        E object = get(location);
        realm.deleteObjects(Collections.singletonList(object));
        objects.remove(location);
    }

    /** Deletes every object of these results from the Realm; false when there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (objects.isEmpty()) {
            return false;
        }
        realm.deleteObjects(objects);
        objects.clear();
        return true;
    }
}
