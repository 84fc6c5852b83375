/*
 * Robot entry screen built on the app's base activity: onCreate adds the robot layout, and
 * initViews sets the title, prepares the toast helper with this activity and starts ModuleService
 * when it is not already running. Back presses are swallowed.
 */
package cn.velravo.webexpo.robot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import com.qualefen.sdk_demo.service.ModuleService;
import com.qualefen.sdk_demo.utils.SystemUtils;
import com.qualefen.sdk_demo.utils.ToastUtil;

/**
 * 机器人入口。
 */
public class RobotServiceActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_robot_service);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("智会小秘");

        ToastUtil.getInstance().init(this);
        // Starting only when the service is not running avoids sending an already running
        // ModuleService another start command each time the views are set up.
        boolean isRunning = SystemUtils.isServiceRunning(ModuleService.class, getApplicationContext());
        if (!isRunning) {
            Log.d(TAG, "onCreate: start service.");
            startService(new Intent(this, ModuleService.class));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Not calling super means the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }
}
