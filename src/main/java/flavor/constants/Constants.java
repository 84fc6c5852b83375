/*
 * APP_FLAVOR and APP_FLAVOR_2 name the same flavor, and APP_STYLE_2 picks the butler style; the
 * key and secret strings are plain constants.
 */
package flavor.constants;

import flavors.FlavorConstants;

/**
 * This build's flavor (BuildConfig.FLAVOR "flavor_butler_pro"): the full exhibition butler.
 */
public class Constants {

    public static final FlavorConstants.APP_FLAVOR APP_FLAVOR = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
    public static final FlavorConstants.APP_FLAVOR APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
    public static final FlavorConstants.APP_STYLE APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
}
