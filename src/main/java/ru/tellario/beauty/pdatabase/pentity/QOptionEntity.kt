/*
 * Stores one option as a Realm object that Gson can also fill from JSON, with SerializedName
 * mapping keys such as default_state and max_count onto the fields; Column holds field-name
 * strings for Realm queries.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QOptionEntity : RealmObject(), QBaseEntity {

    /**
     * Throws NullPointerException when id has not been set.
     */
    override val uniqueId: Long
        get() = id!!

    @Required
    var id: Long? = null
    @Required
    var title: String? = null
    @SerializedName("description")
    var text: String? = null
    @SerializedName("default_state")
    var defaultState: Int = 0
    @Required
    var price: Int? = null

    @SerializedName("max_count")
    var maxCount: Int = 0
    var duration: Int = 0
    @SerializedName("image_id")
    var imageId: Int? = null
    @SerializedName("weight")
    var sort: Int = 0

    /**
     * Runs after the property initializers, so a newly constructed option starts with maxCount 1
     * rather than the declared 0.
     */
    init {
        maxCount = 1
    }

    object Column {
        const val ID = "id"
        const val TITLE = "title"
        const val TEXT = "text"
        const val DEFAULT = "default"
        const val PRICE = "price"
        const val MAX_COUNT = "maxCount"
        const val DURATION = "duration"
        const val IMAGE = "image"
        const val SORT = "sort"
    }
}
