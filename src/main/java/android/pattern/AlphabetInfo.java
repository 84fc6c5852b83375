package android.pattern;

/**
 * An item that an alphabet (A–Z) list can sort and index by its name's first letter.
 */
public interface AlphabetInfo {
    String getName();

    String getSortLetters();

    void setSortLetters(String sortLetters);
}
