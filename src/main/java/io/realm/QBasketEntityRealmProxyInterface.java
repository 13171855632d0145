/*
 * Realm accessor contract for a basket record. It holds a string id, a RealmList of basket items,
 * a date, an address and boxed latitude and longitude values, which may be null.
 */
package io.realm;

import java.util.Date;

import ru.tellario.beauty.pdatabase.pentity.QBasketItemEntity;

public interface QBasketEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList<QBasketItemEntity> realmGet$basketItemList();
    public void realmSet$basketItemList(RealmList<QBasketItemEntity> value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
}
