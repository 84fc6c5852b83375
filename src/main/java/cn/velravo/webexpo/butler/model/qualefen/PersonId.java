/*
 * Holds the person_id string that identifies one person.
 */
package cn.velravo.webexpo.butler.model.qualefen;

public class PersonId {

    /**
     * person_id : xxxxxxxxxxxxxxxxxxx
     */

    public String person_id;
}
