/*
 * Exercises the robot module and its client libraries, with test binders answering in place of the
 * device services. bindCore registers a service component in the shadow package manager with an
 * intent filter for the binder's interface descriptor and makes bindService answer with that
 * binder, so each test chooses which core interface the client reaches. The module test follows
 * the robot row from the Mine tab to ModuleService, then drives the callback it registers and
 * reads the MessageManager log tag. The OTA and skill tests record what reaches their binders, and
 * the BI test listens on a local socket for the reported line.
 */
package cn.velravo.webexpo.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.qualefen.coreservice.IModuleCallback;
import com.qualefen.coreservice.IModuleRegistry;
import com.qualefen.coreservice.IOtaCallback;
import com.qualefen.coreservice.IOtaRegistry;
import com.qualefen.coreservice.IStatusListener;
import com.qualefen.coreservice.client.input.OtaApi;
import com.qualefen.coreservice.client.speech.SkillApi;
import com.qualefen.coreservice.client.upload.bi.BiReport;
import com.qualefen.sdk_demo.service.ModuleService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The robot module through the robot's services as a device would bind them: each test stands in
 * for the core, speech or BI service with a binder or socket of its own.
 */
public class RobotServiceActivityTest extends AppTestCase {

    /**
     * Package of the core service that bindCore registers; the service class name is built from
     * it.
     */
    private static final String CORE = "com.qualefen.coreservice";

    @Test
    public void robotRowStartsTheModuleWhoseRequestsReachTheMessageManager() throws Exception {
        // Selecting the Mine tab shows the robot row, whose click starts the robot screen, which
        // in turn starts ModuleService.
        Activity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_MINE).select();
        AppDriver.idle();
        AppDriver.click(main, R.id.ll_robot_container);
        Activity robot = AppDriver.start(shadowOf(main).getNextStartedActivity());
        Intent service = shadowOf(robot).getNextStartedService();
        assertEquals(ModuleService.class.getName(), service.getComponent().getClassName());

        // A one-element array lets the anonymous registry pass the callback back out of its
        // method.
        IModuleCallback[] module = new IModuleCallback[1];
        bindCore(new IModuleRegistry.Stub() {
            @Override
            public boolean registerCallback(IModuleCallback callback) {
                module[0] = callback;
                return true;
            }

            @Override
            public boolean unregisterCallback(IModuleCallback callback) {
                return true;
            }
        });
        // Robolectric only records a started service, so the service is built from the captured
        // intent and its start command run by hand; it then binds the core and registers its
        // callback.
        Robolectric.buildService(ModuleService.class, service).create().startCommand(0, 1);
        AppDriver.idle();
        assertNotNull("the module registers with the core service", module[0]);

        // A request is accepted while active; after onSuspend the next request is logged as
        // dropped, so three MessageManager entries follow in call order.
        assertTrue(module[0].onSendRequest(7, "req_speech", "你好", "{}"));
        module[0].onSuspend();
        module[0].onSendRequest(8, "req_speech", "再见", "{}");
        AppDriver.idle();
        List<String> logs = new ArrayList<>();
        // ShadowLog keeps a tag's entries in logging order, so indexes 0 to 2 match the calls
        // above.
        ShadowLog.getLogsForTag("MessageManager").forEach(item -> logs.add(item.msg));
        assertTrue(logs.toString(), logs.get(0).startsWith("request: ") && logs.get(0).contains("bundle_request_text=你好"));
        assertEquals("module suspended", logs.get(1));
        assertTrue(logs.get(2).startsWith("request dropped while suspended: "));
    }

    @Test
    public void otaClientSendsItsRequestsAndDisconnects() {
        List<String> sent = new ArrayList<>();
        // The OTA registry records each request and each command as cmd plus params and answers 0
        // to both.
        bindCore(new IOtaRegistry.Stub() {
            @Override
            public void registerCallback(IOtaCallback callback) {
            }

            @Override
            public String registerStatusListener(String type, IStatusListener listener) {
                // Echoing the type back gives each status listener a non-null id.
                return type;
            }

            @Override
            public boolean unregisterStatusListener(String id) {
                return true;
            }

            @Override
            public int sendOtaRequest(String cmd, String params) {
                sent.add(cmd + " " + params);
                return 0;
            }

            @Override
            public void updateProgress(String params) {
            }

            @Override
            public int sendOtaCommand(String cmd, String params, boolean isContinue) {
                sent.add(cmd + " " + params);
                return 0;
            }
        });
        OtaApi ota = OtaApi.getInstance();
        // connectApi binds through bindCore's binder, and idle lets the connection callback run
        // before any request is sent.
        ota.connectApi(RuntimeEnvironment.getApplication());
        AppDriver.idle();

        assertEquals(0, ota.sendOtaEvent(true, "v2.0"));
        assertEquals(0, ota.getHeadVersion());
        // sendOtaEvent(true, ...) arrives as a forced upgrade request and getHeadVersion as a
        // command with null params, in that order.
        assertEquals(List.of("req_ota_upgrade_force v2.0", "cmd_head_get_version null"), sent);
        ota.disconnectApi();
    }

    @Test
    public void skillClientHandsTextToTheSpeechService() {
        List<String> spoken = new ArrayList<>();
        // The speech binder checks the ISkill interface token, records the parcel's first string
        // and writes a clean reply; it ignores the transaction code, so any call records a string.
        Binder speech = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.qualefen.coreservice.ISkill");
                spoken.add(data.readString());
                reply.writeNoException();
                return true;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.qualefen.speechasrservice", "com.qualefen.speechasrservice.SpeechService");
        // Unlike bindCore, no package manager entry is added; the client is answered through this
        // explicit component alone.
        shadowOf(app).setComponentNameAndServiceForBindService(component, speech);
        SkillApi skill = new SkillApi();
        skill.connectApi(app);
        AppDriver.idle();

        skill.playText("欢迎光临", null);
        assertEquals(List.of("欢迎光临"), spoken);
        skill.disconnectApi();
    }

    @Test
    public void biReportSendsEachRecordAsAJsonLine() throws Exception {
        // The test expects BiReport to connect to this local port; try-with-resources closes it
        // even when an assertion fails.
        try (ServerSocket server = new ServerSocket(9191)) {
            BiReport.init();
            // Advances the main looper's clock by five seconds so that any delayed work from init
            // runs before the report.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            BiReport.report("robot_visit", "{\"uid\":1001}");
            // Both accept and read time out after ten seconds, so a report that never arrives
            // fails instead of hanging the run.
            server.setSoTimeout(10_000);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10_000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Each record arrives as one UTF-8 line of JSON holding tableName and the data
                // string unchanged.
                JSONObject line = new JSONObject(in.readLine());
                assertEquals("robot_visit", line.getString("tableName"));
                assertEquals("{\"uid\":1001}", line.getString("data"));
            }
        }
    }

    /**
     * Installs the robot's core service, answering a binding with the given binder.
     */
    private static void bindCore(Binder binder) {
        // Adds the service, then an intent filter whose action is the binder's interface
        // descriptor, so an intent with that action resolves to the core component and bindService
        // returns the binder.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName core = new ComponentName(CORE, CORE + ".service.CoreService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(core);
        shadowOf(app.getPackageManager()).addIntentFilterForService(core, new IntentFilter(binder.getInterfaceDescriptor()));
        shadowOf(app).setComponentNameAndServiceForBindService(core, binder);
    }
}
