package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import cn.velravo.webexpo.R;

import network.user.model.Person;

/**
 * The messages tab. The friends it has loaded are kept by IM user id for the conversation
 * screens.
 */
public class MessageFragment extends BaseFragment {

    public static Map<String, Person> mFriendMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
