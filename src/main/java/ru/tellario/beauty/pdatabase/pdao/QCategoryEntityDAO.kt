/*
 * Offers categories only the base create, read and delete calls, with no queries.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity

class QCategoryEntityDAO(realm: Realm) : QBaseEntityDAO<QCategoryEntity>(realm, QCategoryEntity::class.java) {

}
