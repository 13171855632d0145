/*
 * Treats the first stored user as the current one and returns null when no user is stored.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QUserEntity

class QUserEntityDAO(realm: Realm) : QBaseEntityDAO<QUserEntity>(realm, QUserEntity::class.java) {

    fun getUser(): QUserEntity? {
        return realm.where(dataClass).findFirst()
    }
}
