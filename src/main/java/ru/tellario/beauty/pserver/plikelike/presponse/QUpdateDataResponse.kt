/*
 * Carries five nullable lists of database entities in one response object: services, categories,
 * options, banners and discounts.
 */
package ru.tellario.beauty.pserver.plikelike.presponse

import ru.tellario.beauty.pdatabase.pentity.QBannerEntity
import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity
import ru.tellario.beauty.pdatabase.pentity.QDiscountEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity

class QUpdateDataResponse {

    /**
     * Each list starts as null and stays null until something assigns it, so callers must
     * null-check it before use.
     */
    var services : List<QServiceEntity>? = null

    var categories : List<QCategoryEntity>? = null

    var options : List<QOptionEntity>? = null

    var banners : List<QBannerEntity>? = null

    var discounts : List<QDiscountEntity>? = null

}
