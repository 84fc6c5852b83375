/*
 * Shows an event's posters in a grid and sends a tap either to poster editing or to a share
 * preview, depending on the "type" extra. initViews reads the launch extras, falling back to
 * MainTabActivity's static event and profile. It then starts the asynchronous poster fetch and
 * builds the grid adapter, which the fetch callback fills once the response arrives. The fetched
 * list is filtered by the "company" flag, so company launches and other launches see disjoint
 * poster sets. A RESULT_OK return from the edit screen triggers a fresh fetch.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PosterPreviewTestActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.PosterService;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Poster;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class PosterListActivity extends WebExpoActivity {

    @BindView(R.id.poster_list_gv)
    GridView posterGV;

    private BaseListAdapter<Poster> mGridViewAdapter;

    private int mCurrenPosition;
    public int mType;
    /**
     * Values for mType: TYPE_SET_POSTER opens the editor on tap and any other value opens the
     * share preview; the "type" extra defaults to TYPE_SET_POSTER.
     */
    public static final int        TYPE_SET_POSTER = 1;
    public static final int        TYPE_SHARE_POSTER = 2;

    /**
     * Request code for SetPosterActivity, used both for a poster tap and for the top-right button;
     * onActivityResult reloads the list only for this code.
     */
    public static final int REQUEST_CODE_SET_POSTER = 100;       // 编辑海报
    public static final int ACTIVITY_REQUEST_DELETE_POSTER = 300;

    /**
     * The Retrofit client is created during field initialization, so WebExpoApplication.retrofit
     * must already be set when this activity is constructed.
     */
    private PosterService mPosterService= WebExpoApplication.retrofit.create(PosterService.class);
    private ArrayList<Poster> mPosterArray = new ArrayList<>();
    public long eventId;
    public long productId;// 传过来的票产品id
    public long kind;//票产品分类
    public boolean isCompany; //是否是企业
    public Exhibitor exhibitor;// 展商信息
    protected Person mPerson;
    public EventItem        mEventItem;
    protected  Admission mAdmission;
    protected long mEventId;
    private Order mOrder;
    public long posterId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报列表");
        mTopView.setRightBackground(R.drawable.friend_add);

        // The "event" extra holds JSON; Gson yields null when the extra is absent, and that null
        // selects the static event as the fallback.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        if (mEventItem == null) {
            mEventItem = MainTabActivity.sEvent;
        }
        eventId = getIntent().getLongExtra("eventid",0);
        // -1 means no ticket product was passed; this value is only forwarded to
        // SetPosterActivity.
        productId = getIntent().getLongExtra("product_id",-1);
        kind = getIntent().getLongExtra("kind", 0);
        mType = getIntent().getIntExtra("type", TYPE_SET_POSTER);
        mPerson = (Person) getIntent().getSerializableExtra("person");
        if (mPerson == null) {
            mPerson = MainTabActivity.sProfile;
        }
        // The default argument is evaluated before the extra is read, so MainTabActivity.sEvent
        // must be non-null here even when "eventid" is supplied.
        mEventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), Order.class);
        // Unless a subclass has already assigned mAdmission, it is read from the "admission" JSON
        // extra.
        if (mAdmission == null) {
            mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
        }

        isCompany = getIntent().getBooleanExtra("company",false);
        exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        // The request is enqueued, and Retrofit delivers its callback later on the main thread,
        // after mGridViewAdapter below has been assigned.
        getPosterList();

        mGridViewAdapter = new BaseListAdapter<Poster>(this, new ArrayList<Poster>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_poster, parent, false);
                }
                LinearLayout llContainView = ViewHolder.get(convertView, R.id.ll_poster_list_container);
                ImageView imageView = ViewHolder.get(convertView, R.id.poster_img);

                Poster posterItem = getItem(position);
                String s = posterItem.bgimgurl;
                // A URL containing "/1200x900.jpg" has that segment removed before loading, so
                // "p/a.jpg/1200x900.jpg" becomes "p/a.jpg"; empty URLs and URLs without the
                // segment are loaded unchanged.
                if(TextUtils.isEmpty(s) || s.indexOf("/1200x900.jpg") == -1){
                    ImageLoader.getInstance().displayImage(posterItem.bgimgurl,imageView,ImageLoadOptions.getOptions());
                }else {
                    String str = posterItem.bgimgurl.replace("/1200x900.jpg","");
                    ImageLoader.getInstance().displayImage(str,imageView,ImageLoadOptions.getOptions());
                }

                return convertView;
            }
        };

        mGridViewAdapter.setOnInViewClickListener(R.id.poster_img, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                // In set mode the tapped poster goes to SetPosterActivity as JSON, along with the
                // event, product and kind, and the result comes back through onActivityResult.
                if (mType == TYPE_SET_POSTER) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mPosterItem", new Gson().toJson(values));
                    bundle.putString("event", new Gson().toJson(mEventItem));
                    bundle.putLong("product_id",productId);
                    bundle.putLong("kind",kind);
                    bundle.putSerializable("person",mPerson);
                    startActivityForResult(SetPosterActivity.class, bundle, REQUEST_CODE_SET_POSTER);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("mPosterItem", new Gson().toJson(values));

                    bundle.putString("event", new Gson().toJson(mEventItem));
                    // Admission JSON is added only when the person carries an admission; mPerson
                    // must be non-null here, which depends on the "person" extra or
                    // MainTabActivity.sProfile.
                    if (mPerson.admission != null) {
                        bundle.putString("admission", new Gson().toJson(mAdmission));
                    }
                    bundle.putSerializable("person", mPerson);
                    bundle.putBoolean("company",isCompany);
                    bundle.putString("exhibitor", new Gson().toJson(exhibitor));
                    startActivity(PosterPreviewTestActivity.class, bundle);
                }

            }
        });

        posterGV.setAdapter(mGridViewAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onRightClicked(View sender) {
        super.onRightClicked(sender);

        Bundle bundle = new Bundle();
        bundle.putString("event", new Gson().toJson(mEventItem));
        bundle.putLong("product_id",productId);
        bundle.putLong("kind",1);
        startActivityForResult(SetPosterActivity.class, bundle, REQUEST_CODE_SET_POSTER);
    }

    private void getPosterList() {
        // Posters are fetched for mEventItem.id, not for the eventid extra; a null body leaves the
        // grid unchanged.
        mPosterService.getEventPosterList(NetworkConfig.getQueryMap(),mEventItem.id).enqueue(new retrofit2.Callback<ListResult<Poster>>() {
            @Override
            public void onResponse(Call<ListResult<Poster>> call, Response<ListResult<Poster>> response) {
                if (response.body() != null) {
                    // The cast requires the service to return an ArrayList; the iterator below
                    // removes items from this same list.
                    mPosterArray = (ArrayList<Poster>) response.body().list;

                    Iterator<Poster> iterator = mPosterArray.iterator();
                    while (iterator.hasNext()) {
                        Poster posterItem = iterator.next();

                        // Company launches keep only posters whose type is 1000 or above, and
                        // other launches keep only types below 1000; for example, a type 1002
                        // poster appears only when "company" is true.
                        if (getIntent().getBooleanExtra("company", false)) {
                            if (posterItem.type < 1000) {
                                iterator.remove();
                            }
                        } else {
                            if (posterItem.type >=1000) {
                                iterator.remove();
                            }
                        }

                    }

                    // The adapter contents are replaced rather than appended to, so a reload does
                    // not duplicate posters.
                    mGridViewAdapter.clear();
                    mGridViewAdapter.addAll(mPosterArray);
                }
            }

            @Override
            public void onFailure(Call<ListResult<Poster>> call, Throwable t) {
                Toast.makeText(PosterListActivity.this, "海报列表加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed return leaves the list as it is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_SET_POSTER) {
            getPosterList();
        }
    }
}
