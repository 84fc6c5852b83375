/*
 * Sets up the exhibitor-directory screen by adding activity_exhibitor to the base layout and
 * setting its title; no data is loaded here.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

public class ExhibitorActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_exhibitor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展商名录");
    }
}
