/*
 * Stores a discount in Realm: a required id and discount value plus the options it covers. Ids
 * from the JSON key "contains" land in containsIds, which Realm skips; optionEntities is the
 * stored list of options. uniqueId throws when id is null.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName
import io.realm.QDiscountEntityRealmProxyInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QDiscountEntity(): RealmObject(), QDiscountEntityRealmProxyInterface, QBaseEntity {

    object Column {
        const val ID = "id"
        const val OPTION_ENTITIES = "optionEntities"
        const val DISCOUNT = "discount"
    }

    @Required
    var id: Long? = null
    @Required
    var discount: Int? = null
    var optionEntities: RealmList<QOptionEntity> = RealmList()
    /**
     * Holds only the parsed ids and is empty again after a database read.
     */
    @Ignore
    @SerializedName("contains")
    var containsIds: List<Long>? = null

    override val uniqueId: Long get() {
        return `realmGet$id`()!!
    }

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$discount`(): Int? {
        return discount
    }

    override fun `realmGet$id`(): Long? {
        return id
    }

    override fun `realmGet$optionEntities`(): RealmList<QOptionEntity> {
        return optionEntities
    }

    override fun `realmSet$discount`(discount: Int?) {
        this.discount = discount
    }

    override fun `realmSet$id`(id: Long?) {
        this.id = id
    }

    /**
     * The !! makes a null list throw.
     */
    override fun `realmSet$optionEntities`(optionEntities: RealmList<QOptionEntity>?) {
        this.optionEntities = optionEntities!!
    }
}
