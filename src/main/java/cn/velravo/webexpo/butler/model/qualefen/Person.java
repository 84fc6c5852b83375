/*
 * Holds a person's full_name, gender, email, qr and mobile values, all as Strings.
 */
package cn.velravo.webexpo.butler.model.qualefen;

public class Person {
    public String full_name;
    public String gender;
    public String email;
    public String qr;
    public String mobile;
}
