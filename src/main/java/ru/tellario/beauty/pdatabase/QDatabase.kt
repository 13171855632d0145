/*
 * Owns one Realm, opened when the object is built, and hands out DAOs bound to it, so every DAO
 * from one QDatabase shares that Realm and its transactions. Writes go between beginTransaction
 * and either commitTransaction or cancelTransaction, and close releases the Realm for all cached
 * DAOs at once.
 */
package ru.tellario.beauty.pdatabase

import android.util.Log
import io.realm.Realm
import io.realm.RealmConfiguration
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO

class QDatabase {

    private val daoCache: MutableMap<String, QBaseEntityDAO<*>> = HashMap()

    private val realm: Realm = createRealm()

    companion object {

        fun createRealm(): Realm {
            val configuration = RealmConfiguration.Builder()
                    .name("database.realm")
                    .schemaVersion(3)
                    .deleteRealmIfMigrationNeeded()
                    .build();

            return Realm.getInstance(configuration)
        }
    }

    fun close() {
        realm.close()
    }

    // One DAO instance per class, created through its (Realm) constructor and cached by simple name
    @Suppress("UNCHECKED_CAST")
    fun <T : QBaseEntityDAO<*>> getDao(DAOType: Class<T>): T {
        val daoClassName = DAOType.simpleName
        if (!daoCache.containsKey(daoClassName)) {
            // The constructor is looked up by the Realm's runtime class, so each DAO needs a
            // public constructor that takes exactly that type.
            var newDAO = DAOType.getConstructor(realm::class.java).newInstance(realm)

            daoCache[daoClassName] = newDAO
        }

        return daoCache.get(daoClassName) as T
    }

    fun deleteAll() {
        realm.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // Runs on the same Realm that executeTransaction passes in, inside its
                // transaction.
                this@QDatabase.realm.deleteAll()
            }
        })
    }

    fun beginTransaction() {
        realm.beginTransaction()
    }

    fun commitTransaction() {
        realm.commitTransaction()
    }

    fun cancelTransaction() {
        // Any failure here is logged instead of thrown, so a cancel in a cleanup path does not
        // raise.
        try {
            realm.cancelTransaction()
        } catch (e: Throwable) {
            Log.e("CancelTransaction", e.message)
        }
    }
}
