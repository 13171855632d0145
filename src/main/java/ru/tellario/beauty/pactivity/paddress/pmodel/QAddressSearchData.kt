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

    var latLng: LatLng? = null
        private set

    constructor(query: String) {
        this.query = query
    }

    constructor(latLng: LatLng) {
        this.latLng = latLng
    }
}
