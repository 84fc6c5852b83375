/*
 * Shows one paged list (customers, guests, admissions, check-ins, contacts or ticket orders) and
 * picks its data source, title and header widgets from the string type in the fragment arguments.
 * initViews reads the arguments and picks the adapter. bindHeadView wires the header views that
 * the adapter hands back, and getPersonList sends each load to a controller or Retrofit service
 * chosen by mType. Each result comes back through one of the callback interfaces this class
 * implements. The handlers store the next page in mPageArray at mCurrentTabPosition, set
 * isHasLoadedAll when it is -1, and append rows to mAdapter. Refresh, tab changes, the ticket
 * filter and search all go through onRefresh, and the task import and export paths reuse the same
 * loaders, marked by the importTask and import_custom flags.
 */
package cn.velravo.webexpo.butler.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.activity.AdvancedSearchActivity;
import cn.velravo.webexpo.butler.activity.ConditionSearchActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.butler.activity.WechatUserActivity;
import cn.velravo.webexpo.butler.adapter.OrderAdapter;
import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.controller.PotentialPersonController;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.dialog.BusinessCardParseActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.service.ScheduleService;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的客户
 */

@RuntimePermissions
public class PersonFragment extends BaseListFragment implements IAttendeeCallback, IPersonCallback, IAdmissionCallback,
        IPotentialPersonCallback, View.OnClickListener, IRoledexCallback, PersonAdapter.IBindHeadViewCallback, IOrderCallback, CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * Possible values of the "type" argument. mType holds one of them, and every switch in this
     * class compares against these constants, so a new list kind needs a case in initViews,
     * bindHeadView, getPersonList and the result callback that its loader answers through.
     */
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_PERSON_ALL = "type_person_all";
    public static final String TYPE_HOTEL = "type_hotel";
    public static final String TYPE_TRAFFIC = "type_traffic";
    public static final String TYPE_HOTEL_ALLOCATED = "type_hotel_allocated";
    public static final String TYPE_TRAFFIC_ALLOCATED = "type_traffic_allocated";
    public static final String TYPE_SIGN_UP = "type_sign_up";
    public static final String TYPE_POINT_SIGN_IN = "type_point_sign_in";
    public static final String TYPE_COUNTRY_PROVINCE_SIGN_IN = "type_country_province_sign_in";
    public static final String TYPE_SIGN_IN = "type_sign_in";
    public static final String TYPE_SEAT = "type_seat";
    public static final String TYPE_SEAT_ALLOCATED = "type_seat_allocated";
    public static final String TYPE_SEARCH = "type_search";
    /**
     * The stored value differs from the constant's name, so callers must pass this constant and
     * not a string built from the name.
     */
    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";
    public static final String TYPE_ROLEDEX = "type_roledex";
    public static final String TYPE_BADGE = "type_badge";
    public static final String TYPE_TAG_PERSON = "type_tag_person";
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";

    /**
     * Holds "type_ticket" although it selects the order list; initViews swaps in OrderAdapter and
     * getPersonList uses OrderController for it.
     */
    public static final String TYPE_ORDER = "type_ticket";

    @BindView(R.id.fail_notice)
    TextView failNotice;
    /**
     * Not bound by ButterKnife, because it lives in the adapter's header row: bindHeadView assigns
     * it, so it stays null until the header is bound.
     */
    ExtendEditText search;
    @BindView(R.id.fab_add_person)
    ImageView fabAddPerson;
    /**
     * Filter choices set by the radio groups in conditionFilterPop: phone yes is 1 and no is 2,
     * address 4 and 8, email 16 and 32, and 0 means untouched. They are fields, so a choice
     * survives closing the pop-up and is sent again with the next search.
     */
    public int strPhone;
    public int strAddress;
    public int strEmail;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    TextView cancelSearch;
    LinearLayout header_view_container;
    TextView tv_total_count;
    TextView tv_export_task;
    TextView tv_myclient_export;
    LinearLayout top_filter_layout;
    TextView top_condition_filter;
    TextView top_area_filter;
    LinearLayout filter_layout;
    LinearLayout order_task_layout;
    ImageView iv_filter;
    private TextView tv_import_persons;
    private TextView tv_order_num;
    private TextView tv_import_task;
    TextView tv_person_title;
    private TextView tv_search_result;
    TextView tv_day_increase;
    TextView tv_week_increase;
    TextView tv_month_increase;
    TextView tv_total_customer;
    LinearLayout search_container;
    LinearLayout llPersonStatistics;
    LinearLayout llTotalCustomer;
    LinearLayout llDayIncrease;
    LinearLayout llWeekIncrease;
    LinearLayout llMonthIncrease;
    LinearLayout llPersonContainer;
    LinearLayout llConnectionContainer;
    LinearLayout llTagSearchContainer;
    LinearLayout llImportantAttendeeContainer;
    LinearLayout llWechatAuthContainer;
    private LinearLayout llImportContainer;
    LinearLayout searchContainer;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    private TextView tvTicketType;

    /**
     * Each controller takes this fragment as its callback, so the results of its requests arrive
     * in the matching on... methods further down.
     */
    private PersonController mPersonController = new PersonController(mActivity, this);
    private AttendeeController mAttendeeController = new AttendeeController(mActivity, this);
    private PotentialPersonController mTargetPersonController = new PotentialPersonController(mActivity, this);
    private RoledexController mRoledexController = new RoledexController(mActivity, this);
    private OrderController mOrderController = new OrderController(mActivity, this);
    private AdmissionController mAdmissionController = new AdmissionController(mActivity, this);
    /**
     * Used only for TYPE_POINT_SIGN_IN, whose check-in log is fetched directly and paged with
     * mStart instead of mPageArray.
     */
    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
    /**
     * Statistics from onGetPersonProfile; showStatistics copies its total, today, week and month
     * counts into the header.
     */
    private Profile mProfile;

    /**
     * Search words. They come from the "word" argument or the keyboard search action and can be
     * null when the argument is absent; the TextUtils.isEmpty checks accept null.
     */
    private String mKeywords = "";
    private String mType = TYPE_PERSON;
    private int mScope = 0;
    /**
     * Stays -1 when the arguments carry no event id; newInstance itself defaults it to
     * MainTabActivity.sEvent.id.
     */
    private long mEventId = -1;
    /**
     * Payment status filter passed unchanged to getOrderList by getOrderTask and by the
     * event_stats order load.
     */
    public int mPayStatus = 0;
    /**
     * Parsed from the "task" JSON argument. The import branches of onActivityResult read mTask.id,
     * and the import callbacks send it back as JSON, so those paths need a task argument.
     */
    public Task mTask = null;
    public EventItem mEvent = null;
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    /**
     * Set by getOrderTask, getMyClientTask and getAllClientTask and cleared by the next matching
     * callback. onGetPersonList then shows a wait notice instead of adding rows, and
     * onGetOrderList adds the rows and shows a done toast.
     */
    private boolean importTask = false;
    /**
     * Total from the most recent search, target-audience or admission response; the import
     * confirmation message shows it.
     */
    private int mPotentialCount = 0;
    /**
     * Set just before the confirmed import request in onActivityResult. While it is true,
     * onSearchPerson, onGetPotentialPersonList and onGetAdmissionList return mTask to the caller
     * and finish the activity instead of showing rows.
     */
    private boolean import_custom = false;
    /**
     * Page cursor for the check-in log alone. It starts at INIT_PAGE_NUMBER, becomes the
     * response's pagination.next, and -1 marks the last page.
     */
    protected int mStart = INIT_PAGE_NUMBER;
    /**
     * Drop-down labels: index 0 is the all-tickets entry, so label i > 0 belongs to
     * mTicketList.get(i - 1).
     */
    private List<String> tickets = new ArrayList<>();
    /**
     * Null until the first successful ticket fetch; after that it serves as a cache and is not
     * fetched again.
     */
    private List<Admission.Ticket> mTicketList;
    /**
     * Ticket filter for the order list; -1 means every ticket type.
     */
    private long mTicketId = -1;
    private boolean mImporting;
    /**
     * Total from the last person-list response, or -1 before any. bindHeadView reads it so the
     * title is right even when the header binds after the data.
     */
    private int mPersonCount = -1;
    /**
     * True between startSearch and cancelSearch; getPersonList uses it to choose search requests
     * over plain list requests for most types.
     */
    public boolean mIsInSearchMode;

    /**
     * Copies the intent extras into fragment arguments. event_id falls back to
     * MainTabActivity.sEvent.id, so that static must be set whenever the intent lacks the extra;
     * scope defaults to 0 and importing to false.
     */
    public static PersonFragment newInstance(Intent intent) {
        PersonFragment fragment = new PersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", intent.getStringExtra("type"));
        bundle.putLong("event_id", intent.getLongExtra("event_id", MainTabActivity.sEvent.id));
        bundle.putString("event", intent.getStringExtra("event"));
        bundle.putInt("scope", intent.getIntExtra("scope", 0));
        bundle.putString("word", intent.getStringExtra("word"));
        bundle.putBoolean("importing", intent.getBooleanExtra("importing", false));
        bundle.putString("task", intent.getStringExtra("task"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        // ButterKnife fills only the @BindView fields from this layout; the header fields wait for
        // bindHeadView.
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Numeric code derived from mType for the second switch only: hotel 1, traffic 2, seat 3,
        // target person 4, order 5, search 6, import 7, badge 8, anything else 0.
        int type = 0;
        if (getArguments() != null) {
            // Bundle.getString with a default returns TYPE_PERSON when the key is missing or holds
            // null; newInstance always puts "type", so a missing intent extra ends here as
            // TYPE_PERSON.
            mType = (getArguments() != null ? getArguments().getString("type", TYPE_PERSON) : null);
            mEventId = (getArguments() != null ? getArguments().getLong("event_id", -1) : -1);
            // Gson returns null for a null JSON string, so mEvent and mTask stay null when their
            // arguments are absent.
            mEvent = (new Gson()).fromJson((getArguments() != null ? getArguments().getString("event") : null), EventItem.class);
            mScope = (getArguments() != null ? getArguments().getInt("scope", 0) : 0);
            mKeywords = (getArguments() != null ? getArguments().getString("word") : null);
            mImporting = getArguments() != null ? getArguments().getBoolean("importing") : false;
            mTask = (new Gson()).fromJson((getArguments() != null ? getArguments().getString("task") : null), Task.class);
        }

        // The two tabs exist only when the host intent sets show_tab. Selecting either one reloads
        // from the first page, and the loaders read the selected position to set the status and
        // from values; reselecting does nothing.
        if (mActivity.getIntent().getBooleanExtra("show_tab", false)) {
            tabLayout.setVisibility(View.VISIBLE);
            String[] headlines = new String[]{"未审核","已审核"};
            for (int i = 0; i < headlines.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(headlines[i]));
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    onRefresh();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        // PersonAdapter gets this fragment as its header callback, which is how bindHeadView is
        // reached. The order type replaces it with OrderAdapter below.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
        switch (mType) {
            case TYPE_PERSON:
                break;
            case TYPE_HOTEL:
                type = 1;
                break;

            case TYPE_TRAFFIC:
                type = 2;
                break;

            case TYPE_SEAT:
                type = 3;
                break;

            case TYPE_SEARCH:
                type = 6;
                break;

            case TYPE_IMPORT_PERSONS:
                type = 7;
                break;

            case TYPE_POTENTIAL_PERSON:
                type = 4;
                break;
            case TYPE_ORDER:
                type = 5;
                break;

            case TYPE_BADGE:
                type = 8;
                break;

        }

        switch (type) {
            case 1:
            case 2:
            case 3:
                // Hotel, traffic and seat lists show an add icon on the right of the top bar.
                mActivity.mTopView.setRightBackground(R.drawable.friend_add);
                break;
            case 5:
                mActivity.setTitle("票务订单");
                mAdapter = new OrderAdapter(mActivity, new ArrayList<OrderDetail>(), mEventId, this);
                // The forward action appears only without an event_stats extra. The same test
                // picks getUserOrderRcmdsList over getOrderList in getPersonList and hides the
                // search box in bindHeadView.
                if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats"))) {
                    mActivity.mTopView.setRightText("转发");
                }
                break;
            case 6:
                mActivity.setTitle("搜索客户");
                break;
            case 7:
                mActivity.setTitle("搜索客户");
                break;
            case 8:
                mActivity.setTitle("制证人员");
                break;
            default:
                break;
        }

    }

    /**
     * Builds the ticket drop-down and does nothing while mTicketList is null. With tickets A and B
     * the labels are [all, A, B]: picking position 2 sets mTicketId to B's id, picking 0 resets it
     * to -1, and either choice reloads the list.
     */
    private void showTicketType(View view) {
        tickets.clear();
        if (mTicketList == null) {
            return;
        }
        tickets.add("全部票种");
        for (Admission.Ticket ticket : mTicketList) {
            tickets.add(ticket.name);
        }
        CommonDropDownWindow window = new CommonDropDownWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tickets, null);
        window.setOnDropDownItemClickListener(new CommonDropDownWindow.OnDropDownItemClickListener() {
            @Override
            public void onDropDownItemClick(int position, String item) {
                tvTicketType.setText(tickets.get(position));
                if (position == 0) {
                    mTicketId = -1;
                } else {
                    mTicketId = mTicketList.get(position - 1).id;
                }
                onRefresh();
            }
        });
        window.showAsDropDown(view);
    }

    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        header_view_container = (LinearLayout) holder.get(R.id.header_view_container);
        tv_total_count = (TextView) holder.get(R.id.tv_total_count);
        tv_export_task = (TextView) holder.get(R.id.tv_export_task);
        top_filter_layout = (LinearLayout) holder.get(R.id.top_filter_layout);
        top_condition_filter = (TextView) holder.get(R.id.top_condition_filter);
        top_area_filter = (TextView) holder.get(R.id.top_area_filter);
        search_container = (LinearLayout) holder.get(R.id.search_container);
        search = (ExtendEditText) holder.get(R.id.search);
        cancelSearch = (TextView) holder.get(R.id.cancel_search);
        iv_filter = (ImageView) holder.get(R.id.iv_filter);
        filter_layout = (LinearLayout) holder.get(R.id.filter_layout);
        order_task_layout = (LinearLayout) holder.get(R.id.order_task_layout);
        searchContainer = (LinearLayout) holder.get(R.id.search_container);
        llConnectionContainer = (LinearLayout) holder.get(R.id.ll_connection_container);
        llTagSearchContainer = (LinearLayout) holder.get(R.id.ll_tag_search_container);
        llImportantAttendeeContainer = (LinearLayout) holder.get(R.id.ll_important_attendee_container);
        llWechatAuthContainer = (LinearLayout) holder.get(R.id.ll_wechat_auth_container);
        tv_person_title = (TextView) holder.get(R.id.tv_person_title);
        tv_myclient_export = (TextView) holder.get(R.id.tv_myclient_export);
        llPersonStatistics = (LinearLayout) holder.get(R.id.ll_person_statistics);
        llTotalCustomer = (LinearLayout) holder.get(R.id.ll_total_customer);
        llDayIncrease = (LinearLayout) holder.get(R.id.ll_day_increase);
        llWeekIncrease = (LinearLayout) holder.get(R.id.ll_week_increase);
        llMonthIncrease = (LinearLayout) holder.get(R.id.ll_month_increase);
        tv_total_customer = (TextView) holder.get(R.id.tv_total_customer);
        tv_day_increase = (TextView) holder.get(R.id.tv_day_increase);
        tv_week_increase = (TextView) holder.get(R.id.tv_week_increase);
        tv_month_increase = (TextView) holder.get(R.id.tv_month_increase);
        llPersonContainer = (LinearLayout) holder.get(R.id.ll_person_container);
        llImportContainer = (LinearLayout) holder.get(R.id.ll_import_container);
        tv_import_persons = (TextView) holder.get(R.id.tv_import_persons);
        tv_search_result = (TextView) holder.get(R.id.tv_search_result);
        tvTicketType = (TextView) holder.get(R.id.tv_ticket_type);
        tv_order_num = (TextView) holder.get(R.id.tv_order_num);
        tv_import_task = (TextView) holder.get(R.id.tv_import_task);
        // In tab mode the search box is hidden, since the list is then filtered by the tabs.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
        }

        // The first tap fetches the ticket list for MainTabActivity.sEvent.id and opens the
        // drop-down when the fetch succeeds. A failed fetch leaves mTicketList null, so the next
        // tap tries again. Only onGetTicketListing of the callback does anything.
        if (tvTicketType != null) {
            tvTicketType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mTicketList == null) {
                        new TicketController(mActivity, new ITicketCallback() {
                            @Override
                            public void onGetTicketListing(boolean result, ArrayList<Admission.Ticket> list, String status) {
                                if (result) {
                                    mTicketList = list;
                                    showTicketType(v);
                                }
                            }

                            @Override
                            public void onGetTicketDetail(boolean result, Admission.Ticket ticket, String status) {

                            }

                            @Override
                            public void onGetModifyPromos(boolean result, Promos promos, String status) {

                            }

                            @Override
                            public void onGetPromosDetail(boolean result, Promos promos, String message, String status) {

                            }

                            @Override
                            public void onGetPromosList(boolean result, ArrayList<Promos> list, String status) {

                            }
                        }).getTicketList(MainTabActivity.sEvent.id, -1);
                    } else {
                        showTicketType(v);
                    }
                }
            });
        }

        // Each of these three buttons opens TaskActivity in selecting mode with its own request
        // code (607 import, 509 export, 508 customer export), so the returned results can be told
        // apart.
        if (tv_import_task != null) {
            tv_import_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_selecting", true);
                    mActivity.startActivityForResult(TaskActivity.class, bundle, 607);
                }
            });
        }
        if (tv_export_task != null) {
            tv_export_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_selecting", true);
                    mActivity.startActivityForResult(TaskActivity.class, bundle, 509);
                }
            });
        }
        if (tv_myclient_export != null) {
            tv_myclient_export.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_selecting", true);
                    mActivity.startActivityForResult(TaskActivity.class, bundle, 508);
                }
            });
        }

        // The order list without event_stats has no search box.
        if ((TextUtils.equals(mType, TYPE_ORDER)) && TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats"))) {
            searchContainer.setVisibility(View.GONE);
        }

        cancelSearch.setOnClickListener(this);
        search.setHint("搜索客户／手机号／姓名／公司");
        // On the keyboard's search action, empty input shows a toast and returns false, leaving
        // the event unconsumed. Otherwise it stores the words, reloads in search mode and hides
        // the keyboard.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(mActivity);
                    return true;
                }
                return false;
            }
        });

        // All three hooks are empty, so typing never reloads by itself; searches start from the
        // keyboard action or from initEvents.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        switch (mType) {
            case TYPE_POINT_SIGN_IN:
                search.setVisibility(View.GONE);
                break;
            case TYPE_PERSON:
                // The basic flavor hides the search box and the four shortcut entries but keeps
                // the statistics and the add button.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                    searchContainer.setVisibility(View.GONE);
                    llConnectionContainer.setVisibility(View.GONE);
                    llTagSearchContainer.setVisibility(View.GONE);
                    llImportantAttendeeContainer.setVisibility(View.GONE);
                    llWechatAuthContainer.setVisibility(View.GONE);
                }
                llPersonStatistics.setVisibility(View.VISIBLE);
                llPersonContainer.setVisibility(View.VISIBLE);
                fabAddPerson.setVisibility(View.VISIBLE);
                break;
            case TYPE_PERSON_ALL:
                mActivity.setTitle("全部客户");
                iv_filter.setVisibility(View.VISIBLE);
                top_filter_layout.setVisibility(View.VISIBLE);
                search.setHint("请输入搜索关键字/手机号/Email");
                break;
            case TYPE_IMPORT_PERSONS:
            case TYPE_BADGE:
                llImportContainer.setVisibility(View.GONE);
                break;
            case TYPE_POTENTIAL_PERSON:
                searchContainer.setVisibility(View.GONE);
                llConnectionContainer.setVisibility(View.GONE);
                llTagSearchContainer.setVisibility(View.GONE);
                llImportantAttendeeContainer.setVisibility(View.GONE);
                llWechatAuthContainer.setVisibility(View.GONE);
                // For target persons the add button shows only in the basic flavor, and the import
                // row only when the intent came with importing set.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                    fabAddPerson.setVisibility(View.VISIBLE);
                } else {
                    fabAddPerson.setVisibility(View.GONE);
                }
                if (mImporting) {
                    llImportContainer.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_SIGN_IN:
                tv_total_count.setVisibility(View.GONE);
                llImportContainer.setVisibility(View.GONE);
                break;
            case TYPE_SIGN_UP:
                if (mImporting) {
                    tv_total_count.setVisibility(View.GONE);
                    llImportContainer.setVisibility(View.VISIBLE);
                } else {
                    tv_total_count.setVisibility(View.GONE);
                    llImportContainer.setVisibility(View.GONE);
                }
                break;
            // The order type returns here, so the person title, statistics and click wiring after
            // this switch are never applied to it.
            case TYPE_ORDER:
                search.setHint("手机号/姓名/Email");
                if (llImportContainer != null) {
                    llImportContainer.setVisibility(View.VISIBLE);
                }
                if (tv_import_persons != null) {
                    tv_import_persons.setVisibility(View.GONE);
                }
                if (tv_search_result != null) {
                    tv_search_result.setText("0个订单");
                }
                return;
            default:
                break;
        }

        // When the first page arrived before the header was bound, mPersonCount already holds its
        // total: for 42 people the title reads the all-customers or my-customers label, by flavor,
        // with 42.
        if (mPersonCount != -1) {
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                tv_person_title.setText("全部客户(" + mPersonCount + "人)");
            } else {
                tv_person_title.setText("我的客户(" + mPersonCount + "人)");
            }
        }
        showStatistics();

        // These listeners are set without null checks, so every type that gets this far needs
        // these views in its header.
        llTotalCustomer.setOnClickListener(this);
        llDayIncrease.setOnClickListener(this);
        llWeekIncrease.setOnClickListener(this);
        llMonthIncrease.setOnClickListener(this);
        llConnectionContainer.setOnClickListener(this);
        llTagSearchContainer.setOnClickListener(this);
        llImportantAttendeeContainer.setOnClickListener(this);
        llWechatAuthContainer.setOnClickListener(this);
        fabAddPerson.setOnClickListener(this);
        tv_import_persons.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        top_condition_filter.setOnClickListener(this);
        top_area_filter.setOnClickListener(this);

    }

    /**
     * The totals of the header: shown once both the header and the statistics are there, in
     * whichever order they come.
     */
    private void showStatistics() {
        // tv_total_customer stands in for the whole statistics row: it is null until bindHeadView
        // runs, and mProfile is null until onGetPersonProfile succeeds.
        if (mProfile != null && tv_total_customer != null) {
            tv_total_customer.setText(String.valueOf(mProfile.total));
            tv_day_increase.setText(String.valueOf(mProfile.today));
            tv_week_increase.setText(String.valueOf(mProfile.week));
            tv_month_increase.setText(String.valueOf(mProfile.month));
        }
    }

    /**
     * Shows the cancel button only when the box holds text. When initEvents calls this before the
     * header exists, search is null and the button stays hidden. onRefresh then restarts from the
     * first page.
     */
    private void startSearch() {
        mIsInSearchMode = true;
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
    }

    /**
     * Full-screen pop-up anchored below the search container, over semi-transparent black (alpha
     * 0xb0 of 0xff); it is focusable so that a touch outside or back closes it.
     */
    private void showSearchPopwindow() {
        View popView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_person_seaech_pop, null);

        final PopupWindow window = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAsDropDown(findViewById(R.id.search_container));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (!TextUtils.isEmpty(mKeywords)) {
            startSearch();
        }

    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            // Opens the same screen with TYPE_PERSON_ALL; that screen sets the title that getMulti
            // compares against, so its requests are sent with multi = 1.
            case R.id.ll_total_customer:
                bundle.putString("type", TYPE_PERSON_ALL);
                startActivity(PersonActivity.class, bundle);
                break;

            // The three increase entries open the statistics screen with duration "today", "week"
            // or "month".
            case R.id.ll_day_increase:
                bundle.putString("duration", "today");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;

            case R.id.ll_week_increase:
                bundle.putString("duration", "week");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;

            case R.id.ll_month_increase:
                bundle.putString("duration", "month");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_connection_container:
                bundle.putString("type", TYPE_ROLEDEX);
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_tag_search_container:
                startActivity(PersonTagsActivity.class);
                break;
            case R.id.ll_important_attendee_container:
                bundle.putString("title", "重要嘉宾");
                bundle.putBoolean("show_alphabet", true);
                bundle.putInt("type", 20);
                startActivity(AttendeeActivity.class, bundle);
                break;
            case R.id.ll_wechat_auth_container:
                startActivity(WechatUserActivity.class);
                break;
            // The three labels are matched by position in onPopupItemClick (0 camera, 1 album, 2
            // manual), so their order here must match that switch.
            case R.id.fab_add_person:
                ArrayList<String> popItemDataList = new ArrayList<>();
                popItemDataList.add("相机");
                popItemDataList.add("相册");
                popItemDataList.add("手动添加");

                CommonPopupListWindow popWindow = new CommonPopupListWindow(mActivity, view,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        popItemDataList, null, R.layout.layout_action_window_popup_list_item);
                popWindow.setOnPopupItemClickListener(this);
                popWindow.showAtLocation(findViewById(R.id.ll_person_root_container),
                        Gravity.CENTER, 0, 0);

                // On devices whose manufacturer string equals this value,
                // MainTabActivity.sInstance is also asked for permissions, so that instance must
                // exist when the button is tapped.
                if (TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
                    MainTabActivity.sInstance.requestPermissions();
                }
                break;
            // Asks for confirmation with request code 400, which onActivityResult answers. An
            // adapter count of 1 or less ends here, and types other than target person and sign-up
            // also need search words. The message shows mPotentialCount, e.g. 35 customers.
            case R.id.tv_import_persons:
                if (mType.equals(TYPE_POTENTIAL_PERSON) || mType.equals(TYPE_SIGN_UP)) {
                    if (mAdapter.getItemCount() <= 1) {
                        return;
                    }
                    ConfirmActivity.startActivity(this,
                            "", "确定导入" + mPotentialCount + "个客户？",
                            "确定",
                            "取消", 400);
                } else {
                    if (mAdapter.getItemCount() <= 1 || TextUtils.isEmpty(mKeywords)) {
                        return;
                    }
                    ConfirmActivity.startActivity(this,
                            "", "确定导入" + mPotentialCount + "个客户？",
                            "确定",
                            "取消", 400);
                }

                break;

            case R.id.iv_filter:
                showPopwindow();
                break;
            case R.id.top_condition_filter:
               conditionFilterPop();
                break;
            case R.id.top_area_filter:
                // Uses the same request code 400 as the import button, so confirming here runs the
                // import branch of onActivityResult for the current mType.
                ConfirmActivity.startActivity(this,
                        "", "确定导入个客户？",
                        "确定",
                        "取消", 400);
                break;
            default:
                break;

        }
    }

    /**
     * Builds the has-phone, has-email and has-address filter pop-up under top_line. Each radio
     * group writes its field, and the search button passes all three to ConditionSearchActivity.
     * Example: yes phone and no email give strPhone 1 and strEmail 32, and strAddress keeps 0 or
     * the last value chosen.
     */
    private void conditionFilterPop() {
        View popView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_person_condition_filter, null);
        RadioGroup rg_phone = (RadioGroup)popView.findViewById(R.id.rg_phone);
        final RadioButton yes_phone = (RadioButton) popView.findViewById(R.id.yes_phone);
        final RadioButton no_phone = (RadioButton) popView.findViewById(R.id.no_phone);
        RadioGroup rg_email = (RadioGroup)popView.findViewById(R.id.rg_email);
        final RadioButton yes_email = (RadioButton) popView.findViewById(R.id.yes_email);
        final RadioButton no_email = (RadioButton) popView.findViewById(R.id.no_email);
        RadioGroup rg_address = (RadioGroup)popView.findViewById(R.id.rg_address);
        final RadioButton yes_address = (RadioButton) popView.findViewById(R.id.yes_address);
        final RadioButton no_address = (RadioButton) popView.findViewById(R.id.no_address);
        final PopupWindow window = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.Popup_Animation_Alpha);
        window.showAsDropDown(findViewById(R.id.top_line));
        rg_phone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == yes_phone.getId()){
                    strPhone = 1 ;
                }else if (checkedId== no_phone.getId()){
                    strPhone = 2;
                }
            }
        });
        rg_email.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == yes_email.getId()){
                    strEmail = 16 ;
                }else if (checkedId== no_email.getId()){
                    strEmail = 32;
                }
            }
        });
        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == yes_address.getId()){
                    strAddress = 4 ;
                }else if (checkedId== no_address.getId()){
                    strAddress = 8;
                }
            }
        });
        TextView tv_allsearch = (TextView) popView.findViewById(R.id.tv_allsearch);

        tv_allsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("strPhone", strPhone);
                bundle.putInt("strAddress", strAddress);
                bundle.putInt("strEmail", strEmail);
                startActivity(ConditionSearchActivity.class, bundle);
                window.dismiss();
            }
        });

        // The bottom area of the full-screen pop-up closes it when tapped.
        popView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as showPopwindow, but here the search button only closes the pop-up
     * without reading the four fields.
     */
    private void areaFilterPop() {
        View popView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_person_seaech_filter, null);
        EditText et_search_name = (EditText) popView.findViewById(R.id.et_search_name);
        EditText et_search_title = (EditText) popView.findViewById(R.id.et_search_title);
        EditText et_search_company = (EditText) popView.findViewById(R.id.et_search_company);
        EditText et_search_address = (EditText) popView.findViewById(R.id.et_search_address);
        final PopupWindow window = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.Popup_Animation_Alpha);
        window.showAsDropDown(findViewById(R.id.top_line));

        TextView tv_allsearch = (TextView) popView.findViewById(R.id.tv_allsearch);
        tv_allsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        popView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * Reads the name, title, company and address boxes when search is tapped and passes them as
     * strings, empty when left blank, to AdvancedSearchActivity.
     */
    private void showPopwindow() {
        View popView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_person_seaech_filter, null);

        final EditText tvName = (EditText) popView.findViewById(R.id.et_search_name);
        final EditText tvTitle = (EditText) popView.findViewById(R.id.et_search_title);
        final EditText tvCompany = (EditText) popView.findViewById(R.id.et_search_company);
        final EditText tvAddress = (EditText) popView.findViewById(R.id.et_search_address);

        final PopupWindow window = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAsDropDown(findViewById(R.id.search_container));

        TextView tv_allsearch = (TextView) popView.findViewById(R.id.tv_allsearch);
        tv_allsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", tvName.getText().toString());
                bundle.putString("title", tvTitle.getText().toString());
                bundle.putString("company", tvCompany.getText().toString());
                bundle.putString("address", tvAddress.getText().toString());
                startActivity(AdvancedSearchActivity.class, bundle);
                window.dismiss();
            }
        });
        popView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * filePath holds the photo from the camera or album, or null for manual entry. Manual entry
     * opens the card form directly (127, camera false, from 2); a photo goes first to the card
     * parser (126).
     */
    private void addNewPerson(boolean isManually) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "添加客户");
        bundle.putString("filePath", filePath);
        if (isManually) {
            bundle.putBoolean("camera", false);
            bundle.putInt("from", 2);
            startActivityForResult(BusinessCardActivity.class, bundle, 127);
        } else {
            startActivityForResult(BusinessCardParseActivity.class, bundle, 126);
        }

    }

    @Override
    public void onPopupItemClick(View anchorView, int position) {
        switch (position) {
            case 0:
                filePath = PhotoUtils.takePicture(this);
                break;
            case 1:
                PersonFragmentPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case 2:
                filePath = null;
                addNewPerson(true);
                break;
            default:
                break;
        }
    }


    /**
     * Runs once both permissions are held. The picker returns one image, and its first item's path
     * becomes filePath before the parser opens.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    })
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
                addNewPerson(false);
            }
        });
    }

    /**
     * Leaves search mode and clears the box, then reloads the normal list from the first page.
     */
    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        onRefresh();
        Utility.hideSoftInput(mActivity);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);

    }


    /**
     * The album's permission check asked here ends in the dispatcher, which then opens it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersonFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 126) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                startActivityForResult(BusinessCardActivity.class, bundle, 127);
            }
            return;
        }
        switch (requestCode) {
            // A saved person, from either the parser or the manual form, reloads the list from the
            // first page.
            case 127:
            case 126:
                onRefresh();
                break;
            case 1:
                addNewPerson(false);
                break;
            case 607:
                break;
            // Confirmation of an import. Import, target-person and sign-up types request the
            // current page with mTask.id so the server records the rows for the task, and set
            // import_custom so the callback ends the screen. Every other type returns a
            // "/v1/search/person" command with the words and finishes.
            case 400:
                if(mType.equals(TYPE_IMPORT_PERSONS)){
                    import_custom = true;
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), mTask.id, 0);
                    // This break leaves the whole switch, so the import type never reaches the
                    // branches below.
                    break;
                }
                if (mType.equals(TYPE_POTENTIAL_PERSON)) {
                    import_custom = true;
                    mTargetPersonController.getPotentialPersonList(mPageArray[mCurrentTabPosition], -1, mEventId, mTask.id, 0);
                } else if (mType.equals(TYPE_SIGN_UP)) {
                    import_custom = true;
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int type = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    int chkin = mActivity.getIntent().getIntExtra("chkin", -1);
                    int from = -1;
                    // The selected tab overrides the intent's status: tab 0 sends from 1 with
                    // status -2, tab 1 sends from -1 with status 0. getPersonList repeats this
                    // mapping for both sign-in types.
                    if (tabLayout.getVisibility() == View.VISIBLE) { // tab 区分未审核与已审核
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            from = 1;
                            status = -2;
                        } else {
                            from = -1;
                            status = 0;
                        }
                    }

                    // Same request as the normal sign-up load, except that its last two arguments
                    // are mTask.id and 0 instead of -1 and -1.
                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId, -1, -1, type, -1, scope, chkin, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, from, mTask.id, 0);
                } else {
                    Intent intent = new Intent();
                    Command method = new Command();
                    method.uri = "/v1/search/person";
                    method.param.put("word", mKeywords);
                    intent.putExtra("method", method);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reloads the current order page with a task id and 0 as the last two arguments; importTask
     * makes onGetOrderList show a done toast after adding the rows.
     */
    public void getOrderTask(long id) {
        importTask = true;
        mOrderController.getOrderList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                mEventId, mEvent, -1, -1, mPayStatus, mTicketId, id, 0);
    }

    /**
     * The profile id is the signed-in user's id only for TYPE_PERSON with MainTabActivity.sProfile
     * set and a flavor other than EXHIBITION_BUTLER, and -1 otherwise. importTask makes
     * onGetPersonList show a wait notice instead of rows.
     */
    public void getMyClientTask(long id) {
        importTask = true;
        long profileId = (TextUtils.equals(TYPE_PERSON, mType) && MainTabActivity.sProfile != null &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ? MainTabActivity.sProfile.id : -1);
        mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId, getMulti(), id, 0);
    }

    /**
     * Sends the same request as getMyClientTask, profile id rule included.
     */
    public void getAllClientTask(long id) {
        importTask = true;
        long profileId = (TextUtils.equals(TYPE_PERSON, mType) && MainTabActivity.sProfile != null &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ? MainTabActivity.sProfile.id : -1);
        mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId,  getMulti(), id, 0);
    }

    @Override
    public void onRefresh() {
        resetLoadState();
        getPersonList();
    }

    /**
     * Loads guest schedules of one kind for MainTabActivity.sEvent.id, turns each into a Profile
     * and feeds them through updatePersonList. TYPE_TRAFFIC calls this twice, with 2 and then 1,
     * and both result sets are appended; maybeDuplicated is true for these types, so duplicates
     * are kept.
     */
    private void handleGuestManage(int type) {
        ScheduleService service = WebExpoApplication.retrofit.create(ScheduleService.class);
        service.getPersonScheduleList(NetworkConfig.getQueryMap(),
                mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, null, type, MainTabActivity.sEvent.id)
                .enqueue(new Callback<ListResult<Schedule>>() {
                    @Override
                    public void onResponse(Call<ListResult<Schedule>> call, Response<ListResult<Schedule>> response) {
                        ListResult<Schedule> result = response.body();
                        if (result != null) {
                            ArrayList<Profile> list = new ArrayList<>();
                            for (Schedule schedule : result.list) {
                                list.add(schedule.toPerson());
                            }
                            updatePersonList(true, list, result.pagination);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResult<Schedule>> call, Throwable t) {
                        onLoadfinished();
                        showCustomToast(getString(R.string.bases_load_failed));
                    }
                });
    }

    @Override
    public void onLoadMore() {
        getPersonList();
    }

    /**
     * 获取个人列表
     */
    private void getPersonList() {

        // Chooses the request for mType. The callback that handles the answer depends on the
        // controller method called, not on the type.
        switch (mType) {
            case TYPE_PERSON:
            case TYPE_PERSON_ALL:
                // Same profile id rule as getMyClientTask: own id only for TYPE_PERSON outside the
                // EXHIBITION_BUTLER flavor, and TYPE_PERSON_ALL always sends -1.
                long id = (TextUtils.equals(TYPE_PERSON, mType) && MainTabActivity.sProfile != null &&
                        Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ? MainTabActivity.sProfile.id : -1);
                if (mIsInSearchMode) {
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, id, getMulti(), -1, -1);
                } else {
                    mPersonController.getPersonList(mPageArray[mCurrentTabPosition],
                            id, getMulti(), -1, -1);
                }
                // The header statistics are requested again on every load, load-more included.
                mPersonController.getStatsOrgPerson(-1, false);
                break;

            case TYPE_BADGE:
                mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                        -1, -1, 1, 1, mScope, -1, null, null, mActivity.getIntent().getLongExtra("ticketid", -1), -1, -1, -1, -1);
                break;

            case TYPE_ROLEDEX:
                if (mIsInSearchMode) {
                    // In the butler style a contacts search goes through the person search, which
                    // is paged. Otherwise the contacts search returns an unpaged list, which
                    // onSearchOrganizationRoledex replaces in full.
                    if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                        mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), -1, -1);
                    } else {
                        mRoledexController.searchOrganizationRoledex(HttpConfig.COUNT_PER_PAGE, mKeywords);
                    }
                } else {
                    mRoledexController.getOrganizationRoledexList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE);
                }
                break;
            case TYPE_SEARCH:
                mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), -1, -1);
                break;

            case TYPE_POTENTIAL_PERSON:
                if (mIsInSearchMode) {
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), -1, -1);
                } else {
                    mTargetPersonController.getPotentialPersonList(mPageArray[mCurrentTabPosition],
                            NetworkConfig.COUNT_PER_PAGE, mEventId, -1, -1);
                }
                break;

            case TYPE_ORDER:
                if (mIsInSearchMode) {
                    mOrderController.searchOrder(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                            mEventId, mKeywords);
                } else {
                    if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats"))) {
                        // 订单列表
                        mOrderController.getUserOrderRcmdsList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                                mEventId, -1, mActivity.getIntent().getLongExtra("uid", -1));
                    } else {
                        // 订单列表
                        mOrderController.getOrderList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                        mEventId, mEvent, -1, -1, mPayStatus, mTicketId, -1, -1);
                    }
                }
                break;

            case TYPE_IMPORT_PERSONS:
                mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), -1, -1);
                break;

            // The three allocated lists are unpaged: their callbacks clear the adapter and mark
            // everything loaded.
            case TYPE_HOTEL_ALLOCATED:
                mAttendeeController.getHotelList(mEventId, mKeywords);
                break;

            case TYPE_TRAFFIC_ALLOCATED:
                mAttendeeController.getTrafficList(mEventId, mKeywords);
                break;

            case TYPE_SEAT_ALLOCATED:
                mAttendeeController.getSeatList(mEventId, mKeywords);
                break;

            case TYPE_HOTEL:
                handleGuestManage(5);
                break;

            case TYPE_SEAT:
                handleGuestManage(7);
                break;

            case TYPE_TRAFFIC:
                handleGuestManage(2);
                handleGuestManage(1);
                break;

            case TYPE_SIGN_IN:
                if (mIsInSearchMode) {
                    mAttendeeController.searchAttendee(mPageArray[mCurrentTabPosition], 0,
                            mEventId, mKeywords);
                } else {
                    mAttendeeController.getAttendeeList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                            mScope, 1000, mEventId, 100, -1);
                }

                break;

            // Check-in records for one point, given by the chkpid extra. Paging here uses mStart,
            // not mPageArray.
            case TYPE_POINT_SIGN_IN:
                mAdmissionService.getChkinlogs(NetworkConfig.getQueryMap(), mEventId,
                        mActivity.getIntent().getLongExtra("chkpid", -1), mStart, HttpConfig.COUNT_PER_PAGE)
                        .enqueue(new Callback<ListResult<Person>>() {
                            @Override
                            public void onResponse(Call<ListResult<Person>> call, Response<ListResult<Person>> response) {
                                if (response.body() != null) {
                                    List<Person> data = response.body().list;
                                    mStart = response.body().pagination.next;
                                    if (mStart == -1) {
                                        isHasLoadedAll = true;
                                    }
                                    mAdapter.addAll(data);
                                    onLoadfinished();
                                }
                            }

                            @Override
                            public void onFailure(Call<ListResult<Person>> call, Throwable t) {
                                onLoadfinished();
                            }
                        });
                break;

            case TYPE_COUNTRY_PROVINCE_SIGN_IN:
                if (mIsInSearchMode) {
                    mAttendeeController.searchAttendee(mPageArray[mCurrentTabPosition], 0,
                            mEventId, mKeywords);
                } else {
                    // Same status and from mapping as sign-up, but the check-in argument is fixed
                    // at 1 instead of read from the intent.
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int type = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    int from = -1;
                    if (tabLayout.getVisibility() == View.VISIBLE) { // tab 区分未审核与已审核
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            from = 1;
                            status = -2;
                        } else {
                            from = -1;
                            status = 0;
                        }
                    }

                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                            -1, -1, type, -1, scope, 1, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, from, -1, -1);
                }
                break;

            case TYPE_SIGN_UP:
                if (mIsInSearchMode) {
                    mAdmissionController.searchAdmission(mPageArray[mCurrentTabPosition], 0,
                            mEventId, mKeywords, -1, -1);
                } else {
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int type = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    int chkin = mActivity.getIntent().getIntExtra("chkin", -1);
                    int from = -1;
                    if (tabLayout.getVisibility() == View.VISIBLE) { // tab 区分未审核与已审核
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            from = 1;
                            status = -2;
                        } else {
                            from = -1;
                            status = 0;
                        }
                    }

                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                            -1, -1, type, -1, scope, chkin, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, from, -1, -1);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Returns 1 only when the host activity's title is exactly the all-customers text set for
     * TYPE_PERSON_ALL in bindHeadView, and -1 otherwise, including when mActivity is null.
     */
    private int getMulti() {
        return mActivity != null && TextUtils.equals(mActivity.getTitle(), "全部客户") ? 1 : -1;
    }

    /**
     * True only for the hotel, traffic and seat guest lists, whose rows are appended with addAll;
     * every other list goes through addAllWithoutDuplicate.
     */
    private boolean maybeDuplicated() {
        switch (mType) {
            case TYPE_TRAFFIC:
            case TYPE_HOTEL:
            case TYPE_SEAT:
                return true;

            default:
                return false;
        }
    }

    /**
     * 获取个人列表回调
     *
     * @param result     结果
     * @param profiles   个人列表
     * @param pagination 分页信息
     * @param status     提示信息
     */
    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> profiles, Pagination pagination, String status) {
        // A task request answers here as well. Its response shows a notice that large sets may
        // need a later refresh, adds no rows and clears the flag, so the next response is shown
        // normally.
        LogUtil.d("zheng onGetPersonList result:" + result);
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
        } else {
            updatePersonList(result, profiles, pagination);
        }
    }

    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> profiles, Pagination pagination, String status) {
        if (import_custom) {
            Intent intent = new Intent();
            intent.putExtra("task", (new Gson()).toJson(mTask));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else
            // 获取搜索的用户列表
        {
            if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
                ((PersonAdapter) mAdapter).setSearchMode(true);
            }
            updatePersonList(result, profiles, pagination);
            if (tv_search_result != null) {
                mPotentialCount = pagination.total;
                tv_search_result.setText("搜索到" + pagination.total + "个客户");
            }
        }

    }

    /**
     * Shows the customer count only when the header is bound, pagination exists and the host is
     * not MainTabActivity.sInstance; a total of 12 shows the label with 12.
     */
    private void updateTotalCount(Pagination pagination) {
        if (tv_total_count != null && pagination != null && mActivity != MainTabActivity.sInstance) {
            tv_total_count.setVisibility(View.VISIBLE);
            tv_export_task.setVisibility(View.VISIBLE);
            tv_total_count.setText("客户(" + pagination.total + "人)");
        }
    }

    /**
     * 更新个人列表
     *
     * @param result
     * @param profiles
     * @param pagination
     */
    private void updatePersonList(boolean result, ArrayList<Profile> profiles, Pagination pagination) {
        // Ends the loading indicator first, whatever the result. On success it stores the next
        // page, marks the end at -1, keeps the total for late header binding and appends rows,
        // deduplicated except for the guest-manage types.
        onLoadfinished();
        if (result) {
            LogUtil.d("zhengzjpp totalcount:" + pagination.total);
            updateTotalCount(pagination);
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            mPersonCount = pagination.total;
            if (tv_person_title != null) {
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                    tv_person_title.setText("全部客户(" + mPersonCount + "人)");
                } else {
                    tv_person_title.setText("我的客户(" + mPersonCount + "人)");
                }
            }
            if (mAdapter != null) {
                if (maybeDuplicated()) {
                    mAdapter.addAll(profiles);
                } else {
                    mAdapter.addAllWithoutDuplicate(profiles);
                }
            }
        }
    }

    @Override
    public void onDeleteUserAttendee(boolean result, String status) {
    }

    @Override
    public void onGetPersonProfile(boolean result, Profile profile, String status) {
        // Only a successful profile is kept; showStatistics then fills the header if it is already
        // bound.
        if (result) {
            mProfile = profile;
            showStatistics();
        }
    }

    @Override
    public void onSetPerson(boolean result, Person person, String status) {
    }

    @Override
    public void onAddAttendee(boolean result, Attendee attendee, String status) {
    }

    @Override
    public void onApplyAttendee(boolean result, Attendee attendee, String status) {
    }

    @Override
    public void onFeedback(boolean result, String status) {
    }

    @Override
    public void onGetUserList(boolean result, ArrayList<Profile> profiles, Pagination pagination, String status) {

    }


    @Override
    public void onGetAttendeeDetail(boolean result, Attendee attendee, String status) {

    }

    @Override
    public void onUpdateBusinessCard(boolean result, Roledex roledex, String status) {

    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String status) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean result, Admission admission, String status) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDeletePotentialPerson(boolean result, String status) {

    }

    @Override
    public void onGetAttendeeList(boolean result, ArrayList<Attendee> attendees, Pagination pagination, int type, long id, int from, String status) {
        updateTotalCount(pagination);
        if (pagination == null) {
            LogUtil.d("peterzj pagination is null");
        } else {
            LogUtil.d("peterzj pagination total:" + pagination.total);
        }
        onLoadfinished();
        if (result) {
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }

            switch (mType) {
                case TYPE_HOTEL:
                    type = 0;
                    break;

                case TYPE_TRAFFIC:
                    type = 1;
                    break;

                case TYPE_SEAT:
                    type = 2;
                    break;

                case TYPE_SIGN_UP:
                    type = 3;
                    break;

                case TYPE_SIGN_IN:
                    type = 4;
                    break;
                case TYPE_BADGE:
                    type = 5;
                    break;

                default:
                    type = -1;
                    break;
            }


            // Hotel, traffic, seat and sign-up share one title; sign-in also sets the right
            // top-bar text.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    mActivity.setTitle("注册来宾");
                    break;

                case 4:
                    mActivity.setTitle("来宾签到");
                    mActivity.mTopView.setRightText("签到地点");
                    break;

                case 5:
                    mActivity.setTitle("制证人员");
                    break;
                default:
                    break;
            }

            mAdapter.addAllWithoutDuplicate(attendees);
        }
    }

    @Override
    public void onGetUserAttendeeList(boolean result, ArrayList<EventItem> attendees, String status) {

    }

    @Override
    public void onGetPotentialPersonList(boolean result, ArrayList<PotentialPerson> profiles, Pagination pagination, String status) {
        onLoadfinished();
        if (result) {
            if (import_custom) {
                Intent intent = new Intent();
                intent.putExtra("task", (new Gson()).toJson(mTask));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                showCustomToast("导入完成");
            } else {
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (pagination.next == -1) {
                    isHasLoadedAll = true;
                }
                mPotentialCount = pagination.total;
                mActivity.setTitle("目标观众(" + pagination.total + "人)");
                tv_search_result.setText("共有" + pagination.total + "个目标观众");
                mAdapter.addAllWithoutDuplicate(profiles);
            }
        }
    }

    @Override
    public void onAddPotentialPerson(boolean result, Profile profiles, String status) {

    }

    @Override
    public void onCheckInAttendee(boolean result, Person person, String message, String status) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean result, ArrayList<Attendee> attendees, String status) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分座位(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(status);
        }
    }

    @Override
    public void onGetAttendeeHotelList(boolean result, ArrayList<Attendee> attendees, String status) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分酒店(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(status);
        }
    }

    @Override
    public void onGetAttendeeTrafficList(boolean result, ArrayList<Attendee> attendees, String status) {

        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分交通(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(status);
        }
    }

    @Override
    public void onSetRoledex(boolean result, Roledex roledex, String status) {

    }

    @Override
    public void onDeleteRoledex(boolean result, String status) {

    }

    @Override
    public void onGetRoledexList(boolean result, ArrayList<Roledex> roledexes, String status) {

    }

    @Override
    public void onSearchOrganizationRoledex(boolean result, ArrayList<Profile> roledexes, String status) {

        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            // 刷新的时候清除数据
            mAdapter.clear();
            mActivity.setTitle("人脉用户(" + roledexes.size() + "人)");
            mAdapter.addAllWithoutDuplicate(roledexes);
        } else {
            showCustomToast(status);
        }
    }

    @Override
    public void onGetOrganizationRoledexList(boolean result, ArrayList<Profile> roledexes, Pagination pagination, String status) {
        onLoadfinished();
        if (result) {
            if (pagination != null) {
                mPageArray[mCurrentTabPosition] = pagination.next;
                mActivity.setTitle("人脉用户(" + pagination.total + "人)");
            }
            if (mPageArray[mCurrentTabPosition] == -1 || pagination == null) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(roledexes);
        } else {
            showCustomToast(status);
        }
    }

    @Override
    public void onSearchAttendee(boolean result, ArrayList<Attendee> attendees, Pagination pagination, String status) {
        onLoadfinished();
        if (result) {
            mPageArray[mCurrentTabPosition] = pagination.next;

            // 最后一页了
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }

            mAdapter.addAllWithoutDuplicate(attendees);

        }
    }

    @Override
    public void onGetOrderCatalogList(boolean result, ArrayList<Catalog> catalogs, String status) {

    }

    @Override
    public void onGetOrderList(boolean result, ArrayList<OrderDetail> orders, Pagination pagination, String status) {
        onLoadfinished();
        LogUtil.e(status);
        if (result) {
            List<Admission> admissions = new ArrayList<Admission>();
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            LogUtil.d("onGetOrderList");
            if (orders.size() == 0) {
                filter_layout.setVisibility(View.GONE);
                order_task_layout.setVisibility(View.GONE);
            }

            mAdapter.addAllWithoutDuplicate(orders);
            if (importTask) {
                showCustomToast("导入完成");
                importTask = false;
            }
            if (tv_search_result != null) {
                tv_search_result.setText(pagination.total+ "个订单");
            }

            if (mAdapter.getItemCount() == 0) {
                if (tvNoContent != null) {
                    tvNoContent.setText("没有数据");
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvNoContent != null) {
                    tvNoContent.setVisibility(View.GONE);
                }
            }
        }else
        {
            showCustomToast(status);
        }

    }

    @Override
    public void onGetOrderDetail(boolean result, OrderDetail orderDetail, String status) {

    }

    @Override
    public void onGetAdmissionList(boolean result, List<Admission> admissions, Pagination pagination, String status) {
        onLoadfinished();
        if (result) {
            if (import_custom) {
                Intent intent = new Intent();
                intent.putExtra("task", (new Gson()).toJson(mTask));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                showCustomToast("导入完成");
            } else {
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (pagination.next == -1) {
                    isHasLoadedAll = true;
                }
                mPotentialCount = pagination.total;
                updateTotalCount(pagination);
                tv_search_result.setText("搜索到" + pagination.total + "个客户");
                int type;
                // Maps mType to a code for the switch below. Every named type, from hotel to
                // badge, ends in the same conversion to Profile; other types add the Admission
                // objects unchanged.
                switch (mType) {
                    case TYPE_HOTEL:
                        type = 1;
                        break;

                    case TYPE_TRAFFIC:
                        type = 0;
                        break;

                    case TYPE_SEAT:
                        type = 2;
                        break;

                    case TYPE_SIGN_UP:
                        type = 3;
                        break;

                    case TYPE_SIGN_IN:
                        type = 4;
                        break;

                    case TYPE_COUNTRY_PROVINCE_SIGN_IN:
                        type = 5;
                        break;
                    case TYPE_BADGE:
                        type = 6;
                        break;

                    default:
                        type = -1;
                        break;
                }

                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // A null or empty page adds nothing here; paging was already updated
                        // above.
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 4:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 5:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 6:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    default:
                        mAdapter.addAllWithoutDuplicate(admissions);
                        break;
                }
            }
        }
    }

    @Override
    public void onRegisterAdmission(boolean result, Admission admission, String status) {

    }

    @Override
    public void onCreateAdmission(boolean result, Admission admission, String status) {

    }

    @Override
    public void onCreateOrder(boolean result, OrderDetail orderDetail, String status) {
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean result, Admission admission, String status) {

    }

    @Override
    public void onGetUserOrderList(boolean result, ArrayList<OrderDetail> orders, Pagination pagination, String status) {
    }

    @Override
    public void onJudgePotentialPerson(boolean result, int num, String status) {
    }
}
