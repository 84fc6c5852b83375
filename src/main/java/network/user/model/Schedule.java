package network.user.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One item of a guest's itinerary at an event: a seat, a hotel stay or a journey. type tells
 * which (1 = flight, other journeys are trains); extdata is the JSON of the matching
 * cn.velravo.webexpo.model.schedule class (Seat, Hotel, Flight, Train).
 */
public class Schedule implements Serializable {
    public long id;
    public long uid; // 嘉宾UID
    public int type;
    public String extdata;
    public Person person;

    /**
     * The guest as a list row: a copy of the guest's person (or, without one, a profile holding
     * only the uid) that carries this schedule.
     */
    public Profile toPerson() {
        Profile profile;
        if (person != null) {
            Gson gson = new Gson();
            profile = gson.fromJson(gson.toJsonTree(person), Profile.class);
        } else {
            profile = new Profile();
            profile.id = uid;
            profile.uid = uid;
        }
        profile.schedule = this;
        return profile;
    }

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
            return this.id == ((Schedule) o).id;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
