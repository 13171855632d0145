/*
 * Looks up a basket by its string id field and returns the first match, or null when none is
 * stored.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity

class QBasketEntityDAO(realm: Realm) : QBaseEntityDAO<QBasketEntity>(realm, QBasketEntity::class.java) {

    fun getBasketEntityById(entityId: String): QBasketEntity? {
        return where().equalTo("id", entityId).findFirst()
    }

}
