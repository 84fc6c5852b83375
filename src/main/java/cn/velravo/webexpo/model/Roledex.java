package cn.velravo.webexpo.model;

import network.user.model.Person;

/**
 * A business card (名片) in the user's card holder. It carries a person's card fields, so it can be
 * used wherever a Person is expected.
 */
public class Roledex extends Person {
}
