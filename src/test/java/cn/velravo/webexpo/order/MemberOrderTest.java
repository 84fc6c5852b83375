/*
 * Checks the member-order list in its importing mode. It lists the stored member orders with tier,
 * pay status, amount and date. Tapping a row ends the screen with RESULT_OK and a JSON array
 * string, in the result extra, holding the tapped order.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.MemberOrderActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;

public class MemberOrderTest extends OrderTestCase {

    @Test
    public void memberOrdersAreListedAndTheTappedOneGoesBackToTheTask() {
        mainScreen();
        // As TodoActivity imports member orders into a task.
        Activity orders = AppDriver.start(new Intent(AppDriver.context(), MemberOrderActivity.class).putExtra("importing", true));
        // Two orders, each row giving the person, tier and count, pay status, amount and date.
        RecyclerView list = list(orders, 2);
        assertEquals(Arrays.asList(
                "王经理 | 会展服务有限公司 项目经理 | 高级会员×1 | 已支付\n¥ 2000 | 2025-09-01",
                "李明 | 上海智造科技有限公司 采购经理 | 普通会员×1 | 未支付\n¥ 500 | 2025-09-04"), rows(list));

        // The second row is order 704, which comes back as element 0 of the array.
        list.getChildAt(1).findViewById(R.id.root_container).performClick();
        assertTrue(orders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        String result = shadowOf(orders).getResultIntent().getStringExtra("result");
        assertEquals(704, JsonParser.parseString(result).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong());
    }
}
