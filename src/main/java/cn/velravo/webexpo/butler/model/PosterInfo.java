package cn.velravo.webexpo.butler.model;

/**
 * The layout of a personal poster, read from the poster's extdata: where the QR code, the photo,
 * the name and the organization are drawn. Positions (cx, cy) are fractions of the poster's
 * width and height as strings ("0.5" = centred); ag is the alignment ("0" left, "1" right, "2"
 * centre) with l/r as the margins.
 */
public class PosterInfo {
    public Tips tips;
    public Qr qr;
    public Photo photo;
    public Label name;
    public Label org;

    /**
     * The scan hint under the QR code.
     */
    public static class Tips {
        public String text;
        public String color;
    }

    public static class Qr {
        public int w; // 宽度(dp)
        public String cx;
        public String cy;
    }

    public static class Photo {
        public String w; // 宽度(dp)
        public String cx;
        public String cy;
    }

    public static class Label {
        public String cx;
        public String cy;
        public String ag;
        public String l;
        public String r;
        public String ex; // 附加在名字后的文字
        public String color;
        public String fontsize;
    }
}
