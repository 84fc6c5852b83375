/*
 * Lets the user fill one booth line of a booth order. initViews reads any booth being edited and
 * pre-fills its discount and deduction. initEvents asks BoothController for the current event's
 * booths, and onGetBoothList fills a single-choice list and checks the edited booth by matching
 * booth id to goodid. Submitting either reuses the edited Catalog or copies the chosen booth into
 * a new one, then parses and range-checks the two numbers before returning it. Deleting returns
 * the original booth unchanged, with the deleted flag set.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.controller.BoothController;
import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

/**
 * Adds a booth to a booth order, or edits the one passed under "catalog" (Serializable Catalog):
 * the booth is picked from the current event's booths, with a discount (the percentage still
 * paid) or a deduction (in yuan). The answer is OK with the booth under "result" and "deleted"
 * false, or, after 删除, the booth passed in with "deleted" true. An edited booth keeps its booth;
 * to change it, delete it and add another.
 */
public class AddBoothActivity extends WebExpoActivity implements IBoothCallback {

    private ListView lvBooth;
    private EditText etDiscount;
    private EditText etDeduction;
    /**
     * The activity implements IBoothCallback, so the booth list comes back through onGetBoothList.
     */
    private BoothController mBoothController = new BoothController(this, this);
    /**
     * Replaced by the fetched list. Checked positions in lvBooth index into it, so it must be the
     * same list the adapter was built from.
     */
    private ArrayList<Catalog> mBooths = new ArrayList<>();
    /**
     * The booth being edited; null when adding one.
     */
    private Catalog mCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_booth);
    }

    @Override
    protected void initViews() {
        super.initViews();
        lvBooth = (ListView) findViewById(R.id.lv_booth);
        lvBooth.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        etDiscount = (EditText) findViewById(R.id.et_discount);
        etDeduction = (EditText) findViewById(R.id.et_deduction);

        mCatalog = (Catalog) getIntent().getSerializableExtra("catalog");
        if (mCatalog != null) {
            setTitle(R.string.biz_edit_booth_title);
            findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            // Zero is left blank so the field stays empty rather than showing 0.
            if (mCatalog.discount != 0) {
                etDiscount.setText(String.valueOf(mCatalog.discount));
            }
            if (mCatalog.deduction != 0) {
                // Deductions are kept in cents.
                etDeduction.setText(Utility.formatDouble2(mCatalog.deduction / 100d));
            }
        } else {
            setTitle(R.string.biz_add_booth_title);
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Reads the event id from MainTabActivity.sEvent, which must already be set when this
        // screen opens.
        mBoothController.getBoothList(MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetBoothList(boolean isSuccess, ArrayList<Catalog> booths, String errMessage) {
        // On failure the list stays empty and unbound, so a later submit asks the user to choose a
        // booth.
        if (!isSuccess) {
            showCustomToast(errMessage);
            return;
        }
        mBooths = booths;
        ArrayList<String> labels = new ArrayList<>();
        int checked = ListView.INVALID_POSITION;
        for (int i = 0; i < mBooths.size(); i++) {
            Catalog booth = mBooths.get(i);
            labels.add(getBoothLabel(booth));
            // The edited line's goodid holds the booth id, the same field submit fills from
            // booth.id.
            if (mCatalog != null && booth.id == mCatalog.goodid) {
                checked = i;
            }
        }
        lvBooth.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        if (checked != ListView.INVALID_POSITION) {
            lvBooth.setItemChecked(checked, true);
        }
        // An edited booth keeps its booth.
        lvBooth.setEnabled(mCatalog == null);
    }

    /**
     * "A101  1号馆  标准展位  9.0平米"; parts the booth lacks are left out.
     */
    private String getBoothLabel(Catalog booth) {
        // The two-space separator is added only once the label has text, so a booth with no sn
        // starts straight with its hall.
        StringBuilder label = new StringBuilder();
        for (String part : new String[]{booth.sn, booth.hallno, booth.name}) {
            if (!TextUtils.isEmpty(part)) {
                label.append(label.length() > 0 ? "  " : "").append(part);
            }
        }
        // Area is appended only when positive, through the biz_area string with two decimals.
        if (booth.area > 0) {
            label.append("  ").append(getString(R.string.biz_area, Utility.formatDouble2(booth.area)));
        }
        return label.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_delete:
                Intent data = new Intent();
                // Returns the booth as it came in; anything typed into the two fields is not
                // applied.
                data.putExtra("result", mCatalog);
                data.putExtra("deleted", true);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void submit() {
        Catalog catalog;
        if (mCatalog != null) {
            // Editing changes the passed-in object in place, and its booth fields stay as they
            // were.
            catalog = mCatalog;
        } else {
            int position = lvBooth.getCheckedItemPosition();
            // The position must be a checked row and must also fall inside mBooths.
            if (position == ListView.INVALID_POSITION || position >= mBooths.size()) {
                showCustomToast(getString(R.string.biz_choose_booth));
                return;
            }
            Catalog booth = mBooths.get(position);
            catalog = new Catalog();
            catalog.goodid = booth.id;
            catalog.id = booth.id;
            catalog.sn = booth.sn;
            catalog.name = booth.name;
            catalog.hallno = booth.hallno;
            catalog.type = booth.type;
            catalog.area = booth.area;
            catalog.width = booth.width;
            catalog.length = booth.length;
            catalog.pcs = booth.pcs;
            // The quantity of a booth is its area in hundredths of a square metre.
            catalog.num = Math.round(booth.area * 100);
        }

        String discount = etDiscount.getText().toString().trim();
        String deduction = etDeduction.getText().toString().trim();
        try {
            // Discount is a whole percentage still paid, so "85" means 85 percent.
            catalog.discount = TextUtils.isEmpty(discount) ? 0 : Integer.parseInt(discount);
            // Deduction is typed in yuan and stored in cents, so "12.5" becomes 1250. Rounding
            // rather than truncating keeps 0.29 * 100, which as a double is just under 29, at 29
            // cents.
            catalog.deduction = TextUtils.isEmpty(deduction) ? 0 : Math.round(Double.parseDouble(deduction) * 100);
        } catch (NumberFormatException e) {
            showCustomToast(getString(R.string.biz_number_invalid));
            return;
        }
        // Accepted range: discount 0 to 100 inclusive, deduction 0 or more. parseInt accepts a
        // negative number, so this check is what rejects it; a blank field counts as 0 and passes.
        if (catalog.discount < 0 || catalog.discount > 100 || catalog.deduction < 0) {
            showCustomToast(getString(R.string.biz_number_invalid));
            return;
        }

        Intent data = new Intent();
        data.putExtra("result", catalog);
        // deleted is false, so the caller can tell this answer from the delete answer, which uses
        // the same result key.
        data.putExtra("deleted", false);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Required by IBoothCallback; this screen never asks for a booth to be created, so the body is
     * empty.
     */
    @Override
    public void onCreateBooth(boolean isSuccess, String errMessage) {
    }
}
