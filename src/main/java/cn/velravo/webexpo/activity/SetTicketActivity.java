/*
 * Lists the ticket types of one event and returns the one tapped to the caller, optionally
 * registering a contact with it first. initViews reads the extras and builds the list, initEvents
 * asks TicketController for the types, and onGetTicketListing fills the adapter. A tap goes
 * through onTicketPicked: a plain pick finishes at once through finishWith. An add-ticket pick
 * keeps the ticket in mSelectedTicket and starts a registration on the inherited admission
 * controller. It finishes only when onRegisterAdmissionWithTicket reports success, so that field
 * links the request to its reply.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;

import java.io.Serializable;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Person;

/**
 * 选择票种: the ticket types of the event in "eventid" (the current event without it). The type
 * tapped goes back as "ticket" (an Admission.Ticket). With "is_add_ticket" set and a person in
 * "key_contact", that person is first registered with the ticket, and the new admission goes back
 * as "result" as well.
 */
public class SetTicketActivity extends BaseAdmissionActivity implements ITicketCallback {

    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    /**
     * Event whose tickets are listed; -1 when neither the extra nor a current event supplies one.
     */
    private long mEventId;
    private Person mPerson;
    /**
     * True only when the add-ticket extra is set and a Person contact arrived, so code guarded by
     * this flag may read mPerson without a null check.
     */
    private boolean mIsAddTicket;
    /**
     * Ticket of the latest tap, kept so the registration reply can be paired with it.
     */
    private Admission.Ticket mSelectedTicket;

    private BaseRecyclerViewAdapter<Admission.Ticket> mAdapter;
    /**
     * The controller is given this activity twice; the activity implements ITicketCallback, whose
     * onGetTicketListing receives the list.
     */
    private TicketController mTicketController = new TicketController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_ticket);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The current event is only the default, so an explicit eventid extra always wins; with
        // neither, -1 is requested.
        mEventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1);
        Serializable contact = getIntent().getSerializableExtra("key_contact");
        // A missing extra, or one of another type, leaves mPerson null, which switches off
        // add-ticket mode on the next line.
        mPerson = contact instanceof Person ? (Person) contact : null;
        mIsAddTicket = getIntent().getBooleanExtra("is_add_ticket", false) && mPerson != null;
        setTitle(getString(mIsAddTicket ? R.string.events_set_ticket_add_title : R.string.events_set_ticket_title));

        mAdapter = new BaseRecyclerViewAdapter<Admission.Ticket>(this, new ArrayList<Admission.Ticket>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_set_ticket, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Admission.Ticket ticket = getItem(position);
                TextView tvName = holder.get(R.id.tv_ticket_name);
                TextView tvPrice = holder.get(R.id.tv_ticket_price);
                TextView tvSummary = holder.get(R.id.tv_summary);
                tvName.setText(ticket.name);
                // Only a price of exactly 0 shows the free label; any other price is divided by
                // 100, so 2500 becomes 25.0, formatted after the ￥ sign.
                tvPrice.setText(ticket.price == 0 ? getString(R.string.events_price_free)
                        : "￥" + Utility.formatDouble2(ticket.price / 100.0));
                tvSummary.setText(ticket.summary);
                // An empty or null summary hides its row instead of leaving a blank gap.
                tvSummary.setVisibility(TextUtils.isEmpty(ticket.summary) ? View.GONE : View.VISIBLE);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                // The click's values argument is taken to be the tapped ticket.
                onTicketPicked((Admission.Ticket) values);
            }
        });
        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // This is the only request for the list on this screen; onGetTicketListing handles the
        // result.
        mTicketController.getTicketList(mEventId, -1);
    }

    private void onTicketPicked(Admission.Ticket ticket) {
        mSelectedTicket = ticket;
        if (mIsAddTicket) {
            // Registers under the account uid when the contact has a non-zero one, otherwise under
            // the contact's own id; mPerson is non-null here because mIsAddTicket requires it.
            long uid = mPerson.uid != 0 ? mPerson.uid : mPerson.id;
            // The dialog stays up until onRegisterAdmissionWithTicket dismisses it, on success or
            // failure.
            showLoadingDialog();
            mAdmissionController.registerAdmissionWithTicket(uid, mEventId, ticket.id, 0, null, null, 0, null);
        } else {
            finishWith(null, ticket);
        }
    }

    private void finishWith(Admission admission, Admission.Ticket ticket) {
        Intent data = new Intent();
        // result is null for a plain pick, so callers must check it before use; ticket is always
        // set.
        data.putExtra("result", admission);
        data.putExtra("ticket", ticket);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String message) {
        dismissLoadingDialog();
        if (success && admission != null) {
            // If the admission returned carries no ticket, the chosen one is attached so the
            // caller gets a complete record.
            if (admission.ticket == null) {
                admission.ticket = mSelectedTicket;
            }
            finishWith(admission, mSelectedTicket);
        } else {
            // On failure the screen stays open with the list intact, so the user can tap again to
            // retry.
            showCustomToast(message);
        }
    }

    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String message) {
        // A success replaces the adapter's contents, and a null list counts as empty; a failure
        // only toasts and keeps what the adapter held.
        if (success) {
            mAdapter.clear();
            if (tickets != null) {
                mAdapter.addAll(tickets);
            }
        } else {
            showCustomToast(message);
        }
        // Runs after both outcomes, so the empty label also appears after a failed first load.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent.setText(R.string.events_set_ticket_empty);
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * ITicketCallback also declares the promo and ticket-detail replies; this screen requests
     * neither, so they are left empty.
     */
    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promos, String message) {
    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String message) {
    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String code, String message) {
    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String message) {
    }
}
