/*
 * Declares Realm accessors for an intro record's title, text, background colour string, sort order
 * and image id.
 */
package io.realm;

/**
 *
 * QIntroEntity
 *
 */
public interface QIntroEntityRealmProxyInterface {
    String realmGet$title();

    String realmGet$text();

    String realmGet$backgroundColor();

    int realmGet$sort();

    /**
     * imageId is a boxed Integer and may be null, unlike sort.
     */
    Integer realmGet$imageId();

    void realmSet$title(String value);

    void realmSet$text(String value);

    void realmSet$backgroundColor(String value);

    void realmSet$sort(int value);

    void realmSet$imageId(Integer value);
}
