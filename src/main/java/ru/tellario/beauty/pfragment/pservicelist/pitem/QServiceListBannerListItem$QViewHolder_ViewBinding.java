/*
 * Connects a banner list holder to its inflated layout: the constructor looks up the ViewPager and
 * the CircleIndicator by id and assigns them to the holder, and unbind nulls both so the holder
 * stops referencing those views.
 */
package ru.tellario.beauty.pfragment.pservicelist.pitem;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import ru.tellario.beauty.R;

/**
 * Binds the banner pager and its indicator into the banner list holder. ButterKnife finds this
 * class by the holder's binary name, QServiceListBannerListItem$QViewHolder, plus "_ViewBinding".
 */
public final class QServiceListBannerListItem$QViewHolder_ViewBinding implements Unbinder {
  private QServiceListBannerListItem.QViewHolder target;

  public QServiceListBannerListItem$QViewHolder_ViewBinding(QServiceListBannerListItem.QViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", ViewPager.class);
    target.pageViewIndicator = Utils.findRequiredViewAsType(source, R.id.pageViewIndicator, "field 'pageViewIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    QServiceListBannerListItem.QViewHolder target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerViewPager = null;
    target.pageViewIndicator = null;
  }
}
