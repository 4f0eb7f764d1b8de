/*
 * Maps the ProductPromotions model onto the "PromotionsList" table, which has an integer primary
 * key id and two link lists of CardPromotion. The nested column-info class resolves each
 * property's column index once from the schema, and every accessor reads or writes through
 * proxyState using those indices. The static helpers move data between model objects and the
 * table: copyOrUpdate picks update or copy, insertOrUpdate and insertOrUpdateAll write rows
 * directly, and createDetachedCopy builds depth-limited unmanaged copies. Each path keeps a cache
 * keyed by source object, so an object met twice maps to one row or copy and cycles end. A proxy
 * works only after Na has read the thread's RealmObjectContext, which callers fill just before
 * they construct the proxy.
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

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;

public class PromotionsListRealmProxy extends ProductPromotions
    implements RealmObjectProxy, PromotionsListRealmInterface {

    /**
     * Holds the native column index of each of the three properties, looked up by property name in
     * the "PromotionsList" object schema; super(3) sizes the base for exactly those three columns.
     */
    static final class PromotionsListColumnInfo extends ColumnInfo {
        long idColumnIndex;
        long listPromotionCardsColumnIndex;
        long listPromotionColumnIndex;

        PromotionsListColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PromotionsList");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.listPromotionCardsColumnIndex = addColumnDetails("listPromotionCards", "listPromotionCards", objectSchemaInfo);
            this.listPromotionColumnIndex = addColumnDetails("listPromotion", "listPromotion", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo other, ColumnInfo dest) {
            // Both casts throw ClassCastException when either argument is a different ColumnInfo
            // subtype, so only instances of this class can be copied into each other.
            final PromotionsListColumnInfo src = (PromotionsListColumnInfo) other;
            final PromotionsListColumnInfo dst = (PromotionsListColumnInfo) dest;
            dst.idColumnIndex = src.idColumnIndex;
            dst.listPromotionCardsColumnIndex = src.listPromotionCardsColumnIndex;
            dst.listPromotionColumnIndex = src.listPromotionColumnIndex;
        }
    }

    /**
     * Built once when the class loads and then shared; getExpectedObjectSchemaInfo hands out this
     * same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until Na runs, so no accessor may be called before that.
     */
    private PromotionsListColumnInfo columnInfo;
    private ProxyState<ProductPromotions> proxyState;
    /**
     * List wrappers created on first access by the getters and reused afterwards, so repeated
     * calls on one proxy return the same RealmList instance.
     */
    private RealmList<CardPromotion> listPromotionCardsCache;
    private RealmList<CardPromotion> listPromotionCache;

    PromotionsListRealmProxy() {
        proxyState.k();
    }

    @Override
    public void Na() {
        // A non-null proxyState marks the proxy as already bound, which makes repeated calls to Na
        // no-ops.
        if (this.proxyState != null) {
            return;
        }
        // The context must have been filled by the caller, as newInstanceFromRow and copyOrUpdate
        // do with set(...) right before constructing the proxy; columnInfo is cast from it, so it
        // must hold a PromotionsListColumnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (PromotionsListColumnInfo) context.c();
        this.proxyState = new ProxyState<ProductPromotions>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public long getId() {
        proxyState.e().h();
        // Reads the primary key from the column found for "id" when the column info was built.
        return (long) proxyState.f().getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void setId(long value) {
        // the primary key may only be set while the object is being constructed
        if (!proxyState.g()) {
            // Outside the construction window the id is immutable and any call throws. When
            // proxyState.g() is true, this method writes nothing; copy and update instead pass the
            // id through the OsObjectBuilder.
            proxyState.e().h();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public RealmList<CardPromotion> getListPromotionCards() {
        proxyState.e().h();
        // use the cached value if available
        if (listPromotionCardsCache != null) {
            return listPromotionCardsCache;
        } else {
            // First access wraps the native list stored in the listPromotionCards column; the
            // wrapper lands in listPromotionCardsCache so later calls skip this step.
            OsList osList = proxyState.f().getModelList(columnInfo.listPromotionCardsColumnIndex);
            listPromotionCardsCache = new RealmList<CardPromotion>(CardPromotion.class, osList, proxyState.e());
            return listPromotionCardsCache;
        }
    }

    @Override
    public void setListPromotionCards(RealmList<CardPromotion> value) {
        // When proxyState.g() is true, the setter returns without writing if proxyState.c() is
        // false or if "listPromotionCards" appears in proxyState.d().
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            if (proxyState.d().contains("listPromotionCards")) {
                return;
            }
            // If value.A() is false, a new list is built in which every non-null element for which
            // RealmObject.Td is false is swapped for realm.A0(item); nulls and Td-true elements
            // are kept as they are, so the links below only use the swapped-in results.
            if (value != null && !value.A()) {
                final Realm realm = (Realm) proxyState.e();
                final RealmList<CardPromotion> original = value;
                value = new RealmList<CardPromotion>();
                for (CardPromotion item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        proxyState.e().h();
        OsList links = proxyState.f().getModelList(columnInfo.listPromotionCardsColumnIndex);
        // Worked example: writing 3 items into a stored list of 3 overwrites positions 0 to 2 in
        // place; writing 2 items into a stored list of 5 takes the else branch, which calls J()
        // and then appends 2 keys.
        if (value != null && value.size() == links.X()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                CardPromotion linkedObject = value.get(i);
                proxyState.b(linkedObject);
                // Each element is cast to RealmObjectProxy to take its object key, so an element
                // that is not a proxy fails with ClassCastException.
                links.U(i, ((RealmObjectProxy)linkedObject).f7().f().getObjectKey());
            }
        } else {
            links.J();
            // A null value stops right after J(), and no keys are appended.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CardPromotion linkedObject = value.get(i);
                proxyState.b(linkedObject);
                links.k(((RealmObjectProxy)linkedObject).f7().f().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<CardPromotion> getListPromotion() {
        proxyState.e().h();
        // use the cached value if available
        if (listPromotionCache != null) {
            return listPromotionCache;
        } else {
            OsList osList = proxyState.f().getModelList(columnInfo.listPromotionColumnIndex);
            listPromotionCache = new RealmList<CardPromotion>(CardPromotion.class, osList, proxyState.e());
            return listPromotionCache;
        }
    }

    @Override
    public void setListPromotion(RealmList<CardPromotion> value) {
        // Works the same way as setListPromotionCards, but uses the "listPromotion" name in the
        // d() check and writes to the listPromotion column.
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            if (proxyState.d().contains("listPromotion")) {
                return;
            }
            if (value != null && !value.A()) {
                final Realm realm = (Realm) proxyState.e();
                final RealmList<CardPromotion> original = value;
                value = new RealmList<CardPromotion>();
                for (CardPromotion item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        proxyState.e().h();
        OsList links = proxyState.f().getModelList(columnInfo.listPromotionColumnIndex);
        // Equal sizes overwrite each position with U; otherwise the list goes through J() and is
        // rebuilt by appending keys, which matches the other list setter.
        if (value != null && value.size() == links.X()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                CardPromotion linkedObject = value.get(i);
                proxyState.b(linkedObject);
                links.U(i, ((RealmObjectProxy)linkedObject).f7().f().getObjectKey());
            }
        } else {
            links.J();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CardPromotion linkedObject = value.get(i);
                proxyState.b(linkedObject);
                links.k(((RealmObjectProxy)linkedObject).f7().f().getObjectKey());
            }
        }
    }

    @SuppressWarnings("all")
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Unlike the expected schema, this reads the column indices from the live schema passed in, so
     * each call returns a new instance.
     */
    public static PromotionsListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PromotionsListColumnInfo(schemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the "PromotionsList" class with room for three persisted properties and no
        // computed ones; its properties must match the three columns that PromotionsListColumnInfo
        // looks up.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromotionsList", false, 3, 0);
        // The three flags after the type mark id as the primary key, not separately indexed, and
        // required.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        // Both list properties link to the CardPromotion class, so their elements are stored as
        // object keys of CardPromotion rows.
        builder.addPersistedLinkProperty("", "listPromotionCards", RealmFieldType.LIST, "CardPromotion");
        builder.addPersistedLinkProperty("", "listPromotion", RealmFieldType.LIST, "CardPromotion");
        return builder.c();
    }

    public static ProductPromotions copyOrUpdate(Realm realm, PromotionsListColumnInfo columnInfo, ProductPromotions object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects that already belong to a realm take a shortcut: those whose realm differs in D
        // are rejected, and those whose realm has the same w() are returned unchanged with nothing
        // written.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object) && ((RealmObjectProxy)object).f7().e() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).f7().e();
            if (otherRealm.D != realm.D) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.w().equals(realm.w())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Any object already handled in this copy pass returns the proxy made for it earlier, so
        // shared or circular references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProductPromotions) cachedRealmObject;
        } else {
            ProductPromotions realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ProductPromotions.class);
                long pkColumnIndex = columnInfo.idColumnIndex;
                // With update set, the row is found by id. Example: if id 7 is absent, canUpdate
                // drops to false and copy inserts a new row with id 7; if it is present, the
                // existing row is updated.
                long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled just before construction so that Na can bind the
                        // new proxy to the found row, and the finally block calls a() even when
                        // construction throws.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                        realmObject = new PromotionsListRealmProxy();
                        // The proxy is cached before update runs, so nested items that refer back
                        // to this object resolve to it and do not recurse again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static ProductPromotions copy(Realm realm, PromotionsListColumnInfo columnInfo, ProductPromotions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ProductPromotions) cachedRealmObject;
        } else {
            // Builds a new row from an object that is not yet in this realm; every list element is
            // either resolved through the cache or copied recursively.
            Table table = realm.getTable(ProductPromotions.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.h(columnInfo.idColumnIndex, newObject.getId());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.m();
            // The row exists and is cached before any list is filled. For example, if A's list
            // holds B and B's list holds A, then B's copy finds A's proxy in the cache and does
            // not recurse back into A.
            PromotionsListRealmProxy realmObjectCopy = newInstanceFromRow(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<CardPromotion> listPromotionCardsList = newObject.getListPromotionCards();
            // A null source list leaves the managed list as the new row has it, with no elements
            // added.
            if (listPromotionCardsList != null) {
                RealmList<CardPromotion> listPromotionCardsManagedCopy = realmObjectCopy.getListPromotionCards();
                // Emptying first means the managed list ends up holding exactly the source
                // elements in source order.
                listPromotionCardsManagedCopy.clear();
                for (int i = 0; i < listPromotionCardsList.size(); i++) {
                    CardPromotion listPromotionCardsItem = listPromotionCardsList.get(i);
                    CardPromotion cachelistPromotionCards = (CardPromotion) cache.get(listPromotionCardsItem);
                    if (cachelistPromotionCards != null) {
                        listPromotionCardsManagedCopy.add(cachelistPromotionCards);
                    } else {
                        // Uncached elements are sent to the CardPromotion proxy's copyOrUpdate
                        // with the same update flag and cache, using that class's column info
                        // taken from realm.y().
                        listPromotionCardsManagedCopy.add(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.copyOrUpdate(realm, (mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.CardPromotionColumnInfo) realm.y().f(CardPromotion.class), listPromotionCardsItem, update, cache, flags));
                    }
                }
            }

            // Filled in the same way as listPromotionCards, but reads from and writes to the
            // listPromotion column.
            RealmList<CardPromotion> listPromotionList = newObject.getListPromotion();
            if (listPromotionList != null) {
                RealmList<CardPromotion> listPromotionManagedCopy = realmObjectCopy.getListPromotion();
                listPromotionManagedCopy.clear();
                for (int i = 0; i < listPromotionList.size(); i++) {
                    CardPromotion listPromotionItem = listPromotionList.get(i);
                    CardPromotion cachelistPromotion = (CardPromotion) cache.get(listPromotionItem);
                    if (cachelistPromotion != null) {
                        listPromotionManagedCopy.add(cachelistPromotion);
                    } else {
                        listPromotionManagedCopy.add(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.copyOrUpdate(realm, (mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.CardPromotionColumnInfo) realm.y().f(CardPromotion.class), listPromotionItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    public static long insertOrUpdate(Realm realm, ProductPromotions object, Map<RealmModel,Long> cache) {
        // An object already in this realm (same w()) only returns its existing object key, and
        // nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object) && ((RealmObjectProxy)object).f7().e() != null && ((RealmObjectProxy)object).f7().e().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).f7().f().getObjectKey();
        }
        Table table = realm.getTable(ProductPromotions.class);
        long tableNativePtr = table.getNativePtr();
        PromotionsListColumnInfo columnInfo = (PromotionsListColumnInfo) realm.y().f(ProductPromotions.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = object.getId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        }
        // If no row holds this id, one is created with it, so rows are never duplicated per id; an
        // existing row is reused and its lists are overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // The row key is recorded before the lists are written, so items that link back to this
        // object find the key in the cache and do not insert it again.
        cache.put(object, rowIndex);
        OsList osListlistPromotionCards = new OsList(table.getUncheckedRow(rowIndex), columnInfo.listPromotionCardsColumnIndex);
        RealmList<CardPromotion> listPromotionCardsList = object.getListPromotionCards();
        // Equal sizes replace each position with U; otherwise the list goes through J() and the
        // keys are appended with k. A null source list leaves only the effect of J().
        if (listPromotionCardsList != null && listPromotionCardsList.size() == osListlistPromotionCards.X()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = listPromotionCardsList.size();
            for (int i = 0; i < objectCount; i++) {
                CardPromotion listPromotionCardsItem = listPromotionCardsList.get(i);
                Long cacheItemIndexlistPromotionCards = cache.get(listPromotionCardsItem);
                if (cacheItemIndexlistPromotionCards == null) {
                    // Items not yet written are inserted or updated through the CardPromotion
                    // proxy, which returns the key to link; the shared cache stops the same item
                    // from being written twice.
                    cacheItemIndexlistPromotionCards = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionCardsItem, cache);
                }
                osListlistPromotionCards.U(i, cacheItemIndexlistPromotionCards);
            }
        } else {
            osListlistPromotionCards.J();
            if (listPromotionCardsList != null) {
                for (CardPromotion listPromotionCardsItem : listPromotionCardsList) {
                    Long cacheItemIndexlistPromotionCards = cache.get(listPromotionCardsItem);
                    if (cacheItemIndexlistPromotionCards == null) {
                        cacheItemIndexlistPromotionCards = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionCardsItem, cache);
                    }
                    osListlistPromotionCards.k(cacheItemIndexlistPromotionCards);
                }
            }
        }

        // The second list follows the same rules, using the listPromotion column.
        OsList osListlistPromotion = new OsList(table.getUncheckedRow(rowIndex), columnInfo.listPromotionColumnIndex);
        RealmList<CardPromotion> listPromotionList = object.getListPromotion();
        if (listPromotionList != null && listPromotionList.size() == osListlistPromotion.X()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = listPromotionList.size();
            for (int i = 0; i < objectCount; i++) {
                CardPromotion listPromotionItem = listPromotionList.get(i);
                Long cacheItemIndexlistPromotion = cache.get(listPromotionItem);
                if (cacheItemIndexlistPromotion == null) {
                    cacheItemIndexlistPromotion = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionItem, cache);
                }
                osListlistPromotion.U(i, cacheItemIndexlistPromotion);
            }
        } else {
            osListlistPromotion.J();
            if (listPromotionList != null) {
                for (CardPromotion listPromotionItem : listPromotionList) {
                    Long cacheItemIndexlistPromotion = cache.get(listPromotionItem);
                    if (cacheItemIndexlistPromotion == null) {
                        cacheItemIndexlistPromotion = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionItem, cache);
                    }
                    osListlistPromotion.k(cacheItemIndexlistPromotion);
                }
            }
        }
        // The returned value is the row key that callers such as a parent's list writer store as a
        // link.
        return rowIndex;
    }

    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, native pointer, column info and primary key column are looked up once and
        // then reused for every object in the iterator.
        Table table = realm.getTable(ProductPromotions.class);
        long tableNativePtr = table.getNativePtr();
        PromotionsListColumnInfo columnInfo = (PromotionsListColumnInfo) realm.y().f(ProductPromotions.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        ProductPromotions object = null;
        while (objects.hasNext()) {
            object = (ProductPromotions) objects.next();
            // Objects already in the cache, including repeats within the iterator, are skipped, so
            // each object is written at most once per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Sd(object) && ((RealmObjectProxy)object).f7().e() != null && ((RealmObjectProxy)object).f7().e().w().equals(realm.w())) {
                    // Objects already in this realm only record their existing key, and the loop
                    // moves on without writing.
                    cache.put(object, ((RealmObjectProxy)object).f7().f().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.getId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
                }
                // As in insertOrUpdate, a missing id creates a row with that id, and an existing
                // row is reused.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
                }
                cache.put(object, rowIndex);
                OsList osListlistPromotionCards = new OsList(table.getUncheckedRow(rowIndex), columnInfo.listPromotionCardsColumnIndex);
                RealmList<CardPromotion> listPromotionCardsList = object.getListPromotionCards();
                // The list writes below repeat insertOrUpdate's logic for each object: overwrite
                // by position on equal sizes, otherwise J() and then append, with uncached items
                // inserted through the CardPromotion proxy.
                if (listPromotionCardsList != null && listPromotionCardsList.size() == osListlistPromotionCards.X()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = listPromotionCardsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CardPromotion listPromotionCardsItem = listPromotionCardsList.get(i);
                        Long cacheItemIndexlistPromotionCards = cache.get(listPromotionCardsItem);
                        if (cacheItemIndexlistPromotionCards == null) {
                            cacheItemIndexlistPromotionCards = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionCardsItem, cache);
                        }
                        osListlistPromotionCards.U(i, cacheItemIndexlistPromotionCards);
                    }
                } else {
                    osListlistPromotionCards.J();
                    if (listPromotionCardsList != null) {
                        for (CardPromotion listPromotionCardsItem : listPromotionCardsList) {
                            Long cacheItemIndexlistPromotionCards = cache.get(listPromotionCardsItem);
                            if (cacheItemIndexlistPromotionCards == null) {
                                cacheItemIndexlistPromotionCards = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionCardsItem, cache);
                            }
                            osListlistPromotionCards.k(cacheItemIndexlistPromotionCards);
                        }
                    }
                }

                OsList osListlistPromotion = new OsList(table.getUncheckedRow(rowIndex), columnInfo.listPromotionColumnIndex);
                RealmList<CardPromotion> listPromotionList = object.getListPromotion();
                if (listPromotionList != null && listPromotionList.size() == osListlistPromotion.X()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = listPromotionList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CardPromotion listPromotionItem = listPromotionList.get(i);
                        Long cacheItemIndexlistPromotion = cache.get(listPromotionItem);
                        if (cacheItemIndexlistPromotion == null) {
                            cacheItemIndexlistPromotion = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionItem, cache);
                        }
                        osListlistPromotion.U(i, cacheItemIndexlistPromotion);
                    }
                } else {
                    osListlistPromotion.J();
                    if (listPromotionList != null) {
                        for (CardPromotion listPromotionItem : listPromotionList) {
                            Long cacheItemIndexlistPromotion = cache.get(listPromotionItem);
                            if (cacheItemIndexlistPromotion == null) {
                                cacheItemIndexlistPromotion = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.insertOrUpdate(realm, listPromotionItem, cache);
                            }
                            osListlistPromotion.k(cacheItemIndexlistPromotion);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a proxy over a given row by filling the thread's object context with the realm, the
     * row and the ProductPromotions column info, constructing the proxy, and then calling a() on
     * the context.
     */
    static PromotionsListRealmProxy newInstanceFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.set(realm, row, realm.y().f(ProductPromotions.class), false, Collections.<String>emptyList());
        PromotionsListRealmProxy obj = new PromotionsListRealmProxy();
        objectContext.a();
        return obj;
    }

    public static ProductPromotions createDetachedCopy(ProductPromotions realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null input. Example: with maxDepth 0 the top
        // object gets its id copied and null lists; with maxDepth 1 each list also gets
        // CardPromotion copies made at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProductPromotions unmanagedObject;
        // The cache stores the depth at which each object was copied. An object first met at depth
        // 2 and then again at depth 1 reuses the same unmanaged instance but refills it, so its
        // lists now reach one level deeper.
        if (cachedObject == null) {
            unmanagedObject = new ProductPromotions();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (ProductPromotions)cachedObject.b;
            }
            unmanagedObject = (ProductPromotions) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // The cast requires realmObject to be a RealmObjectProxy, so only managed proxies can be
        // detached.
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).f7().e();
        // Deep copy of id
        unmanagedObject.setId(realmObject.getId());
        // Deep copy of listPromotionCards
        if (currentDepth == maxDepth) {
            unmanagedObject.setListPromotionCards(null);
        } else {
            RealmList<CardPromotion> managedlistPromotionCardsList = realmObject.getListPromotionCards();
            RealmList<CardPromotion> unmanagedlistPromotionCardsList = new RealmList<CardPromotion>();
            // The empty list is attached first and filled afterwards; items come from the
            // CardPromotion proxy's createDetachedCopy at depth + 1 with the same cache.
            unmanagedObject.setListPromotionCards(unmanagedlistPromotionCardsList);
            int nextDepth = currentDepth + 1;
            int size = managedlistPromotionCardsList.size();
            for (int i = 0; i < size; i++) {
                CardPromotion item = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.createDetachedCopy(managedlistPromotionCardsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistPromotionCardsList.add(item);
            }
        }
        // Deep copy of listPromotion
        if (currentDepth == maxDepth) {
            unmanagedObject.setListPromotion(null);
        } else {
            RealmList<CardPromotion> managedlistPromotionList = realmObject.getListPromotion();
            RealmList<CardPromotion> unmanagedlistPromotionList = new RealmList<CardPromotion>();
            unmanagedObject.setListPromotion(unmanagedlistPromotionList);
            int nextDepth = currentDepth + 1;
            int size = managedlistPromotionList.size();
            for (int i = 0; i < size; i++) {
                CardPromotion item = mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.createDetachedCopy(managedlistPromotionList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistPromotionList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Rewrites an existing row from newObject: the id and both lists are gathered in an
     * OsObjectBuilder and written by builder.n(). The returned object is the realmObject passed
     * in, not a new proxy.
     */
    static ProductPromotions update(Realm realm, PromotionsListColumnInfo columnInfo, ProductPromotions realmObject, ProductPromotions newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ProductPromotions.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.h(columnInfo.idColumnIndex, newObject.getId());

        // Add the list fields
        RealmList<CardPromotion> listPromotionCardsList = newObject.getListPromotionCards();
        if (listPromotionCardsList != null) {
            RealmList<CardPromotion> listPromotionCardsManagedCopy = new RealmList<CardPromotion>();
            for (int i = 0; i < listPromotionCardsList.size(); i++) {
                CardPromotion listPromotionCardsItem = listPromotionCardsList.get(i);
                CardPromotion cachelistPromotionCards = (CardPromotion) cache.get(listPromotionCardsItem);
                if (cachelistPromotionCards != null) {
                    listPromotionCardsManagedCopy.add(cachelistPromotionCards);
                } else {
                    // Nested items always go through copyOrUpdate with update set to true,
                    // whatever flag the top-level call had.
                    listPromotionCardsManagedCopy.add(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.copyOrUpdate(realm, (mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.CardPromotionColumnInfo) realm.y().f(CardPromotion.class), listPromotionCardsItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.listPromotionCardsColumnIndex, listPromotionCardsManagedCopy);
        } else {
            // A null source list is written as an empty list, so updating with null empties the
            // stored list.
            builder.k(columnInfo.listPromotionCardsColumnIndex, new RealmList<CardPromotion>());
        }

        RealmList<CardPromotion> listPromotionList = newObject.getListPromotion();
        if (listPromotionList != null) {
            RealmList<CardPromotion> listPromotionManagedCopy = new RealmList<CardPromotion>();
            for (int i = 0; i < listPromotionList.size(); i++) {
                CardPromotion listPromotionItem = listPromotionList.get(i);
                CardPromotion cachelistPromotion = (CardPromotion) cache.get(listPromotionItem);
                if (cachelistPromotion != null) {
                    listPromotionManagedCopy.add(cachelistPromotion);
                } else {
                    listPromotionManagedCopy.add(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.copyOrUpdate(realm, (mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.CardPromotionColumnInfo) realm.y().f(CardPromotion.class), listPromotionItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.listPromotionColumnIndex, listPromotionManagedCopy);
        } else {
            builder.k(columnInfo.listPromotionColumnIndex, new RealmList<CardPromotion>());
        }

        builder.n();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // If RealmObject.Vd reports the proxy invalid, no row is read. Otherwise only the id and
        // list sizes are printed. Example: id 5 with 2 and 0 items gives "PromotionsList =
        // proxy[{id:5},{listPromotionCards:RealmList<CardPromotion>[2]},{listPromotion:RealmList<CardPromotion>[0]}]".
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromotionsList = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listPromotionCards:");
        stringBuilder.append("RealmList<CardPromotion>[").append(getListPromotionCards().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listPromotion:");
        stringBuilder.append("RealmList<CardPromotion>[").append(getListPromotion().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> f7() {
        // Returns null until Na has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares: the realm's w(), the table name q()
        // and the object key. Since equals requires all three to match, equal proxies get equal
        // hashes.
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long rowIndex = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves; for example, key 1
        // contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal; a plain ProductPromotions is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PromotionsListRealmProxy aPromotionsList = (PromotionsListRealmProxy)o;

        BaseRealm realm = proxyState.e();
        BaseRealm otherRealm = aPromotionsList.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // w() values match when both are null or when they are equal strings; F() must also match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        // The version IDs reached through G must be equal, so two proxies for the same row read at
        // different versions compare unequal.
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) { return false; }

        String tableName = proxyState.f().getTable().q();
        String otherTableName = aPromotionsList.proxyState.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality ends on the object key, so proxies with matching realm and table that point to
        // different rows differ.
        if (proxyState.f().getObjectKey() != aPromotionsList.proxyState.f().getObjectKey()) return false;

        return true;
    }
}
