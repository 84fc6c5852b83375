package android.pattern.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.widget.LetterSideBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A fragment with an alphabet-indexed list: the ListView with id alphabet_list, the A–Z bar with
 * id right_letter (a LetterSideBar) and, optionally, the letter shown while the bar is touched
 * (id letter_dialog).
 * A subclass sets mView to its own layout with these ids before super.onCreateView, or gets
 * fragment_base_alphabet. It assigns mAlphaAdapter and calls filledData() whenever the adapter
 * got new items.
 */
public abstract class BaseAlphabetFragment extends BaseFragment {

    protected ListView mListView;
    /**
     * The A–Z bar; a LetterSideBar jumps the list to the touched letter.
     */
    protected View mRightLetter;
    protected TextView mLetterDialog;
    protected AlphabetAdapter mAlphaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_alphabet, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.alphabet_list);
        mRightLetter = findViewById(R.id.right_letter);
        mLetterDialog = (TextView) findViewById(R.id.letter_dialog);
    }

    @Override
    protected void initEvents() {
        if (!(mRightLetter instanceof LetterSideBar)) {
            return;
        }
        LetterSideBar sideBar = (LetterSideBar) mRightLetter;
        sideBar.setTextView(mLetterDialog);
        sideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (mAlphaAdapter == null || mListView == null) {
                    return;
                }
                int position = mAlphaAdapter.getPositionForSection(letter);
                if (position != -1) {
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * Gives the adapter's items their letters and sorts them (when the adapter shows the
     * alphabet).
     */
    protected void filledData() {
        if (mAlphaAdapter != null) {
            mAlphaAdapter.sortByLetters();
        }
    }
}
