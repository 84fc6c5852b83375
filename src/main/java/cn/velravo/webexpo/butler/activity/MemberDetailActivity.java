/*
 * Shows one potential member passed in as JSON, lists that person's notes, and lets the user open
 * the person's details, start an order for them, or remove the member. initViews parses the
 * "person" extra into mPerson and wires an empty NoteAdapter. initEvents then asks NoteController
 * for notes, which arrive in onGetNoteList and are appended to the adapter. Removal goes through a
 * confirmation screen. Its OK result reaches onActivityResult, which calls MemberService and, when
 * the response has a body, finishes with RESULT_OK. initEvents and onClick both read mPerson,
 * which initViews sets.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.service.MemberService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class MemberDetailActivity extends WebExpoActivity implements INoteCallback {

    /**
     * Request code for AddMemberOrderActivity. onActivityResult consumes it without further
     * action, so it never falls through to the base class.
     */
    public static final int REQUEST_CODE_ADD_ORDER = 505;
    @BindView(R.id.ll_customer_container)
    LinearLayout llCustomerContainer;
    @BindView(R.id.iv_customer_avatar)
    ImageView ivCustomerAvatar;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_position)
    TextView tvCustomerPosition;
    @BindView(R.id.rv_note_list)
    RecyclerViewForScrollView rvNoteList;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_delete_container)
    LinearLayout llDeleteContainer;

    /**
     * Service proxy built from the application's shared Retrofit instance; it is used only for the
     * delete call.
     */
    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

    private NoteAdapter mAdapter;
    /**
     * This activity is passed both as the context and as the INoteCallback that receives the note
     * list.
     */
    private NoteController mNoteController = new NoteController(this, this);
    private PotentialPerson mPerson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_member_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员信息");

        String person = getIntent().getStringExtra("person");
        mPerson = new Gson().fromJson(person, PotentialPerson.class);
        LogUtil.d("dev person potentil:" + new Gson().toJson(mPerson));
        // The nested person may be absent. In that case the header keeps its default views, and
        // initEvents also skips note loading.
        if (mPerson.person != null) {
            tvCustomerName.setText(mPerson.person.realname);
            tvCustomerPosition.setText(mPerson.person.company + " " + mPerson.person.title);
            NetworkUtils.displayPicture(mPerson.person.avatarurl, R.drawable.default_avatar, ivCustomerAvatar);
        }

        // The adapter starts empty and takes the id of the static MainTabActivity.sEvent, which
        // must be non-null when this screen is built.
        mAdapter = new NoteAdapter(this, new ArrayList<Note>(), MainTabActivity.sEvent.id);
        rvNoteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNoteList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        if (mPerson.person != null) {
            // Requests the first page of notes for the nested person's id, sized by
            // NetworkConfig.COUNT_PER_PAGE. No later page is requested from this class.
            mNoteController.getNoteList(0, NetworkConfig.COUNT_PER_PAGE, 0, mPerson.person.id);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.ll_customer_container:
                // The person detail screen receives only the nested person, serialized to JSON
                // under "key_contact".
                b.putString("key_contact", new Gson().toJson(mPerson.person));
                startActivity(PersonDetailActivity.class, b);
                break;
            case R.id.ll_add_order_container:
            case R.id.tv_add_order:
                // The new order is seeded from the nested person and passed as JSON under "order".
                // The result returns under REQUEST_CODE_ADD_ORDER.
                MemberOrder order = new MemberOrder(mPerson.person);
                b.putString("order", new Gson().toJson(order));
                startActivityForResult(AddMemberOrderActivity.class, b, REQUEST_CODE_ADD_ORDER);
                break;
            case R.id.ll_delete_container:
            case R.id.tv_delete:
                ConfirmActivity.startActivity(this, "", "确定移除目标会员？", "确定", "取消");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-OK result, including a cancelled confirmation, returns here before the switch,
        // so the base class never sees it either.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // confirmation of the removal dialog
            case 200:
                showLoadingDialog();
                // Removal sends the wrapper's uid, not the nested person's id, together with the
                // fixed argument 2. A null body or a network failure only hides the loading
                // dialog, and the screen stays open.
                mMemberService.deletePotentialMember(NetworkConfig.getQueryMap(), mPerson.uid, 2).enqueue(new retrofit2.Callback<Person>() {
                    @Override
                    public void onResponse(Call<Person> call, Response<Person> response) {
                        dismissLoadingDialog();
                        if (response.body() != null) {
                            showCustomToast("移除成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Person> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
                break;
            case REQUEST_CODE_ADD_ORDER:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onGetNoteList(boolean isSuccess, ArrayList<Note> notelist, Pagination pagination, String description) {
        // Appends the delivered notes through addAllWithoutDuplicate. isSuccess, pagination and
        // description are not read here.
        mAdapter.addAllWithoutDuplicate(notelist);
    }

    @Override
    public void onPostNote(boolean isSuccess, String description) {

    }


}
