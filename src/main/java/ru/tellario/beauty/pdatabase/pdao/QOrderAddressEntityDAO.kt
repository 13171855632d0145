/*
 * Gives order addresses only the base create, read and delete calls, without extra queries.
 */
package ru.tellario.beauty.pdatabase.pdao

import io.realm.Realm
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QOrderAddressEntity

class QOrderAddressEntityDAO(realm: Realm) : QBaseEntityDAO<QOrderAddressEntity>(realm, QOrderAddressEntity::class.java) {

}
