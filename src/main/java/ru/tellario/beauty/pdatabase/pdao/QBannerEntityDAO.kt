/*
 * Reads banners, either all of them in ascending order of their sort field or one matched by its
 * id field, with null when none matches.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity

class QBannerEntityDAO(realm: Realm) : QBaseEntityDAO<QBannerEntity>(realm, QBannerEntity::class.java) {

    fun getBannerEntities(): List<QBannerEntity> {
        return getAll("sort")
    }

    fun getBannerById(id: Long): QBannerEntity? {
        return where().equalTo("id", id).findFirst()
    }
}
