/*
 * Keeps one delivery address for the order in the local database. saveAddress replaces any stored
 * address with the new place id, text, room and coordinates, and getAddress reads it back.
 */
package ru.tellario.beauty.pmodel.pdm

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QOrderAddressEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QOrderAddressEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QOrderAddressEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Добавляем адрес заказа
     */

    fun saveAddress(placeId: String, address: String, room: String, latitude: Double, longitude: Double) {
        getDatabase().beginTransaction()
        val dao = getDatabase().getDao(QOrderAddressEntityDAO::class.java)
        // Old addresses are deleted in the same transaction as the insert, so at most one saved
        // address remains after commit.
        dao.deleteAll()
        val addressEntity = QOrderAddressEntity()
        addressEntity.placeId = placeId
        addressEntity.address = address
        addressEntity.room = room
        addressEntity.latitude = latitude
        addressEntity.longitude = longitude
        dao.create(addressEntity)
        getDatabase().commitTransaction()
    }

    /**
     * Получаем адрес заказа
     */

    fun getAddress(): QOrderAddressEntity? {
        // The result is nullable, so callers must handle the case where no address has been saved.
        return getDatabase().getDao(QOrderAddressEntityDAO::class.java).getOne()
    }
}
