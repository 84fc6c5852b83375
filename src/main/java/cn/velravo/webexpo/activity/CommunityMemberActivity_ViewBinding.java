/*
 * Binds the member screen's views (a list, a card, a container, an avatar and text views) by id,
 * from a given root or by default from the activity's window decor. unbind() clears them all.
 * Every lookup is required, so a layout lacking any of these ids throws while binding.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CommunityMemberActivity_ViewBinding implements Unbinder {
  private CommunityMemberActivity target;

  @UiThread
  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target) {
    // Defaulting to the window's decor view means the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, and the error
    // message names the field.
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerViewForScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.llMemberInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_member_info_container, "field 'llMemberInfoContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.rvMember = null;
    target.cardView = null;
    target.llMemberInfoContainer = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMemberLevel = null;
    target.tvExpireDate = null;
    target.tvNext = null;
  }
}
