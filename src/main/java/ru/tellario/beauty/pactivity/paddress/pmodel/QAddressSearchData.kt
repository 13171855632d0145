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

    // LatLng is Parcelable, not Serializable, so the point is serialized as latitude and longitude
    @Transient
    var latLng: LatLng? = null
        get() = field ?: point?.let { LatLng(it[0], it[1]) }
        private set

    private var point: DoubleArray? = null

    constructor(query: String) {
        this.query = query
    }

    constructor(latLng: LatLng) {
        this.latLng = latLng
        point = doubleArrayOf(latLng.latitude, latLng.longitude)
    }
}
