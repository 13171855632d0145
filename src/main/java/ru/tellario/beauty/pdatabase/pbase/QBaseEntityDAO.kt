/*
 * Generic base for per-entity DAOs: it binds a Realm to one entity class and offers create, read
 * and delete calls for that class. Subclasses add filtered queries through the protected where and
 * the sorted getAll.
 */
package ru.tellario.beauty.pdatabase.pbase

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery

open class QBaseEntityDAO<T : RealmObject>(val realm: Realm, val dataClass: Class<T>) {

    @Suppress("UNCHECKED_CAST")
    fun create(entities: List<T>): List<T> {
        // Returns the managed copies, and the passed objects stay unmanaged; this needs an open
        // write transaction.
        return realm.copyToRealm(entities as List<RealmModel>) as List<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun create(entity: T): T {
        return realm.copyToRealm(entity as RealmModel) as T
    }

    fun create(entityClass: Class<T>): T {
        return realm.createObject(entityClass)
    }

    fun create(entityClass: Class<T>, primaryKey: Any): T {
        return realm.createObject(entityClass, primaryKey)
    }

    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<T> {
        return realm.where(dataClass).findAll() as List<T>
    }

    fun deleteAll() {
        // Removes every stored object of dataClass, which also needs a write transaction.
        realm.delete(dataClass)
    }

    protected fun getAll(sortColumn: String): List<T> {
        return realm.where(dataClass).findAllSorted(sortColumn)
    }

    protected fun where(): RealmQuery<T> {
        return realm.where(dataClass)
    }

    fun getOne(): T? {
        return realm.where(dataClass).findFirst()
    }
}
