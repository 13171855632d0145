/*
 * Six ways execute can reshape the state history when a state runs.
 */
package com.jalvovel.pmvp.pbase

enum class QStateStrategy {

    DEFAULT,
    CLEAR,
    CLEAR_SAME,
    CLEAR_AND_IGNORE,
    FIRST,
    LAST

}
