/*
 * Holds one piece of an autocomplete description; QGMPrediction.address joins these values.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPlaceAddressTerm : Serializable {
    lateinit var value: String;
}

//---------------------------------------------------------------------------------------------------------------------
