/*
 * Declares Realm accessors for a service record's scalar fields and two link lists: its
 * categories, and other services of the same entity type, so one service can reference others.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity;
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity;

/**
 *
 * QServiceEntity
 *
 */
public interface QServiceEntityRealmProxyInterface {
    /**
     * Unlike the boxed ids of the other entities here, this id is a primitive long and cannot be
     * null.
     */
    long realmGet$id();

    String realmGet$title();

    String realmGet$text();

    Integer realmGet$imageId();

    boolean realmGet$visible();

    int realmGet$sort();

    int realmGet$startPrice();

    RealmList<QCategoryEntity> realmGet$categoryEntities();

    void realmSet$categoryEntities(RealmList<QCategoryEntity> value);

    RealmList<QServiceEntity> realmGet$serviceEntities();

    void realmSet$serviceEntities(RealmList<QServiceEntity> value);

    void realmSet$id(long value);

    void realmSet$title(String value);

    void realmSet$text(String value);

    void realmSet$imageId(Integer value);

    void realmSet$visible(boolean value);

    void realmSet$sort(int value);

    void realmSet$startPrice(int value);
}
