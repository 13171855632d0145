/*
 * Mutable pair of start and end integers, both defaulting to zero.
 */
package com.jalvovel.ptype

class QIntRange(
        var start: Int = 0,
        var end: Int = 0
)
