/*
 * Holds a reverse-geocode response; its results reuse QGMPrediction, so their address_components
 * drive that class's address.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

//---------------------------------------------------------------------------------------------------------------------
class QGMGeoPredictionResult {
    /**
     * Gson sets lateinit fields by reflection; if a key is absent, reading the field throws.
     */
    lateinit var status: String;
    lateinit var results: List<QGMPrediction>;
}

//---------------------------------------------------------------------------------------------------------------------
