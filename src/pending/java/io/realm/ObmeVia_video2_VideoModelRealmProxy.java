package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import ObmeVia.video2.VideoModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObmeVia_video2_VideoModelRealmProxy extends VideoModel
    implements RealmObjectProxy, ObmeVia_video2_VideoModelRealmProxyInterface {

    /**
     * Built once when the class loads and shared by every instance. It declares five properties,
     * and a_2 looks each of them up by the same names.
     */
    private static final OsObjectSchemaInfo D = ae();

    private ObmeVia_video2_VideoModelRealmProxy.a_2 E;
    private ProxyState<VideoModel> F;

    ObmeVia_video2_VideoModelRealmProxy() {
        F.k();
    }

    /**
     * Returns early when state already exists, so repeated calls keep the first context. Otherwise
     * it reads column info, realm, row and flags from the thread-local context that ee and Xd fill
     * just before constructing.
     */
    @Override
    public void Na() {
        if (F != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        E = (ObmeVia_video2_VideoModelRealmProxy.a_2) context.c();
        F = new ProxyState<VideoModel>(this);
        F.m(context.e());
        F.n(context.f());
        F.j(context.b());
        F.l(context.d());
    }

    @Override
    public long realmGet$updateTimestamp() {
        F.e().h();
        return F.f().getLong(E.e);
    }

    /**
     * Never writes the key column. When F.g() is false it throws, and when it is true the call
     * does nothing, so 'id' keeps the value it was created with.
     */
    @Override
    public void realmSet$updateTimestamp(long value) {
        if (!F.g()) {
            F.e().h();
            // Primary Key
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public int realmGet$videoId() {
        F.e().h();
        return (int) F.f().getLong(E.f);
    }

    /**
     * Has two paths. When F.g() is true it writes only if F.c() also holds, going through the
     * table with the last flag true. Otherwise it calls F.e().h() first and then writes the row
     * directly. The int is widened to long on both paths.
     */
    @Override
    public void realmSet$videoId(int value) {
        if (F.g()) {
            if (F.c()) {
                Row row = F.f();
                row.getTable().G(E.f, row.getObjectKey(), value, true);
            }
        } else {
            F.e().h();
            F.f().setLong(E.f, value);
        }
    }

    @Override
    public String realmGet$updateDate() {
        F.e().h();
        return F.f().getString(E.g);
    }

    /**
     * Null is rejected on both paths before anything is written, so this setter never stores null
     * in the column.
     */
    @Override
    public void realmSet$updateDate(String value) {
        if (F.g()) {
            if (F.c()) {
                Row row = F.f();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fechaActualizacion' to null.");
                }
                row.getTable().I(E.g, row.getObjectKey(), value, true);
            }
        } else {
            F.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fechaActualizacion' to null.");
            }
            F.f().setString(E.g, value);
        }
    }

    @Override
    public String realmGet$hash() {
        F.e().h();
        return F.f().getString(E.h);
    }

    /**
     * Same two-path pattern and null check as Ac, applied to the 'hash' column.
     */
    @Override
    public void realmSet$hash(String value) {
        if (F.g()) {
            if (F.c()) {
                Row row = F.f();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hash' to null.");
                }
                row.getTable().I(E.h, row.getObjectKey(), value, true);
            }
        } else {
            F.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hash' to null.");
            }
            F.f().setString(E.h, value);
        }
    }

    @Override
    public String realmGet$videoUrl() {
        F.e().h();
        return F.f().getString(E.i);
    }

    /**
     * Same two-path pattern and null check as Ac, applied to the 'urlVideo' column.
     */
    @Override
    public void realmSet$videoUrl(String value) {
        if (F.g()) {
            if (F.c()) {
                Row row = F.f();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'urlVideo' to null.");
                }
                row.getTable().I(E.i, row.getObjectKey(), value, true);
            }
        } else {
            F.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'urlVideo' to null.");
            }
            F.f().setString(E.i, value);
        }
    }

    @Override
    public ProxyState<?> f7() {
        return F;
    }

    public static OsObjectSchemaInfo be() {
        return D;
    }

    public static ObmeVia_video2_VideoModelRealmProxy.a_2 Yd(OsSchemaInfo schemaInfo) {
        return new ObmeVia_video2_VideoModelRealmProxy.a_2(schemaInfo);
    }

    private static OsObjectSchemaInfo ae() {
        // The count 5 must match the number of b calls below and the super(5) in a_2.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ObjectVideo", false, 5, 0);
        // Only 'id' has a true second flag. Xd, ce and de all find existing rows through column e,
        // which is this property.
        builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "idVideo", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "fechaActualizacion", RealmFieldType.STRING, false, false, true);
        builder.b("", "hash", RealmFieldType.STRING, false, false, true);
        builder.b("", "urlVideo", RealmFieldType.STRING, false, false, true);
        return builder.c();
    }

    /**
     * The context is filled before the constructor runs, so Na can read it. It is cleared right
     * after construction.
     */
    static ObmeVia_video2_VideoModelRealmProxy ee(BaseRealm realm, Row row) {
        // Default values are not applied when wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(VideoModel.class), false, Collections.<String> emptyList());
        ObmeVia_video2_VideoModelRealmProxy obj = new ObmeVia_video2_VideoModelRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Checking the cache first means the same source object copied twice within one call yields a
     * single row. The new proxy is cached straight after creation, so later references to the
     * source reuse it.
     */
    public static VideoModel Wd(Realm realm, ObmeVia_video2_VideoModelRealmProxy.a_2 columnInfo, VideoModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VideoModel) cachedRealmObject;
        }

        Table table = realm.n1(VideoModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.e, ((VideoModel) newObject).realmGet$updateTimestamp());
        builder.f(columnInfo.f, ((VideoModel) newObject).realmGet$videoId());
        builder.l(columnInfo.g, ((VideoModel) newObject).realmGet$updateDate());
        builder.l(columnInfo.h, ((VideoModel) newObject).realmGet$hash());
        builder.l(columnInfo.i, ((VideoModel) newObject).realmGet$videoUrl());

        io.realm.ObmeVia_video2_VideoModelRealmProxy realmObject = ee(realm, builder.m());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * A managed object from the same realm path is returned unchanged. A managed object whose
     * realm D differs throws instead of being copied. With update on and an existing key, the
     * existing row is wrapped and fe overwrites its fields; otherwise a new row is inserted.
     */
    public static VideoModel Xd(Realm realm, ObmeVia_video2_VideoModelRealmProxy.a_2 columnInfo, VideoModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        boolean shouldUpdate = update;
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject


        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).f7().e();
            if (otherRealm != null) {
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VideoModel) cachedRealmObject;
        }

        VideoModel realmObject = null;
        if (shouldUpdate) {
            Table table = realm.n1(VideoModel.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = table.e(pkColumnIndex, object.realmGet$updateTimestamp());
            // -1 means no row holds this key, so the copy falls back to inserting a new row.
            if (rowIndex == -1L) {
                shouldUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.ObmeVia_video2_VideoModelRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (shouldUpdate) ? fe(realm, columnInfo, realmObject, object, cache, flags) : Wd(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns null past maxDepth, so with maxDepth 2 an object reached at depth 3 is not copied.
     * An object first copied at depth 2 and met again at depth 1 keeps the same instance: its
     * depth is lowered to 1 and its fields are copied again. Met at depth 2 or deeper, the cached
     * copy is returned as it is.
     */
    public static VideoModel Zd(VideoModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VideoModel unmanagedObject;
        if (cachedObject == null) {
            // If the cache does not contain the object it can safely be created and added to the cache.
            unmanagedObject = new VideoModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (VideoModel) cachedObject.b;
            } else {
                unmanagedObject = (VideoModel) cachedObject.b;
                cachedObject.a = currentDepth; // Reset depth on object for future encounters.
            }
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();

        // Copy of all fields
        unmanagedObject.realmSet$updateTimestamp(realmObject.realmGet$updateTimestamp());
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$updateDate(realmObject.realmGet$updateDate());
        unmanagedObject.realmSet$hash(realmObject.realmGet$hash());
        unmanagedObject.realmSet$videoUrl(realmObject.realmGet$videoUrl());

        return unmanagedObject;
    }

    /**
     * An object already managed by a realm with the same path returns its existing key and nothing
     * is written. Otherwise the row is found by primary key, or created when missing, and every
     * field is overwritten.
     */
    public static long ce(Realm realm, VideoModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(VideoModel.class);
        long tableNativePtr = table.getNativePtr();
        ObmeVia_video2_VideoModelRealmProxy.a_2 columnInfo = (ObmeVia_video2_VideoModelRealmProxy.a_2) realm.y().f(VideoModel.class);
        long pkColumnKey = columnInfo.e;
        long objKey = -1L;
        Object primaryKeyValue = object.realmGet$updateTimestamp();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$updateTimestamp());
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The key is cached before the fields are written, so the object maps to its row even
        // while the writes are still in progress.
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$videoId(), false);
        String fechaActualizacionValue = object.realmGet$updateDate();
        if (fechaActualizacionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, fechaActualizacionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String hashValue = object.realmGet$hash();
        if (hashValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, hashValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String urlVideoValue = object.realmGet$videoUrl();
        if (urlVideoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, urlVideoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of ce. Objects already in the cache are skipped, so an object that repeats in the
     * iterator is written only once.
     */
    public static void de(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(VideoModel.class);
        long tableNativePtr = table.getNativePtr();
        ObmeVia_video2_VideoModelRealmProxy.a_2 columnInfo = (ObmeVia_video2_VideoModelRealmProxy.a_2) realm.y().f(VideoModel.class);
        long pkColumnKey = columnInfo.e;
        while (objects.hasNext()) {
            VideoModel object = (VideoModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                    cache.put(object, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long objKey = -1L;
            Object primaryKeyValue = object.realmGet$updateTimestamp();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$updateTimestamp());
            }
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$updateTimestamp());
            }
            cache.put(object, objKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$videoId(), false);
            String fechaActualizacionValue = object.realmGet$updateDate();
            if (fechaActualizacionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, fechaActualizacionValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String hashValue = object.realmGet$hash();
            if (hashValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, hashValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            String urlVideoValue = object.realmGet$videoUrl();
            if (urlVideoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, urlVideoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
        }
    }

    /**
     * Collects all five values from newObject and then applies them with builder.n(). The proxy
     * passed in is returned unchanged, already pointing at the updated row.
     */
    static VideoModel fe(Realm realm, ObmeVia_video2_VideoModelRealmProxy.a_2 columnInfo, VideoModel realmObject, VideoModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(VideoModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.e, ((VideoModel) newObject).realmGet$updateTimestamp());
        builder.f(columnInfo.f, ((VideoModel) newObject).realmGet$videoId());
        builder.l(columnInfo.g, ((VideoModel) newObject).realmGet$updateDate());
        builder.l(columnInfo.h, ((VideoModel) newObject).realmGet$hash());
        builder.l(columnInfo.i, ((VideoModel) newObject).realmGet$videoUrl());

        builder.n();


        return realmObject;
    }

    /**
     * Combines realm path, table name and object key using 17/31 mixing. The long key is folded so
     * that its upper and lower 32 bits both contribute. The version is left out, which still keeps
     * equal objects hashing alike.
     */
    @Override
    public int hashCode() {
        String realmName = F.e().w();
        String tableName = F.f().getTable().q();
        long rowIndex = F.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when realm path, F() result, version ID, table name and object
     * key all match. The same row read at two different versions is therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObmeVia_video2_VideoModelRealmProxy.class != o.getClass()) return false;
        ObmeVia_video2_VideoModelRealmProxy aVideoModel = (ObmeVia_video2_VideoModelRealmProxy)o;

        BaseRealm realm = F.e();
        BaseRealm otherRealm = aVideoModel.F.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = F.f().getTable().q();
        String otherTableName = aVideoModel.F.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (F.f().getObjectKey() != aVideoModel.F.f().getObjectKey()) return false;

        return true;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object, because every getter below reads from its row.
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ObjectVideo = proxy[");
            stringBuilder.append("{id:");
        stringBuilder.append(realmGet$updateTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idVideo:");
        stringBuilder.append(realmGet$videoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaActualizacion:");
        stringBuilder.append(realmGet$updateDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hash:");
        stringBuilder.append(realmGet$hash());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlVideo:");
        stringBuilder.append(realmGet$videoUrl());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the column key for each of the five properties, resolved by name from the
     * "ObjectVideo" schema. The field order here must stay in step with ae.
     */
    static final class a_2 extends io.realm.internal.ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;

        a_2(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ObjectVideo");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("idVideo", "idVideo", objectSchemaInfo);
            this.g = a("fechaActualizacion", "fechaActualizacion", objectSchemaInfo);
            this.h = a("hash", "hash", objectSchemaInfo);
            this.i = a("urlVideo", "urlVideo", objectSchemaInfo);
        }

        @Override
        protected final void b(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final ObmeVia_video2_VideoModelRealmProxy.a_2 src = (ObmeVia_video2_VideoModelRealmProxy.a_2) rawSrc;
            final ObmeVia_video2_VideoModelRealmProxy.a_2 dst = (ObmeVia_video2_VideoModelRealmProxy.a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
        }
    }
}
