/*
 * Hands out one data model object per class, built by reflection around the shared database and
 * server and cached under the class's simple name. close empties that shared database.
 */
package ru.tellario.beauty.pmodel

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pserver.plikelike.QServer

object QDataModel {
    private val database: QDatabase = QDatabase()
    private val server: QServer = QServer()
    private val cache: HashMap<String, QBaseEntityDM> = HashMap()

    /**
     * Закрытие
     */

    fun close() {
        database.deleteAll()
    }

    /**
     * Получение модели данных
     */

    fun <T : QBaseEntityDM> getModel(DMType: Class<T>, refresh: Boolean = false): T {
        val classTypeName = DMType.simpleName
        val model: QBaseEntityDM
        when (!refresh) {
            true -> {
                if (!cache.containsKey(classTypeName)) {
                    // Requires a public constructor whose parameter types are exactly the runtime
                    // classes of database and server.
                    model = DMType.getConstructor(database.javaClass, server.javaClass).newInstance(database, server)
                    cache[classTypeName] = model
                }
                else {
                    model = cache[classTypeName] as T
                }
            }

            // With refresh set, the model is built anew on each call and is not stored in the
            // cache.
            false -> {
                model = DMType.getConstructor(database.javaClass, server.javaClass).newInstance(QDatabase(), server)
            }
        }
        return model as T
    }
}
