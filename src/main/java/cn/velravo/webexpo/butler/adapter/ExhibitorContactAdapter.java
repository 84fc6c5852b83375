/*
 * Fills ListView rows with an exhibitor's contacts and decides how much of each phone number to
 * show. A row click opens the person's detail screen for the current event, and the call icon
 * dials the contact's cellphone. Rows are labeled as manager or contact by role, and the delete
 * icon is kept off when only one contactor remains. setBoothOrderData supplies the booth order
 * whose creator, along with super managers, sees full numbers.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ExhibitorContactAdapter extends BaseListAdapter<Person> {
    private BaseActivity mActivity;
    /**
     * Null until setBoothOrderData is called; while null, users who are not super managers see
     * numbers through Utils.settingphone.
     */
    private BoothOrder mBoothOrder;
    public ExhibitorContactAdapter(final BaseActivity context, List<Person> data) {
        super(context, data);
        this.mActivity = context;
        setOnInViewClickListener(R.id.iv_call, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                Person contact = getItem(position);

                Utility.callPhone(context, contact.cellphone);
            }
        });
        setOnInViewClickListener(R.id.ll_exhibitor_contact_container, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                // Copies a nonzero uid into id on the list item itself before serializing, so the
                // detail screen receives the uid as id and the row's object keeps that change.
                Person contact = getItem(position);
                Bundle bundle = new Bundle();
                if (contact.uid != 0) {
                    contact.id = contact.uid;
                }
                bundle.putString("key_contact", new Gson().toJson(contact));
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                mActivity.startActivity(PersonDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Only stores the order; rows reflect it on their next bind, since nothing here redraws the
     * list.
     */
    public void setBoothOrderData(BoothOrder order) {
        this.mBoothOrder = order;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no view to reuse; the views below are then set again because
        // a recycled row carries the previous values.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_item_exhibitor_contact_list, parent, false);
        }

        Person data = getItem(position);
        TextView tvName = (TextView) ViewHolder.get(view, R.id.tv_name);
        TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_title);
        TextView tvCellphone = (TextView) ViewHolder.get(view, R.id.tv_cellphone);
        TextView tvMail = (TextView) ViewHolder.get(view, R.id.tv_mail);
        TextView tvExhibitorContact = (TextView) ViewHolder.get(view, R.id.tv_exhibitor_contact);
        ImageView ivAvatar = (ImageView) ViewHolder.get(view, R.id.iv_avatar);
        ImageView ivCall = (ImageView) ViewHolder.get(view, R.id.iv_call);
        ImageView ivDelete = (ImageView) ViewHolder.get(view, R.id.iv_delete);

        // Falls back to fullname when realname is null or empty.
        if (!TextUtils.isEmpty(data.realname)) {
            tvName.setText(data.realname);
        } else {
            tvName.setText(data.fullname);
        }
        tvTitle.setText(data.title);

        // Full number only for super managers and the booth order's creator
        if (MainTabActivity.sInstance.mIsSuperManager) {
            tvCellphone.setText(data.cellphone);
        } else if (mBoothOrder == null) {
            tvCellphone.setText(Utils.settingphone(data.cellphone));
        } else {
            // The creator is stored as JSON and parsed on each bind; its id is compared with the
            // signed-in profile id.
            Person creator = new Gson().fromJson(mBoothOrder.creator, Person.class);
            if (MainTabActivity.sProfile.id == creator.id) {
                tvCellphone.setText(data.cellphone);
            } else {
                tvCellphone.setText(Utils.settingphone(data.cellphone));
            }
        }
        NetworkUtils.displayPicture(data.avatarurl, ivAvatar, PixelUtil.dp2px(60));

        if (TextUtils.isEmpty(data.email)) {
            tvMail.setVisibility(View.GONE);
        } else {
            tvMail.setVisibility(View.VISIBLE);
            tvMail.setText(data.email);
        }

        // Reset to visible first, since a recycled view may have it hidden.
        ivDelete.setVisibility(View.VISIBLE);
        // Managers get an INVISIBLE call icon, which keeps its space in the layout, and no delete
        // rule. Other rows hide delete when the count of contactor rows is one or less. Example:
        // one manager plus one contactor gives a count of 1, so that contactor cannot be deleted.
        if (TextUtils.equals(data.role, "manager")) {
            ivCall.setVisibility(View.INVISIBLE);
            tvExhibitorContact.setText("负责人");
        } else {
            ivCall.setVisibility(View.VISIBLE);
            tvExhibitorContact.setText("展商联系人");

            if (getContactCount() <= 1) {
                ivDelete.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Counts list entries whose role is exactly "contactor"; rows with other roles are not
     * counted. It walks the whole list on each call, so each bind costs time in proportion to the
     * list size.
     */
    private int getContactCount() {
        int count = 0;
        for (Person entity : list) {
            if (TextUtils.equals(entity.role, "contactor")) {
                count++;
            }
        }
        return count;
    }
}
