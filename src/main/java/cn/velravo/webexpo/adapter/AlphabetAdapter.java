package cn.velravo.webexpo.adapter;

import android.content.Context;
import android.pattern.AlphabetInfo;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Attendee;

import java.util.List;
import java.util.Locale;

import network.user.model.Person;

/**
 * The app's RecyclerView adapter for lists that can be indexed A–Z (for the ListView one see
 * android.pattern.adapter.AlphabetAdapter). An item's letter is the first letter of its name's
 * pinyin, "#" when there is none; AlphabetInfo items keep theirs once worked out, so it matches
 * the order BaseAlphabetFragment.filledData() puts the list in.
 * <p>
 * With showAlphabet, a row whose layout has a TextView with id alphabet_catalog shows the letter
 * above the first item of each letter; otherwise that view stays hidden. Subclasses give
 * createView and bindView as for any BaseRecyclerViewAdapter.
 */
public abstract class AlphabetAdapter<E> extends BaseRecyclerViewAdapter<E> {

    protected final boolean mShowAlphabet;

    public AlphabetAdapter(Context context, List<E> list, boolean showAlphabet) {
        super(context, list);
        mShowAlphabet = showAlphabet;
    }

    public boolean isShowAlphabet() {
        return mShowAlphabet;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View view = holder.get(R.id.alphabet_catalog);
        if (!(view instanceof TextView)) {
            return;
        }
        TextView catalog = (TextView) view;
        if (mShowAlphabet && position < getItemCount()) {
            String letter = getLetter(getItem(position));
            // The list is in letter order, so a row starts its letter when the row before has
            // another one.
            if (position == 0 || !letter.equals(getLetter(getItem(position - 1)))) {
                catalog.setText(letter);
                catalog.setVisibility(View.VISIBLE);
                return;
            }
        }
        catalog.setVisibility(View.GONE);
    }

    /**
     * The item's index letter, A–Z or "#".
     */
    public String getLetter(E item) {
        String letter;
        if (item instanceof AlphabetInfo) {
            AlphabetInfo info = (AlphabetInfo) item;
            letter = info.getSortLetters();
            if (TextUtils.isEmpty(letter)) {
                letter = android.pattern.adapter.AlphabetAdapter.getFirstLetter(info.getName());
                info.setSortLetters(letter);
            }
        } else {
            letter = android.pattern.adapter.AlphabetAdapter.getFirstLetter(getItemName(item));
        }
        letter = letter.substring(0, 1).toUpperCase(Locale.US);
        char first = letter.charAt(0);
        return first >= 'A' && first <= 'Z' ? letter : android.pattern.adapter.AlphabetAdapter.OTHER_LETTER;
    }

    /**
     * The position of the first item with the letter, or -1 when there is none.
     */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(letter, getLetter(getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The name an item is indexed by: an AlphabetInfo's name, a person's name, an attendee's real
     * name (else full name); null for other items.
     */
    protected String getItemName(E item) {
        if (item instanceof AlphabetInfo) {
            return ((AlphabetInfo) item).getName();
        }
        if (item instanceof Person) {
            return ((Person) item).getName();
        }
        if (item instanceof Attendee) {
            Attendee attendee = (Attendee) item;
            return TextUtils.isEmpty(attendee.realname) ? attendee.fullname : attendee.realname;
        }
        return null;
    }
}
