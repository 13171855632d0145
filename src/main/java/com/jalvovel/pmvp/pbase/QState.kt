/*
 * Immutable key, strategy and optional action, serializable for Bundle storage.
 */
package com.jalvovel.pmvp.pbase

import java.io.Serializable

class QState<V, P>(
    val key: String? = null,
    val strategy: QStateStrategy = QStateStrategy.DEFAULT,
    val action: ((V, P, Boolean, Boolean) -> Unit)? = null
) : Serializable
