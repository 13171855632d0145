package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tellario.beauty.pdatabase.pentity.QDiscountEntity;
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity;

/**
 * Proxy for QDiscountEntity: each get and set goes to a row of the "class_QDiscountEntity" table
 * through proxyState instead of to fields of the model.
 */
public class QDiscountEntityRealmProxy extends QDiscountEntity
        implements RealmObjectProxy, QDiscountEntityRealmProxyInterface
{
    /**
     * Column indices for the three fields, read from the table, so accessors never look up a
     * column by name.
     */
    static final class QDiscountEntityColumnInfo extends ColumnInfo  {
        long idIndex;
        long discountIndex;
        long optionEntitiesIndex;
        
        QDiscountEntityColumnInfo(SharedRealm realm, Table table)
        {
            // Three matches the three columns added below and the count validateTable expects.
            super(3);
            this.idIndex = this.addColumnDetails(table,"id", RealmFieldType.INTEGER);
            this.discountIndex = this.addColumnDetails(table,"discount", RealmFieldType.INTEGER);
            this.optionEntitiesIndex = this.addColumnDetails(table,"optionEntities", RealmFieldType.LIST);
        }
        
        /**
         * Copies another instance's indices; copy(src, this) must list every index field or the
         * new info keeps a stale zero.
         */
        QDiscountEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }
        
        protected final ColumnInfo copy(boolean mutable) {
            return new QDiscountEntityColumnInfo(this, mutable);
        }
        
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            QDiscountEntityColumnInfo src = (QDiscountEntityColumnInfo)rawSrc;
            QDiscountEntityColumnInfo dst = (QDiscountEntityColumnInfo)rawDst;
            dst.idIndex = src.idIndex;
            dst.discountIndex = src.discountIndex;
            dst.optionEntitiesIndex = src.optionEntitiesIndex;
        }
    }

    private QDiscountEntityColumnInfo columnInfo;
    private ProxyState<QDiscountEntity> proxyState;
    private RealmList<QOptionEntity> optionEntitiesRealmList;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList();
        fieldNames.add("id");
        fieldNames.add("discount");
        fieldNames.add("optionEntities");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
    
    QDiscountEntityRealmProxy() {
        // The constructor never assigns proxyState; realm$injectObjectContext must have run before
        // this line or it throws NullPointerException.
        this.proxyState.setConstructionFinished();
    }
    
    @Override
    public void realm$injectObjectContext() {
        // Runs only once per proxy; later calls keep the realm, row and column info bound the
        // first time.
        if (this.proxyState == null) {
            // The thread-local context holds the realm, row and flags for the object being
            // created, so it must be filled before the proxy is constructed.
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            this.columnInfo = (QDiscountEntityColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState<QDiscountEntity>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }
    
    @Override
    public Long realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }
    
    @Override
    public void realmSet$id(Long value) {
        if (this.proxyState.isUnderConstruction()) {
            // While under construction, setter calls from the model constructor are ignored unless
            // default values are accepted.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // Null is rejected in both branches because the id column is not nullable.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            row.getTable().setLong(this.columnInfo.idIndex, row.getIndex(), value.longValue(), true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            this.proxyState.getRow$realm().setLong(this.columnInfo.idIndex, value.longValue());
        }
    }
    
    @Override
    public Integer realmGet$discount() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; the cast keeps only its low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.discountIndex);
    }
    
    @Override
    public void realmSet$discount(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discount' to null.");
            }
            row.getTable().setLong(this.columnInfo.discountIndex, row.getIndex(), (long)value.intValue(), true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discount' to null.");
            }
            this.proxyState.getRow$realm().setLong(this.columnInfo.discountIndex, (long)value.intValue());
        }
    }
    
    @Override
    public RealmList<QOptionEntity> realmGet$optionEntities() {
        this.proxyState.getRealm$realm().checkIfValid();
        // One RealmList wrapper per proxy is built lazily and reused, so repeated calls return the
        // same instance.
        if(this.optionEntitiesRealmList != null) {
            return this.optionEntitiesRealmList;
        }
        Class elementClass = QOptionEntity.class;
        LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.optionEntitiesIndex);
        this.optionEntitiesRealmList = new RealmList(elementClass, linkView, this.proxyState.getRealm$realm());
        return this.optionEntitiesRealmList;
    }
    
    @Override
    public void realmSet$optionEntities(RealmList<QOptionEntity> value) {
        if (this.proxyState.isUnderConstruction()) {
            // During construction the list is also skipped when it is in excludeFields, so a value
            // supplied later is not overwritten by a constructor default.
            if (!this.proxyState.getAcceptDefaultValue$realm()
                    || this.proxyState.getExcludeFields$realm().contains("optionEntities")) {
                return;
            }
            // Unmanaged elements are copied into the Realm before they are linked
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<QOptionEntity> managedList = new RealmList<QOptionEntity>();
                for (QOptionEntity optionEntity : value) {
                    // Null and already managed elements are kept as they are; only unmanaged ones
                    // are copied first.
                    if (optionEntity == null || RealmObject.isManaged(optionEntity)) {
                        managedList.add(optionEntity);
                    } else {
                        managedList.add(realm.copyToRealm(optionEntity));
                    }
                }
                value = managedList;
            }
        }
        this.proxyState.getRealm$realm().checkIfValid();
        LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.optionEntitiesIndex);
        // Existing links are removed first, so the list ends up holding exactly the given elements
        // in their given order; a null value leaves it empty.
        linkView.clear();
        if(value != null) {
            Iterator iterator = value.iterator();
            
            while(iterator.hasNext()) {
                RealmModel model = (RealmModel)iterator.next();
                // Only a row index can be stored in a link list, so each element needs a live row.
                if(!RealmObject.isManaged(model) || !RealmObject.isValid(model)) {
                    throw new IllegalArgumentException("Each element of \'value\' must be a valid managed object.");
                }
                // Realm instances are compared by reference, so an element from another instance
                // of the same file is rejected too.
                if(((RealmObjectProxy)model).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("Each element of \'value\' must belong to the same Realm.");
                }
                
                linkView.add(((RealmObjectProxy)model).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }
    
    /**
     * Returns the existing schema when the class is already present, otherwise creates it with all
     * three fields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema obj;
        if (!realmSchema.contains("QDiscountEntity")) {
            obj = realmSchema.create("QDiscountEntity");
            obj.add("id", RealmFieldType.INTEGER, false, false, true);
            obj.add("discount", RealmFieldType.INTEGER, false, false, true);
            // The list field needs its target class in the schema, so QOptionEntity is created
            // first when absent.
            if (!realmSchema.contains("QOptionEntity")) {
                QOptionEntityRealmProxy.createRealmObjectSchema(realmSchema);
            }
            obj.add("optionEntities", RealmFieldType.LIST, realmSchema.get("QOptionEntity"));
        } else {
            obj = realmSchema.get("QDiscountEntity");
        }
        
        return obj;
    }
    
    /**
     * Checks that the table on disk matches this model and returns its column indices; any
     * mismatch throws RealmMigrationNeededException.
     */
    public static QDiscountEntityColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_QDiscountEntity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'QDiscountEntity' class is missing from the schema for this Realm.");
        } else {
            Table table = sharedRealm.getTable("class_QDiscountEntity");
            long columnCount = table.getColumnCount();
            if (columnCount != 3L) {
                // Fewer than 3 columns always fails; more than 3 only passes with
                // allowExtraColumns, and then it is just logged.
                if (columnCount < 3L) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
                }
                if (!allowExtraColumns) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
                }
                RealmLog.debug("Field count is more than expected - expected 3 but was %1$d", new Object[]{columnCount});
            }
            // Column name to type, so each field below can be checked by name regardless of its
            // position.
            Map columnIndices = new HashMap();
            
            for(long key = 0L; key < columnCount; ++key) {
                columnIndices.put(table.getColumnName(key), table.getColumnType(key));
            }

            // Indices are resolved before the checks because the nullability checks need them.
            QDiscountEntityColumnInfo columnInfo = new QDiscountEntityColumnInfo(sharedRealm, table);
            // This model has no primary key, so a table that has one does not match.
            if (table.hasPrimaryKey()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
            } else if (!columnIndices.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnIndices.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'id' in existing Realm file.");
            } else if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnIndices.containsKey("discount")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'discount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnIndices.get("discount") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'discount' in existing Realm file.");
            } else if (table.isColumnNullable(columnInfo.discountIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'discount' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'discount' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnIndices.containsKey("optionEntities")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'optionEntities'");
            } else if (columnIndices.get("optionEntities") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'QOptionEntity' for field 'optionEntities'");
            } else if (!sharedRealm.hasTable("class_QOptionEntity")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_QOptionEntity' for field 'optionEntities'");
            } else {
                Table table1 = sharedRealm.getTable("class_QOptionEntity");
                // The list column must link to a table with the same schema as
                // class_QOptionEntity.
                if (!table.getLinkTarget(columnInfo.optionEntitiesIndex).hasSameSchema(table1)) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'optionEntities': '" + table.getLinkTarget(columnInfo.optionEntitiesIndex).getName() + "' expected - was '" + table1.getName() + "'");
                } else {
                    return columnInfo;
                }
            }
        }
    }
    
    public static String getTableName() {
        return "class_QDiscountEntity";
    }
    
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }
    
    public static QDiscountEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // If the JSON gives optionEntities, the field is excluded while the object is created, so
        // no constructor default for the list is applied before the JSON value.
        ArrayList excludeFields = new ArrayList(1);
        if(json.has("optionEntities")) {
            excludeFields.add("optionEntities");
        }
        
        QDiscountEntity obj = (QDiscountEntity)realm.createObjectInternal(QDiscountEntity.class, true, excludeFields);
        if(json.has("id")) {
            // A JSON null for id or discount reaches the setter and throws
            // IllegalArgumentException, because both columns are non-nullable.
            if(json.isNull("id")) {
                ((QDiscountEntityRealmProxyInterface)obj).realmSet$id((Long)null);
            } else {
                ((QDiscountEntityRealmProxyInterface)obj).realmSet$id(json.getLong("id"));
            }
        }
        
        if(json.has("discount")) {
            if(json.isNull("discount")) {
                ((QDiscountEntityRealmProxyInterface)obj).realmSet$discount((Integer)null);
            } else {
                ((QDiscountEntityRealmProxyInterface)obj).realmSet$discount(json.getInt("discount"));
            }
        }
        
        if(json.has("optionEntities")) {
            // An explicit null clears the list; an absent key leaves it untouched.
            if(json.isNull("optionEntities")) {
                ((QDiscountEntityRealmProxyInterface)obj).realmSet$optionEntities((RealmList)null);
            } else {
                ((QDiscountEntityRealmProxyInterface)obj).realmGet$optionEntities().clear();
                // The list is cleared first, so it ends up holding exactly the array's elements in
                // array order; update is passed on only to each element.
                JSONArray array = json.getJSONArray("optionEntities");
                
                for(int i = 0; i < array.length(); ++i) {
                    QOptionEntity item = QOptionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((QDiscountEntityRealmProxyInterface)obj).realmGet$optionEntities().add(item);
                }
            }
        }
        
        return obj;
    }
    
    @TargetApi(11)
    public static QDiscountEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Builds an unmanaged object while reading and copies it into the Realm once the whole
        // JSON object is read.
        QDiscountEntity obj = new QDiscountEntity();
        reader.beginObject();
        
        while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("id")) {
                // A JSON null must be consumed with skipValue before the next name is read, or the
                // reader stays on the value.
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$id((Long)null);
                } else {
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$id(reader.nextLong());
                }
            } else if(name.equals("discount")) {
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$discount((Integer)null);
                } else {
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$discount(reader.nextInt());
                }
            } else if(name.equals("optionEntities")) {
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$optionEntities((RealmList)null);
                } else {
                    ((QDiscountEntityRealmProxyInterface)obj).realmSet$optionEntities(new RealmList());
                    // Each array element is read by the option proxy, which consumes one whole
                    // JSON object per call.
                    reader.beginArray();
                    
                    while(reader.hasNext()) {
                        QOptionEntity item = QOptionEntityRealmProxy.createUsingJsonStream(realm, reader);
                        ((QDiscountEntityRealmProxyInterface)obj).realmGet$optionEntities().add(item);
                    }
                    
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        
        reader.endObject();
        // Only the copy into the Realm is returned; obj stays unmanaged.
        return (QDiscountEntity)realm.copyToRealm(obj);
    }
    
    /**
     * Returns a managed QDiscountEntity: the same object when it already belongs to a Realm at
     * this path, otherwise a copy.
     */
    public static QDiscountEntity copyOrUpdate(Realm realm, QDiscountEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread throws even when its path
        // matches.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        } else {
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // Reusing a cached copy keeps an object referenced twice in one graph from being
            // copied twice.
            Object cachedRealmObject = (RealmObjectProxy)cache.get(object);
            return cachedRealmObject != null?(QDiscountEntity)cachedRealmObject:copy(realm, object, update, cache);
        }
    }
    
    public static QDiscountEntity copy(Realm realm, QDiscountEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if(cachedRealmObject != null) {
            return (QDiscountEntity)cachedRealmObject;
        } else {
            QDiscountEntity realmObject = (QDiscountEntity)realm.createObjectInternal(QDiscountEntity.class, false, Collections.emptyList());
            // The new object goes into the cache before its list is filled, so a reference back to
            // newObject from inside the list resolves to this copy instead of recursing.
            cache.put(newObject, (RealmObjectProxy)realmObject);
            ((QDiscountEntityRealmProxyInterface)realmObject).realmSet$id(((QDiscountEntityRealmProxyInterface)newObject).realmGet$id());
            ((QDiscountEntityRealmProxyInterface)realmObject).realmSet$discount(((QDiscountEntityRealmProxyInterface)newObject).realmGet$discount());
            RealmList optionEntitiesList = ((QDiscountEntityRealmProxyInterface)newObject).realmGet$optionEntities();
            if(optionEntitiesList != null) {
                RealmList optionEntitiesRealmList = ((QDiscountEntityRealmProxyInterface)realmObject).realmGet$optionEntities();
                
                // Elements already copied in this pass are linked again, not duplicated; the rest
                // go through copyOrUpdate.
                for(int i = 0; i < optionEntitiesList.size(); ++i) {
                    QOptionEntity cacheOptionEntity = (QOptionEntity)cache.get(optionEntitiesList.get(i));
                    if(cacheOptionEntity != null) {
                        optionEntitiesRealmList.add(cacheOptionEntity);
                    } else {
                        optionEntitiesRealmList.add(QOptionEntityRealmProxy.copyOrUpdate(realm, (QOptionEntity)optionEntitiesList.get(i), update, cache));
                    }
                }
            }
            
            return realmObject;
        }
    }
    
    /**
     * Writes object as a new row and returns its row index; an object already managed in this
     * Realm is not written again, and its own index is returned.
     */
    public static long insert(Realm realm, QDiscountEntity object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(QDiscountEntity.class);
            long tableNativePtr = table.getNativePtr();
            QDiscountEntityColumnInfo columnInfo = (QDiscountEntityColumnInfo)realm.schema.getColumnInfo(QDiscountEntity.class);
            long rowIndex = OsObject.createRow(realm.sharedRealm, table);
            // Cached before the list is written, so cycles through the option entities end at this
            // row.
            cache.put(object, Long.valueOf(rowIndex));
            Long id = ((QDiscountEntityRealmProxyInterface)object).realmGet$id();
            // A null id or discount is not written, so the column keeps what the new row started
            // with.
            if(id != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, id.longValue(), false);
            }
            
            Integer discount = ((QDiscountEntityRealmProxyInterface)object).realmGet$discount();
            if(discount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.discountIndex, rowIndex, discount.longValue(), false);
            }
            
            RealmList optionEntitiesList = ((QDiscountEntityRealmProxyInterface)object).realmGet$optionEntities();
            if(optionEntitiesList != null) {
                // Link list elements are added in iteration order by row index.
                long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionEntitiesIndex, rowIndex);
                Iterator iterator = optionEntitiesList.iterator();
                
                while(iterator.hasNext()) {
                    QOptionEntity optionEntity = (QOptionEntity)iterator.next();
                    // Option entities already written in this pass are linked by their stored
                    // index instead of inserted again.
                    Long cacheItemIndex = (Long)cache.get(optionEntity);
                    if(cacheItemIndex == null) {
                        cacheItemIndex = Long.valueOf(QOptionEntityRealmProxy.insert(realm, optionEntity, cache));
                    }
                    
                    LinkView.nativeAdd(linkViewPtr, cacheItemIndex.longValue());
                }
            }
            
            return rowIndex;
        }
    }
    
    /**
     * Bulk form of insert; the table, its pointer and the column info are looked up once for all
     * objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QDiscountEntity.class);
        long tableNativePtr = table.getNativePtr();
        
        QDiscountEntityColumnInfo columnInfo = (QDiscountEntityColumnInfo)realm.schema.getColumnInfo(QDiscountEntity.class);
        while(objects.hasNext()) {
            QDiscountEntity object = (QDiscountEntity) objects.next();
            // Objects already in the cache were handled earlier in this pass and are skipped.
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
                    cache.put(object, Long.valueOf(rowIndex));
                    Long id = ((QDiscountEntityRealmProxyInterface) object).realmGet$id();
                    if (id != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, id.longValue(), false);
                    }

                    Integer discount = ((QDiscountEntityRealmProxyInterface) object).realmGet$discount();
                    if (discount != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.discountIndex, rowIndex, discount.longValue(), false);
                    }

                    RealmList optionEntitiesList = ((QDiscountEntityRealmProxyInterface) object).realmGet$optionEntities();
                    if (optionEntitiesList != null) {
                        long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionEntitiesIndex, rowIndex);
                        Iterator iterator = optionEntitiesList.iterator();

                        while (iterator.hasNext()) {
                            QOptionEntity optionEntity = (QOptionEntity) iterator.next();
                            Long cacheItemIndex;
                            if ((cacheItemIndex = (Long) cache.get(optionEntity)) == null) {
                                cacheItemIndex = Long.valueOf(QOptionEntityRealmProxy.insert(realm, optionEntity, cache));
                            }

                            LinkView.nativeAdd(linkViewPtr, cacheItemIndex);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Like insert, but null id or discount are written as null and the link list is cleared before
     * it is filled.
     */
    public static long insertOrUpdate(Realm realm, QDiscountEntity object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(QDiscountEntity.class);
            long tableNativePtr = table.getNativePtr();
            QDiscountEntityColumnInfo columnInfo = (QDiscountEntityColumnInfo)realm.schema.getColumnInfo(QDiscountEntity.class);
            long rowIndex = OsObject.createRow(realm.sharedRealm, table);
            cache.put(object, Long.valueOf(rowIndex));
            Long id = ((QDiscountEntityRealmProxyInterface)object).realmGet$id();
            if(id != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, id.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
            }
            
            Integer discount = ((QDiscountEntityRealmProxyInterface)object).realmGet$discount();
            if(discount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.discountIndex, rowIndex, discount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
            }
            
            long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionEntitiesIndex, rowIndex);
            // Clearing first makes the list hold exactly the elements of object, even when the
            // row's list was not empty.
            LinkView.nativeClear(linkViewPtr);
            RealmList optionEntitiesList = ((QDiscountEntityRealmProxyInterface)object).realmGet$optionEntities();
            if(optionEntitiesList != null) {
                Iterator iterator = optionEntitiesList.iterator();
                
                while(iterator.hasNext()) {
                    QOptionEntity optionEntity = (QOptionEntity)iterator.next();
                    Long cacheItemIndex = (Long)cache.get(optionEntity);
                    if(cacheItemIndex == null) {
                        // Elements are written with insertOrUpdate, matching the mode of the
                        // parent.
                        cacheItemIndex = Long.valueOf(QOptionEntityRealmProxy.insertOrUpdate(realm, optionEntity, cache));
                    }
                    
                    LinkView.nativeAdd(linkViewPtr, cacheItemIndex.longValue());
                }
            }
            
            return rowIndex;
        }
    }
    
    /**
     * Bulk form of insertOrUpdate; objects already in the cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QDiscountEntity.class);
        long tableNativePtr = table.getNativePtr();
        QDiscountEntityColumnInfo columnInfo = (QDiscountEntityColumnInfo)realm.schema.getColumnInfo(QDiscountEntity.class);
        
        while(objects.hasNext()) {
            QDiscountEntity object = (QDiscountEntity)objects.next();
            if(!cache.containsKey(object)) {
                if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
                    cache.put(object, Long.valueOf(rowIndex));
                    Long id;
                    if((id = ((QDiscountEntityRealmProxyInterface)object).realmGet$id()) != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, id.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                    }
                    
                    Integer discount;
                    if((discount = ((QDiscountEntityRealmProxyInterface)object).realmGet$discount()) != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.discountIndex, rowIndex, discount.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
                    }
                    
                    long linkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionEntitiesIndex, rowIndex);
                    LinkView.nativeClear(linkViewPtr);
                    RealmList optionEntitiesList = ((QDiscountEntityRealmProxyInterface)object).realmGet$optionEntities();
                    if(optionEntitiesList != null) {
                        Iterator iterator = optionEntitiesList.iterator();
                        
                        while(iterator.hasNext()) {
                            QOptionEntity optionEntity = (QOptionEntity)iterator.next();
                            Long cacheItemIndex;
                            if((cacheItemIndex = (Long)cache.get(optionEntity)) == null) {
                                cacheItemIndex = Long.valueOf(QOptionEntityRealmProxy.insertOrUpdate(realm, optionEntity, cache));
                            }
                            
                            LinkView.nativeAdd(linkViewPtr, cacheItemIndex.longValue());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds an unmanaged copy of realmObject down to maxDepth; returns null when realmObject is
     * null or currentDepth exceeds maxDepth.
     */
    public static QDiscountEntity createDetachedCopy(QDiscountEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        QDiscountEntity unmanagedObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            // The cache maps each managed object to its copy and the shallowest depth at which it
            // was copied.
            RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // A copy made at the same or a shallower depth already reaches at least as deep,
                // so it is reused unchanged.
                if (currentDepth >= cachedObject.minDepth) {
                    return (QDiscountEntity) cachedObject.object;
                }

                // Reached first at a deeper level, the copy is refilled from this shallower depth
                // so its list can go further down.
                unmanagedObject = (QDiscountEntity) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                unmanagedObject = new QDiscountEntity();
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
            }

            ((QDiscountEntityRealmProxyInterface) unmanagedObject).realmSet$id(((QDiscountEntityRealmProxyInterface) realmObject).realmGet$id());
            ((QDiscountEntityRealmProxyInterface) unmanagedObject).realmSet$discount(((QDiscountEntityRealmProxyInterface) realmObject).realmGet$discount());
            // At maxDepth the list is set to null, not left empty, so a null list marks where the
            // copy stopped.
            if (currentDepth == maxDepth) {
                ((QDiscountEntityRealmProxyInterface) unmanagedObject).realmSet$optionEntities((RealmList) null);
            } else {
                RealmList managedList = ((QDiscountEntityRealmProxyInterface) realmObject).realmGet$optionEntities();
                RealmList unmanagedList = new RealmList();
                ((QDiscountEntityRealmProxyInterface) unmanagedObject).realmSet$optionEntities(unmanagedList);
                // Children are one level deeper; with maxDepth 1 a call at depth 0 copies the
                // list, and each copied option entity is made at depth 1.
                ++currentDepth;
                int size = managedList.size();
                
                for(int i = 0; i < size; ++i) {
                    // A null list element goes in as null, because createDetachedCopy returns null
                    // for it.
                    unmanagedList.add(QOptionEntityRealmProxy.createDetachedCopy((QOptionEntity)managedList.get(i), currentDepth, maxDepth, cache));
                }
            }

        } else {
            unmanagedObject = null;
        }
        
        return unmanagedObject;
    }
    
    public String toString() {
        // An object that is no longer valid prints a fixed text instead of reading its row.
        if(!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("QDiscountEntity = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(this.realmGet$id());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{discount:");
            stringBuilder.append(this.realmGet$discount());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{optionEntities:");
            // Only the list size is printed, not its elements.
            stringBuilder.append("RealmList<QOptionEntity>[").append(this.realmGet$optionEntities().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }
    
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }
    
    /**
     * Derived from realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + (realmName != null?realmName.hashCode():0);
        result = 31 * result + (tableName != null?tableName.hashCode():0);
        // Folds the high 32 bits into the low ones: row index 5 gives 5, row index 4294967298
        // gives 2 ^ 1 = 3.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }
    
    /**
     * Two proxies are equal when they are the same class and point to the same row index of the
     * same table in a Realm at the same path; field values are not compared.
     */
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            QDiscountEntityRealmProxy other = (QDiscountEntityRealmProxy)o;
            String thisValue = this.proxyState.getRealm$realm().getPath();
            String otherValue = other.proxyState.getRealm$realm().getPath();
            if(thisValue != null) {
                if(!thisValue.equals(otherValue)) {
                    return false;
                }
            } else if(otherValue != null) {
                return false;
            }
            
            thisValue = this.proxyState.getRow$realm().getTable().getName();
            otherValue = other.proxyState.getRow$realm().getTable().getName();
            if(thisValue != null) {
                if(!thisValue.equals(otherValue)) {
                    return false;
                }
            } else if(otherValue != null) {
                return false;
            }
            
            if(this.proxyState.getRow$realm().getIndex() != other.proxyState.getRow$realm().getIndex()) {
                result = false;
            }
            
            return result;
        } else {
            return false;
        }
    }
}
