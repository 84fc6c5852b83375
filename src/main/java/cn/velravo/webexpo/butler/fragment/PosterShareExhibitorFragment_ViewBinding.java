/*
 * Connects the nine view fields of PosterShareExhibitorFragment, including the summary text view,
 * to views looked up by id inside a source view, and sets them back to null on unbind. The
 * constructor asks Utils for each required view by id and expected class. A missing or wrongly
 * typed view makes that lookup throw, naming the field in the message.
 */
package cn.velravo.webexpo.butler.fragment;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class PosterShareExhibitorFragment_ViewBinding implements Unbinder {
	private PosterShareExhibitorFragment target;

	@UiThread
	public PosterShareExhibitorFragment_ViewBinding(PosterShareExhibitorFragment target, View source) {
		this.target = target;

		// Lookups run in declaration order, so a failure stops the binding before the later
		// fields, tvTotalCount among them, are set.
		target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
		target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
		target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
		target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
		target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
		target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
		target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
		target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
		target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PosterShareExhibitorFragment target = this.target;
		// target is cleared first, so unbinding the same binding twice throws
		// IllegalStateException instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field set in the constructor is nulled here, tvTotalCount included, so the
		// fragment keeps no reference to the released views.
		target.search = null;
		target.cancelSearch = null;
		target.searchContainer = null;
		target.tlTopBarCenter = null;
		target.mPullToLoadView = null;
		target.failNotice = null;
		target.loadFailedContainer = null;
		target.ivBackTop = null;
		target.tvTotalCount = null;
	}
}
