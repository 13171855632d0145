/*
 * Realm accessor contract for a banner record, with one realmGet$/realmSet$ pair per stored field.
 * The fields are the id, texts, image ids, url, sort order and a RealmList of banner option
 * entities.
 */
package io.realm;

import ru.tellario.beauty.pdatabase.pentity.QBannerOptionEntity;

public interface QBannerEntityRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public Integer realmGet$imageId();
    public void realmSet$imageId(Integer value);
    public Integer realmGet$imageOrderId();
    public void realmSet$imageOrderId(Integer value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * sort is a primitive int, so unlike the boxed fields it cannot hold null.
     */
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public RealmList<QBannerOptionEntity> realmGet$bannerOptionEntities();
    public void realmSet$bannerOptionEntities(RealmList<QBannerOptionEntity> value);
}
