/*
 * Stand-in for the pizidea AndroidImagePicker library's picked-image record (no registry serves
 * the library): the local file path of one picked image.
 */
package com.pizidea.imagepicker.bean;

public class ImageItem {

    /** Absolute path of the image file on this device. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
