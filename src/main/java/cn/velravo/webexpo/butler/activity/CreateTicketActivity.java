/*
 * Lets an organiser create a new ticket for the current event or edit an existing one, then posts
 * the form to the server. initViews picks the mode: a JSON "ticket" intent extra is parsed into
 * mTicket and fills the form, otherwise defaults are shown. Popup lists and a date-then-time
 * picker chain update both the shown text and the int fields type, status, visible and forceunact.
 * onRightClicked reads those fields together with the text fields and calls addTicket. addTicket
 * builds the request, posts it, and finishes the activity with RESULT_OK when the reply holds an
 * id.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.service.TicketService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑票务
 */
public class CreateTicketActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {


    public static final int REQUEST_CODE_ADD_TICKET = 100;

    private TicketService mTicketService = WebExpoApplication.retrofit.create(TicketService.class);

    @BindView(R.id.et_ticket_name)
    EditText tvTicketName;//票务名
    @BindView(R.id.tv_currency)
    TextView tvCurrency;//币种
    @BindView(R.id.tv_type)
    TextView tvTicketType;//票务类型

    @BindView(R.id.tv_ticket_kind)
    TextView tvTicketKind;//票务种类

    @BindView(R.id.et_ticket_price)
    EditText etTicketPrice;//票价
    @BindView(R.id.et_ticket_coupon)
    EditText etTicketCoupon;//通票
    @BindView(R.id.et_ticket_reward)
    EditText etTicketReward;//可获得的积分数量
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;//票务可使用的开始时间

    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;//票务可使用的结束时间
    @BindView(R.id.et_ticket_summary)
    EditText etTicketSummary;//票务简要介绍
    @BindView(R.id.tv_ticket_status)
    TextView tvTicketStatus;//默认下线
    @BindView(R.id.tv_ticket_visible)
    TextView tvTicketVisible;//是否可见 默认1:true
    @BindView(R.id.tv_ticket_forceunact)
    TextView tvTicketForceunact;//是否强制激活 默认0:false

    /**
     * Ticket being edited, or null in add mode. The null check chooses the title, the URL and the
     * toast texts throughout the class.
     */
    private Admission.Ticket mTicket = null;

    /**
     * Shared by both date fields, so each picker opens at the last date and time chosen for either
     * field, or at the current time if none was chosen yet.
     */
    private Calendar calendar = Calendar.getInstance();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept so onTimeSet can read the tag copied from the date dialog and tell which field to fill.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Codes sent for popup choices: a list index maps to the code at the same position. For type,
     * index 5 (VIP) gives 20; for the two-item lists, indexes 0 and 1 give 0 and 1.
     */
    private List<String> ids = new ArrayList<>();

    private ArrayList<String> ticket_type_list = new ArrayList<>();//票务类型
    private ArrayList<String> ticket_status_list = new ArrayList<>();//票务状态
    private ArrayList<String> ticket_visible_list = new ArrayList<>();//显示隐藏
    private ArrayList<String> ticket_forceunact_list = new ArrayList<>();//强制激活


