/*
 * Binds a list of Admission records to RecyclerView rows and handles printing them on a remote
 * printer. Each row shows the holder, ticket, dates, status and the short names of its events.
 * Event names missing from mEventMap are fetched through EventService, and the list is redrawn
 * when one arrives. The constructor asks PrinterController for the printer list, and this adapter,
 * as its IPrinterCallback, receives both that list and the outcome of each print request. A print
 * click stores the admission in mPrintingAdmission, which onAddToPrinterPool later reads to send
 * the badge update.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.butler.service.EventService;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmissionAdapter extends BaseRecyclerViewAdapter<Admission> implements IPrinterCallback {

    /**
     * Printer chosen in settings, read once from Utils; null means none is set, and print clicks
     * then show a prompt instead. onGetPrinterList may swap it for the server's entry with the
     * same sn.
     */
    private Printer mPrinter;
    private PrinterController mPrinterController;
    /**
     * Admission of the latest print click. onAddToPrinterPool reads it, so it must be set before
     * addToPrinterPool is called, as the print listener does.
     */
    private Admission mPrintingAdmission;
    private BaseActivity mActivity;
    private Person mPerson;
    private EventItem mEvent;
    /**
     * Cache of event details by event id, shared by every row; an entry may be a blank placeholder
     * while its request is pending.
     */
    private HashMap<Long, EventItem> mEventMap = new HashMap<>();
    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);

    /**
     * Registers the two row click listeners, then builds the PrinterController with this adapter
     * as callback and requests the printer list. The print listener reads mPrinterController only
     * when clicked, after it has been assigned here.
     */
    public AdmissionAdapter(final BaseActivity activity, Person profile,
                            List<Admission> data, EventItem event) {
        super(activity, data);
        mPrinter = Utils.getPrinter();
        mActivity = activity;
        mPerson = profile;
        mEvent = event;
        setOnInViewClickListener(R.id.iv_delete_ticket, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                // The clicked admission travels to the confirm screen as JSON under the key
                // "admission"; the empty string and 125 are passed through unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("admission", new Gson().toJson(entity));
                ConfirmActivity.startActivity(mActivity, "", "作废凭证?", "确定", "取消",
                        125, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_print, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                Admission admission = (Admission) entity;
                if (mPrinter == null) {
                    ConfirmActivity.startActivity(activity,
                            "请先在\"设置\"中设置远程连接的打印机!",
                            123);
                } else {
                    mPrintingAdmission = admission;
                    mPrinterController.addToPrinterPool(mPrinter.id, admission.id);
                }
            }
        });
        mPrinterController = new PrinterController(mActivity, this);
        mPrinterController.getPrinterList();
    }

    /**
     * Returns the abbrname of every cached event of the admission, each followed by a newline, and
     * starts a detail request for each id not yet cached. Example: eventids [7, 9] with only 7
     * cached as "A" gives "A\n" and fetches 9; when that response arrives, notifyDataSetChanged
     * rebinds the rows and the next bind includes 9's name.
     */
    private String getEventNames(final Admission data) {
        StringBuilder eventNames = new StringBuilder();
        // No event ids yields an empty string.
        if (data.eventids == null) {
            return eventNames.toString();
        }
        for (final Long eventid : data.eventids) {
            LogUtil.d("dev eventid:" + eventid);
            EventItem item = mEventMap.get(eventid);
            if (item != null){
                eventNames.append(item.abbrname);
                eventNames.append("\n");
                LogUtil.d("dev get event name");
            }else{
                LogUtil.d("dev get event detail");
                // Placeholder keeps the detail from being requested again while the call is pending
                mEventMap.put(eventid, new EventItem());
                mEventService.getEventDetail(eventid, NetworkConfig.getQueryMap(),
                        5, "zh-cn").enqueue(new Callback<EventItem>() {
                    @Override
                    public void onResponse(Call<EventItem> call, Response<EventItem> response) {
                        // Replaces the placeholder with the fetched item and redraws all rows, so
                        // every admission sharing this event picks up its name.
                        mEventMap.put(eventid, response.body());
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<EventItem> call, Throwable t) {

                    }
                });
            }
        }
        return eventNames.toString();
    }

    @Override
    public void bindView(RecyclerViewHolder viewHolder, int position) {
        TextView tvName = (TextView) viewHolder.get(R.id.tv_name);
        TextView tvTitle = (TextView) viewHolder.get(R.id.tv_title);
        TextView tvTickey = (TextView) viewHolder.get(R.id.tv_ticket);
        TextView tvCertificateNo = (TextView) viewHolder.get(R.id.tv_certificate_no);
        TextView tvDate = (TextView) viewHolder.get(R.id.tv_date);
        TextView tvCreater = (TextView) viewHolder.get(R.id.tv_creater);
        TextView tvReferrer = (TextView) viewHolder.get(R.id.tv_referrer);
        TextView tvStatus = (TextView) viewHolder.get(R.id.tv_status);
        TextView tvEventName = (TextView) viewHolder.get(R.id.tv_event_name);
        ImageView ivAvatar = (ImageView) viewHolder.get(R.id.iv_avatar);
        ImageView ivDelete = (ImageView) viewHolder.get(R.id.iv_delete_ticket);
        ImageView ivTicketType = (ImageView) viewHolder.get(R.id.iv_ticket_type);

        Admission data = getItem(position);

        tvName.setText(data.realname + " " + data.title);
        tvCertificateNo.setText("Cert No:" + Utility.getSecretCertNo(data.certno));
        // Every row shows the company of the profile given to the constructor, not a field of the
        // admission.
        tvTitle.setText(mPerson.company);
        tvEventName.setText(getEventNames(data));
        // Status -2 and -1 show their labels, and any other status hides the label; the delete
        // icon is hidden in all three branches.
        if (data.status == -2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("未作废");
            ivDelete.setVisibility(View.GONE);
        } else if (data.status == -1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已作废");
            ivDelete.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        }
        Utils.displayAvatar(mActivity, ivAvatar, data.avatarurl, PixelUtil.dp2px(60));
        if (data.ticket != null) {
            tvTickey.setText(data.ticket.name);
        }
        tvDate.setText("创建时间：" + Utils.getDateString(data.ctime));
        // An empty creator or referrer clears the text so a recycled row shows no stale value.
        if (!TextUtils.isEmpty(data.creator)) {
            tvCreater.setText("创建人：" + data.creator);
        } else {
            tvCreater.setText("");
        }
        if (!TextUtils.isEmpty(data.recommender)) {
            tvReferrer.setText("推荐人：" + data.recommender);
        } else {
            tvReferrer.setText("");
        }
        // Outside the BUTLER style the print and delete icons are removed and iv_used shows only
        // for status 1; in the BUTLER style iv_used is left as it is.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            viewHolder.get(R.id.iv_print).setVisibility(View.GONE);
            viewHolder.get(R.id.iv_delete_ticket).setVisibility(View.GONE);
            viewHolder.get(R.id.iv_used).setVisibility(data.status == 1
                    ? View.VISIBLE : View.GONE);
        }
        // The ticket-type icon depends only on the first event id; an empty or null list hides it.
        if (data.eventids != null && data.eventids.size() > 0 && EnlistConfirmActivity.isForumTicket(data.eventids.get(0))){
            ivTicketType.setVisibility(View.VISIBLE);
        } else {
            ivTicketType.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent; the RecyclerView adds the row itself.
        return mInflater.inflate(R.layout.adapter_item_admission, viewGroup, false);
    }

    @Override
    public void onGetPrinterList(boolean success, ArrayList<Printer> data, String error_msg) {
        if (success && data != null) {
            if (mPrinter != null)
                for (Printer printer : data) {
                    if (TextUtils.equals(printer.sn, mPrinter.sn)) {
                        mPrinter = printer;
                        break;
                    }
                }
        } else {
            BaseApplication.showCustomToast(error_msg);
        }
    }

    @Override
    public void onAddToPrinterPool(boolean success, String error_msg) {
        if (success) {
            BaseApplication.showCustomToast("打印机正在打印中, 请稍候...");
            WebExpoApplication.retrofit.create(AdmissionService.class).updateBadge(
                    mPrintingAdmission.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id,
                    mPrintingAdmission.uid).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        } else {
            BaseApplication.showCustomToast(error_msg);
        }
    }
}
