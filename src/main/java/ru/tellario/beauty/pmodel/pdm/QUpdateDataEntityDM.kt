/*
 * Fetches a full data snapshot from the server and replaces the local discount, banner, banner
 * option, option, category and service tables with it inside one transaction. It then rebuilds the
 * links between the newly created entities by matching ids from the response. After a successful
 * commit it stores the current time under a preference key. isNeedUpdateData compares that stamp
 * with an interval read from a string resource to decide whether updateData should run again.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QPreferenceUtils

import java.util.Date

import ru.tellario.beauty.R
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QBannerEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QBannerOptionEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QCategoryEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QDiscountEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QOptionEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QServiceEntityDAO
import ru.tellario.beauty.pserver.plikelike.QServer
import ru.tellario.beauty.pserver.plikelike.presponse.QUpdateDataResponse

class QUpdateDataEntityDM(
    database: QDatabase,
    server: QServer
) : QBaseEntityDM(database, server){

    /**
     * Preference key for the epoch milliseconds of the last successful update; updateData writes
     * it and isNeedUpdateData reads it.
     */
    val UPDATE_TIME = "UPDATE_TIME"

    fun updateData(callback: QCallback<in Boolean, in QServerError>){
        serverRequest(server.api.fetchUpdateData(), object : QCallback<QUpdateDataResponse, QServerError> {
            override fun onSuccess(result: QUpdateDataResponse) {
                // Every step below shares one transaction, so any throw lands in the catch. That
                // includes a null required list hitting !!, or a referenced id with no matching
                // entity making first throw.
                try {
                    database.beginTransaction()
                    // All six tables are emptied before anything is created, so rows missing from
                    // the response do not survive the update.
                    database.getDao(QDiscountEntityDAO::class.java).deleteAll()
                    database.getDao(QBannerEntityDAO::class.java).deleteAll()
                    database.getDao(QBannerOptionEntityDAO::class.java).deleteAll()
                    database.getDao(QOptionEntityDAO::class.java).deleteAll()
                    database.getDao(QCategoryEntityDAO::class.java).deleteAll()
                    database.getDao(QServiceEntityDAO::class.java).deleteAll()
                    // The created entities are kept because every link below is attached to them,
                    // looked up by id, rather than to the response objects.
                    val newServices = database.getDao(QServiceEntityDAO::class.java).create(result.services!!)
                    val newCategories = database.getDao(QCategoryEntityDAO::class.java).create(result.categories!!)
                    val newOptions = database.getDao(QOptionEntityDAO::class.java).create(result.options!!)
                    // Example: a service with id 5 and servicesIds ["7"] finds new service 7 and
                    // adds it to service 5's serviceEntities; categoriesIds are resolved the same
                    // way against the new categories.
                    result.services!!.forEach { oldService ->
                        oldService.servicesIds?.forEach { id ->
                            newServices.first { it.id == id.toLong() }.let { service ->
                                newServices.first { it.id == oldService.id }.serviceEntities.add(service)
                            }
                        }
                        oldService.categoriesIds?.forEach { id ->
                            newCategories.first { it.id == id.toLong() }.let { category ->
                                newServices.first { it.id == oldService.id }.categoryEntities.add(category)
                            }
                        }
                    }
                    // Categories get their options the same way, each optionsIds entry converted
                    // with toLong and matched against the new options.
                    result.categories!!.forEach { oldCategory ->
                        oldCategory.optionsIds?.forEach { id ->
                            newOptions.first { it.id == id.toLong() }.let { option ->
                                newCategories.first { it.id == oldCategory.id }.optionEntities.add(option)
                            }
                        }
                    }
                    // Banners and discounts are optional; when the response lacks them, their
                    // tables stay empty after the deletes above.
                    result.banners?.let {
                        val newBanners = database.getDao(QBannerEntityDAO::class.java).create(result.banners!!)
                        result.banners!!.forEach { oldBanner ->
                            oldBanner.bannerOptionEntitiesData?.forEach { bannerOption ->
                                val newOption = database.getDao(QBannerOptionEntityDAO::class.java).create(bannerOption)
                                // Each banner option is created one at a time and linked both
                                // ways: it points to its option and its banner, and the banner
                                // also lists it.
                                newOption.optionEntity = newOptions.first { it.id == bannerOption.optionEntityId }
                                newOption.bannerEntity = newBanners.first { it.id == oldBanner.id }
                                newBanners.first { it.id == oldBanner.id }.bannerOptionEntities.add(newOption)
                            }
                        }
                    }
                    result.discounts?.let {
                        val newDiscounts = database.getDao(QDiscountEntityDAO::class.java).create(result.discounts!!)
                        result.discounts!!.forEach { oldDiscount ->
                            oldDiscount.containsIds?.forEach { id ->
                                newOptions.first { it.id == id.toLong() }.let { option ->
                                    newDiscounts.first { it.id == oldDiscount.id }.optionEntities.add(option)
                                }
                            }
                        }
                    }
                    // The commit happens only after all links are set, and the timestamp is
                    // written after the commit. A failed run therefore leaves the previous stamp
                    // as it was.
                    database.commitTransaction()
                    QPreferenceUtils.getInstance().putLong(UPDATE_TIME, Date().time)
                    callback.onSuccess(true)
                } catch (exception: Throwable){
                    // Cancels the open transaction, then reports error code 201 with the exception
                    // message attached.
                    database.cancelTransaction()
                    callback.onFailed(QServerError(201, 0, QBaseApplication.context.getString(R.string.server_error), QBaseApplication.context.getString(R.string.server_error_malformed), exception.message))
                }
            }

            // Network or server errors pass straight to the caller without touching the database.
            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Returns true when no stamp was ever stored. Otherwise it returns true once now is at least
     * the stamp plus the resource interval in milliseconds. Example: a stamp of 1,000,000 and an
     * interval of 3,600,000 give true from 4,600,000 on. The resource is parsed with toLong, so a
     * non-numeric value throws here.
     */
    fun isNeedUpdateData(): Boolean {
        return if (QPreferenceUtils.getInstance().contains(UPDATE_TIME)){
            val time = QPreferenceUtils.getInstance().getLong(UPDATE_TIME, 0)
            Date().time >= time + QBaseApplication.context.getString(R.string.update_data_time).toLong()
        } else {
            true
        }
    }
}
