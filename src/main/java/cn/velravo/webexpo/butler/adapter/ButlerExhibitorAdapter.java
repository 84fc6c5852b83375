/*
 * Binds exhibitor rows and opens the exhibitor detail screen when a row is tapped. The constructor
 * registers the tap handler on each row's root container. bindView lets
 * Utils.setCompanyLogoAndName fill the logo and company name, then shows or hides the English name
 * and the booth number from the exhibitor's nested company records.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * The butler's list of (potential) exhibitors: logo, company name, English name and booth number.
 * Tapping a row opens ExhibitorInfoActivity for that exhibitor, as one of the staff's own (type 1).
 */
public class ButlerExhibitorAdapter extends AlphabetAdapter<Exhibitor> {

    public ButlerExhibitorAdapter(final BaseActivity context, List<Exhibitor> list, boolean withAlphabet) {
        super(context, list, withAlphabet);

        // The listener is registered raw, so values arrives as Object. Gson serializes whatever
        // the tapped row holds, so the detail screen receives a JSON copy rather than the row's
        // object.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("exhibitor", new Gson().toJson(values));
                context.startActivity(ExhibitorInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_exhibitor_list, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Exhibitor exhibitor = getItem(position);

        ImageView logo = (ImageView) holder.get(R.id.iv_logo);
        TextView name = (TextView) holder.get(R.id.tv_company);
        TextView enName = (TextView) holder.get(R.id.tv_company_en);
        TextView no = (TextView) holder.get(R.id.tv_exhibitor_no);

        // Also fills company_zh and company_en from the locale-keyed company when they are missing.
        Utils.setCompanyLogoAndName(exhibitor, name, logo);

        // Checked after the Utils call, since that call may fill company_en. With no English full
        // name the line is hidden rather than left blank.
        if (exhibitor.company_en != null && !TextUtils.isEmpty(exhibitor.company_en.fullname)) {
            enName.setText(exhibitor.company_en.fullname);
            enName.setVisibility(View.VISIBLE);
        } else {
            enName.setVisibility(View.GONE);
        }

        // The booth number prefers company_zh.boothid and falls back to the exhibitor's own. For
        // example, an empty company_zh.boothid with boothid A12 shows 展位号: A12, and if neither is
        // set the label is hidden.
        String boothId = exhibitor.company_zh != null && !TextUtils.isEmpty(exhibitor.company_zh.boothid)
                ? exhibitor.company_zh.boothid : exhibitor.boothid;
        if (TextUtils.isEmpty(boothId)) {
            no.setVisibility(View.GONE);
        } else {
            no.setText("展位号: " + boothId);
            no.setVisibility(View.VISIBLE);
        }
    }
}
