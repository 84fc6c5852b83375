/*
 * Holds an access_token with its expires_in value as an int.
 */
package cn.velravo.webexpo.butler.model.qualefen;

public class Token {

    public String access_token;
    public int expires_in;
}
