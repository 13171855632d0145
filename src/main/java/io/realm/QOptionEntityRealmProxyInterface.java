/*
 * Declares Realm accessors for an option record, with a getter and setter for each field.
 */
package io.realm;

/**
 *
 * QOptionEntity
 *
 */
public interface QOptionEntityRealmProxyInterface {
    Long realmGet$id();

    String realmGet$title();

    String realmGet$text();

    int realmGet$duration();

    /**
     * price and imageId are boxed and can be null, while duration, sort, maxCount and defaultState
     * are primitive ints that hold 0 rather than null.
     */
    Integer realmGet$price();

    Integer realmGet$imageId();

    int realmGet$sort();

    int realmGet$maxCount();

    int realmGet$defaultState();

    void realmSet$id(Long value);

    void realmSet$title(String value);

    void realmSet$text(String value);

    void realmSet$duration(int value);

    void realmSet$price(Integer value);

    void realmSet$imageId(Integer value);

    void realmSet$sort(int value);

    void realmSet$maxCount(int value);

    void realmSet$defaultState(int value);
}
