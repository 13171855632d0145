/*
 * Stores one intro item as a Realm object that Gson can also fill from JSON, with SerializedName
 * mapping keys such as description and weight onto the fields; Column holds the stored field names
 * for Realm queries.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QIntroEntity : RealmObject(), QBaseEntity {

    /**
     * Every instance reports uniqueId 0, so this id cannot tell intro items apart.
     */
    override val uniqueId: Long
        get() = 0

    @Required
    var title: String? = null
    @SerializedName("description")
    @Required
    var text: String? = null
    @SerializedName("image_id")
    @Required
    var imageId: Int? = null
    @SerializedName("weight")
    var sort: Int = 0
    @SerializedName("background_color")
    var backgroundColor: String = "#000000"

    object Column {
        const val TITLE = "title"
        const val TEXT = "text"
        const val IMAGE_ID = "imageId"
        const val SORT = "sort"
        const val BACKGROUND_COLOR = "backgroundColor"
    }
}
