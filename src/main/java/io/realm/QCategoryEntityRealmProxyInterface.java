/*
 * Declares the Realm accessors for a category record: a getter and setter for each scalar field,
 * plus a list of linked option entities.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QOptionEntity;

/**
 *
 * QCategoryEntity
 *
 */
public interface QCategoryEntityRealmProxyInterface {
    /**
     * The id is a boxed Long, so unlike the int fields it can hold null.
     */
    Long realmGet$id();

    int realmGet$required();

    int realmGet$groupId();

    String realmGet$type();

    String realmGet$title();

    String realmGet$text();

    int realmGet$sort();

    RealmList<QOptionEntity> realmGet$optionEntities();

    void realmSet$optionEntities(RealmList<QOptionEntity> value);

    void realmSet$id(Long value);

    void realmSet$required(int value);

    void realmSet$groupId(int value);

    void realmSet$type(String value);

    void realmSet$title(String value);

    void realmSet$text(String value);

    void realmSet$sort(int value);
}
