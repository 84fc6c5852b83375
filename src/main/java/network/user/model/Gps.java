/*
 * A serialisable GPS position: a type code and two coordinate pairs, latitude/longitude and
 * lat/lng.
 */
package network.user.model;

import java.io.Serializable;

public class Gps implements Serializable {
    public int type;
    public double latitude;
    public double longitude;
    public double lat;
    public double lng;
}
