/*
 * Reads services: the list keeps only those whose visible flag is true, in ascending order of
 * sort, while lookup by id ignores visibility and returns null when nothing matches.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity

class QServiceEntityDAO(realm: Realm) : QBaseEntityDAO<QServiceEntity>(realm, QServiceEntity::class.java) {

    fun getServiceEntities() : List<QServiceEntity> {
        return where().equalTo("visible", true).findAllSorted("sort")
    }

    fun getServiceById(id: Long) : QServiceEntity? {
        return where().equalTo("id", id).findFirst()
    }
}
