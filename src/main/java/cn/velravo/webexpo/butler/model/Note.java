package cn.velravo.webexpo.butler.model;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * A follow-up note (跟进记录) on a customer or company (objid). user is who wrote it and person
 * who it is about. A note carries one photo (photourl) or several (sliderurls).
 */
public class Note {
    public long id;
    public long objid;
    public String summary;
    public String photourl;
    public ArrayList<String> sliderurls;
    public long ctime;
    public Person user;
    public Person person;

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
            Note compared = (Note) o;
            return this.id == compared.id;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