    /**
     * Codes sent with the request. The defaults match the add-mode labels: first type, offline,
     * visible, no activation. kind is never reassigned here, so it is always sent as 0.
     */
    private int type = 0;
    private int kind = 0;
    private int status = 0;
    private int visible = 1;
    private int forceunact = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_create_ticket);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Gson returns null for a missing extra, which puts the screen in add mode.
        mTicket = new Gson().fromJson(getIntent().getStringExtra("ticket"), Admission.Ticket.class);

        // The top bar's right action becomes save and is handled by onRightClicked.
        mTopView.setRightText("保存");

        // Order matters: position i here pairs with position i in ticket_type_list and in the
        // three two-item lists.
        ids.add("0");
        ids.add("1");
        ids.add("2");
        ids.add("3");
        ids.add("10");
        ids.add("20");
        ids.add("50");
        ids.add("100");

        ticket_type_list.add("观众");
        ticket_type_list.add("临时证件");
        ticket_type_list.add("展商及展商工作人员");
        ticket_type_list.add("媒体");
        ticket_type_list.add("嘉宾");
        ticket_type_list.add("VIP");
        ticket_type_list.add("工作人员");
        ticket_type_list.add("主办");
        ticket_status_list.add("下线");
        ticket_status_list.add("上线");
        ticket_visible_list.add("隐藏");
        ticket_visible_list.add("显示");
        ticket_forceunact_list.add("不需要激活");
        ticket_forceunact_list.add("需要激活");

        // Add mode: both dates default to now, formatted yyyy-MM-dd HH:mm:ss, and each label
        // matches the default code of its field.
        if (mTicket == null) {

            setTitle("添加票务");

            Date date = new Date();
            SimpleDateFormat datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            tvTicketType.setText(ticket_type_list.get(0));
            tvEffectiveDate.setText(datetime.format(date));
            tvExpireDate.setText(datetime.format(date));
            tvTicketStatus.setText(ticket_status_list.get(0));
            tvTicketVisible.setText(ticket_visible_list.get(1));
            tvTicketForceunact.setText(ticket_forceunact_list.get(0));
        } else {

            setTitle("票务编辑");

            tvTicketName.setText(mTicket.name);
            tvCurrency.setText(mTicket.currency);
            // The ticket's own type, status, visible and forceunact are sent again unless changed.
            type = mTicket.type;
            status = mTicket.status;
            visible = mTicket.visible;
            forceunact = mTicket.forceunact;
            // The stored type is a value of ids; its position there indexes ticket_type_list.
            tvTicketType.setText(ticket_type_list.get(ids.indexOf(String.valueOf(mTicket.type))));
            // The stored price is in fen and dividing by 100.0 shows it in yuan; for example, 1250
            // shows as "12.5".
            etTicketPrice.setText("" + Double.valueOf(mTicket.price / 100.0));
            etTicketCoupon.setText(mTicket.coupon);
            etTicketReward.setText(mTicket.reward + "");
            tvEffectiveDate.setText(Utils.getDateString(mTicket.effectdate));
            tvExpireDate.setText(Utils.getDateString(mTicket.expiredate));
            etTicketSummary.setText(mTicket.summary);

            // Labels are chosen from the codes: any status other than 1 shows as offline, and
            // visible and forceunact are treated the same way.
            if (mTicket.status == 1) {
                tvTicketStatus.setText("上线");
            } else {
                tvTicketStatus.setText("下线");
            }

            if (mTicket.visible == 1) {
                tvTicketVisible.setText("显示");
            } else {
                tvTicketVisible.setText("隐藏");
            }

            if (mTicket.forceunact == 1) {
                tvTicketForceunact.setText("需要激活");
            } else {
                tvTicketForceunact.setText("不需要激活");
            }
        }

    }


    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 保存
     */
    @Override
    public void onRightClicked(View view) {

        // Only name, currency and price are required, checked in this order; the first empty one
        // stops the save with a toast. The other fields may be empty and are then left out of the
        // request by addTicket.
        String ticketName = tvTicketName.getText().toString();//票务名
        if (TextUtils.isEmpty(ticketName)) {
            showCustomToast("请输入票名");
            return;
        }
        String currency = tvCurrency.getText().toString();//币种
        if (TextUtils.isEmpty(currency)) {
            showCustomToast("请选择币种");
            return;
        }
        String price = etTicketPrice.getText().toString();//票价
        if (TextUtils.isEmpty(price)) {
            showCustomToast("请选择自选项");
            return;
        }
        String coupon = etTicketCoupon.getText().toString();//通票
        String reward = etTicketReward.getText().toString();//可获得的积分数量
        String effectiveDate = tvEffectiveDate.getText().toString();//票务可使用的开始时间
        String expireDate = tvExpireDate.getText().toString();//票务可使用的结束时间

        String summary = etTicketSummary.getText().toString();//票务简要介绍

        LogUtil.e("参数====" + MainTabActivity.sEvent.id + ";   " + ticketName + ";   " + currency + ";   " + type + ";   " + kind + "；  " + price + ";   " + coupon + ";   " + reward + ";   " + effectiveDate + ";   " + expireDate + ";   " + summary + ";   " + status + ";   " + visible + ";   " + forceunact);

        // 票价以分为单位提交
        float priceValue;
        try {
            priceValue = Float.valueOf(price);
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的票价");
            return;
        }
        if (mTicket == null) {
            // Price goes out in fen as a float string. For example, "12.5" becomes "1250.0". Text
            // that Float.valueOf cannot parse is rejected above with a toast. maxnum is always
            // 1000.
            addTicket("/v1/ticket", MainTabActivity.sEvent.id, 1000, ticketName,
                    currency, type, kind, priceValue * 100 + "", coupon, reward, effectiveDate, expireDate, summary,
                    status, visible, forceunact);
        } else {
            // Edit mode posts the same fields to the ticket's own path, so the id in the URL picks
            // the ticket to update.
            addTicket("/v1/ticket/" + mTicket.id, MainTabActivity.sEvent.id, 1000, ticketName,
                    currency, type, kind, priceValue * 100 + "", coupon, reward, effectiveDate, expireDate, summary,
                    status, visible, forceunact);
        }
    }

    @Override
    public void onClick(View view) {
        // Each list popup sets its label and its code from the same index; the two date rows start
        // the date-then-time chain.
        switch (view.getId()) {
            case R.id.ll_ticket_status://状态

                CommonPopupListWindow popupStatusWindow = new CommonPopupListWindow(this, view,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ticket_status_list,
                        null,
                        R.layout.layout_action_window_popup_list_item);

                popupStatusWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int index) {

                        tvTicketStatus.setText(ticket_status_list.get(index));
                        // The status code equals the index: 0 is offline, 1 is online.
                        status = Integer.valueOf(ids.get(index));
                    }
                });

                popupStatusWindow.showAtLocation(findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;


            case R.id.ll_ticket_type://票务类型
                CommonPopupListWindow popupWindow = new CommonPopupListWindow(this, view,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ticket_type_list,
                        null,
                        R.layout.layout_action_window_popup_list_item);

                popupWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int index) {

                        tvTicketType.setText(ticket_type_list.get(index));
                        // The type code comes from ids, not from the index itself; for example,
                        // index 7 gives 100.
                        type = Integer.valueOf(ids.get(index));

                    }
                });

                popupWindow.showAtLocation(findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;


            case R.id.ll_ticket_visible://显示隐藏
                CommonPopupListWindow popupvisibleWindow = new CommonPopupListWindow(this, view,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ticket_visible_list,
                        null,
                        R.layout.layout_action_window_popup_list_item);

                popupvisibleWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int index) {

                        tvTicketVisible.setText(ticket_visible_list.get(index));
                        visible = Integer.valueOf(ids.get(index));
                    }
                });

                popupvisibleWindow.showAtLocation(findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;


            case R.id.ll_ticket_forceunact://激活
                CommonPopupListWindow popupforceunactWindow = new CommonPopupListWindow(this, view,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ticket_forceunact_list,
                        null,
                        R.layout.layout_action_window_popup_list_item);

                popupforceunactWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int index) {

                        tvTicketForceunact.setText(ticket_forceunact_list.get(index));
                        forceunact = Integer.valueOf(ids.get(index));

                    }
                });

                popupforceunactWindow.showAtLocation(findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;


            case R.id.ll_effective_date://开始时间
                // The tag names the target field and is passed on to the time dialog in onDateSet.
                DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show(getFragmentManager(), "effective_date");
                break;

            case R.id.ll_expire_date://结束时间
                DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                ).show(getFragmentManager(), "expire_date");
                break;

            default:
                super.onClick(view);
                break;
        }
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The earlier hour and minute stay until onTimeSet replaces them, so the time picker opens
        // at the previous time.
        calendar.set(year, month, day);
        mTimePickerDialog = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        // Reusing the date dialog's tag lets onTimeSet know which field the chosen time belongs
        // to.
        mTimePickerDialog.show(getFragmentManager(), datePickerDialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Runs only after onDateSet has created mTimePickerDialog; any tag other than the two date
        // tags changes nothing.
        switch (mTimePickerDialog.getTag()) {
            case "expire_date":
                // 票务结束时间
                tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                break;
            case "effective_date":
                // 票务开始时间
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                break;
        }
    }


    /**
     * Posts the fields to url, starting from the system parameters in HttpConfig. Empty strings
     * are skipped, so the server does not receive those keys. eventid, maxnum, type and kind are
     * always put.
     */
    public void addTicket(final String url, long eventid, long maxnum, String name,
                          String currency, Integer type, Integer kind, String price,
                          String coupon, String reward, String effectDate, String expireDate,
                          String summary, Integer status, Integer visible, Integer forceunact) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);//活动id
        params.put("maxnum", maxnum);//最大可发放数量
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);//名称
        }
        if (!TextUtils.isEmpty(currency)) {
            params.put("currency", currency);//币种
        }
        params.put("type", type);//票务类型
        params.put("kind", kind);//票务种类
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);//票价，单位：分
        }
        if (!TextUtils.isEmpty(coupon)) {
            params.put("coupon", coupon);//通票
        }
        if (!TextUtils.isEmpty(reward)) {
            params.put("reward", reward);//可获得的积分数量
        }
        if (!TextUtils.isEmpty(effectDate)) {
            params.put("effectdate", effectDate);//票务可使用的开始时间
        }
        if (!TextUtils.isEmpty(expireDate)) {
            params.put("expiredate", expireDate);//票务可使用的结束时间
        }
        if (!TextUtils.isEmpty(summary)) {
            params.put("summary", summary);//票务简要介绍
        }
        if (!TextUtils.isEmpty("" + status)) {
            params.put("status", status);//状态:0|下线 1|上线
        }
        if (!TextUtils.isEmpty("" + visible)) {
            params.put("visible", visible);//是否可见 默认1:true
        }
        if (!TextUtils.isEmpty("" + forceunact)) {
            params.put("forceunact", forceunact);//是否强制激活 默认0:false
        }

        // The handler is built with this activity and true; its base onSuccess and onFailure run
        // before the toasts here.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    // JSONObject.get throws JSONException when id is absent, so such a reply is
                    // only printed and the screen stays open.
                    if (jsonObject.get("id") != null) {
                        if (mTicket == null) {
                            showCustomToast("添加票据成功");
                        } else {
                            showCustomToast("编辑票据成功");
                        }

                        new Intent();
                        // RESULT_OK goes back to whichever activity started this one for a result.
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                // On failure the form stays as entered, so the user can save again.
                if (mTicket == null) {
                    showCustomToast("添加票据失败");
                } else {
                    showCustomToast("编辑票据失败");
                }

            }
        });

    }

}
