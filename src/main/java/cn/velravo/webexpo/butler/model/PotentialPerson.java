package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * A potential customer (意向客户) of an event: the link record with the customer's person.
 */
public class PotentialPerson {
    public long id;
    public long uid;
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
            PotentialPerson compared = (PotentialPerson) o;
            return this.id == compared.id;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
