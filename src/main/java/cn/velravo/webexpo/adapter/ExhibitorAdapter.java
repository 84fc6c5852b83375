package cn.velravo.webexpo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Exhibitor list with an optional alphabet index. A row tap opens the company page, or ends the
 * activity in select mode.
 */
public class ExhibitorAdapter extends AlphabetAdapter<Exhibitor> {

    private boolean isSelect = false;

    public ExhibitorAdapter(final BaseActivity context, List<Exhibitor> list, boolean withIndex) {
        super(context, list, withIndex);
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                // In select mode the tapped exhibitor is the host activity's result, as JSON under
                // "exhibitor".
                if (isSelect) {
                    context.setResult(Activity.RESULT_OK, new Intent().putExtra("exhibitor", new Gson().toJson(data)));
                    context.finish();
                } else {
                    Bundle bundle = new Bundle();
                    // The whole exhibitor is passed as JSON under "exhibitor".
                    bundle.putString("exhibitor", new Gson().toJson(data));
                    context.startActivity(CompanyActivity.class, bundle);
                }
            }
        });
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_exhibitor_list, viewGroup, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int i) {
        final Exhibitor exhibitor = getItem(i);
        // company is a JSON object keyed by locale, and only the "zh-cn" entry is read. Gson
        // yields null when that entry is missing.
        JsonObject jsonObject = exhibitor.company.getAsJsonObject();
        Company company = new Gson().fromJson(jsonObject.get("zh-cn"), Company.class);
        ImageView logo = (ImageView) holder.get(R.id.iv_logo);
        TextView name = (TextView) holder.get(R.id.tv_company);
        TextView no = (TextView) holder.get(R.id.tv_exhibitor_no);
        TextView enName = (TextView) holder.get(R.id.tv_company_en);
        Utils.setCompanyLogoAndName(company, name, logo);
        // The booth number comes from the company entry, falling back to the exhibitor's own
        // boothid when the entry or its boothid is null.
        if (company == null || company.boothid == null) {
            no.setText("展位号: " + exhibitor.boothid);
        } else {
            no.setText("展位号: " + company.boothid);
        }
    }
}
