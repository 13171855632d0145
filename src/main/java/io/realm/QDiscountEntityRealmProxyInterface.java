/*
 * Declares Realm accessors for a discount record: a boxed id, a boxed discount value and the list
 * of option entities it links to.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QOptionEntity;

/**
 *
 * QDiscountEntity
 *
 */
public interface QDiscountEntityRealmProxyInterface {
    Integer realmGet$discount();

    RealmList<QOptionEntity> realmGet$optionEntities();

    void realmSet$optionEntities(RealmList<QOptionEntity> value);

    Long realmGet$id();

    void realmSet$id(Long value);

    void realmSet$discount(Integer value);
}
