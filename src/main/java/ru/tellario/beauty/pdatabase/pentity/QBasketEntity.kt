/*
 * Stores a basket: a list of item records plus an optional date, address and coordinates, under a
 * string primary key. Each new instance draws a random UUID for id at construction, so baskets
 * created separately get distinct keys. The proxy accessors read and write the fields directly.
 * Setters for id and the item list reject null through !!.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.Expose
import io.realm.QBasketEntityRealmProxyInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import java.util.UUID

@RealmClass
open class QBasketEntity(): RealmObject(), QBasketEntityRealmProxyInterface {

    object Column {
        const val ID = "id"
        const val BASKET_ITEM_LIST = "basketItemList"
        const val DATE = "date"
        const val ADDRESS = "address"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
    }

    /**
     * The random default is made each time an instance is built, so the primary key is set before
     * the object reaches Realm.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var date: Date? = null
    var address: String? = null
    /**
     * Latitude and longitude are separate nullables, and nothing here requires both to be set
     * together.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    @Expose
    var basketItemList: RealmList<QBasketItemEntity> = RealmList()

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$address`(): String? {
        return address
    }

    override fun `realmGet$basketItemList`(): RealmList<QBasketItemEntity> {
        return basketItemList
    }

    override fun `realmGet$date`(): Date? {
        return date
    }

    override fun `realmGet$id`(): String {
        return id
    }

    override fun `realmGet$latitude`(): Double? {
        return latitude
    }

    override fun `realmGet$longitude`(): Double? {
        return longitude
    }

    override fun `realmSet$address`(address: String?) {
        this.address = address
    }

    /**
     * The !! makes a null list throw rather than leave basketItemList unset.
     */
    override fun `realmSet$basketItemList`(basketItemList: RealmList<QBasketItemEntity>?) {
        this.basketItemList = basketItemList!!
    }

    override fun `realmSet$date`(date: Date?) {
        this.date = date
    }

    /**
     * The id field is a non-null String, so the !! turns a null argument into an exception.
     */
    override fun `realmSet$id`(id: String?) {
        this.id = id!!
    }

    override fun `realmSet$latitude`(latitude: Double?) {
        this.latitude = latitude
    }

    override fun `realmSet$longitude`(longitude: Double?) {
        this.longitude = longitude
    }
}
