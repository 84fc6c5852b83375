package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A request described as data, e.g. a person search ("/v1/search/person" with word or tag) or a
 * task ("/v1/task/{id}"), sent as JSON to the bulk to-do import so the server runs it and adds
 * every result as a to-do.
 */
public class Command implements Serializable {
    public String uri;
    public HashMap<String, String> param = new HashMap<>();
}
