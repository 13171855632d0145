/*
 * Returns all intro entries in ascending order of their sort field and otherwise relies on the
 * base DAO calls.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity

class QIntroEntityDAO(realm: Realm) : QBaseEntityDAO<QIntroEntity>(realm, QIntroEntity::class.java) {

    fun getIntroEntities(): List<QIntroEntity> {
        return getAll("sort")
    }
}
