/*
 * Lists the workers of the current event page by page. initViews reads the title, companyid and
 * scope extras and builds the row adapter. The base list activity then calls getList for each
 * page, WorkerController fetches it, and onGetWorkerList hands back either the page or null
 * through onGetListResult. The activity is both the controller's host and its callback. Of the
 * three callback methods only the worker-list one does anything; the add and staff ones are empty.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

/**
 * The staff (工作人员) of the current event, page by page. Extras (all optional): "title";
 * "companyid" for one company's staff; "scope", the kind of staff (1 booth staff, 2 all of the
 * company's employees), sent as the listing's type. Without them, every worker of the event. A
 * worker's phone number dials it.
 */
public class WorkerActivity extends WebExpoListActivity implements IWorkerCallback {

    /**
     * Built at field initialization with this activity as both host and callback, so every worker
     * response arrives in the methods below.
     */
    private WorkerController mWorkerController = new WorkerController(this, this);
    /**
     * Stays -1 without a companyid extra; WorkerController then leaves companyid out, so the
     * listing is not limited to one company.
     */
    private long mCompanyId;
    /**
     * Stays -1 without a scope extra, which makes WorkerController omit type, so workers of every
     * kind are listed.
     */
    private int mScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to the default worker title string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.biz_worker_title) : title);
        mCompanyId = getIntent().getLongExtra("companyid", -1);
        mScope = getIntent().getIntExtra("scope", -1);

        mAdapter = new BaseRecyclerViewAdapter<Worker>(this, new ArrayList<Worker>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // The name shown is realname when it is non-empty, else firstname and lastname
                // joined with no separator, with nulls treated as empty. The subtitle is the title
                // alone when email is empty, the email alone when title is empty, and otherwise
                // title and email on two lines.
                Worker worker = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                NetworkUtils.displayAvatar(worker.avatarurl, 0, ivPicture, PixelUtil.dp2px(48));
                String name = !TextUtils.isEmpty(worker.realname) ? worker.realname
                        : ((worker.firstname == null ? "" : worker.firstname) + (worker.lastname == null ? "" : worker.lastname));
                ((TextView) holder.get(R.id.tv_title)).setText(name);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(TextUtils.isEmpty(worker.email)
                        ? worker.title : (TextUtils.isEmpty(worker.title) ? worker.email : worker.title + "\n" + worker.email));
                ((TextView) holder.get(R.id.tv_extra)).setText(worker.cellphone);
            }
        };
        // Tapping the phone text dials that number; a row without one ignores the tap.
        mAdapter.setOnInViewClickListener(R.id.tv_extra, new BaseRecyclerViewAdapter.OnInternalClickListener<Worker>() {
            @Override
            public void onClick(View v, View v1, Integer position, Worker worker) {
                if (!TextUtils.isEmpty(worker.cellphone)) {
                    Utility.callPhone(WorkerActivity.this, worker.cellphone);
                }
            }
        });
    }

    @Override
    protected void getList() {
        // Requests the page starting at mStart with COUNT_PER_PAGE items. MainTabActivity.sEvent
        // must be non-null here, since its id is read directly.
        mWorkerController.getWorkerList(mStart, NetworkConfig.COUNT_PER_PAGE, mScope, mCompanyId, MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetWorkerList(boolean isSuccess, ArrayList<Worker> workers, Pagination pagination, String errMessage) {
        // A successful page is wrapped as a ListResult so the shared list code receives the list
        // and the pagination together.
        if (isSuccess) {
            ListResult<Worker> result = new ListResult<>();
            result.list = workers;
            result.pagination = pagination;
            onGetListResult(result);
        } else {
            // A failure passes null instead of a result, then shows the error text from the
            // controller.
            onGetListResult(null);
            showCustomToast(errMessage);
        }
    }

    /**
     * Left empty, like onGetStaffList: this screen only calls getWorkerList, so neither of these
     * callbacks fires.
     */
    @Override
    public void onAddWorker(boolean isSuccess, String errMessage) {
    }

    @Override
    public void onGetStaffList(boolean isSuccess, ArrayList<Staff> staffs, Pagination pagination, String errMessage) {
    }
}
