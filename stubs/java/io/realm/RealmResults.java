// Stand-in for Realm's io.realm.RealmResults: Realm is a native Android library and cannot run on the
// JVM (see Realm). The objects a query found, as they were when it ran (Realm's results update
// themselves; the app reads them at once).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    // Needs a write transaction. True when something was deleted.
    public boolean deleteAllFromRealm() {
        realm.remove(rows);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
