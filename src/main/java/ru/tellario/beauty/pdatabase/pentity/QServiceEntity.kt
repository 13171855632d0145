/*
 * Stores a service as a Realm object that Gson can fill from JSON; related services and categories
 * arrive as id lists but are persisted only as RealmList links to other entities, and Column holds
 * field-name strings for Realm queries.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QServiceEntity : RealmObject(), QBaseEntity {

    override val uniqueId: Long
        get() = id

    var id: Long = 0
    @Required
    var title: String? = null
    @SerializedName("description")
    var text: String? = null
    @SerializedName("image_id")
    var imageId: Int? = null
    @SerializedName("start_price")
    var startPrice: Int = 0
    @SerializedName("weight")
    var sort: Int = 0
    var visible: Boolean = true
    /**
     * Ignore keeps these JSON id lists out of the Realm schema, so they are not saved with the
     * object.
     */
    @Ignore
    @SerializedName("contains")
    var servicesIds: List<Long>? = null
    @Ignore
    @SerializedName("categories")
    var categoriesIds: List<Long>? = null

    /**
     * Persisted links to other services and to categories, kept apart from the ignored id lists
     * above.
     */
    var serviceEntities = RealmList<QServiceEntity>()
    var categoryEntities = RealmList<QCategoryEntity>()

    object Column {
        const val ID = "id"
        const val TITLE = "title"
        const val TEXT = "text"
        const val IMAGE = "image"
        const val START_PRICE = "startPrice"
        const val SORT = "sort"
        const val VISIBLE = "visible"
        const val SERVICE_ENTITIES = "serviceEntities"
        const val CATEGORY_ENTITIES = "categoryEntities"
    }
}
