/*
 * One basket line: an option and how many of it, stored in Realm with accessors that read and
 * write the fields directly.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.Expose
import io.realm.QBasketItemEntityRealmProxyInterface
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class QBasketItemEntity(): RealmObject(), QBasketItemEntityRealmProxyInterface {

    object Column {

        const val COUNT = "count"
        const val OPTION_ENTITY = "optionEntity"
    }

    /**
     * Defaults to 1, so a freshly built item stands for a single unit.
     */
    var count: Int = 1
    @Expose
    var optionEntity: QOptionEntity? = null

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$count`(): Int {
        return count
    }

    override fun `realmGet$optionEntity`(): QOptionEntity? {
        return optionEntity
    }

    override fun `realmSet$count`(count: Int) {
        this.count = count
    }

    override fun `realmSet$optionEntity`(optionEntity: QOptionEntity?) {
        this.optionEntity = optionEntity
    }
}
