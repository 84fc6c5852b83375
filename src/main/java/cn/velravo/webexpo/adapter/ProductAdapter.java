/*
 * Shows products in a RecyclerView in one of two layouts, chosen once at construction. A tap on a
 * row's root container sends the whole product, serialized by Gson, to the detail screen. The
 * adapter starts with an empty list that callers fill later.
 */
package cn.velravo.webexpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ProductDetailActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * Products with their cover and name, as grid cells (cover above the name) or as list rows (cover
 * beside the name). Tapping one opens ProductDetailActivity with the product as JSON under
 * "product".
 */
public class ProductAdapter extends BaseRecyclerViewAdapter<Product> {

    /**
     * Fixed for the adapter's life, so every row uses the same layout and createView ignores
     * viewType.
     */
    private final boolean mIsGrid;

    public ProductAdapter(final Context context, boolean isGrid) {
        super(context, new ArrayList<Product>());
        mIsGrid = isGrid;
        // Registered once for the ll_root_container view of every row; the captured context is the
        // one that starts the detail activity.
        setOnInViewClickListener(R.id.ll_root_container, new OnInternalClickListener<Product>() {
            @Override
            public void onClick(View v, View v1, Integer position, Product product) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product travels as a JSON string, so the detail screen must parse it back
                // with the same Product fields.
                intent.putExtra("product", new Gson().toJson(product));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(mIsGrid ? R.layout.adapter_item_product_grid : R.layout.adapter_item_product_list,
                parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Product product = getItem(position);
        ImageView ivCover = holder.get(R.id.iv_cover);
        TextView tvName = holder.get(R.id.tv_product_name);

        // default_img is handed to the loader together with the cover URL.
        NetworkUtils.displayPicture(product.coverurl, R.drawable.default_img, ivCover);
        tvName.setText(product.name);
    }
}
