/*
 * Shows fixed venue layouts in one of two lists, chosen by the "flag" extra. One list holds the
 * exhibition floors with each hall's area, dimensions and height, and the other shows the
 * conference floors as images. Both adapters are always built from fixed data in initViews; the
 * flag only decides which RecyclerView is visible. Tapping a floor's detail link or a conference
 * card opens FloorDetailInfoActivity with the floor's title and a drawable resource id for its
 * plan, and the right button offers a call to customer service.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import java.util.ArrayList;

public class FieldBookDetailActivity extends WebExpoActivity {

    @BindView(R.id.rv_floor)
    RecyclerViewForScrollView rvFloor;
    @BindView(R.id.rv_conference)
    RecyclerViewForScrollView rvConference;

    private int flag;
    private BaseRecyclerViewAdapter<FloorInfo> mFloorAdapter;
    private BaseRecyclerViewAdapter<Conference> mConferenceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_field_book_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("场地预定");

        mTopView.setRightBackground(R.drawable.callphone);

        // A flag of 1 shows the floor list and 2 the conference list; 0 (the default when the
        // extra is absent) or any other value leaves both lists at their layout-defined
        // visibility.
        int flagExtra = getIntent().getIntExtra("flag", 0);

        if (flagExtra == 1) {
            rvFloor.setVisibility(View.VISIBLE);
            rvConference.setVisibility(View.GONE);
        } else if (flagExtra == 2) {
            rvFloor.setVisibility(View.GONE);
            rvConference.setVisibility(View.VISIBLE);
        }

        // Each FloorInfo carries a heading, a plan drawable for the detail screen and its halls in
        // display order; the hall values are display strings, not numbers.
        ArrayList<FloorInfo> floorInfos = new ArrayList<>();

        FloorInfo firstFloor = new FloorInfo();
        firstFloor.floorNo = "展厅一层";
        firstFloor.floorDetailResId = R.drawable.zt_1f;
        firstFloor.floors.add(new Floor("展厅1A", "9600", "107*72", "12"));
        firstFloor.floors.add(new Floor("展厅1B", "8300", "116*72", "12"));
        firstFloor.floors.add(new Floor("展厅1C", "9000", "125*72", "12"));
        firstFloor.floors.add(new Floor("展厅1D", "9600", "134*72", "12"));
        floorInfos.add(firstFloor);

        FloorInfo thirdFloor = new FloorInfo();
        thirdFloor.floorNo = "展厅三层";
        thirdFloor.floorDetailResId = R.drawable.zt_3f;
        thirdFloor.floors.add(new Floor("展厅3B", "8300", "116*72", "12"));
        thirdFloor.floors.add(new Floor("展厅3C", "9000", "125*72", "12"));
        thirdFloor.floors.add(new Floor("展厅3D", "9600", "134*72", "12"));
        floorInfos.add(thirdFloor);

        FloorInfo fourthFloor = new FloorInfo();
        fourthFloor.floorNo = "展厅四层";
        fourthFloor.floorDetailResId = R.drawable.zt_4f;
        fourthFloor.floors.add(new Floor("展厅4B", "8300", "116*72", "12"));
        fourthFloor.floors.add(new Floor("展厅4C", "9000", "125*72", "12"));
        fourthFloor.floors.add(new Floor("无柱多功能厅", "10000", "134*72", "12"));
        floorInfos.add(fourthFloor);

        mFloorAdapter = new BaseRecyclerViewAdapter<FloorInfo>(this, floorInfos) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_exhibition_floor, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // A new BaseListAdapter for the floor's halls is set on the nested ListView on
                // every bind, so a recycled row never keeps the previous floor's halls.
                FloorInfo floorInfo = getItem(position);
                ListView lvInfo = holder.get(R.id.lv_info);
                TextView tvFloor = holder.get(R.id.tv_floor);

                tvFloor.setText(floorInfo.floorNo);
                lvInfo.setAdapter(new BaseListAdapter<Floor>(FieldBookDetailActivity.this, floorInfo.floors) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        // A row view is inflated only when the ListView has none to reuse;
                        // ViewHolder.get then finds the text views inside it.
                        if (convertView == null) {
                            convertView = mInflater.inflate(R.layout.adapter_item_floor_info, parent, false);
                        }
                        Floor floor = getItem(position);
                        TextView tvExhibitionInfo = ViewHolder.get(convertView, R.id.tv_exhibition_info);
                        TextView tvArea = ViewHolder.get(convertView, R.id.tv_area);
                        TextView tvLengthAndWidth = ViewHolder.get(convertView, R.id.tv_length_and_width);
                        TextView tvHeight = ViewHolder.get(convertView, R.id.tv_height);

                        tvExhibitionInfo.setText(floor.exhibtionInfo);
                        tvArea.setText(floor.area);
                        tvLengthAndWidth.setText(floor.lengthAndWidth);
                        tvHeight.setText(floor.height);

                        return convertView;
                    }
                });
            }
        };
        // Fires for taps on tv_floor_detail. The handler treats values as the bound FloorInfo, so
        // the cast fails if the adapter passes anything else.
        mFloorAdapter.setOnInViewClickListener(R.id.tv_floor_detail, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v1, Integer position, Object values) {
                FloorInfo floorInfo = (FloorInfo) values;
                Bundle bundle = new Bundle();
                bundle.putString("title", floorInfo.floorNo);
                bundle.putInt("floor_res_id", floorInfo.floorDetailResId);
                startActivity(FloorDetailInfoActivity.class, bundle);
            }
        });
        // A vertical LinearLayoutManager has to be set before the RecyclerView can lay out any
        // rows.
        rvFloor.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvFloor.setAdapter(mFloorAdapter);


        // Each Conference pairs the card background (floorResId) with the plan shown on the detail
        // screen (floorDetailResId).
        ArrayList<Conference> conferences = new ArrayList<>();
        conferences.add(new Conference("会议区一层", R.drawable.hy_1f, R.drawable.hy_1f_booth));
        conferences.add(new Conference("会议区二层", R.drawable.hy_2f, R.drawable.hy_2f_booth));
        conferences.add(new Conference("会议区三层", R.drawable.hy_3f, R.drawable.hy_3f_booth));
        conferences.add(new Conference("会议区四层", R.drawable.hy_4f, R.drawable.hy_4f_booth));
        mConferenceAdapter = new BaseRecyclerViewAdapter<Conference>(this, conferences) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_conference, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Conference conference = getItem(position);
                TextView tvFloor = holder.get(R.id.tv_floor);
                ImageView ivBg = holder.get(R.id.iv_background);

                tvFloor.setText(conference.floor);
                ivBg.setImageResource(conference.floorResId);
            }
        };
        // Taps anywhere on card_view open the detail screen with the conference floor's plan id.
        // The extras keys are the same as the floor list's, so FloorDetailInfoActivity handles
        // both in the same way.
        mConferenceAdapter.setOnInViewClickListener(R.id.card_view, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v1, Integer position, Object values) {
                Conference conference = (Conference) values;
                Bundle bundle = new Bundle();
                bundle.putString("title", conference.floor);
                bundle.putInt("floor_res_id", conference.floorDetailResId);
                startActivity(FloorDetailInfoActivity.class, bundle);
            }
        });
        rvConference.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvConference.setAdapter(mConferenceAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();


    }

    @Override
    public void onRightClicked(View v) {
        String serverTel = "+86(0000)0000 0000";
        PhoneCallBottomPopupWindow phoneCallBottomPopupWindow = new PhoneCallBottomPopupWindow();
        phoneCallBottomPopupWindow.popUpFromBottom(this, mRootView, serverTel, "是否要呼叫客服:\n" + serverTel + "?");
    }

    /**
     * Fixed description of one conference floor: its label, its card image and its plan image.
     */
    public static class Conference {
        public String floor;
        public int floorResId;
        public int floorDetailResId;

        public Conference(String floor, int floorResId, int floorDetailResId) {
            this.floor = floor;
            this.floorResId = floorResId;
            this.floorDetailResId = floorDetailResId;
        }
    }

    /**
     * One exhibition floor; floors starts as an empty list, so halls can be appended right after
     * construction, as initViews does.
     */
    public static class FloorInfo {
        public String floorNo;
        public ArrayList<Floor> floors = new ArrayList<>();
        public int floorDetailResId;
    }

    /**
     * One hall row; every field is shown as text unchanged, for example area "9600" and dimensions
     * "107*72".
     */
    private class Floor {
        public String exhibtionInfo;
        public String area;
        public String lengthAndWidth;
        public String height;

        public Floor(String exhibtionInfo, String area, String lengthAndWidth, String height) {
            this.exhibtionInfo = exhibtionInfo;
            this.area = area;
            this.lengthAndWidth = lengthAndWidth;
            this.height = height;
        }
    }
}
