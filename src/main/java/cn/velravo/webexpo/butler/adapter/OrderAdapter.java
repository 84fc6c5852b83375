/*
 * Shows a person's ticket orders in a RecyclerView, with an optional header row placed first when
 * a header-binding callback is supplied. Promotion details and recommender profiles are loaded
 * lazily while rows bind. They are cached in two maps, and each arrival triggers a full
 * notifyDataSetChanged so the rows re-bind with the loaded data. A row tap opens the poster list
 * for the order. The action icon opens a popup menu whose chosen index is handled in
 * onPopupItemClick, using the order saved in mCurrentOrder when the menu was opened.
 */
package cn.velravo.webexpo.butler.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayOrderDetailActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.service.OrderService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAdapter extends BaseRecyclerViewAdapter<Order> implements ITicketCallback, CommonPopupListWindow
        .OnPopupItemClickListener, IPersonCallback {

    private BaseActivity mActivity;
    private Order mCurrentOrder;
    private TicketController mTicketController;
    /**
     * Keyed by the promotion id as a decimal string. An entry can be an empty Promos placeholder
     * that stands for a request still in flight.
     */
    private HashMap<String, Promos> mPromosMap = new HashMap<>();
    private PersonAdapter.IBindHeadViewCallback mCallback;

    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;
    /**
     * Set after the header has been handed to mCallback, so the header is bound only once until
     * clear() resets it.
     */
    private boolean mIsHeadBinded;
    /**
     * Keyed by recommender uid. An entry holding an empty Person marks a lookup already started,
     * so the same uid is never requested twice.
     */
    private HashMap<Long, Person> mRecommendMap = new HashMap<>();

    public OrderAdapter(BaseActivity activity, ArrayList list, long eventid, PersonAdapter.IBindHeadViewCallback
            callback) {
        super(activity, list);
        this.mActivity = activity;
        mCallback = callback;
        // A blank Order takes position 0 as the header slot. getItemViewType and clear() depend on
        // this slot being present whenever mCallback is non-null.
        if (mCallback != null) {
            this.list.add(0, new Order());
        }
        // Passing this as the callback routes promotion lookups started in getPromos back to
        // onGetPromosDetail.
        mTicketController = new TicketController(mActivity, this);
        // A row tap serialises the order, its person and the current event to JSON and opens the
        // poster list with type 2 and delay 0.
        setOnInViewClickListener(R.id.ll_root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                Order order = (Order) values;
                LogUtil.d("zhengzj order person:" + new Gson().toJson(order.getPerson()));
                bundle.putSerializable("person", order.getPerson());
                bundle.putInt("delay", 0);
                bundle.putLong("eventid", MainTabActivity.sEvent.id);
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                bundle.putString("order", new Gson().toJson(order));
                // The admission JSON is added only when the order carries a person, so the next
                // screen must cope with the key being absent.
                if (order.getPerson() != null) {
                    bundle.putString("admission", new Gson().toJson(order.getPerson().admission));
                }
                bundle.putInt("type", 2);
                activity.startActivity(PosterListActivity.class, bundle);
            }
        });

        // Saves the tapped order in mCurrentOrder before the menu appears, because
        // onPopupItemClick receives only the item index.
        setOnInViewClickListener(R.id.iv_action, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                mCurrentOrder = (Order) values;
                ArrayList<String> popupItems = new ArrayList<>();
                popupItems.add("订单详细");
                popupItems.add("个人信息");
                // The delete entry is appended last, so it is index 2 and exists only for super
                // managers. Other users can never reach case 2.
                if (MainTabActivity.sInstance.mIsSuperManager)
                    popupItems.add("删除订单");
                CommonPopupListWindow mPopWindow = new CommonPopupListWindow(mContext, v, WindowManager.LayoutParams
                        .MATCH_PARENT, WindowManager
                        .LayoutParams.WRAP_CONTENT, popupItems, null, R.layout.layout_action_window_popup_list_item);
                mPopWindow.setOnPopupItemClickListener(OrderAdapter.this);
                // The popup is anchored to the first ll_root_container in the activity's view
                // tree, not to the row that was tapped.
                mPopWindow.showAsDropDown(mActivity.findViewById(R.id.ll_root_container));
            }
        });
    }

    @Override
    public void onPopupItemClick(View itemView, int itemPosition) {
        // Cases follow the order of popupItems: 0 is order details, 1 is personal info and 2 is
        // delete order.
        switch (itemPosition) {
            case 0: { // 订单详情
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mCurrentOrder));
                mActivity.startActivity(PayOrderDetailActivity.class, bundle);
            }
            break;

            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mCurrentOrder.getPerson()));
                mActivity.startActivity(PersonDetailActivity.class, bundle);
                break;

            case 2: {
                OrderService orderService = WebExpoApplication.retrofit.create(OrderService.class);
                LogUtil.d("zheng order delete");
                // Sends an asynchronous delete for the saved order's id. The result arrives on
                // Retrofit's callback.
                orderService.deleteOrder(mCurrentOrder.id, NetworkConfig.getQueryMap()).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Only HTTP 200 counts as success. On success the user sees a toast, and
                        // the list refreshes only when the host is a PersonActivity. Any other
                        // status code is silently ignored.
                        if (response.code() == 200) {
                            mActivity.showCustomToast("订单删除成功");
                            if (mActivity instanceof PersonActivity) {
                                ((PersonActivity) mActivity).mFragment.onRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        LogUtil.d("zheng deleteOrder t:" + t.getMessage());
                        t.printStackTrace();
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onGetTicketListing(boolean isSuccess, ArrayList<Admission.Ticket> list, String msg) {

    }

    @Override
    public void onGetTicketDetail(boolean isSuccess, Admission.Ticket data, String msg) {

    }

    @Override
    public void onGetPromosList(boolean isSuccess, ArrayList<Promos> items, String msg) {

    }

    /**
     * Completes a lookup started by getPromos. On success the result is stored under its own id,
     * which matches the requested key when the server returns the same id, and every row is
     * re-bound.
     */
    @Override
    public void onGetPromosDetail(boolean isSuccess, Promos data, String promosid, String msg) {
        if (isSuccess) {
            mPromosMap.put("" + data.id, data);
            notifyDataSetChanged();
        } else {
            // Removing the placeholder on failure means the next bind of that order calls
            // getPromos again and retries the request.
            mPromosMap.remove(promosid);
        }
    }

    @Override
    public void onGetModifyPromos(boolean isSuccess, Promos data, String msg) {

    }

    @Override
    public void onFeedback(boolean isSuccess, String msg) {

    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        // The header row is bound through the callback only the first time it is seen. Later binds
        // leave its views as they are.
        if (getItemViewType(position) == VIEW_HEADER) {
            if (!mIsHeadBinded) {
                if (mCallback != null) {
                    mCallback.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }
        } else {
            holder.setVisibility(true);
            final Order order = getItem(position);
            TextView typeTextView = (TextView) holder.get(R.id.tv_order_type);
            ImageView iconImageView = (ImageView) holder.get(R.id.iv_avatar);
            TextView nameTextView = (TextView) holder.get(R.id.tv_name);
            TextView phoneTextView = (TextView) holder.get(R.id.tv_mobile);
            TextView companyTitleTextView = (TextView) holder.get(R.id.tv_company_and_title);
            TextView countTextView = (TextView) holder.get(R.id.tv_order_count);
            TextView costTextView = (TextView) holder.get(R.id.tv_order_cost);
            TextView orderStatus = (TextView) holder.get(R.id.tv_order_status);
            TextView createDateTextView = (TextView) holder.get(R.id.tv_date);
            TextView orderNumTextView = (TextView) holder.get(R.id.tv_order_id);
            TextView promosTextView = (TextView) holder.get(R.id.tv_promos);
            TextView creatorTextView = (TextView) holder.get(R.id.tv_creator);
            TextView recommendorTextView = (TextView) holder.get(R.id.tv_recommendor);
            TextView priceTextView = (TextView) holder.get(R.id.tv_origin_price);
            ImageView actionImageView = (ImageView) holder.get(R.id.iv_action);

            typeTextView.setText("票名: " + order.subject);

            // Contact details come from the linked person when there is one. Otherwise they come
            // from the order's own name, phone and corp fields.
            if (order.getPerson() != null) {
                Person person = order.getPerson();
                NetworkUtils.displayAvatar(person.avatarurl, person.gender, iconImageView, PixelUtil.dp2px(60));
                // Falls back to fullname when realname is empty or null.
                if (!TextUtils.isEmpty(person.realname)) {
                    nameTextView.setText(person.realname);
                } else {
                    nameTextView.setText(person.fullname);
                }
                phoneTextView.setText(Utils.settingphone(person.cellphone));
                companyTitleTextView.setText((person.company != null ? person.company : "") + " " + person.title);
            } else {
                nameTextView.setText(order.realname);
                phoneTextView.setText(order.cellphone);
                companyTitleTextView.setText((order.corp != null ? order.corp : "") + " " + order.title);
            }

            countTextView.setText(order.summary);
            // The amount is divided by 100 before display, so a stored value is in hundredths of a
            // yuan.
            costTextView.setText("订单金额: ¥" + order.dealamount / 100);
            createDateTextView.setText("创建时间：" + Utils.getDateString(order.mtime));
            orderNumTextView.setText("订单号：" + order.id);
            // Only the first creator is shown. The text is cleared otherwise, so a recycled view
            // never keeps a previous row's creator.
            List<Person> creatorList = order.getCreatorList();
            if (creatorList.size() > 0 && creatorList.get(0) != null)
                creatorTextView.setText("创建人：" + creatorList.get(0).realname);
            else creatorTextView.setText("");
            // The recommender line has three cases: hidden by default, shown once a real profile
            // (id not 0) is cached, or hidden while a lookup is started for an uid not yet seen.
            recommendorTextView.setVisibility(View.GONE);
            if (mRecommendMap.get(order.rcmduid) != null && mRecommendMap.get(order.rcmduid).id != 0) {
                recommendorTextView.setText("推荐人：" + Utils.getName(mRecommendMap.get(order.rcmduid)));
                recommendorTextView.setVisibility(View.VISIBLE);
            } else if (mRecommendMap.get(order.rcmduid) == null) {
                mRecommendMap.put(order.rcmduid, new Person());
                PersonController personController = new PersonController(mActivity, this);
                personController.getPersonDetail(order.rcmduid);
            }
            // When a discount applies, the original amount is shown struck through. For example,
            // an amount of 12345 gives "¥ 123.45" when dealamount differs.
            if (order.dealamount != order.amount) {
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                priceTextView.setText("¥ " + Utility.formatDouble(order.amount / 100f, 2));
            } else {
                priceTextView.setVisibility(View.GONE);
            }

            // On the first bind of a promotion id this returns an empty placeholder and starts a
            // lookup. The check below treats an id of 0 as nothing loaded and hides the line.
            Promos promos = getPromos("" + order.promosid);
            if (promos.id != 0) {
                promosTextView.setText(promos.code + " " + promos.title);
                promosTextView.setVisibility(View.VISIBLE);
            } else promosTextView.setVisibility(View.GONE);

            // Status 4 shows offline payment and 100 shows paid. Every other value shows awaiting
            // payment.
            switch (order.paystatus) {
                case 4:
                    orderStatus.setText("线下支付");
                    break;
                case 100:
                    orderStatus.setText("已付款");
                    break;
                default:
                    orderStatus.setText("待付款");
                    break;
            }
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            return mInflater.inflate(R.layout.layout_person_order_header, parent, false);
        } else
            return mInflater.inflate(R.layout.adapter_item_person_order, parent, false);
    }

    /**
     * try get promos detail, if doesn't exist, queue it
     *
     * @param promosid promos id
     * @return promos
     */
    private Promos getPromos(String promosid) {
        Promos result = mPromosMap.get(promosid);
        if (result == null) {
            result = new Promos();
            mPromosMap.put(promosid, result);
            mTicketController.getPromosDetail("" + promosid, null);
        }

        return result;
    }

    /**
     * Re-adds the blank header Order after clearing and resets the bound flag, so the next header
     * bind calls mCallback again.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        mIsHeadBinded = false;
        if (mCallback != null) {
            add(new Order());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only when a callback exists, is the header. This matches the blank
        // Order inserted in the constructor and in clear().
        if (position == 0 && mCallback != null) {
            return VIEW_HEADER;
        } else return VIEW_ITEM;
    }

    @Override
    public void onSetPerson(boolean isSuccess, Person data, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person data, String msg) {
        // Replaces the placeholder keyed by the returned person's id. Failures leave the
        // placeholder, so that recommender stays hidden.
        if (isSuccess) {
            mRecommendMap.put(data.id, data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile data, String msg) {

    }

    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String msg) {

    }

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String msg) {

    }
}
