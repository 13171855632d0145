/*
 * Holds a place's geometry, with both fields nullable for when a response omits them.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPlaceGeometry : Serializable {
    var location: QGMPlaceGeometryLocation? = null;
    /**
     * Named like the JSON key, so it needs no SerializedName.
     */
    var location_type: String? = null;
}

//---------------------------------------------------------------------------------------------------------------------
