/*
 * Lists UserCompany entries with a logo and full name, and opens EnterpriseInfoActivity when a row
 * is tapped. The constructor wires the tap handler through the base adapter, which then calls
 * createView and bindView for each visible position.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class EnterpriseCertifyAdapter extends AlphabetAdapter<UserCompany> {

    private BaseActivity mActivity;

    public EnterpriseCertifyAdapter(final BaseActivity context, List<UserCompany> infoList, boolean hasAlphabet) {
        super(context, infoList, hasAlphabet);
        mActivity = context;
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                // The tapped item is cast to UserCompany and sent as JSON under "company". The
                // "type" extra is added only for the status checked below, so the info screen gets
                // no "type" for any other status.
                UserCompany company = (UserCompany) values;
                Bundle bundle = new Bundle();
                bundle.putString("company", new Gson().toJson(company));
                if (company.status == 50) {// status 50 opens the info page with type 1
                    bundle.putInt("type", 1);
                }
                context.startActivity(EnterpriseInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_company_layout, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        UserCompany company = getItem(position);

        ImageView ivLogo = (ImageView) holder.get(R.id.iv_company_logo);
        TextView tvName = (TextView) holder.get(R.id.tv_company_name);
        TextView tvStatus = (TextView) holder.get(R.id.tv_company_status);

        // The status label in the row layout is hidden on every bind, whatever the company's
        // status, so it never shows in this list.
        tvStatus.setVisibility(View.GONE);

        // NetworkUtils.displayPicture loads logourl into the logo view, with exhibition_logo
        // passed as the drawable resource.
        NetworkUtils.displayPicture(company.logourl, R.drawable.exhibition_logo, ivLogo);
        tvName.setText(company.fullname);
    }
}
