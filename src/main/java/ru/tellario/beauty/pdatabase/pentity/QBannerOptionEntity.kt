/*
 * Links one banner to one option with a count that starts at 1, stored in Realm. bannerEntity and
 * optionEntity are the stored links. optionEntityId comes from the JSON key "attribute_value" and
 * is skipped by Realm through @Ignore. The accessors read and write the fields directly.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.QBannerOptionEntityRealmProxyInterface
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class QBannerOptionEntity(): RealmObject(), QBannerOptionEntityRealmProxyInterface {

    object Column {
        const val COUNT = "count"
        const val OPTION_ENTITY = "optionEntity"
        const val BANNER_ENTITY = "bannerEntity"

    }

    /**
     * Starts at 1, so a record built without an explicit count counts once.
     */
    var count: Int = 1
    @Expose
    var optionEntity: QOptionEntity? = null
    @Expose
    var bannerEntity: QBannerEntity? = null
    /**
     * Only the parsed id; it is lost when the object is saved and reloaded.
     */
    @Ignore
    @SerializedName("attribute_value")
    var optionEntityId: Long? = null

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$bannerEntity`(): QBannerEntity? {
        return bannerEntity
    }

    override fun `realmGet$count`(): Int {
        return count
    }

    override fun `realmGet$optionEntity`(): QOptionEntity? {
        return optionEntity
    }

    override fun `realmSet$bannerEntity`(bannerEntity: QBannerEntity?) {
        this.bannerEntity = bannerEntity
    }

    override fun `realmSet$count`(count: Int) {
        this.count = count
    }

    override fun `realmSet$optionEntity`(optionEntity: QOptionEntity?) {
        this.optionEntity = optionEntity
    }
}
