/*
 * Defines the Realm-stored banner record, which Gson also fills from JSON. The serialized names
 * map the server keys weight, description, image_1_id and image_0_id onto sort, text, imageId and
 * imageOrderId. Options parsed from the "options" key go into bannerOptionEntitiesData, which
 * @Ignore keeps out of Realm; the stored links live in bannerOptionEntities. On an unmanaged
 * instance the realmGet$/realmSet$ methods just read and write the backing fields.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.QBannerEntityRealmProxyInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QBannerEntity(): RealmObject(), QBannerEntityRealmProxyInterface, QBaseEntity {

    /**
     * Field names as strings for Realm queries; they must match the Kotlin property names, e.g.
     * IMAGE_ORDER_ID is "imageOrderId", not the JSON key.
     */
    object Column {

        const val ID ="id"
        const val SORT = "sort"
        const val TITLE = "title"
        const val TEXT = "text"
        const val IMAGE_ID = "imageId"
        const val IMAGE_ORDER_ID = "imageOrderId"
        const val BANNER_OPTION_ENTITIES = "bannerOptionEntities"
        const val URL = "url"
    }

    @Required
    var id: Long? = null
    @SerializedName("weight")
    var sort: Int = 0
    var url: String? = null
    @Required
    var title: String? = null
    @SerializedName("description")
    var text: String? = null
    /**
     * The crossed JSON names are intentional to the mapping: image_1_id fills imageId, while
     * image_0_id fills imageOrderId below.
     */
    @Required
    @SerializedName("image_1_id")
    var imageId: Int? = null
    @Required
    @SerializedName("image_0_id")
    var imageOrderId: Int? = null
    @Expose
    var bannerOptionEntities: RealmList<QBannerOptionEntity> = RealmList()
    /**
     * Holds the options as parsed from JSON; Realm does not store it, so it is null again on any
     * object read back from the database.
     */
    @SerializedName("options")
    @Ignore
    var bannerOptionEntitiesData: List<QBannerOptionEntity>? = null

    /**
     * Reads through the proxy getter so a managed object returns the stored id; the !! throws when
     * id is still null.
     */
    override val uniqueId: Long get() {
        return `realmGet$id`()!!
    }

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$bannerOptionEntities`(): RealmList<QBannerOptionEntity> {
        return bannerOptionEntities
    }

    override fun `realmGet$id`(): Long? {
        return id
    }

    override fun `realmGet$imageId`(): Int? {
        return imageId
    }

    override fun `realmGet$imageOrderId`(): Int? {
        return imageOrderId
    }

    override fun `realmGet$sort`(): Int {
        return sort
    }

    override fun `realmGet$text`(): String? {
        return text
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmGet$url`(): String? {
        return url
    }

    /**
     * The !! makes a null argument throw instead of clearing the list.
     */
    override fun `realmSet$bannerOptionEntities`(bannerOptionEntities: RealmList<QBannerOptionEntity>?) {
        this.bannerOptionEntities = bannerOptionEntities!!
    }

    override fun `realmSet$id`(id: Long?) {
        this.id = id
    }

    override fun `realmSet$imageId`(imageId: Int?) {
        this.imageId = imageId
    }

    override fun `realmSet$imageOrderId`(imageOrderId: Int?) {
        this.imageOrderId = imageOrderId
    }

    override fun `realmSet$sort`(sort: Int) {
        this.sort = sort
    }

    override fun `realmSet$text`(text: String?) {
        this.text = text
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmSet$url`(url: String?) {
        this.url = url
    }
}
