/*
 * Declares Realm accessors for an order address: coordinates as primitive doubles, plus place id,
 * address and room strings.
 */
package io.realm;

/**
 *
 * QOrderAddressEntity
 *
 */
public interface QOrderAddressEntityRealmProxyInterface {
    double realmGet$latitude();

    double realmGet$longitude();

    String realmGet$placeId();

    String realmGet$address();

    String realmGet$room();

    void realmSet$latitude(double value);

    void realmSet$longitude(double value);

    void realmSet$placeId(String value);

    void realmSet$address(String value);

    void realmSet$room(String value);
}
