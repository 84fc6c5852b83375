/*
 * Shows the company customers screen by placing a new EnterpriseCertifyFragment into the container
 * below the titled top bar.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EnterpriseCertifyFragment;

/**
 * The butler's company customers (企业客户): EnterpriseCertifyFragment, with its certified and
 * uncertified tabs, under the top bar.
 */
public class EnterpriseCertifyActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_enterprise_certify_title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container. Allowing state loss lets the
        // commit go through even after the state has been saved.
        transaction.replace(R.id.fragment_container, new EnterpriseCertifyFragment());
        transaction.commitAllowingStateLoss();
    }
}
