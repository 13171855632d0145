// Stand-in for Realm's io.realm.RealmObject: Realm is a native Android library and cannot run on the
// JVM (see Realm). The app calls no instance member of it. It has no fields, so Gson, which fills the
// entities from JSON, finds nothing of its own here.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
