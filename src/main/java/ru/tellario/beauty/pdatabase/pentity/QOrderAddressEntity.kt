/*
 * Stores an order address in Realm as place id, address text, longitude, latitude and room, each
 * with an empty or zero default; Column names the fields for Realm queries.
 */
package ru.tellario.beauty.pdatabase.pentity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class QOrderAddressEntity : RealmObject() {

    var placeId: String = ""
    var address: String = ""
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var room: String = ""

    object Column {
        const val PLACE_ID = "placeId"
        const val ADDRESS = "address"
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val ROOM = "room"
    }
}
