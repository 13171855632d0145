// Stand-in for Realm's io.realm.RealmModel: Realm is a native Android library and cannot run on the
// JVM (see Realm). Marker interface of the classes the store keeps.
package io.realm;

public interface RealmModel {
}
