/*
 * Holds one worker record with contact fields, event, project and company ids, and exhibitor data
 * in two forms: a raw JsonElement and two typed Exhibitor fields. Instances compare and hash by id
 * only, so selected and every other field are ignored.
 */
package cn.velravo.webexpo.butler.model;

import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.JsonElement;

public class Worker {

    public int status;
    public long uid;
    public long orgid;
    public long mtime;
    public long ctime;
    public long cuid;
    public String realname;
    public String firstname;
    public String lastname;
    public String avatar;
    public String avatarurl;

    /**
     * Kept as a raw JsonElement, so no fixed shape is imposed when the record is read.
     */
    public JsonElement exhibitor;

    public long source;
    public long eventid;
    public long projectid;
    public String cellphone;
    public String title;
    public String email;
    public long companyid;
    public long id;
    public Exhibitor exhibitor_zh;
    public Exhibitor exhibitor_en;

    public boolean selected;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!obj.getClass().equals(getClass())) {
            return false;
        }
        Worker target = (Worker) obj;
        return id == target.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
