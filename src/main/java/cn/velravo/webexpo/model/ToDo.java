/*
 * To-do record that keeps its target both as a numeric id and as raw JSON. getExhibitorTargeter
 * parses targeter into an Exhibitor once and caches it in mExhibitor. getCustomerTargeter parses
 * targeter into a new Person on every call, and when targeter is null it falls back to customer,
 * then to person. Equality and hashing combine tid and target.
 */
package cn.velravo.webexpo.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

import network.user.model.Person;

public class ToDo {

    public long tid; //待办事项ID
    public int orgid; //组织ID
    public long ctime;
    public long mtime;
    public long cuid;

    public long uid;

    public int status; //状态
    public long duetime; //截止时间
    public long refercomid; //咨询公司ID
    public int result; //业务结果定义
    public int flag; //标志定义
    public int order; //商业机会排序值
    public int source; //来源
    public int level; //业务评级
    public long referuid; //咨询UID
    public List<String> tags;
    public String memo;
    public String corp;

    public Company company;
    public Person person;

    private String type;
    public long target; // targeter.id
    public JsonElement targeter;
    public Person customer;
    public ToDo todo;

    public Exhibitor mExhibitor;

    public synchronized long getTargeterId() {

        return this.target;
    }

    public Exhibitor getExhibitorTargeter() {
        if (mExhibitor == null) {
            // Once mExhibitor is set, later changes to targeter are not seen. A null targeter
            // makes Gson return null, so mExhibitor stays null and parsing runs again on the next
            // call.
            mExhibitor = new Gson().fromJson(targeter, Exhibitor.class);
        }
        return mExhibitor;
    }

    public Person getCustomerTargeter() {
        if (targeter != null) {
            return new Gson().fromJson(targeter, Person.class);
        } else {
            return customer != null ? customer : person;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            ToDo compared = (ToDo) o;
            return this.tid == compared.tid && this.target == compared.target;
        }
    }

    @Override
    public int hashCode() {
        // Hashes each key as a folded long and combines them as tidHash * 31 + targetHash; for
        // example, tid 1 and target 2 give 1 * 31 + 2 = 33.
        return (int) (tid ^ (tid >>> 32)) * 31 + (int) (target ^ (target >>> 32));
    }
}
