/*
 * Parses the region list once in initViews into all areas and the level-0 provinces, then shows
 * them in one ListView that switches between two levels. mProvince tells which level is shown, and
 * mShown holds the rows behind it, so a tap's position indexes mShown. Tapping a province with
 * cities lists those cities. Tapping a province with none, or any city, ends the screen with the
 * choice, and back goes from cities to provinces.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Area;

import java.util.ArrayList;

/**
 * Picks a province, then one of its cities, from the bundled region list (R.array.area_map_array).
 * Returns RESULT_OK with the ids as decimal strings, "province" and "city" ("0" for a province
 * without cities), and "result", the names shown (such as "广东省 广州市").
 */
public class CityActivity extends WebExpoActivity {

    private ListView mListView;
    /**
     * Level-0 areas, in the order they appear in the resource.
     */
    private ArrayList<Area> mProvinces = new ArrayList<>();
    /**
     * Every parsed area of any level; getCities searches it by parent id.
     */
    private ArrayList<Area> mAreas = new ArrayList<>();
    /**
     * The province whose cities are listed; null while the provinces are listed.
     */
    private Area mProvince;
    /**
     * The rows shown: the provinces, or the cities of mProvince.
     */
    private ArrayList<Area> mShown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city);
    }

    @Override
    protected void initViews() {
        super.initViews();
        for (String line : getResources().getStringArray(R.array.area_map_array)) {
            // "id,name,pid,lvl"
            String[] fields = line.split(",");
            if (fields.length < 4) {
                continue;
            }
            Area area = new Area();
            area.id = fields[0];
            area.name = fields[1];
            area.pid = fields[2];
            area.lvl = Integer.parseInt(fields[3].trim());
            mAreas.add(area);
            if (area.lvl == 0) {
                mProvinces.add(area);
            }
        }

        mListView = (ListView) findViewById(R.id.lv_people_city);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = mShown.get(position);
                if (mProvince == null) {
                    ArrayList<Area> cities = getCities(area);
                    // A province with no level-1 children returns at once, with city "0".
                    if (cities.isEmpty()) {
                        returnArea(area, null);
                    } else {
                        mProvince = area;
                        show(cities);
                    }
                } else {
                    returnArea(mProvince, area);
                }
            }
        });
        show(mProvinces);
    }

    private ArrayList<Area> getCities(Area province) {
        ArrayList<Area> cities = new ArrayList<>();
        for (Area area : mAreas) {
            // A city is a level-1 area whose pid equals the province's id as a string. Each tap
            // scans the full list of areas.
            if (area.lvl == 1 && TextUtils.equals(area.pid, province.id)) {
                cities.add(area);
            }
        }
        return cities;
    }

    private void show(ArrayList<Area> areas) {
        mShown = areas;
        // The title follows the level, so mProvince must be set before show is called.
        setTitle(mProvince == null ? getString(R.string.people_province_title) : mProvince.name);
        ArrayList<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.name);
        }
        // A new adapter is built on each switch; its positions match mShown because the names are
        // built in the same order.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void returnArea(Area province, Area city) {
        Intent data = new Intent();
        data.putExtra("province", province.id);
        data.putExtra("city", city == null ? "0" : city.id);
        data.putExtra("result", city == null ? province.name : province.name + " " + city.name);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back from the cities goes to the provinces.
     */
    @Override
    public void onBackPressed() {
        // Only the city level is undone here; at the province level the usual back handling runs.
        if (mProvince != null) {
            mProvince = null;
            show(mProvinces);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLeftClicked(View v) {
        onBackPressed();
    }
}
