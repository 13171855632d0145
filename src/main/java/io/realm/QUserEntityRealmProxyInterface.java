/*
 * Declares Realm accessors for a user record: a boxed id, phone, token and a needRate flag.
 */
package io.realm;

/**
 *
 * QUserEntity
 *
 */
public interface QUserEntityRealmProxyInterface {
    Long realmGet$id();

    String realmGet$phone();

    String realmGet$token();

    boolean realmGet$needRate();

    void realmSet$id(Long value);

    void realmSet$phone(String value);

    void realmSet$token(String value);

    void realmSet$needRate(boolean value);
}
