/*
 * Edits an existing discount code (a Promos passed in the "mPromos" intent extra) by filling a
 * form from it, letting the user change its values, and sending the edited record back through
 * TicketController. A ticket type is picked in SetTicketActivity under request 601. Each time is
 * picked with a date dialog followed by a time dialog, and the dialog tag decides which field is
 * set. Each pick is written straight into mPromos. On save the form is checked in order, a memo
 * string is rebuilt and the modify call is made. onGetModifyPromos returns the saved record as
 * JSON and closes the screen.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.Utils;

import com.qualefen.sdk_demo.utils.ToastUtil;
import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import network.user.model.Admission;
import network.user.model.Person;

public class ModifyDiscountCodeActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ITicketCallback {
    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;
    @BindView(R.id.fl_ticket_type_container)
    FrameLayout flTicketTypeContainer;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_use_count)
    EditText etUseCount;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.tv_generate_discount_code)
    TextView tvGenerateDiscountCode;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_effective_date_title)
    TextView tvEffectiveDateTitle;
    @BindView(R.id.tv_expire_date_title)
    TextView tvExpireDateTitle;
    /**
     * Holds every edit made on this screen. The empty instance is replaced in initViews by the one
     * passed in the intent.
     */
    private Promos mPromos = new Promos();
    private TicketController mTicketController;
    /**
     * One Calendar is shared by both date/time pickers. The second pick therefore starts from
     * whatever the last pick left, not from the saved value.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Kept so onTimeSet can read the tag that tells which field the pick belongs to.
     */
    private TimePickerDialog mTimePickerDialog;
    private Person mPerson;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_discount_code);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("折扣码");
        tvGenerateDiscountCode.setText("保存修改");

        // Requires the "mPromos" extra to be present.
        mPromos = (Promos) getIntent().getSerializableExtra("mPromos");
        // Requires memo to contain a 【…】 pair. The text after the first 【 is cut at the next 】, so
        // "【VIP】 8折, 5次有效" gives "VIP".
        String ticketName = mPromos.memo.split("【")[1].split("】")[0];
        tvTicketName.setText(ticketName);
        etDiscount.setText(mPromos.discount + "");
        etUseCount.setText(mPromos.maxnum + "");
        tvEffectiveDate.setText(Utils.getDateString(mPromos.effecttime));
        tvExpireDate.setText(Utils.getDateString(mPromos.expiretime));

        mTicketController = new TicketController(this, this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year,
                          int monthOfYear, int dayOfMonth) {
        // Only year, month (zero-based, as Calendar uses) and day change here. Hour and minute
        // keep their earlier values and seed the time dialog below.
        calendar.set(year, monthOfYear, dayOfMonth);

        // Continue with the time picker, reusing the date dialog's tag
        mTimePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // The tag ("effective_date" or "expire_date") is passed on so onTimeSet can route the
        // result.
        mTimePickerDialog.show(getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // A tag matching neither case changes nothing.
        switch (mTimePickerDialog.getTag()) {
            case "effective_date":
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                // Stored as whole seconds, with milliseconds dropped: 1,700,000,000,999 ms becomes
                // 1,700,000,000.
                mPromos.effecttime = calendar.getTimeInMillis() / 1000;
                break;
            case "expire_date":
                tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                mPromos.expiretime = calendar.getTimeInMillis() / 1000;
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Cancelled results return here for every request code, so they never reach super.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 601://收到票种选择页面返回的数据
                Admission admission = (Admission) data.getSerializableExtra("result");
                Admission.Ticket ticket = (Admission.Ticket) data.getSerializableExtra("ticket");
                // The ticket list is replaced by the one chosen ticket. The memo is reset to just
                // its bracketed name, which the save step and initViews both parse.
                mPromos.ticketids.clear();
                mPromos.ticketids.add(ticket.id);
                mPromos.memo = "【" + ticket.name + "】";
                tvTicketName.setText(ticket.name);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bui = new Bundle();
        switch (v.getId()) {
            case R.id.tv_ticket_type:
                // Needs MainTabActivity.sEvent to be set before this screen is used.
                bui.putLong("eventid", MainTabActivity.sEvent.id);
                bui.putSerializable("key_contact", mPerson);
                bui.putBoolean("is_add_ticket", false);
                startActivityForResult(SetTicketActivity.class, bui, 601);
                break;
            case R.id.tv_effective_date_title:
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                        .show(getFragmentManager(), "effective_date");
                break;
            case R.id.tv_expire_date_title:
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                        .show(getFragmentManager(), "expire_date");
                break;
            case R.id.tv_generate_discount_code://保存折扣码修改
                // Checks run in this order; the first failure shows its toast and stops the save.
                if (mPromos.ticketids.size() == 0) {
                    showCustomToast("请选择票种");
                    return;
                }
                if (TextUtils.isEmpty(etDiscount.getText().toString())) {
                    showCustomToast("请输入折扣");
                    return;
                } else if (Integer.valueOf(etDiscount.getText().toString()) > 100 || Integer.valueOf(etDiscount.getText().toString()) < 0) {
                    showCustomToast("请输入0到100之间的折扣");
                    return;
                }
                if (TextUtils.isEmpty(etUseCount.getText().toString())) {
                    showCustomToast("请输入使用次数");
                    return;
                }

                // These are written into mPromos before the time checks, so a save stopped by a
                // missing time still leaves them changed.
                mPromos.discount = Integer.valueOf(etDiscount.getText().toString());
                mPromos.maxnum = Integer.valueOf(etUseCount.getText().toString());

                // A time of 0 means no time has been set.
                if (mPromos.effecttime == 0) {
                    showCustomToast("请输入生效时间");
                    return;
                } else if (mPromos.expiretime == 0) {
                    showCustomToast("请输入失效时间");
                    return;
                }

                // 100 becomes "0元购, ". A multiple of 10 is divided by 10, so 80 gives "8折, ".
                // Other values stay whole, so 85 gives "85折, ", and 0 gives "0折, ".
                String discount = mPromos.discount + "折, ";
                if (mPromos.discount == 100) {
                    discount = "0元购, ";
                } else if (mPromos.discount % 10 == 0) {
                    discount = mPromos.discount / 10 + "折, ";
                }
                // Keeps the memo up to and including the first 】, so "【VIP】 8折, 5次有效" gives
                // "【VIP】".
                String ticketPrefix = mPromos.memo.split("】")[0] + "】";
                // Shows the remaining uses, maxnum minus usenum. With maxnum 10, usenum 3 and
                // discount 80 the memo is "【VIP】 8折, 7次有效".
                String memo = ticketPrefix + " " + discount + (mPromos.maxnum - mPromos.usenum) + "次有效";

                // The loading dialog is dismissed in onGetModifyPromos.
                showLoadingDialog();
                // The ticket ids are sent as JSON array text, for example "[12]".
                mTicketController.getModifyPromos(mPromos.id, new Gson().toJson(mPromos.ticketids), mPromos.title, mPromos.discount, mPromos.maxnum,
                        mPromos.effecttime, mPromos.expiretime, 100, mPromos.assignuid, memo);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The listing, detail and list callbacks do nothing here; only the modify result is handled.
     */
    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String errmsg) {

    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String errmsg, String errcode) {

    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String errmsg) {

    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promoses, String errmsg) {

    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String errmsg) {
        // Success is judged by whether promos is null, not by the success flag. A null result
        // shows errmsg and keeps the screen open.
        dismissLoadingDialog();
        if (promos == null) {
            ToastUtil.getInstance().toast(errmsg);
        } else {
            Intent intent = new Intent();
            // The saved record goes back to the caller as a JSON string under "result".
            intent.putExtra("result", new Gson().toJson(promos));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
