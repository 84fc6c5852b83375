/*
 * Hosts a PosterShareExhibitorFragment in R.id.fragment_container and passes it the "objid" extra,
 * which is -1 when absent.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.PosterShareExhibitorFragment;

public class PosterShareExhibitorActivity extends WebExpoActivity {
	public PosterShareExhibitorFragment mFragment = new PosterShareExhibitorFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.activity_poster_share_exhibitor);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("海报分享情况排名");
		long objid = getIntent().getLongExtra("objid", -1);

		// When the container already holds a fragment, such as one restored after recreation, that
		// fragment is kept and no second copy is added.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putLong("objid", objid);
		fragmentTransaction.add(R.id.fragment_container, PosterShareExhibitorFragment.newInstance(bundle));
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved, but the add is then lost if that saved state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}
}
