/*
 * Shows the outcome of a single payment: either a ticket, whose admission id is rendered as a QR
 * code, or a product order, whose number and amount are shown with a share button. The inherited
 * base activity supplies mOrderDetail, mProductId and the update callbacks, and this class fills
 * its own views. Sharing a product order starts in onRightClicked, which fetches the product once
 * via ProductController. shareToFriends then loads the product's cover image, saves it and opens
 * the share sheet with a product link.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;

public class PayResultActivity extends BasePayResultActivity implements IProductCallback {

    @BindView(R.id.ll_product_pay_success)
    LinearLayout llProductPaySuccess;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.ll_ticket_pay_success)
    LinearLayout llTicketPaySuccess;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @BindView(R.id.tv_back_to_main_ui)
    TextView tvBackToMainUi;
    @BindView(R.id.tv_cost)
    TextView tvCost;

    /**
     * Created with the activity as both context and callback, so product results arrive in the
     * IProductCallback methods below.
     */
    private ProductController mProductController = new ProductController(this, this);

    private Product mProduct;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        addContentView(R.layout.activity_pay_result);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void updateTicketPayResult(boolean success, Admission admission, String message) {
        super.updateTicketPayResult(success, admission, message);
        if (success) {
            // Marks the result OK so the calling screen receives RESULT_OK when this one finishes.
            setResult(RESULT_OK);
            // The QR code encodes only the admission id as decimal text, so 1024 becomes "1024".
            QRCodeUtil.displayQRCode(this, String.valueOf(admission.id), ivQrcode);
            llTicketPaySuccess.setVisibility(View.VISIBLE);
        } else {
            llPayFailed.setVisibility(View.VISIBLE);
            showCustomToast(message);
        }
    }

    @Override
    protected void updateProductPayResult() {
        super.updateProductPayResult();
        setResult(RESULT_OK);
        tvOrderNo.setText("" + mOrderDetail.id);
        tvPayAmount.setText("¥ " + Utility.formatDouble2(mOrderDetail.dealamount / 100f));
        // The share icon is set up only for product payments; onRightClicked handles its clicks.
        mTopView.setRightBackground(R.drawable.icon_share_red);
        llProductPaySuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightClicked(View view) {
        if (mOrderDetail == null) return;
        // Only orders of type 1 are shareable; the product is fetched on the first click and
        // reused afterwards.
        if (mOrderDetail.type == 1) {
            if (mProduct == null) {
                mProductController.getProductDetail(mProductId);
            } else {
                shareToFriends();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back_to_main_ui) {
            startActivity(MainTabActivity.class);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String message) {
        super.onGetOrderDetail(success, orderDetail, message);
        if (success) {
            // 100: paid
            if (orderDetail.paystatus == 100) {
                // A zero amount is treated as a free registration rather than a payment.
                if (orderDetail.dealamount == 0) {
                    tvCost.setText("您已成功报名活动！");
                }else {
                    // Float division with plain string concatenation, so 2500 shows as 25.0 with
                    // no fixed number of decimals.
                    tvCost.setText("您已成功支付" + orderDetail.dealamount / 100f + "元!");
                }
            }
        }
    }

    /**
     * The search, category, list and set callbacks of IProductCallback are not used on this
     * screen.
     */
    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> productArrayList, String message) {

    }

    @Override
    public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> productCategories, Pagination pagination, String message) {

    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String message) {

    }

    @Override
    public void onGetProductDetail(boolean success, Product product, String message) {
        // Caching the product lets later share clicks skip the request.
        if (success) {
            mProduct = product;
            shareToFriends();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSetProduct(boolean success, Product product, String message) {

    }

    private void shareToFriends() {
        // A signed-out user is only offered a login prompt, and nothing is shared.
        if (WebExpoApplication.getInstance().getSignedInUser() == null) {
            ConfirmActivity.startActivity(PayResultActivity.this, "", "您还没有登录，现在去登录？", "确定", "取消");
        } else {
            // Sharing waits for the cover image; if loading fails or is cancelled, no share sheet
            // opens.
            ImageLoader.getInstance().loadImage(mProduct.coverurl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The share call takes an image file path, so the bitmap is written to storage
                    // first.
                    String filepath = PhotoUtils.savePhotoToSDCard(bitmap);
                    ShareUtils.showShare(PayResultActivity.this, getShareUrl(), mProduct.name, mProduct.name, filepath, true);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            LogUtil.d("zheng:" + mProduct.coverurl);
        }
    }

    private String getShareUrl() {
        // For product 7 and order 42 this yields the base share URL followed by
        // product/item?id=7&orderid=42.
        return HttpConfig.getBaseShareUrl() + "product/item?id=" + mProductId + "&orderid=" + mOrderDetail.id;
    }
}
