/*
 * Delivers an asynchronous result either as data or as an error.
 */
package com.jalvovel.pserver

interface QCallback<Data, Error> {
    fun onSuccess(data: Data)
    fun onFailed(error: Error)
}
