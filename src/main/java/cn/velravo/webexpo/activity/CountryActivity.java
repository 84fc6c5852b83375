/*
 * Lists countries and regions from three resource string arrays and hands the tapped row back to
 * the caller before closing. Labels are built once in initViews. The click handler reads the same
 * position from mCodes, mDialCodes and mLabels, so the three arrays must stay row-aligned.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velravo.webexpo.R;

import java.util.ArrayList;

/**
 * Picks a country or region from the bundled list. Returns RESULT_OK with "countrycode" (such as
 * CN), "county" (the dialling code, such as 86) and "result" (the text shown, such as
 * "中国(CN +86)").
 */
public class CountryActivity extends WebExpoActivity {

    private String[] mCodes;
    private String[] mDialCodes;
    private ArrayList<String> mLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_country);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_country_title);
        // The three arrays list the same countries in the same order.
        Resources res = getResources();
        mDialCodes = res.getStringArray(R.array.international_code_array);
        mCodes = res.getStringArray(R.array.country_code_array);
        String[] names = res.getStringArray(R.array.country_name_cn_array);
        // Using the shortest of the three lengths keeps every index in the loop and in the click
        // handler inside all three arrays. For example, 230 names with 229 codes shows 229 rows.
        int count = Math.min(names.length, Math.min(mCodes.length, mDialCodes.length));
        for (int i = 0; i < count; i++) {
            mLabels.add(names[i] + "(" + mCodes[i] + " +" + mDialCodes[i] + ")");
        }

        ListView listView = (ListView) findViewById(R.id.lv_people_country);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLabels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("countrycode", mCodes[position]);
                // Each dialling-code entry must parse as a plain decimal integer, because parseInt
                // throws NumberFormatException on anything else.
                data.putExtra("county", Integer.parseInt(mDialCodes[position]));
                data.putExtra("result", mLabels.get(position));
                // The result is set before finish so the caller receives RESULT_OK together with
                // these extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
