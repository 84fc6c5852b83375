package cn.velravo.webexpo.model;

import java.util.ArrayList;
import java.util.Objects;

import network.user.model.Person;

/**
 * A task (任务) whose to-do items are handled by the assigned members. status 100 means the task
 * is complete.
 */
public class Task {
    public Long id;
    public String title;
    public int type; // 0=客户 1=展商 3=订单 10=其他
    public int status; // 100=已完成
    /**
     * Due time in seconds as the server sends it, "0" when there is none.
     */
    public String duetime;
    public int numtodo; // 待办数量
    public ArrayList<String> results; // 可选的处理结果
    public ArrayList<Long> uids; // 执行人
    public Person person; // 创建人

    /**
     * Equal when the ids match, and only for exactly this class.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            Task compared = (Task) o;
            return Objects.equals(this.id, compared.id);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
