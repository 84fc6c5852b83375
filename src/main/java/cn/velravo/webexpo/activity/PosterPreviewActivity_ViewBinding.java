/*
 * Butter Knife view binding for PosterPreviewActivity. It first lets
 * BasePayResultActivity_ViewBinding bind the inherited fields, then looks up seventeen poster, QR
 * and contact views and assigns them. unbind reverses this, clearing the subclass fields before
 * delegating so the base binding clears its own.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterPreviewActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
    /**
     * Kept separately from the base binding's target so unbind can clear the fields declared for
     * this subclass and detect a repeated call.
     */
    private PosterPreviewActivity target;

    @UiThread
    public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target) {
        // Searches the window's decor view, so views placed in the activity's content are
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target, View source) {
        // Runs first, so inherited views are bound before any of these, and a missing base view
        // fails here.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the receiving fields must be non-private members of PosterPreviewActivity with matching
        // types.
        target.payResultRootContainer = Utils.findRequiredViewAsType(source, R.id.pay_result_root_container, "field 'payResultRootContainer'", FrameLayout.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llOrgContainer = Utils.findRequiredViewAsType(source, R.id.ll_org_container, "field 'llOrgContainer'", LinearLayout.class);
        target.tvCorp = Utils.findRequiredViewAsType(source, R.id.tv_corp, "field 'tvCorp'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llPosterRoot = Utils.findRequiredViewAsType(source, R.id.ll_poster_root, "field 'llPosterRoot'", LinearLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.tvScanNotice = Utils.findRequiredViewAsType(source, R.id.tv_scan_notice, "field 'tvScanNotice'", TextView.class);
        target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.checkContact = Utils.findRequiredViewAsType(source, R.id.check_contact, "field 'checkContact'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PosterPreviewActivity target = this.target;
        // Throws on a second call because the first one nulls the target; in that case
        // super.unbind is not reached either.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payResultRootContainer = null;
        target.ivBackground = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.llOrgContainer = null;
        target.tvCorp = null;
        target.tvTitle = null;
        target.llPosterRoot = null;
        target.ivLogo = null;
        target.tvDate = null;
        target.tvAddress = null;
        target.llQrContainer = null;
        target.ivQrcode = null;
        target.tvScanNotice = null;
        target.ivContactAvatar = null;
        target.tvContactName = null;
        target.checkContact = null;

        // Called last so the base binding clears the inherited fields after this class has cleared
        // its own.
        super.unbind();
    }
}
