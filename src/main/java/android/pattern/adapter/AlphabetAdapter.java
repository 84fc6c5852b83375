package android.pattern.adapter;

import android.content.Context;
import android.pattern.AlphabetInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A list adapter indexed by the first letter (A–Z, "#" for anything else) of each item's name.
 * Items that are AlphabetInfo give their name and keep their letter (computed from the name's
 * pinyin when they have none); other items all count as "#".
 * <p>
 * With showAlphabet, sortByLetters() orders the items A–Z with "#" last, and each row that has a
 * TextView with id alphabet_catalog shows the letter above the first item of its letter. Without
 * it, the list keeps its order and the catalog views stay hidden.
 */
public abstract class AlphabetAdapter<E> extends BaseListAdapter<E> implements SectionIndexer {

    public static final String OTHER_LETTER = "#";

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER_LETTER};

    private static Object sTransliterator;
    private static boolean sTransliteratorFailed;

    protected final boolean mShowAlphabet;

    public AlphabetAdapter(Context context, List<E> list, boolean showAlphabet) {
        super(context, list);
        mShowAlphabet = showAlphabet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView catalog = view == null ? null : (TextView) view.findViewById(android.pattern.R.id.alphabet_catalog);
        if (catalog != null) {
            String letter = getLetter(getItem(position));
            // Rows are in letter order, so a row starts its letter when the row before has another.
            if (mShowAlphabet && (position == 0 || !letter.equals(getLetter(getItem(position - 1))))) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(letter);
            } else {
                catalog.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Fills in the letters of the AlphabetInfo items that have none and, with showAlphabet, sorts
     * the list by letter and then by the pinyin of the name.
     */
    public synchronized void sortByLetters() {
        if (list == null) {
            return;
        }
        if (!mShowAlphabet) {
            for (E item : list) {
                getLetter(item);
            }
        } else {
            // Sort keys (letter index, then pinyin) are worked out once per item: transliteration
            // is slow.
            final Map<E, String> keys = new IdentityHashMap<>();
            for (E item : list) {
                keys.put(item, (letterIndex(getLetter(item)) + 10) + toPinyin(getName(item)));
            }
            Collections.sort(list, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    return keys.get(a).compareTo(keys.get(b));
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * The item's letter: its AlphabetInfo sort letter, computed from its name and stored on it when
     * it has none; "#" for other items.
     */
    public String getLetter(E item) {
        if (!(item instanceof AlphabetInfo)) {
            return OTHER_LETTER;
        }
        AlphabetInfo info = (AlphabetInfo) item;
        String letter = info.getSortLetters();
        if (TextUtils.isEmpty(letter)) {
            letter = getFirstLetter(info.getName());
            // Items that do not keep it get it computed again on the next call.
            info.setSortLetters(letter);
        }
        letter = letter.substring(0, 1).toUpperCase(Locale.US);
        return letterIndex(letter) < 0 ? OTHER_LETTER : letter;
    }

    private String getName(E item) {
        String name = item instanceof AlphabetInfo ? ((AlphabetInfo) item).getName() : null;
        return name == null ? "" : name;
    }

    /**
     * The first letter of the name's pinyin (A–Z), or "#".
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return OTHER_LETTER;
        }
        String pinyin = toPinyin(name.trim());
        if (pinyin.isEmpty()) {
            return OTHER_LETTER;
        }
        char first = pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_LETTER;
    }

    /**
     * The text in upper-case ASCII, Chinese characters as their pinyin (when the platform's ICU
     * transliterator is available).
     */
    static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String result = text;
        Object transliterator = transliterator();
        if (transliterator != null) {
            result = ((android.icu.text.Transliterator) transliterator).transliterate(text);
        }
        return result.trim().toUpperCase(Locale.US);
    }

    private static synchronized Object transliterator() {
        if (sTransliterator == null && !sTransliteratorFailed) {
            try {
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            } catch (Throwable e) {
                // Before Android 10 there is no public transliterator: names then index by their
                // first Latin letter only.
                sTransliteratorFailed = true;
            }
        }
        return sTransliterator;
    }

    private static int letterIndex(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return LETTERS;
    }

    /**
     * The position of the first item with the letter, or -1 when there is none.
     */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (TextUtils.equals(getLetter(getItem(i)), letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int index = Math.max(0, Math.min(sectionIndex, LETTERS.length - 1));
        int position = getPositionForSection(LETTERS[index]);
        for (int i = 0; position < 0 && i < getCount(); i++) {
            if (letterIndex(getLetter(getItem(i))) > index) {
                position = i;
            }
        }
        return position < 0 ? Math.max(0, getCount() - 1) : position;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        return Math.max(0, letterIndex(getLetter(getItem(position))));
    }
}
