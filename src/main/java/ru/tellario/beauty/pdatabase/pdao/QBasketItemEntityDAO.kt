/*
 * Keeps basket items keyed by the id of their linked option: it can remove every item for an
 * option, or set one item's count and create the item when it is missing.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBasketItemEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity

class QBasketItemEntityDAO(realm: Realm) : QBaseEntityDAO<QBasketItemEntity>(realm, QBasketItemEntity::class.java) {

    fun deleteByOption(optionEntity: QOptionEntity) {
        where().equalTo("optionEntity.id", optionEntity.id)
                .findAll()
                .deleteAllFromRealm()
    }

    fun setOptionCount(optionEntity: QOptionEntity, count: Int) {
        var entity = where().equalTo("optionEntity.id", optionEntity.id).findFirst()
        if(entity != null) {
            entity.count = count
        } else {
            // When no item exists for the option yet, a new one is built and copied in; both
            // branches need an open write transaction.
            entity = QBasketItemEntity()
            entity.optionEntity = optionEntity
            entity.count = count
            create(entity)
        }
    }

}
