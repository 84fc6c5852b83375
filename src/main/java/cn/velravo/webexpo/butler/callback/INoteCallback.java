package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Note;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the note (跟进记录) requests of NoteController.
 */
public interface INoteCallback {
    /**
     * 发布记录的回调
     */
    void onPostNote(boolean isSuccess, String errMessage);

    /**
     * 获取记录列表的回调
     */
    void onGetNoteList(boolean isSuccess, ArrayList<Note> notes, Pagination pagination, String errMessage);
}
