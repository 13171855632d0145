/*
 * A plain class outside Realm holding four non-null values set by the constructor, with Column
 * names that match its properties.
 */
package ru.tellario.beauty.pdatabase.pentity

class QFeatureEntity(
        var title: String,
        var text: String,
        var backgroundColor: Int,
        var imageId: Int) {

    object Column {
        const val TITLE = "title"
        const val TEXT = "text"
        const val BACKGROUND_COLOR = "backgroundColor"
        const val IMAGE_ID = "imageId"
    }
}
