/*
 * Holds the file_id of one image.
 */
package cn.velravo.webexpo.butler.model.qualefen;

public class Image {

    /**
     * file_id : xxxxxxxxxxxxxxxxxxx
     */

    public String file_id;
}
