package cn.velravo.webexpo.butler.model;

/**
 * The layout of a company poster, read from the poster's extdata: the QR code, the photo, and
 * the name, booth number and organization labels. Label positions (x, y) and widths (w) are
 * fractions of the poster as strings ("0.5" = centred).
 */
public class EnterprisePosterInfo {
    public PosterInfo.Tips tips;
    public PosterInfo.Qr qr;
    public PosterInfo.Photo photo;
    public Label name;
    public Label booth;
    public Label org;

    public static class Label {
        public String x;
        public String y;
        public String w;
        public String color;
        public String fontsize;
    }
}
