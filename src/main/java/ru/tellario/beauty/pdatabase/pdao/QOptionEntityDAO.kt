/*
 * Finds an option by its numeric id field and gives the first match or null, on top of the base
 * calls.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity

class QOptionEntityDAO(realm: Realm) : QBaseEntityDAO<QOptionEntity>(realm, QOptionEntity::class.java) {

    fun getOptionEntityById(id: Long): QOptionEntity? {
        return where().equalTo("id", id).findFirst()
    }

}
