/*
 * Keeps a single shopping basket in the local database. addToBasket replaces whatever was stored
 * with a new basket built from wizard options, and the setters then fill in address, coordinates
 * and date by basket id. Every write runs between beginTransaction and commitTransaction on the
 * model's database.
 */
package ru.tellario.beauty.pmodel.pdm

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QBasketEntityDAO
import ru.tellario.beauty.pdatabase.pdao.QBasketItemEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pdatabase.pentity.QBasketItemEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QBasketEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Получение списка сохранённых корзин
     */

    val basketEntityList: List<QBasketEntity> get() {
        return getDatabase().getDao(QBasketEntityDAO::class.java).getAll()
    }

    /**
     * Добавление промо-баннера в корзину
     */

    fun addToBasket(wizardOptions: List<QWizardOptionEntity>): QBasketEntity {
        // Runs in its own transaction and commits before the new one begins, so the old baskets
        // are gone even if building the new one fails.
        clearBasket()
        getDatabase().beginTransaction()
        val basketEntity = getDatabase().getDao(QBasketEntityDAO::class.java).create(QBasketEntity())
        for (wizardOption in wizardOptions) {
            // The option is looked up through the cached QOptionEntityDM from QDataModel, not
            // through this instance's database. An unknown id cancels the open transaction before
            // the exception leaves.
            val wizardOptionEntity = QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(wizardOption.optionId)
                    ?: run { getDatabase().cancelTransaction(); throw NullPointerException("option " + wizardOption.optionId) }
            val basketItemEntity = getDatabase().getDao(QBasketItemEntityDAO::class.java).create(QBasketItemEntity::class.java)
            basketItemEntity.optionEntity = wizardOptionEntity
            basketItemEntity.count = wizardOption.count
            basketEntity.basketItemList.add(basketItemEntity)
        }
        // Items are added to the basket's list before the commit, so the returned basket holds
        // them in input order.
        getDatabase().commitTransaction()
        return basketEntity
    }

    /**
     * Чистим корзину покупок
     */

    fun clearBasket() {
        getDatabase().beginTransaction()
        getDatabase().getDao(QBasketEntityDAO::class.java).deleteAll()
        getDatabase().getDao(QBasketItemEntityDAO::class.java).deleteAll()
        getDatabase().commitTransaction()
    }

    /**
     * Устанавливаем адрес в корзину покупок
     */

    fun setBasketAddress(basketEntityId: String, address: String, addressLocation: LatLng) {
        // A missing basket id throws here, before any transaction is opened, so none is left open.
        val basketEntity = getDatabase().getDao(QBasketEntityDAO::class.java).getBasketEntityById(basketEntityId)!!
        getDatabase().beginTransaction()
        basketEntity.address = address
        basketEntity.latitude = addressLocation.latitude
        basketEntity.longitude = addressLocation.longitude
        getDatabase().commitTransaction()
    }

    /**
     * Устанавливаем дату в корзину покупок
     */

    fun setBasketDate(basketEntityId: String, date: Date) {
        val basketEntity = getDatabase().getDao(QBasketEntityDAO::class.java).getBasketEntityById(basketEntityId)!!
        getDatabase().beginTransaction()
        basketEntity.date = date
        getDatabase().commitTransaction()
    }
}
