package ru.tellario.beauty.pactivity.paddress.pmodel

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

/**
 * Each constructor sets just one field, so either query or latLng is non-null, and the other stays
 * null.
 */
class QAddressSearchData: Serializable {

    var query: String? = null
        private set

    // LatLng is Parcelable, not Serializable, so the point is kept as latitude and longitude
    private var point: DoubleArray? = null

    val latLng: LatLng?
        get() = point?.let { LatLng(it[0], it[1]) }

    constructor(query: String) {
        this.query = query
    }

    constructor(latLng: LatLng) {
        point = doubleArrayOf(latLng.latitude, latLng.longitude)
    }
}
