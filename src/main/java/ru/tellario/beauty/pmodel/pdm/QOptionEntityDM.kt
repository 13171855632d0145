/*
 * Looks up a single option by id in the local database.
 */
package ru.tellario.beauty.pmodel.pdm

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QOptionEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QOptionEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Returns null for an unknown id. QBasketEntityDM.addToBasket treats that as an error and
     * cancels its transaction.
     */
    fun getOptionEntityById(id: Long): QOptionEntity? {
        return getDatabase().getDao(QOptionEntityDAO::class.java).getOptionEntityById(id)
    }
}
