// Stand-in for Realm's io.realm.RealmList: Realm is a native Android library and cannot run on the
// JVM (see Realm). A to-many link of an entity: a plain list of the linked objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
