/*
 * Reads services from the local database, either as a list or one by id.
 */
package ru.tellario.beauty.pmodel.pdm

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QServiceEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QServiceEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Получение списка сервисов
     */

    fun getServiceEntities(): List<QServiceEntity> {
        return getDatabase().getDao(QServiceEntityDAO::class.java).getServiceEntities()
    }

    /**
     * Получение сервиса по Id
     */

    fun getServiceById(id: Long): QServiceEntity {
        // Unlike the banner and option lookups, an unknown id does not return null: !! throws a
        // NullPointerException.
        return getDatabase().getDao(QServiceEntityDAO::class.java).getServiceById(id)!!
    }
}
