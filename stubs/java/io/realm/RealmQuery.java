// Stand-in for Realm's io.realm.RealmQuery: Realm is a native Android library and cannot run on the
// JVM (see Realm). Conditions are kept and checked against the stored objects when a find method
// runs; a field name may be a link path such as "optionEntity.id".
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches());
    }

    // Ascending; nulls first, as Realm sorts them
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName) {
        List<E> rows = matches();
        Comparator<Comparable> order = Comparator.nullsFirst(Comparator.naturalOrder());
        rows.sort((a, b) -> order.compare((Comparable) Realm.valueAt(a, fieldName), (Comparable) Realm.valueAt(b, fieldName)));
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> matches() {
        List<E> rows = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fieldNames.size() && match; i++) {
                match = Objects.equals(Realm.valueAt(row, fieldNames.get(i)), values.get(i));
            }
            if (match) {
                rows.add((E) row);
            }
        }
        return rows;
    }
}
