/*
 * Holds an autocomplete response, with its status string and list of predictions.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

//---------------------------------------------------------------------------------------------------------------------
class QGMPredictionsResult {
    lateinit var status: String;
    /**
     * Gson leaves this unset if the key is missing, and reading it then throws.
     */
    lateinit var predictions: List<QGMPrediction>;
}

//---------------------------------------------------------------------------------------------------------------------
