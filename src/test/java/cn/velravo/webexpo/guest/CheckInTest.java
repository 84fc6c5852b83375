/*
 * Checks admissions in to project 201 in two ways, then reads the stub store to confirm. From the
 * dashboard, the access-control tap starts a capture activity, and the scanned code is handed back
 * with receiveResult. On the PDA screen the code is typed and the outcome appears in tv_result.
 * QR303 belongs to the current project and is checked in with one new log. QR304 belongs to event
 * 202 and is refused without a log, and the offline PDA screen answers 离线模式.
 */
package cn.velravo.webexpo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Checking admissions in to the current project: by QR code from the dashboard's 门禁管理, and on
 * a PDA's scanner screen.
 */
public class CheckInTest extends GuestTestCase {

    @Test
    public void scannedCodesAreCheckedInToTheProjectTheyWereIssuedFor() {
        Activity dashboard = openDashboard();
        // The log count is read before scanning so the single new entry from QR303 can be checked.
        int logs = sServer.store().all("chkinlogs").size();
        tap(dashboard.findViewById(R.id.tv_access_control));
        Intent scan = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("cn.velravo.webexpo.activity.CaptureActivity", scan.getComponent().getClassName());

        // The scan is simulated as an OK result with the code in the QR_CODE extra.
        shadowOf(dashboard).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "QR303"));
        assertTrue(AppDriver.waitFor(() -> "签到成功".equals(AppDriver.latestToast())));
        assertEquals(1, admission(303).get("chkin").getAsInt());
        assertEquals(logs + 1, sServer.store().all("chkinlogs").size());

        // QR304 was issued for 文博会 (202), not for the current project
        tap(dashboard.findViewById(R.id.tv_access_control));
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("QR_CODE", "QR304"));
        assertTrue(AppDriver.waitFor(() -> "该凭证不属于当前项目".equals(AppDriver.latestToast())));
        assertEquals(0, admission(304).get("chkin").getAsInt());
        assertEquals(202, admission(304).get("eventid").getAsInt());
        // The refused code adds no log: the count stays at the value reached after QR303.
        assertEquals(logs + 1, sServer.store().all("chkinlogs").size());
    }

    @Test
    public void pdaScannerChecksInTypedCodesAndSaysWhenOffline() {
        mainScreen();
        Activity pda = AppDriver.start(new Intent(AppDriver.context(), PdaScanActivity.class));
        AppDriver.type(pda, R.id.et_code, "QR304");
        tap(pda.findViewById(R.id.btn_check_in));
        // QR304 is refused here too, and its stored eventid stays 202.
        assertTrue(AppDriver.waitFor(() -> text(pda, R.id.tv_result).equals("该凭证不属于当前项目")));
        assertEquals(202, admission(304).get("eventid").getAsInt());
        AppDriver.type(pda, R.id.et_code, "QR303");
        tap(pda.findViewById(R.id.btn_check_in));
        assertTrue(AppDriver.waitFor(() -> text(pda, R.id.tv_result).equals("签到成功")));
        assertEquals(1, admission(303).get("chkin").getAsInt());

        // When started with the offline extra set to true, the screen answers 离线模式 for QR301 as
        // soon as it is tapped, with no polling.
        Activity offline = AppDriver.start(new Intent(AppDriver.context(), PdaScanActivity.class).putExtra("offline", true));
        AppDriver.type(offline, R.id.et_code, "QR301");
        tap(offline.findViewById(R.id.btn_check_in));
        assertEquals("离线模式", text(offline, R.id.tv_result));
    }

    /**
     * Reads an admission from the stub store by id, so each check sees the stored check-in state.
     */
    private static JsonObject admission(long id) {
        return sServer.store().find("admissions", id);
    }
}
