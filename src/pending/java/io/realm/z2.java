/*
 * Implements the Realm proxy behind MenuSection objects stored in the ItemButtonList table, which
 * has the columns id, idItemButtonUbication and lstButtons. A proxy gets its proxyState and
 * columnInfo in realm$injectObjectContext from the object context returned by BaseRealm.B.get().
 * The static helpers fill that context just before they construct a proxy. The getters and setters
 * then read and write the backing row through the column keys held in a_2. The static helpers copy
 * plain objects into a Realm (copyOrUpdate, which hands off to update or copy), write them in bulk
 * (insertOrUpdate) and build plain copies (createDetachedCopy). Each helper uses an identity
 * cache, and each hands lstButtons elements to the ItemButtonUbication proxy's own helpers.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;

public class z2 extends MenuSection
        implements RealmObjectProxy, a3 {

    /**
     * Holds the three column keys of the ItemButtonList table. The constructor resolves each key
     * by property name from the schema, and every accessor and static helper in this class finds
     * its columns only through these keys.
     */
    static final class a_2 extends ColumnInfo {
        long idColKey;
        long idItemButtonUbicationColKey;
        long lstButtonsColKey;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ItemButtonList");
            this.idColKey = a("id", "id", objectSchemaInfo);
            this.idItemButtonUbicationColKey = a("idItemButtonUbication", "idItemButtonUbication", objectSchemaInfo);
            this.lstButtonsColKey = a("lstButtons", "lstButtons", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            a_2 srcInfo = (a_2) src;
            a_2 dstInfo = (a_2) dst;
            dstInfo.idColKey = srcInfo.idColKey;
            dstInfo.idItemButtonUbicationColKey = srcInfo.idItemButtonUbicationColKey;
            dstInfo.lstButtonsColKey = srcInfo.lstButtonsColKey;
        }
    }

    /**
     * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null, like proxyState, until realm$injectObjectContext runs for this instance.
     */
    private a_2 columnInfo;
    private ProxyState<MenuSection> proxyState;
    /**
     * Built on the first call to realmGet$lstButtons and then reused, so every call on one proxy
     * returns the same RealmList instance.
     */
    private RealmList<ItemButtonUbication> lstButtonsRealmList;

    /**
     * Calls k() on proxyState, which is non-null only after realm$injectObjectContext has run for
     * this instance. newProxyInstance and copyOrUpdate prepare the shared object context before
     * they call this constructor.
     */
    z2() {
        this.proxyState.k();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new ProxyState<MenuSection>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }

    @Override
    public long realmGet$id() {
        proxyState.e().h();
        return proxyState.f().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.g()) {
            return;
        }
        proxyState.e().h();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$idItemButtonUbication() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.idItemButtonUbicationColKey);
    }

    @Override
    public void realmSet$idItemButtonUbication(String value) {
        // When g() is true and c() is false, the write is dropped. When both are true, the value
        // goes straight to the row's table by object key: null goes through H and any other string
        // through I.
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.idItemButtonUbicationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.idItemButtonUbicationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Outside that branch a null clears the column through setNull instead of storing a
        // string.
        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.idItemButtonUbicationColKey);
            return;
        }
        proxyState.f().setString(columnInfo.idItemButtonUbicationColKey, value);
    }

    @Override
    public RealmList<ItemButtonUbication> realmGet$lstButtons() {
        proxyState.e().h();
        if (lstButtonsRealmList != null) {
            return lstButtonsRealmList;
        }
        // On the first access the list wraps the OsList of the lstButtons column for the current
        // row. Later calls skip this lookup and return the cached instance.
        OsList osList = proxyState.f().getModelList(columnInfo.lstButtonsColKey);
        lstButtonsRealmList = new RealmList<ItemButtonUbication>(ItemButtonUbication.class, osList, proxyState.e());
        return lstButtonsRealmList;
    }

    @Override
    public void realmSet$lstButtons(RealmList<ItemButtonUbication> value) {
        // When g() is true, the setter returns early if c() is false or if d() contains
        // "lstButtons". Otherwise a non-null list for which A() is false is rebuilt item by item:
        // null items and items for which RealmObject.Td is true are kept as they are, and every
        // other item is passed through realm.A0. The rebuilt list then falls through to the common
        // write below.
        if (proxyState.g()) {
            if (!proxyState.c()) return;
            if (proxyState.d().contains("lstButtons")) {
                return;
            }
            if (value != null && !value.A()) {
                Realm realm = (Realm) proxyState.e();
                RealmList<ItemButtonUbication> original = value;
                value = new RealmList<ItemButtonUbication>();
                for (ItemButtonUbication item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        proxyState.e().h();
        OsList osList = proxyState.f().getModelList(columnInfo.lstButtonsColKey);
        int objects = (value == null) ? 0 : value.size();
        // Example: if the stored list holds 3 entries and value holds 3, each key is written with
        // U at its own index. If value holds 2, J() runs first and the 2 keys are added with k in
        // order. A null value runs J() and returns.
        if (value == null || objects != osList.X()) {
            osList.J();
            if (value == null) {
                return;
            }
            for (mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication linkedObject : value) {
                proxyState.b(linkedObject);
                // The cast to RealmObjectProxy throws ClassCastException for any element that is
                // not a proxy. Elements must already be proxies when they reach either loop.
                Row linkedRow = ((RealmObjectProxy) linkedObject).realmGet$proxyState().f();
                osList.k(linkedRow.getObjectKey());
            }
        } else {
            // Same size: overwrite each element in place
            for (int i = 0; i < objects; i++) {
                mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication linkedObject = value.get(i);
                proxyState.b(linkedObject);
                Row linkedRow = ((RealmObjectProxy) linkedObject).realmGet$proxyState().f();
                osList.U(i, linkedRow.getObjectKey());
            }
        }
    }

    /**
     * Describes the ItemButtonList class: id as an INTEGER column, idItemButtonUbication as
     * STRING, and lstButtons as a LIST linking to ItemButtonUbication. The 3 passed here and to
     * super(3) in a_2 matches these three properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ItemButtonList", false, 3, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "idItemButtonUbication", RealmFieldType.STRING, false, false, false);
        builder.a("", "lstButtons", RealmFieldType.LIST, "ItemButtonUbication");
        return builder.c();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the live schema passed in. getExpectedObjectSchemaInfo, by
     * contrast, returns the static description.
     */
    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Builds a plain MenuSection from a proxy and recurses into lstButtons until maxDepth. A null
     * input, or a currentDepth past maxDepth, yields null. The cache maps each source to its copy
     * and the depth at which it was made, so a source reached more than once gets a single copy.
     */
    public static MenuSection createDetachedCopy(MenuSection realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MenuSection unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MenuSection();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as it is. A copy made deeper
            // is refilled in place. Example: with maxDepth 2, an object first reached at depth 2
            // got a null list; reached again at depth 1, it is refilled and its children are
            // copied at depth 2.
            if (currentDepth >= cachedObject.a) {
                return (MenuSection) cachedObject.b;
            }
            unmanagedObject = (MenuSection) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().e();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$idItemButtonUbication(realmObject.realmGet$idItemButtonUbication());

        // At the depth limit the copy's list is null rather than empty. With maxDepth 0, for
        // example, the copy has id and idItemButtonUbication but a null lstButtons.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$lstButtons(null);
        } else {
            RealmList<ItemButtonUbication> managedlistButtonsList = realmObject.realmGet$lstButtons();
            RealmList<ItemButtonUbication> listButtonsUnmanagedList = new RealmList<ItemButtonUbication>();
            // The empty list is attached before it is filled. Each child is then copied through
            // the ItemButtonUbication proxy's re at nextDepth, using the same cache.
            unmanagedObject.realmSet$lstButtons(listButtonsUnmanagedList);
            int nextDepth = currentDepth + 1;
            int size = managedlistButtonsList.size();
            for (int i = 0; i < size; i++) {
                ItemButtonUbication item = mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.re(managedlistButtonsList.get(i), nextDepth, maxDepth, cache);
                listButtonsUnmanagedList.add(item);
            }
        }
        return unmanagedObject;
    }

    public static MenuSection copyOrUpdate(Realm realm, a_2 columnInfo, MenuSection object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns object unchanged when it is a proxy, Sd is false, and its realm has the same w()
        // path as the target. When the D values of the two realms differ, it throws
        // IllegalArgumentException instead.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().e();
            if (otherRealm != null) {
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // A source already copied in this pass resolves to its proxy, so shared references end up
        // pointing at one row.
        if (cachedRealmObject != null) {
            return (MenuSection) cachedRealmObject;
        }

        z2 realmObject = null;
        boolean updateExisting = update;
        if (update) {
            Table table = realm.n1(MenuSection.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = table.e(pkColumnIndex, object.realmGet$id());
            // A -1 from e means no row has this id, and the call turns into copy. Example:
            // update=true with id 7 absent inserts a new row with id 7.
            if (rowIndex == -1L) {
                updateExisting = false;
            } else {
                try {
                    // The finally block makes sure objectContext.a() runs even if constructing the
                    // proxy throws. The proxy is cached against the source before update fills it.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new z2();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (updateExisting) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row. id and idItemButtonUbication go through the builder, and the proxy wraps
     * the row returned by builder.m(). The proxy is cached before the list is walked, so any later
     * cache lookup of newObject returns it.
     */
    public static MenuSection copy(Realm realm, a_2 columnInfo, MenuSection newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MenuSection) cachedRealmObject;
        }

        Table table = realm.n1(MenuSection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.idColKey, newObject.realmGet$id());
        builder.l(columnInfo.idItemButtonUbicationColKey, newObject.realmGet$idItemButtonUbication());

        z2 realmObject = newProxyInstance(realm, builder.m());
        cache.put(newObject, realmObject);

        RealmList<ItemButtonUbication> managedlistButtonsList = newObject.realmGet$lstButtons();
        if (managedlistButtonsList != null) {
            RealmList<ItemButtonUbication> listButtonsList = realmObject.realmGet$lstButtons();
            // The new row's list is cleared, then refilled. Each element reuses a cached proxy if
            // its source was already copied; otherwise it is copied through the
            // ItemButtonUbication proxy's pe with the same update flag, cache and flags.
            listButtonsList.clear();
            for (int i = 0; i < managedlistButtonsList.size(); i++) {
                ItemButtonUbication listButtonsItem = managedlistButtonsList.get(i);
                ItemButtonUbication cacheitem = (ItemButtonUbication) cache.get(listButtonsItem);
                if (cacheitem != null) {
                    listButtonsList.add(cacheitem);
                } else {
                    listButtonsList.add(mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.pe(realm, (mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ItemButtonUbicationColumnInfo) realm.y().f(ItemButtonUbication.class), listButtonsItem, update, cache, flags));
                }
            }
        }

        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, MenuSection object, Map<RealmModel,Long> cache) {
        // A proxy whose realm has the same w() path as the target, and for which Sd is false, is
        // not rewritten. Its existing object key is returned as it is.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().e() != null && objectProxy.realmGet$proxyState().e().w().equals(realm.w())) {
                return objectProxy.realmGet$proxyState().f().getObjectKey();
            }
        }
        Table table = realm.n1(MenuSection.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(MenuSection.class);
        long pkColumnIndex = columnInfo.idColKey;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // The row is looked up by primary key, and a new row is created with
        // createRowWithPrimaryKey only when nativeFindFirstInt returns -1. The row key is what
        // gets returned and cached.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The object is cached before its list is walked, so any lookup of this object during the
        // walk gets this key and does not insert it again.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$idItemButtonUbication();
        // A null string is written with nativeSetNull rather than nativeSetString.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idItemButtonUbicationColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idItemButtonUbicationColKey, rowIndex, false);
        }

        OsList itemsOsList = new OsList(table.t(rowIndex), columnInfo.lstButtonsColKey);
        RealmList<ItemButtonUbication> itemsList = object.realmGet$lstButtons();
        // The list follows the same rule as realmSet$lstButtons. With equal sizes, U writes each
        // key at its index; otherwise J() runs and the keys are added with k. Each element's key
        // comes from the cache, or from the ItemButtonUbication proxy's ue, which receives the
        // same cache.
        if (itemsList != null && itemsList.size() == itemsOsList.X()) {
            int objectCount = itemsList.size();
            for (int i = 0; i < objectCount; i++) {
                ItemButtonUbication itemsItem = itemsList.get(i);
                Long cacheItemIndexitems = cache.get(itemsItem);
                if (cacheItemIndexitems == null) {
                    cacheItemIndexitems = mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, itemsItem, cache);
                }
                itemsOsList.U(i, cacheItemIndexitems);
            }
        } else {
            itemsOsList.J();
            if (itemsList != null) {
                for (ItemButtonUbication itemsItem : itemsList) {
                    Long cacheItemIndexitems = cache.get(itemsItem);
                    if (cacheItemIndexitems == null) {
                        cacheItemIndexitems = mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, itemsItem, cache);
                    }
                    itemsOsList.k(cacheItemIndexitems);
                }
            }
        }

        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel,Long> cache) {
        // The table, its native pointer and the column info are resolved once for the whole
        // iterator, not once per object.
        Table table = realm.n1(MenuSection.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(MenuSection.class);
        long pkColumnIndex = columnInfo.idColKey;
        while (iterator.hasNext()) {
            MenuSection object = (MenuSection) iterator.next();
            // An object already in the cache is skipped, so one that appears twice in the iterator
            // is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().e() != null && objectProxy.realmGet$proxyState().e().w().equals(realm.w())) {
                    // Same-path proxies are recorded under their existing key and otherwise left
                    // untouched.
                    cache.put(object, objectProxy.realmGet$proxyState().f().getObjectKey());
                    continue;
                }
            }

            long rowIndex = -1L;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$name = object.realmGet$idItemButtonUbication();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idItemButtonUbicationColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idItemButtonUbicationColKey, rowIndex, false);
            }

            OsList itemsOsList = new OsList(table.t(rowIndex), columnInfo.lstButtonsColKey);
            RealmList<ItemButtonUbication> itemsList = ((a3) object).realmGet$lstButtons();
            if (itemsList != null && itemsList.size() == itemsOsList.X()) {
                int objectCount = itemsList.size();
                for (int i = 0; i < objectCount; i++) {
                    ItemButtonUbication itemsItem = itemsList.get(i);
                    Long cacheItemIndexitems = cache.get(itemsItem);
                    if (cacheItemIndexitems == null) {
                        cacheItemIndexitems = mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, itemsItem, cache);
                    }
                    itemsOsList.U(i, cacheItemIndexitems);
                }
            } else {
                itemsOsList.J();
                if (itemsList != null) {
                    for (ItemButtonUbication itemsItem : itemsList) {
                        Long cacheItemIndexitems = cache.get(itemsItem);
                        if (cacheItemIndexitems == null) {
                            cacheItemIndexitems = mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, itemsItem, cache);
                        }
                        itemsOsList.k(cacheItemIndexitems);
                    }
                }
            }

        }
    }

    static z2 newProxyInstance(BaseRealm realm, Row row) {
        // The shared context is filled through g with the realm, the row and the MenuSection
        // column info. The proxy is constructed next, because its injection reads that context,
        // and a() is called only afterwards.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(MenuSection.class), false, Collections.<String> emptyList());
        z2 proxy = new z2();
        objectContext.a();
        return proxy;
    }

    /**
     * Overwrites every column of the existing row from newObject through the builder, then commits
     * with n(). It returns the realmObject passed in rather than a new proxy.
     */
    static MenuSection update(Realm realm, a_2 columnInfo, MenuSection realmObject, MenuSection newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(MenuSection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idColKey, newObject.realmGet$id());
        builder.l(columnInfo.idItemButtonUbicationColKey, newObject.realmGet$idItemButtonUbication());

        RealmList<ItemButtonUbication> managedlistButtonsList = ((a3) newObject).realmGet$lstButtons();
        if (managedlistButtonsList != null) {
            RealmList<ItemButtonUbication> listButtonsList = new RealmList<ItemButtonUbication>();
            for (int i = 0; i < managedlistButtonsList.size(); i++) {
                ItemButtonUbication listButtonsItem = managedlistButtonsList.get(i);
                ItemButtonUbication cacheitem = (ItemButtonUbication) cache.get(listButtonsItem);
                if (cacheitem != null) {
                    listButtonsList.add(cacheitem);
                } else {
                    // Elements not already in the cache are copied with update fixed to true, so
                    // existing ItemButtonUbication rows are updated rather than duplicated.
                    listButtonsList.add(mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.pe(realm, (mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ItemButtonUbicationColumnInfo) realm.y().f(ItemButtonUbication.class), listButtonsItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.lstButtonsColKey, listButtonsList);
        } else {
            // A null source list is passed as an empty RealmList, not as null.
            builder.k(columnInfo.lstButtonsColKey, new RealmList<ItemButtonUbication>());
        }

        builder.n();

        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || z2.class != o.getClass()) return false;

        z2 aMenuSection = (z2) o;

        final BaseRealm realm = proxyState.e();
        final BaseRealm otherRealm = aMenuSection.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = proxyState.f().getTable().q();
        String otherTableName = aMenuSection.proxyState.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.f().getObjectKey() != aMenuSection.proxyState.f().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the realm path, table name and object key, the same values equals compares. Example
        // for the key term: objKey 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which the
        // int cast turns into 3.
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long objKey = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when Vd is false, before any column is read. Otherwise the
        // result looks like: ItemButtonList =
        // proxy[{id:5},{idItemButtonUbication:null},{lstButtons:RealmList<ItemButtonUbication>[2]}].
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ItemButtonList = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idItemButtonUbication:");
        stringBuilder.append(realmGet$idItemButtonUbication() != null ? realmGet$idItemButtonUbication() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lstButtons:");
        // Only the element count is printed. The elements themselves are never read here.
        stringBuilder.append("RealmList<ItemButtonUbication>[").append(realmGet$lstButtons().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
