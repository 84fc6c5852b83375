/*
 * Opens three entries of the business tab through openBusiness. For each it checks what the list
 * shows and which screen a row opens: service orders, product orders with their payment result,
 * and the shop's products. Each intent is read with started and checked with assertStarted before
 * any screen is launched from it.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayResultActivity;
import cn.velravo.webexpo.activity.ProductDetailActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.start.AppDriver;

import java.util.Arrays;

import org.junit.Test;

public class BusinessOrdersTest extends OrderTestCase {

    @Test
    public void serviceOrdersOpenAsServiceOrders() {
        Activity services = openBusiness(mainScreen(), "服务");
        RecyclerView list = list(services, 1);
        String row = rows(list).get(0);
        assertTrue(row, row.startsWith("上海智造科技有限公司 | 展位搭建") && row.endsWith("¥ 5000.00"));

        list.getChildAt(0).findViewById(R.id.ll_root_container).performClick();
        Intent detail = started(services);
        assertStarted(ExhibitorInfoActivity.class, detail);
        // A service order opens the exhibitor screen with order_type 2.
        assertEquals(2, detail.getIntExtra("order_type", 0));
    }

    @Test
    public void productOrdersListOnlyProductsAndOpenTheirResult() {
        Activity orders = openBusiness(mainScreen(), "商品");
        RecyclerView list = list(orders, 2);
        // Only the two product orders are listed, one paid and one unpaid. Each row gives the
        // buyer and order number, then time and status, then the amount.
        assertEquals(Arrays.asList(
                "赵静  杭州光电股份有限公司 | 订单号: O20250905001\n2025-09-05 00:00 | 已支付\n¥ 1280.00",
                "陈晨  杭州光电股份有限公司 | 订单号: O20250906001\n2025-09-06 00:00 | 未支付\n¥ 1120.00"), rows(list));

        String paid = texts(openRow(orders, list, 0));
        // The paid order's result carries its amount both as money and in the success message.
        assertTrue(paid, paid.contains("705 | ¥ 1280.00 | 您已成功支付1280.0元!"));
        String unpaid = texts(openRow(orders, list, 1));
        assertTrue(unpaid, unpaid.contains("支付未完成") && !unpaid.contains("706"));
    }

    @Test
    public void theShopListsTheEventsProductsAndOpensOne() {
        Activity shop = openBusiness(mainScreen(), "商城");
        RecyclerView list = list(shop, 2);
        assertEquals(Arrays.asList("六轴工业机器人", "智能视觉检测系统"), rows(list));

        // Child 1 is the second product. Its detail screen fills later, so the content is polled
        // for the product's name.
        list.getChildAt(1).findViewById(R.id.ll_root_container).performClick();
        Intent intent = started(shop);
        assertStarted(ProductDetailActivity.class, intent);
        Activity detail = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> texts(detail.findViewById(android.R.id.content)).contains("智能视觉检测系统")));
    }

    /**
     * Taps the row of a product order and shows the result screen it opens, once the order is in.
     */
    private static View openRow(Activity orders, RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.ll_root_container).performClick();
        Intent intent = started(orders);
        assertStarted(PayResultActivity.class, intent);
        Activity result = AppDriver.start(intent);
        View content = result.findViewById(android.R.id.content);
        // The wait is not asserted here; the callers' contains checks fail if neither result text
        // arrived.
        AppDriver.waitFor(() -> texts(content).contains("您已成功") || texts(content).contains("支付未完成"));
        return content;
    }
}
