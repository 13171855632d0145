/*
 * Gives banner options only the base create, read and delete calls, without extra queries.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBannerOptionEntity

class QBannerOptionEntityDAO(realm: Realm) : QBaseEntityDAO<QBannerOptionEntity>(realm, QBannerOptionEntity::class.java) {

}
