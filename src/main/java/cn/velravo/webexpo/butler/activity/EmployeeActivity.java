/*
 * Shows the employees of one company as a paged list and opens a person's detail screen when a row
 * is tapped. initViews reads the company from the "company" intent extra, builds the row adapter
 * and asks for the first page. getCompanyEmployee fetches one page from /v1/company/user/listing
 * and merges it into the adapter. The server's pagination.next value is kept in mStart, which
 * onLoadMore and onRefresh send back as the next start offset. The list ends when that value is -1
 * or missing.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeActivity extends BaseListActivity {

    @BindView( R.id.search_container )
    LinearLayout             searchContainer;
    @BindView( R.id.tv_total_count )
    TextView                 tvTotalCount;
    @BindView( R.id.tv_no_content )
    TextView                 tvNoContent;
    @BindView( R.id.mPullToLoadView )
    PullToLoadViewLocal      mPullToLoadView;

    public Company mCompany = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        addContentView( R.layout.activity_employee );
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle( "公司人员" );
        searchContainer.setVisibility( View.GONE );
        tvTotalCount.setVisibility( View.VISIBLE );
        // Gson returns null for a null string, so a missing "company" extra leaves mCompany null
        // and no first request is sent.
        mCompany = new Gson().fromJson( getIntent().getStringExtra( "company" ), Company.class );
        if ( mCompany != null ) {
            getCompanyEmployee( mStart, mCompany.id );
        }
        mAdapter = new BaseRecyclerViewAdapter<Person>( this, new ArrayList<Person>() ) {
            @Override
            public void bindView( RecyclerViewHolder holder, int position ) {
                final Person item = getItem( position );
                ImageView mAvatar = ( ImageView ) holder.get( R.id.avatar );
                TextView mName = ( TextView ) holder.get( R.id.name );
                TextView mCreateTime = ( TextView ) holder.get( R.id.tv_create_time );
                TextView mCompanyTitle = ( TextView ) holder.get( R.id.tv_company_title );
                TextView mSource = ( TextView ) holder.get( R.id.tv_source );
                NetworkUtils.displayPicture( item.avatarurl, R.drawable.exhibition_logo, mAvatar );
                // realname wins when it is non-empty; a null or empty realname falls back to
                // fullname.
                if ( !TextUtils.isEmpty( item.realname ) ) {
                    mName.setText( item.realname );
                } else {
                    mName.setText( item.fullname );
                }
                // Company and title are joined with two spaces, and Java string concatenation
                // prints a null field as "null".
                mCompanyTitle.setText( item.company + "  " + item.title );
                // ctime holds seconds and the formatter wants milliseconds; the 1000L literal
                // forces long arithmetic, so a value such as 1,500,000,000 becomes
                // 1,500,000,000,000 without int overflow.
                mCreateTime.setText( "注册时间：" + Utility.getDateTimeByMillisecond( item.ctime * 1000L, new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ) ) );
                // The source label is shown only when the person has an app attached and is hidden
                // otherwise, so a recycled row never keeps a stale label.
                if ( item.app != null ) {
                    mSource.setText( item.app.name );
                    mSource.setVisibility( View.VISIBLE );
                } else {
                    mSource.setVisibility( View.GONE );
                }
            }

            @Override
            public View createView( ViewGroup parent, int viewType ) {
                return mInflater.inflate( R.layout.adapter_item_person, parent, false );
            }
        };
        // The click is bound to each row's root_container, so a tap anywhere on the row opens the
        // detail screen.
        mAdapter.setOnInViewClickListener( R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Person>() {

            @Override
            public void onClick( View v, View inView, Integer position, Person values ) {
                Bundle bundle = new Bundle();
                // The tapped person is serialized to JSON and passed under the "key_contact" key.
                bundle.putString( "key_contact", new Gson().toJson( values ) );
                startActivity( PersonDetailActivity.class, bundle );
            }
        } );
    }

    /**
     * Requests NetworkConfig.COUNT_PER_PAGE people of the given company, starting at offset start.
     * The start argument is final because the response handler reads it after mStart has been
     * overwritten.
     */
    public void getCompanyEmployee( final int start, long companyid ) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put( "companyid", companyid );
        params.put( "start", start );
        params.put( "num", NetworkConfig.COUNT_PER_PAGE );
        HttpRequest.get( "/v1/company/user/listing", params, new HttpRequest.HttpResponseHandler( this, false ) {
            @Override
            public void onSuccess( JSONObject response ) {
                super.onSuccess( response );
                // The load indicator is stopped before parsing, so it also ends when the server
                // reports an error or the JSON cannot be read.
                onLoadfinished();
                List<Person> persons = new ArrayList<>();
                try {
                    if ( NetworkConfig.isHttpResultSuccess( EmployeeActivity.this, response ) ) {
                        Gson gson = new Gson();
                        persons = gson.fromJson( response.getJSONArray( "list" ).toString(), new TypeToken< List< Person > >() {
                        }.getType() );
                        // The label counts only the people in this response and not the running
                        // list total: a second page of 20 shows 20 even when 40 rows are listed.
                        tvTotalCount.setText( "已加载" + persons.size() + "人" );
                        // The first page replaces the whole list, and later pages are appended to it.
                        // addAllWithoutDuplicate also drops repeated entries.
                        JSONObject page = response.optJSONObject( "pagination" );
                        // For example, a reply with pagination {"next": 20} sets mStart to 20 for
                        // the next onLoadMore. A reply without pagination or without next gives
                        // -1, which marks the list as fully loaded.
                        mStart = page != null ? page.optInt( "next", -1 ) : -1;
                        if ( mStart == -1 ) {
                            isHasLoadedAll = true;
                        }
                        if ( start == 0 ) {
                            mAdapter.clear();
                        }
                        mAdapter.addAllWithoutDuplicate( persons );
                        // The empty message depends on the merged adapter contents and not on this
                        // page alone, so an empty later page does not show it.
                        if ( mAdapter.getItemCount() == 0 ) {
                            tvNoContent = ( TextView ) findViewById( R.id.tv_no_content );
                            tvNoContent.setText( "暂无数据" );
                            tvNoContent.setVisibility( View.VISIBLE );
                        } else {
                            tvNoContent.setVisibility( View.GONE );
                        }
                    } else {
                        showCustomToast( response.getString( NetworkConfig.RESPONSE_PARAM_MESSAGE ) );
                    }
                } catch ( JSONException e ) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure( int statusCode, JSONObject errorResponse ) {
                super.onFailure( statusCode, errorResponse );
            }
        } );
    }

    @Override
    public void onRefresh() {
        // Refresh resets the loading state kept by the base class before it asks again from
        // mStart.
        resetLoadState();
        getCompanyEmployee( mStart, mCompany.id );
    }

    @Override
    public void onLoadMore() {
        // Continues from the offset that the last successful response stored in mStart.
        getCompanyEmployee( mStart, mCompany.id );
    }
}
