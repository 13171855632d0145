// Stand-in for Realm (io.realm.Realm): Realm's core is a native Android library and cannot run on the
// JVM. This one keeps the objects in memory, as the plain Java objects of the entity classes; their
// fields are read and written by reflection.
// - Instances opened with the same configuration name share one store (a list of rows per class).
//   The stores live as long as the application: Realm.init with a new application drops them, as a
//   new install starts with no database file.
// - Writes need a write transaction of this instance, else IllegalStateException, as in Realm. One
//   write transaction at a time per store: beginTransaction waits while another thread holds one.
//   cancelTransaction brings back the rows that were added or removed since begin; changes made to
//   the fields of stored objects are not undone.
// - Any thread may use an instance (the app's OkHttp interceptor reads the user on its own thread).
//   Reads see the rows as they are, uncommitted ones included.
// - Links to rows that are deleted are left as they are.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    // The rows of one configuration name, one list per entity class. Guarded by its own monitor.
    private static class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        List<Object> table(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return rows;
        }

        boolean contains(Object object) {
            for (Object row : table(object.getClass())) {
                if (row == object) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static Context applicationContext;
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private final String name;
    private boolean closed;
    // While this instance is in a write transaction: the store it locked and its rows at begin
    private Store transactionStore;
    private Map<Class<?>, List<Object>> rowsAtBegin;

    private Realm(String name) {
        this.name = name;
    }

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != applicationContext) {
            applicationContext = application;
            stores.clear();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.name);
    }

    public void close() {
        if (transactionStore != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (transactionStore != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        Store store = store();
        store.writeLock.lock();
        synchronized (store) {
            rowsAtBegin = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                rowsAtBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
        transactionStore = store;
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (transactionStore) {
            transactionStore.tables.clear();
            transactionStore.tables.putAll(rowsAtBegin);
        }
        endTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (transactionStore != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (transactionStore) {
            return (E) copy(object, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> copied = new IdentityHashMap<>();
        synchronized (transactionStore) {
            for (E object : objects) {
                copies.add((E) copy(object, copied));
            }
        }
        return copies;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        synchronized (transactionStore) {
            transactionStore.table(clazz).add(object);
        }
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                write(field, object, primaryKeyValue);
            }
        }
        synchronized (transactionStore) {
            transactionStore.table(clazz).add(object);
        }
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (transactionStore) {
            transactionStore.table(clazz).clear();
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (transactionStore) {
            transactionStore.tables.clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // The rows of a class as they are now, for RealmQuery
    List<Object> rows(Class<?> clazz) {
        checkOpen();
        Store store = store();
        synchronized (store) {
            return new ArrayList<>(store.table(clazz));
        }
    }

    // Removes these very objects (by identity), for RealmResults.deleteAllFromRealm
    void remove(Collection<?> objects) {
        checkInTransaction();
        Set<Object> removed = Collections.newSetFromMap(new IdentityHashMap<>());
        removed.addAll(objects);
        synchronized (transactionStore) {
            for (List<Object> rows : transactionStore.tables.values()) {
                rows.removeIf(removed::contains);
            }
        }
    }

    // The value at a field path such as "optionEntity.id": null when a link on the way is null
    static Object valueAt(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = read(field(value.getClass(), name), value);
        }
        return value;
    }

    // Stores an unmanaged object with a copy of its fields; linked objects are copied too, unless
    // they are stored already, and then they are linked as they are.
    private Object copy(Object source, Map<Object, Object> copies) {
        if (transactionStore.contains(source)) {
            return source;
        }
        Object target = copies.get(source);
        if (target != null) {
            return target;
        }
        target = newInstance(source.getClass());
        copies.put(source, target);
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (value instanceof RealmModel) {
                value = copy(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copy(item, copies) : item);
                }
                value = list;
            }
            write(field, target, value);
        }
        transactionStore.table(source.getClass()).add(target);
        return target;
    }

    private Store store() {
        synchronized (Realm.class) {
            Store store = stores.get(name);
            if (store == null) {
                store = new Store();
                stores.put(name, store);
            }
            return store;
        }
    }

    private void endTransaction() {
        Store store = transactionStore;
        transactionStore = null;
        rowsAtBegin = null;
        store.writeLock.unlock();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (transactionStore == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // The stored fields of an entity class: its own and its superclasses' instance fields, less the
    // transient and @Ignore ones
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
