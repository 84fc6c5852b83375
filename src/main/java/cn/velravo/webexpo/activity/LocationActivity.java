/*
 * Shows or edits a place kept in three text fields, which initViews fills from the launching
 * intent's extras. The mode flag set there decides two things: whether the fields take input, and
 * whether the top-bar right button does anything. The confirm path and the map path both run the
 * same parse helper over the coordinate fields. They therefore agree on a valid latitude (−90 to
 * 90) and longitude (−180 to 180), and both read an empty field as 0.
 */
package cn.velravo.webexpo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.velravo.webexpo.R;

/**
 * A place given by "address", "latitude" and "longtitude" (the extras' spelling). With a "type"
 * extra the place is edited and the top bar returns RESULT_OK with the same three extras;
 * without one it is only shown. Either way it can be opened in the device's map app.
 */
public class LocationActivity extends WebExpoActivity {

    private EditText etAddress;
    private EditText etLatitude;
    private EditText etLongitude;
    private boolean mEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_location);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_location_title);
        // Any non-null "type" value, even an empty one, makes the screen editable; its content is
        // never read.
        mEditable = getIntent().getStringExtra("type") != null;
        etAddress = (EditText) findViewById(R.id.et_people_address);
        etLatitude = (EditText) findViewById(R.id.et_people_latitude);
        etLongitude = (EditText) findViewById(R.id.et_people_longitude);

        etAddress.setText(getIntent().getStringExtra("address"));
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        // The key is spelled "longtitude" on both the way in and the way out, so callers must use
        // that spelling.
        double longitude = getIntent().getDoubleExtra("longtitude", 0);
        // 0, 0 stands for no position.
        if (latitude != 0 || longitude != 0) {
            etLatitude.setText(String.valueOf(latitude));
            etLongitude.setText(String.valueOf(longitude));
        }

        if (mEditable) {
            mTopView.setRightText(getString(R.string.people_confirm));
        } else {
            // In read-only mode the fields are disabled, but the map button still works from their
            // contents.
            etAddress.setEnabled(false);
            etLatitude.setEnabled(false);
            etLongitude.setEnabled(false);
        }
    }

    @Override
    public void onRightClicked(View v) {
        // A read-only screen sets no right text, so this guard only covers a tap that reaches the
        // handler anyway.
        if (!mEditable) {
            return;
        }
        Double latitude = parse(etLatitude, -90, 90);
        Double longitude = parse(etLongitude, -180, 180);
        // An empty field parses as 0, so confirming with both fields blank returns 0, 0, which
        // initViews later reads as no position. A value out of range, such as latitude 95, gives
        // null, and the screen stays open.
        if (latitude == null || longitude == null) {
            showCustomToast(getString(R.string.people_location_invalid));
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", latitude.doubleValue());
        data.putExtra("longtitude", longitude.doubleValue());
        // The address is trimmed but may be empty; the coordinates are sent as primitives.
        data.putExtra("address", etAddress.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_people_open_map) {
            openMap();
            return;
        }
        super.onClick(v);
    }

    /**
     * An empty field is 0; text that is not a number within [min, max] gives null.
     */
    private static Double parse(EditText view, double min, double max) {
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        try {
            double value = Double.parseDouble(text);
            // For example, "-91" against min -90 gives null, and " 45.5 " is trimmed and returned
            // as 45.5.
            return value < min || value > max ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void openMap() {
        Double latitude = parse(etLatitude, -90, 90);
        Double longitude = parse(etLongitude, -180, 180);
        String address = etAddress.getText().toString().trim();
        String uri;
        // Valid non-zero coordinates win over the address, which only labels the pin. For 31.2,
        // 121.5 with address A the URI is "geo:31.2,121.5?q=31.2,121.5(A)", with A URI-encoded.
        if (latitude != null && longitude != null && (latitude != 0 || longitude != 0)) {
            uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                    + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");
        } else if (!TextUtils.isEmpty(address)) {
            // Without usable coordinates the address alone becomes the search query, around 0,0.
            uri = "geo:0,0?q=" + Uri.encode(address);
        } else {
            showCustomToast(getString(R.string.people_location_invalid));
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            showCustomToast(getString(R.string.people_no_map_app));
        }
    }
}
