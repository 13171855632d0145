/*
 * Marks a type that exposes a numeric uniqueId for identifying it.
 */
package ru.tellario.beauty.pdatabase.pbase

interface QBaseEntity {
    val uniqueId: Long
}
