package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.junit.Test;

public class CaptureActivityTest extends AppTestCase {

    @Test
    public void accessControlScanChecksTheTypedCodeIn() {
        Activity main = mainScreen();
        RecyclerView events = ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        assertTrue(AppDriver.waitFor(() -> events.getChildCount() > 0));
        events.getChildAt(0).findViewById(R.id.root).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(EventMeetingInfoActivity.class, intent);
        Activity dashboard = AppDriver.start(intent);

        AppDriver.click(dashboard, R.id.tv_access_control);
        Intent scan = shadowOf(dashboard).getNextStartedActivity();
        assertStarted(CaptureActivity.class, scan);
        Activity capture = AppDriver.start(scan);
        AppDriver.type(capture, R.id.et_people_qr_code, " QR303 ");
        AppDriver.click(capture, R.id.tv_people_qr_confirm);
        assertEquals("QR303", shadowOf(capture).getResultIntent().getStringExtra("QR_CODE"));
        AppDriver.returnResult(dashboard, scan, capture);

        assertTrue(AppDriver.waitFor(() -> sServer.store().find("admissions", 303).get("chkin").getAsInt() == 1));
    }
}
