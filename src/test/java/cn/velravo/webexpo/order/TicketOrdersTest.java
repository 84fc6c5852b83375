package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TicketOrdersTest extends OrderTestCase {

    @Test
    public void ticketOrdersShowTicketsAndAmountsFilterByTicketAndSearch() {
        Activity orders = openTicketOrders(mainScreen());
        RecyclerView list = list(orders, 5);
        assertTrue(order(list, 701), order(list, 701).startsWith("票名: 普通观众票 | 已付款 | 李明"));
        assertTrue(order(list, 702), order(list, 702).startsWith("票名: VIP票 | 已付款 | 赵静")
                && order(list, 702).contains("VIP票×2 | 订单金额: ¥192 | ¥ 240"));

        orders.findViewById(R.id.tv_ticket_type).performClick();
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tickets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroupRows.click(tickets.getContentView(), "VIP票");
        AppDriver.waitFor(() -> orderRows(list).size() == 1);
        assertTrue(orderRows(list).get(0), orderRows(list).get(0).contains("订单号：702"));

        EditText search = orders.findViewById(R.id.search);
        search.setText("陈晨");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> orderRows(list).size() == 1 && orderRows(list).get(0).contains("706"));
        assertTrue(orderRows(list).get(0), orderRows(list).get(0).contains("票名: 智能视觉检测系统 | 待付款 | 陈晨"));
    }

    /**
     * 项目 tab: the current project opens its dashboard, whose order count opens the orders.
     */
    static Activity openTicketOrders(MainTabActivity main) {
        RecyclerView projects = ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        AppDriver.waitFor(() -> projects.getChildCount() > 0);
        projects.getChildAt(0).performClick();
        Activity dashboard = AppDriver.start(started(main));
        TextView count = dashboard.findViewById(R.id.tv_ticket_count);
        AppDriver.waitFor(() -> count.getText().length() > 0);
        count.performClick();
        Intent intent = started(dashboard);
        assertStarted(PersonActivity.class, intent);
        return AppDriver.start(intent);
    }

    private static String order(RecyclerView list, long id) {
        for (String row : orderRows(list)) {
            if (row.contains("订单号：" + id + " ")) {
                return row;
            }
        }
        return "no order " + id + " in " + orderRows(list);
    }

    private static List<String> orderRows(RecyclerView list) {
        list.layout(0, 0, 720, 4000);
        List<String> orders = new ArrayList<>();
        for (String row : rows(list)) {
            if (row.contains("订单号")) {
                orders.add(row);
            }
        }
        return orders;
    }

    private static final class ViewGroupRows {
        static void click(View root, String text) {
            if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
                root.performClick();
                AppDriver.idle();
            } else if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    click(((android.view.ViewGroup) root).getChildAt(i), text);
                }
            }
        }
    }
}
