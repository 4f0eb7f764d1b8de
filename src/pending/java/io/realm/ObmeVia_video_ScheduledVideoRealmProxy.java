/*
 * Maps the ScheduledVideo model onto rows of the "ViewsVideoEntity" table. Instance getters and
 * setters read and write the row held by proxyState, using column keys held in the nested a_2.
 * Static methods copy plain objects into a Realm, update rows found by the "id" primary key,
 * bulk-write through native table calls and build detached copies. A proxy takes its state and
 * column info in Na() from the context in BaseRealm.B, so copyOrUpdate and newProxyInstance pass
 * the realm, row and column info to that context through g(...) before constructing a proxy and
 * call a() afterwards. Getter names differ from column names: start date, end date, modality,
 * recurrence and row index are stored in "fechaInicio", "fechaFin", "modalidad", "recurrencia" and
 * "id".
 */
package io.realm;

import ObmeVia.video.ScheduledVideo;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance stands for one table row, and every overridden accessor here goes to that row
 * rather than to state inherited from ScheduledVideo.
 */
public class ObmeVia_video_ScheduledVideoRealmProxy extends ScheduledVideo
        implements RealmObjectProxy, ObmeVia_video_ScheduledVideoRealmProxyInterface {

    /**
     * Calls e().h() before touching the row, as every accessor here does, then narrows the stored
     * long to int; a stored 4294967301 (2^32 + 5) would come back as 5.
     */
    @Override
    public int getVideoId() {
        this.proxyState.e().h();
        return (int) this.proxyState.f().getLong(columnInfo.idVideoIndex);
    }

    /**
     * Writes through one of two paths: when g() is false the row is set in place after e().h();
     * otherwise the write happens only if c() holds, through the table's G with the row's object
     * key and a final true flag. When g() is true and c() is false, the value is dropped without
     * any error.
     */
    @Override
    public void setVideoId(int value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            this.proxyState.f().setLong(columnInfo.idVideoIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            row.getTable().G(columnInfo.idVideoIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String getVideoUrl() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(columnInfo.urlVideoIndex);
    }

    /**
     * Uses the same two-path write as setVideoId, but both paths reject null with
     * IllegalArgumentException before anything is written, naming the stored column 'urlVideo' in
     * the message.
     */
    @Override
    public void setVideoUrl(String value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'urlVideo' to null.");
            }
            this.proxyState.f().setString(columnInfo.urlVideoIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'urlVideo' to null.");
            }
            row.getTable().I(columnInfo.urlVideoIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String getStartDate() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(columnInfo.fechaInicioIndex);
    }

    /**
     * Stores into the 'fechaInicio' column; null is refused on both paths, although insertOrUpdate
     * can still put null there through nativeSetNull.
     */
    @Override
    public void setStartDate(String value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'fechaInicio' to null.");
            }
            this.proxyState.f().setString(columnInfo.fechaInicioIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'fechaInicio' to null.");
            }
            row.getTable().I(columnInfo.fechaInicioIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String getEndDate() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(columnInfo.fechaFinIndex);
    }

    /**
     * Stores into 'fechaFin' with the same null refusal and the same two-path write as the other
     * String setters.
     */
    @Override
    public void setEndDate(String value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'fechaFin' to null.");
            }
            this.proxyState.f().setString(columnInfo.fechaFinIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'fechaFin' to null.");
            }
            row.getTable().I(columnInfo.fechaFinIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String getModality() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(columnInfo.modalidadIndex);
    }

    /**
     * Backs the 'modalidad' column; null is rejected before either write path runs.
     */
    @Override
    public void setModality(String value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'modalidad' to null.");
            }
            this.proxyState.f().setString(columnInfo.modalidadIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'modalidad' to null.");
            }
            row.getTable().I(columnInfo.modalidadIndex, row.getObjectKey(), value, true);
        }
    }

    /**
     * Reads 'recurrencia' with the same long-to-int narrowing as getVideoId.
     */
    @Override
    public int getRecurrence() {
        this.proxyState.e().h();
        return (int) this.proxyState.f().getLong(columnInfo.recurrenciaIndex);
    }

    /**
     * The int widens to long without loss, so any int written here comes back unchanged from
     * getRecurrence.
     */
    @Override
    public void setRecurrence(int value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            this.proxyState.f().setLong(columnInfo.recurrenciaIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            row.getTable().G(columnInfo.recurrenciaIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String getLastDatePlayed() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(columnInfo.lastDatePlayedIndex);
    }

    /**
     * Stores into 'lastDatePlayed'; like the other String setters, it refuses null on both paths.
     */
    @Override
    public void setLastDatePlayed(String value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'lastDatePlayed' to null.");
            }
            this.proxyState.f().setString(columnInfo.lastDatePlayedIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'lastDatePlayed' to null.");
            }
            row.getTable().I(columnInfo.lastDatePlayedIndex, row.getObjectKey(), value, true);
        }
    }

    @Override
    public int getNumberViews() {
        this.proxyState.e().h();
        return (int) this.proxyState.f().getLong(columnInfo.numberViewsIndex);
    }

    /**
     * Writes 'numberViews' through the same two paths as the other int setters; any int
     * round-trips through getNumberViews unchanged.
     */
    @Override
    public void setNumberViews(int value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            this.proxyState.f().setLong(columnInfo.numberViewsIndex, value);
        } else if (this.proxyState.c()) {
            Row row = this.proxyState.f();
            row.getTable().G(columnInfo.numberViewsIndex, row.getObjectKey(), value, true);
        }
    }


    /**
     * Returns the 'id' primary key as a full long, with no narrowing, unlike the int getters.
     */
    @Override
    public long getRowIndex() {
        this.proxyState.e().h();
        return this.proxyState.f().getLong(columnInfo.idIndex);
    }

    /**
     * Refuses any change to the primary key: when g() is false it throws RealmException after
     * e().h(), whatever the value, even the current one. When g() is true the call does nothing.
     * In this class the key is written only through the builder's h(...) and
     * createRowWithPrimaryKey.
     */
    @Override
    public void setRowIndex(long value) {
        if (!this.proxyState.g()) {
            this.proxyState.e().h();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Builds the expected schema for 'ViewsVideoEntity' with nine properties; the 9 given to the
     * builder matches the nine b(...) calls below and the nine keys in a_2. 'id' is the only
     * property whose first flag is true, matching its use as the primary-key column elsewhere in
     * this class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "ViewsVideoEntity", false,
                9, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true
                , false, true);
        builder.b("", "idVideo", RealmFieldType.INTEGER, false,
                false, true);
        builder.b("", "urlVideo", RealmFieldType.STRING, false,
                false, true);
        builder.b("", "fechaInicio", RealmFieldType.STRING, false
                , false, true);
        builder.b("", "fechaFin", RealmFieldType.STRING, false
                , false, true);
        builder.b("", "modalidad", RealmFieldType.STRING, false,
                false, true);
        builder.b("", "recurrencia", RealmFieldType.INTEGER, false,
                false, true);
        builder.b("", "lastDatePlayed", RealmFieldType.STRING,
                false, false, true);
        builder.b("", "numberViews", RealmFieldType.INTEGER, false,
                false, true);

        return builder.c();
    }

    /**
     * Stays null until Na() runs, and Na() uses that null as its run-once guard.
     */
    private ProxyState<ScheduledVideo> proxyState;
    /**
     * Column keys for this proxy's table, taken from the context in Na(); every getter and setter
     * indexes the row through it.
     */
    private a_2 columnInfo;

    /**
     * Built once at class initialization and shared; getExpectedObjectSchemaInfo hands out this
     * same instance.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    ObmeVia_video_ScheduledVideoRealmProxy() {
        proxyState.k();
    }

    /**
     * Initializes the proxy from the context in BaseRealm.B: column info comes from c(), and four
     * further context values go to proxyState's m, n, j and l. Because of the early return, a
     * second call never replaces state, so the context must already hold this row's values at the
     * first call.
     */
    @Override
    public void Na() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }


    /**
     * Exposes proxyState; copyOrUpdate, insertOrUpdate and createDetachedCopy read another proxy's
     * realm and row through it.
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }


    /**
     * Copies a row into a new plain ScheduledVideo, returning null for a null input or once
     * currentDepth exceeds maxDepth. The cache holds each copy with the shallowest depth at which
     * it was filled. A hit at the same or a greater depth returns the existing copy, while a hit
     * at a shallower depth refills that same copy and lowers minDepth. For example, a copy cached
     * at depth 3 and met again at depth 1 ends with minDepth 1.
     */
    public static ScheduledVideo createDetachedCopy(ScheduledVideo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null)    {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ScheduledVideo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScheduledVideo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ScheduledVideo) cachedObject.object;
            }
            unmanagedObject = (ScheduledVideo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        // All nine columns are copied, including the 'id' key, which goes through setRowIndex on
        // the plain object.
        unmanagedObject.setRowIndex(realmObject.getRowIndex());
        unmanagedObject.setVideoId(realmObject.getVideoId());
        unmanagedObject.setVideoUrl(realmObject.getVideoUrl());
        unmanagedObject.setStartDate(realmObject.getStartDate());
        unmanagedObject.setEndDate(realmObject.getEndDate());
        unmanagedObject.setModality(realmObject.getModality());
        unmanagedObject.setRecurrence(realmObject.getRecurrence());
        unmanagedObject.setLastDatePlayed(realmObject.getLastDatePlayed());
        unmanagedObject.setNumberViews(realmObject.getNumberViews());
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    public static ScheduledVideo copyOrUpdate(Realm realm, a_2 columnInfo, ScheduledVideo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            // A proxy whose e() is null skips both checks and is copied like a plain object.
            if (((RealmObjectProxy) object).f7().e() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // A source already handled in this call maps to its proxy, so it is not copied a second
        // time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScheduledVideo) cachedRealmObject;
        }

        ScheduledVideo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n1(ScheduledVideo.class);
            long pkColumnIndex = columnInfo.idIndex;
            // table.e finds the row holding the source's 'id' value; Table.NO_MATCH turns the
            // update into an insert.
            long rowIndex = table.e(pkColumnIndex, object.getRowIndex());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context receives the realm, the matched row and the column info before
                    // the proxy is built, and a() in finally runs even if construction throws.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ObmeVia_video_ScheduledVideoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // canUpdate is true only when update was requested and a row matched.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copyIntoRealm(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all nine values with OsObjectBuilder: h(...) sets the 'id' key,
     * f(...) the int columns and l(...) the String columns, and m() yields the row handed to
     * newProxyInstance. The result is cached under the source, so a later lookup of the same
     * source reuses it.
     */
    public static ScheduledVideo copyIntoRealm(Realm realm, a_2 columnInfo, ScheduledVideo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ScheduledVideo) cachedRealmObject;
        }

        Table table = realm.n1(ScheduledVideo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.h(columnInfo.idIndex, newObject.getRowIndex());
        builder.f(columnInfo.idVideoIndex, newObject.getVideoId());
        builder.l(columnInfo.urlVideoIndex, newObject.getVideoUrl());
        builder.l(columnInfo.fechaInicioIndex, newObject.getStartDate());
        builder.l(columnInfo.fechaFinIndex, newObject.getEndDate());
        builder.l(columnInfo.modalidadIndex, newObject.getModality());
        builder.f(columnInfo.recurrenciaIndex, newObject.getRecurrence());
        builder.l(columnInfo.lastDatePlayedIndex, newObject.getLastDatePlayed());
        builder.f(columnInfo.numberViewsIndex, newObject.getNumberViews());

        ObmeVia_video_ScheduledVideoRealmProxy realmObject = newProxyInstance(realm, builder.m());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Rewrites every column of the existing row from newObject with the same builder calls as
     * copyIntoRealm, then n() applies them. The realmObject passed in is returned and no new proxy
     * is made. The 'id' written is newObject's own, which is the key copyOrUpdate matched on.
     */
    public static ScheduledVideo update(Realm realm, a_2 columnInfo, ScheduledVideo realmObject, ScheduledVideo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(ScheduledVideo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idIndex, newObject.getRowIndex());
        builder.f(columnInfo.idVideoIndex, newObject.getVideoId());
        builder.l(columnInfo.urlVideoIndex, newObject.getVideoUrl());
        builder.l(columnInfo.fechaInicioIndex, newObject.getStartDate());
        builder.l(columnInfo.fechaFinIndex, newObject.getEndDate());
        builder.l(columnInfo.modalidadIndex, newObject.getModality());
        builder.f(columnInfo.recurrenciaIndex, newObject.getRecurrence());
        builder.l(columnInfo.lastDatePlayedIndex, newObject.getLastDatePlayed());
        builder.f(columnInfo.numberViewsIndex, newObject.getNumberViews());

        builder.n();
        return realmObject;
    }

    /**
     * Writes one object directly through native table calls, without creating a proxy, and returns
     * the row's key. A proxy already in a realm with the same w() is not written at all; its own
     * object key is returned. Otherwise the row with the same 'id' is reused or created, and the
     * other eight columns are overwritten.
     */
    public static long insertOrUpdate(Realm realm, ScheduledVideo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            if (((RealmObjectProxy) object).f7().e() != null && ((RealmObjectProxy) object).f7().e().w().equals(realm.w())) {
                return ((RealmObjectProxy) object).f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ScheduledVideo.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ScheduledVideo.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // getRowIndex returns a long, so the boxed value is never null and the lookup always runs.
        Object primaryKeyValue = object.getRowIndex();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getRowIndex());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so 'id' is not written again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getRowIndex());
        }
        // The object is cached before its fields are written, mapping it to its row key for the
        // caller.
        cache.put(object, rowIndex);
                // The int widens to long, and the trailing false is passed to every native setter
                // in this method.
                Table.nativeSetLong(tableNativePtr, columnInfo.idVideoIndex, rowIndex, object.getVideoId(), false);
        String realmGet$urlVideo = object.getVideoUrl();
        // Unlike the setters, this method does not reject a null String; it writes null into the
        // column with nativeSetNull.
        if (realmGet$urlVideo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlVideoIndex, rowIndex, realmGet$urlVideo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlVideoIndex, rowIndex, false);
        }
        String realmGet$fechaInicio = object.getStartDate();
        if (realmGet$fechaInicio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaInicioIndex, rowIndex, realmGet$fechaInicio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaInicioIndex, rowIndex, false);
        }
        String realmGet$fechaFin = object.getEndDate();
        if (realmGet$fechaFin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaFinIndex, rowIndex, realmGet$fechaFin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaFinIndex, rowIndex, false);
        }
        String realmGet$modalidad = object.getModality();
        if (realmGet$modalidad != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modalidadIndex, rowIndex, realmGet$modalidad, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modalidadIndex, rowIndex, false);
        }
                Table.nativeSetLong(tableNativePtr, columnInfo.recurrenciaIndex, rowIndex, object.getRecurrence(), false);
        String realmGet$lastDatePlayed = object.getLastDatePlayed();
        if (realmGet$lastDatePlayed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastDatePlayedIndex, rowIndex, realmGet$lastDatePlayed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDatePlayedIndex, rowIndex, false);
        }
                Table.nativeSetLong(tableNativePtr, columnInfo.numberViewsIndex, rowIndex, object.getNumberViews(), false);
        return rowIndex;
    }

    /**
     * Performs the same per-object write as the single overload, but fetches the table pointer and
     * column info once for the whole iterator. Objects already in the cache are skipped, so a
     * duplicate in the iterator is written only the first time. A proxy already in a realm with
     * the same w() is cached with its own key and left untouched.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ScheduledVideo.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ScheduledVideo.class);
        long pkColumnIndex = columnInfo.idIndex;
        ScheduledVideo object = null;
        while (objects.hasNext()) {
            object = (ScheduledVideo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                    if (((RealmObjectProxy) object).f7().e() != null && ((RealmObjectProxy) object).f7().e().w().equals(realm.w())) {
                        cache.put(object, ((RealmObjectProxy) object).f7().f().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.getRowIndex();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getRowIndex());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getRowIndex());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idVideoIndex, rowIndex, object.getVideoId(), false);
                String realmGet$urlVideo = object.getVideoUrl();
                if (realmGet$urlVideo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlVideoIndex, rowIndex, realmGet$urlVideo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlVideoIndex, rowIndex, false);
                }
                String realmGet$fechaInicio = object.getStartDate();
                if (realmGet$fechaInicio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fechaInicioIndex, rowIndex, realmGet$fechaInicio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fechaInicioIndex, rowIndex, false);
                }
                String realmGet$fechaFin = object.getEndDate();
                if (realmGet$fechaFin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fechaFinIndex, rowIndex, realmGet$fechaFin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fechaFinIndex, rowIndex, false);
                }
                String realmGet$modalidad = object.getModality();
                if (realmGet$modalidad != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modalidadIndex, rowIndex, realmGet$modalidad, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modalidadIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.recurrenciaIndex, rowIndex, object.getRecurrence(), false);
                String realmGet$lastDatePlayed = object.getLastDatePlayed();
                if (realmGet$lastDatePlayed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastDatePlayedIndex, rowIndex, realmGet$lastDatePlayed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastDatePlayedIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.numberViewsIndex, rowIndex, object.getNumberViews(), false);
            }
        }
    }

    /**
     * Resolves the nine column keys against the given schema, returning the a_2 type that
     * copyOrUpdate, copyIntoRealm and update take as columnInfo.
     */
    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Wraps an existing row in a proxy: the context receives the realm, the row and the column
     * info from realm.y().f(...) before construction, and a() is called afterwards.
     */
    static ObmeVia_video_ScheduledVideoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(ScheduledVideo.class), false, Collections.<String>emptyList());
        ObmeVia_video_ScheduledVideoRealmProxy obj = new ObmeVia_video_ScheduledVideoRealmProxy();
        objectContext.a();
        return obj;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObmeVia_video_ScheduledVideoRealmProxy aScheduledVideo = (ObmeVia_video_ScheduledVideoRealmProxy) o;

        BaseRealm realm = proxyState.e();
        BaseRealm otherRealm = aScheduledVideo.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // This comparison tolerates a null path on either side; two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = proxyState.f().getTable().q();
        String otherTableName = aScheduledVideo.proxyState.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.f().getObjectKey() != aScheduledVideo.proxyState.f().getObjectKey())
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        BaseRealm realm = proxyState.e();
        String realmName = realm.w();
        String tableName = proxyState.f().getTable().q();
        long objectKey = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ViewsVideoEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getRowIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idVideo:");
        stringBuilder.append(getVideoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlVideo:");
        stringBuilder.append(getVideoUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaInicio:");
        stringBuilder.append(getStartDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaFin:");
        stringBuilder.append(getEndDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modalidad:");
        stringBuilder.append(getModality());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recurrencia:");
        stringBuilder.append(getRecurrence());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastDatePlayed:");
        stringBuilder.append(getLastDatePlayed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberViews:");
        stringBuilder.append(getNumberViews());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the nine column keys of 'ViewsVideoEntity', each looked up by name through
     * ColumnInfo's a(...); the 9 given to super equals the number of keys held here. Adding a
     * column means changing the schema builder, this constructor and copy together.
     */
    static final class a_2 extends ColumnInfo {
        long idIndex;
        long idVideoIndex;
        long urlVideoIndex;
        long fechaInicioIndex;
        long fechaFinIndex;
        long modalidadIndex;
        long recurrenciaIndex;
        long lastDatePlayedIndex;
        long numberViewsIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ViewsVideoEntity");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.idVideoIndex = a("idVideo", "idVideo", objectSchemaInfo);
            this.urlVideoIndex = a("urlVideo", "urlVideo", objectSchemaInfo);
            this.fechaInicioIndex = a("fechaInicio", "fechaInicio", objectSchemaInfo);
            this.fechaFinIndex = a("fechaFin", "fechaFin", objectSchemaInfo);
            this.modalidadIndex = a("modalidad", "modalidad", objectSchemaInfo);
            this.recurrenciaIndex = a("recurrencia", "recurrencia", objectSchemaInfo);
            this.lastDatePlayedIndex = a("lastDatePlayed", "lastDatePlayed", objectSchemaInfo);
            this.numberViewsIndex = a("numberViews", "numberViews", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.idVideoIndex = srcInfo.idVideoIndex;
            dstInfo.urlVideoIndex = srcInfo.urlVideoIndex;
            dstInfo.fechaInicioIndex = srcInfo.fechaInicioIndex;
            dstInfo.fechaFinIndex = srcInfo.fechaFinIndex;
            dstInfo.modalidadIndex = srcInfo.modalidadIndex;
            dstInfo.recurrenciaIndex = srcInfo.recurrenciaIndex;
            dstInfo.lastDatePlayedIndex = srcInfo.lastDatePlayedIndex;
            dstInfo.numberViewsIndex = srcInfo.numberViewsIndex;
        }
    }
}
