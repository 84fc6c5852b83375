package flavors;

/**
 * The flavors (customer builds) and styles (kinds of app) one code base is built as; each build
 * names its own in flavor.constants.Constants.
 */
public class FlavorConstants {

    public enum APP_FLAVOR {
        BIGDATA, BIGDATA_ASSISTANT, CHIC, CHILDWOMEN, CHINAMED, CIEA, EXHIBITION_BUTLER,
        EXHIBITION_BUTLER_BASIC, EXHIBITION_BUTLER_PDA, EXHIBITION_BUTLER_SDWX, EXHIBITION_COMMUNITY,
        EXPOPLUS, GMIC_SYDNEY, HZEXHIBITION, IIEE, REFRIGERATION_ASSISTANT_PDA, SILK
    }

    public enum APP_STYLE {
        BUTLER, ASSISTANT, EXHIBITION
    }
}
