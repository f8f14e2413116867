/*
 * Copies the views of an IndexFragment layout into the fragment's fields and later clears them.
 * bind looks up each required view by id, casts it to the field's type and stores it. Three of
 * these views also get a click listener that forwards to target.onClick. unbind sets every bound
 * field back to null, so the fragment must not touch these fields after unbinding.
 */
package com.velviro.base.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class IndexFragment$$ViewBinder<T extends com.velviro.base.ui.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here; the quoted text
   * names the field and is used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertising_view_pager, "field 'advertisingViewPager'");
    target.advertisingViewPager = finder.castView(view, R.id.advertising_view_pager, "field 'advertisingViewPager'");
    view = finder.findRequiredView(source, R.id.tips_ll, "field 'tipsLl'");
    target.tipsLl = finder.castView(view, R.id.tips_ll, "field 'tipsLl'");
    view = finder.findRequiredView(source, R.id.index_all_sl, "field 'indexAllSl'");
    target.indexAllSl = finder.castView(view, R.id.index_all_sl, "field 'indexAllSl'");
    view = finder.findRequiredView(source, R.id.icon_new_email_img, "field 'iconNewEmailImg'");
    target.iconNewEmailImg = finder.castView(view, R.id.icon_new_email_img, "field 'iconNewEmailImg'");
    // The description covers both the field and the onClick method because this view is stored and
    // also wired for clicks.
    view = finder.findRequiredView(source, R.id.email_rl, "field 'emailRl' and method 'onClick'");
    target.emailRl = finder.castView(view, R.id.email_rl, "field 'emailRl'");
    // The debouncing listener passes the view to target.onClick, where the switch on the view's id
    // picks the screen to open; the other two clickable views work the same way.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_RlHintCjyRecommendMore, "field 'idRlHintCjyRecommendMore' and method 'onClick'");
    target.idRlHintCjyRecommendMore = finder.castView(view, R.id.id_RlHintCjyRecommendMore, "field 'idRlHintCjyRecommendMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_recycleRecommendShop, "field 'idRecycleRecommendShop'");
    target.idRecycleRecommendShop = finder.castView(view, R.id.id_recycleRecommendShop, "field 'idRecycleRecommendShop'");
    view = finder.findRequiredView(source, R.id.id_RlHintRecommendGoods, "field 'idRlHintRecommendGoods' and method 'onClick'");
    target.idRlHintRecommendGoods = finder.castView(view, R.id.id_RlHintRecommendGoods, "field 'idRlHintRecommendGoods'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_recycleRecommendGoods, "field 'idRecycleRecommendGoods'");
    target.idRecycleRecommendGoods = finder.castView(view, R.id.id_recycleRecommendGoods, "field 'idRecycleRecommendGoods'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.id_rlRecommendShopAll, "field 'idRlRecommendShopAll'");
    target.idRlRecommendShopAll = finder.castView(view, R.id.id_rlRecommendShopAll, "field 'idRlRecommendShopAll'");
    view = finder.findRequiredView(source, R.id.id_rlRecommendGoodsAll, "field 'idRlRecommendGoodsAll'");
    target.idRlRecommendGoodsAll = finder.castView(view, R.id.id_rlRecommendGoodsAll, "field 'idRlRecommendGoodsAll'");
  }

  /**
   * Clears exactly the twelve fields that bind set, so no view from the old layout stays reachable
   * from the fragment.
   */
  @Override public void unbind(T target) {
    target.advertisingViewPager = null;
    target.tipsLl = null;
    target.indexAllSl = null;
    target.iconNewEmailImg = null;
    target.emailRl = null;
    target.idRlHintCjyRecommendMore = null;
    target.idRecycleRecommendShop = null;
    target.idRlHintRecommendGoods = null;
    target.idRecycleRecommendGoods = null;
    target.srl = null;
    target.idRlRecommendShopAll = null;
    target.idRlRecommendGoodsAll = null;
  }
}
