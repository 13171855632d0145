/*
 * Realm accessor contract for a banner-option record that holds a count and references to one
 * option entity and one banner entity.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QBannerEntity;
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity;

public interface QBannerOptionEntityRealmProxyInterface {
    public int realmGet$count();
    public void realmSet$count(int value);
    public QOptionEntity realmGet$optionEntity();
    public void realmSet$optionEntity(QOptionEntity value);
    public QBannerEntity realmGet$bannerEntity();
    public void realmSet$bannerEntity(QBannerEntity value);
}
