/*
 * Stand-in for io.realm.Realm of Realm Java 10.8.0 (realm-android-library). Realm's storage engine
 * is its native library (librealm-jni), built for Android devices only: it has no build for the
 * host JVM, so the library's Realm.init/getInstance fail here. This class, with the stand-ins
 * RealmConfiguration, RealmQuery and RealmResults, takes the place of the library's classes of those
 * names (compiled with the app, they come first); the rest of the library stays in use (RealmObject,
 * RealmList, RealmMigration, the annotations, and internal.* for the generated proxies).
 *
 * The stand-in does the work in memory: one store per configuration (by the Realm file's path),
 * shared by every instance opened on it in this process, holding plain (unmanaged) objects per class.
 * As in the library, a thread gets one instance per configuration, counted: each getInstance on the
 * thread returns it again, and it closes when close has been called as many times.
 * Objects read through a query are the stored objects themselves, so changes made to them inside a
 * transaction stay, as with managed objects; copyFromRealm gives detached copies. Writes need a
 * write transaction, which one thread at a time holds, as in the library. cancelTransaction undoes
 * the objects added and removed in the transaction (fields changed on stored objects stay changed).
 * Copies are made field by field (static, transient and @Ignore fields are not stored); an object
 * replaces a stored one with the same @PrimaryKey value where its class has a primary key.
 * Only the members the app calls are here; those that only the generated proxies reach (managed
 * objects, which the stand-in never makes) throw UnsupportedOperationException.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.Table;

public class Realm implements Closeable {

    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;
    public static final int ENCRYPTION_KEY_LENGTH = 64;

    private static final String UNMANAGED_ONLY =
            "The Realm stand-in keeps unmanaged objects only (Realm's native library has no build for this JVM)";

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    /** Each thread's open instances, by Realm file path. */
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    /** The thread that opened this instance, as in the library. */
    final long threadId;
    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    /** getInstance calls on this thread not yet matched by a close. */
    private int references = 1;
    /** The store's objects when this instance's write transaction began; null outside one. */
    private Map<Class<?>, List<RealmModel>> transactionStart;

    /** A block of writes run by {@link #executeTransaction}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
        this.threadId = Thread.currentThread().getId();
    }

    /** Keeps the application context and sets the default configuration ("default.realm"). */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Realm open = OPEN.get().get(configuration.getPath());
        if (open != null) {
            open.references++;
            return open;
        }
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getPath(), store);
            }
        }
        Realm realm = new Realm(configuration, store);
        OPEN.get().put(configuration.getPath(), realm);
        return realm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** The schema version of the Realm, which the stand-in's stores always have: the configured one. */
    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    public boolean isFrozen() {
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Reads
    // ---------------------------------------------------------------------------------------------

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Detached deep copies of stored objects (or of any objects passed in). */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : realmObjects) {
            list.add(copy(object, copies));
        }
        return list;
    }

    /** The stored objects of a class, in insertion order (a snapshot of the list). */
    <E> List<E> objectsOf(Class<E> clazz) {
        checkIfValid();
        synchronized (store) {
            List<RealmModel> objects = store.objects.get(clazz);
            List<E> result = new ArrayList<>();
            if (objects != null) {
                for (RealmModel object : objects) {
                    result.add(clazz.cast(object));
                }
            }
            return result;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Writes (inside a write transaction)
    // ---------------------------------------------------------------------------------------------

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        return store(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return store(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> stored = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                stored.add(store(object, true));
            }
        }
        return stored;
    }

    public void insert(Collection<? extends RealmModel> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmModel object : objects) {
            store(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmModel object : objects) {
            store(object, true);
        }
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfInTransaction();
        synchronized (store) {
            store.objects.remove(clazz);
        }
    }

    /** Removes stored objects (matched by identity); false when none of them was stored. */
    boolean deleteObjects(Collection<?> objects) {
        checkIfInTransaction();
        boolean removed = false;
        synchronized (store) {
            for (Object object : objects) {
                List<RealmModel> stored = store.objects.get(object.getClass());
                if (stored != null) {
                    for (int i = 0; i < stored.size(); i++) {
                        if (stored.get(i) == object) {
                            stored.remove(i);
                            removed = true;
                            break;
                        }
                    }
                }
            }
        }
        return removed;
    }

    /**
     * A new object of the class with the given primary key, stored at once (a primary key already
     * stored is a constraint error).
     */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key.");
        }
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            primaryKey.set(object, primaryKeyValue);
            return store(object, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model class needs a no-argument constructor: " + clazz.getName(), e);
        }
    }

    /**
     * Stores a copy of the object and returns the stored one. With a primary key, a stored object of
     * the same key is updated in place (update) or is a constraint error; an object that is itself
     * stored is returned as it is.
     */
    private <E extends RealmModel> E store(E object, boolean update) {
        checkIfInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (store) {
            List<RealmModel> stored = store.objects.get(object.getClass());
            if (stored == null) {
                stored = new ArrayList<>();
                store.objects.put(object.getClass(), stored);
            }
            for (RealmModel existing : stored) {
                if (existing == object) {
                    return object;
                }
            }
            Field primaryKey = primaryKeyField(object.getClass());
            if (primaryKey != null) {
                Object key = fieldValue(primaryKey, object);
                for (RealmModel existing : stored) {
                    if (Objects.equals(key, fieldValue(primaryKey, existing))) {
                        if (!update) {
                            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                        }
                        copyFields(object, existing, new IdentityHashMap<>());
                        @SuppressWarnings("unchecked") E updated = (E) existing;
                        return updated;
                    }
                }
            }
            E copy = copy(object, new IdentityHashMap<>());
            stored.add(copy);
            return copy;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Transactions
    // ---------------------------------------------------------------------------------------------

    public void beginTransaction() {
        checkIfValid();
        if (transactionStart != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> start = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : store.objects.entrySet()) {
                start.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            transactionStart = start;
        }
    }

    public void commitTransaction() {
        checkIfInTransaction();
        transactionStart = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkIfInTransaction();
        synchronized (store) {
            store.objects.clear();
            store.objects.putAll(transactionStart);
        }
        transactionStart = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return !closed && transactionStart != null;
    }

    /** Runs the block in a write transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    /**
     * Closes this instance once every getInstance on its thread is matched (an open write transaction
     * is cancelled then); the store's objects stay.
     */
    @Override
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        OPEN.get().remove(configuration.getPath(), this);
        if (transactionStart != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkIfInTransaction() {
        checkIfValid();
        if (transactionStart == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reached only by the generated proxies, for managed objects
    // ---------------------------------------------------------------------------------------------

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException(UNMANAGED_ONLY);
    }

    public RealmSchema getSchema() {
        throw new UnsupportedOperationException(UNMANAGED_ONLY);
    }

    // ---------------------------------------------------------------------------------------------
    // Field access and copies
    // ---------------------------------------------------------------------------------------------

    private static final class Store {
        final Map<Class<?>, List<RealmModel>> objects = new LinkedHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
    }

    /** The persisted fields of a model class and its superclasses below RealmObject. */
    private static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The persisted field of that name, or the IllegalArgumentException Realm gives a query on an unknown field. */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object fieldValue(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Map<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copies.put(object, copy);
            copyFields(object, copy, copies);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model class needs a no-argument constructor: "
                    + object.getClass().getName(), e);
        }
    }

    /** Copies the persisted fields; linked objects and lists of them are copied too. */
    private static void copyFields(Object from, Object to, Map<Object, Object> copies) {
        for (Field field : persistedFields(from.getClass())) {
            Object value = fieldValue(field, from);
            if (value instanceof RealmModel) {
                value = copy(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copy(element, copies) : element);
                }
                value = list;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            try {
                field.set(to, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
