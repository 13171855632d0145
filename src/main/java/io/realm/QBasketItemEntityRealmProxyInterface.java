/*
 * Declares the accessor pair Realm uses for a basket item's integer count and its linked option
 * entity.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QOptionEntity;

/**
 *
 * QBasketItemEntity
 *
 */
public interface QBasketItemEntityRealmProxyInterface {
    int realmGet$count();

    QOptionEntity realmGet$optionEntity();

    void realmSet$optionEntity(QOptionEntity value);

    void realmSet$count(int value);
}
