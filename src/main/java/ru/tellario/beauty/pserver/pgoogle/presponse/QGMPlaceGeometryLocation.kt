/*
 * Holds a latitude and longitude that start null and can be serialized, and turns them into a Maps
 * LatLng.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPlaceGeometryLocation : Serializable {
    var lat: Double? = null;
    var lng: Double? = null;

    //---------------------------------------------------------------------------------------------------------------------
    // Throws while either coordinate is null
    fun toLatLng(): LatLng {
        // LatLng clamps latitude into -90..90 and wraps longitude into -180..180, so lat 95.0
        // comes out as 90.0.
        return LatLng(lat!!, lng!!);
    }
}

//---------------------------------------------------------------------------------------------------------------------
