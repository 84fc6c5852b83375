package cn.velravo.webexpo.util;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.velravo.webexpo.activity.TaskStatisticActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

/**
 * The red, clickable parts of a task's progress text ("已完成[A]6个"). Part PART_COUNT (the count)
 * opens the task's completed to-do list, part PART_RESULT (the result label) its statistics.
 * A span made with clickable false is only coloured.
 */
public class TaskClickableSpan extends ClickableSpan {

    public static final int PART_COUNT = 0;
    public static final int PART_RESULT = 1;

    private final BaseActivity mActivity;
    private final Task mTask;
    private final boolean mClickable;
    private final int mPart;

    public TaskClickableSpan(BaseActivity activity, Task task, boolean clickable, int part) {
        mActivity = activity;
        mTask = task;
        mClickable = clickable;
        mPart = part;
    }

    @Override
    public void onClick(View widget) {
        if (!mClickable || mTask == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("task", new Gson().toJson(mTask));
        if (mPart == PART_RESULT) {
            mActivity.startActivity(TaskStatisticActivity.class, bundle);
        } else {
            bundle.putInt("type", TodoActivity.TYPE_HANDLED);
            mActivity.startActivityForResult(TodoActivity.class, bundle, TodoActivity.REQUEST_CODE_CHECK_HANDLED_TODO);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(Color.RED);
        paint.setUnderlineText(false);
    }
}
