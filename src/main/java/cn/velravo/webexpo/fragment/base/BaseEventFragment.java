/*
 * Every answer method below has an empty body, so an answer is dropped unless a subclass overrides
 * it, and that override alone decides what to do with isSuccess, the payload and errMessage.
 */
package cn.velravo.webexpo.fragment.base;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * The base of the event fragments: it is the IEventCallback that their EventController requests
 * answer, so a fragment overrides only the answers it waits for; the others are ignored.
 */
public class BaseEventFragment extends WebExpoFragment implements IEventCallback {

    /**
     * Gets a whole EventBean, with its pagination, unlike the user's events below, which arrive as
     * a bare list.
     */
    @Override
    public void onGetEventList(boolean isSuccess, EventBean eventBean, String errMessage) {
    }

    @Override
    public void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> events, String errMessage) {
    }

    @Override
    public void onGetEventDetail(boolean isSuccess, EventItem event, String errMessage) {
    }

    @Override
    public void onGetEventFileList(boolean isSuccess, ArrayList<EventFile> files, String errMessage) {
    }

    @Override
    public void onGetEventParticipantList(boolean isSuccess, EventParticipantBean participants, String errMessage) {
    }

    @Override
    public void onGetUserEventAuth(boolean isSuccess, ArrayList<Exhibitor> exhibitors, String errMessage) {
    }

    /**
     * Joining an event brings back only success and a message, with no payload.
     */
    @Override
    public void onParticipantEvent(boolean isSuccess, String errMessage) {
    }

    @Override
    public void onPublishEvent(boolean isSuccess, String errMessage) {
    }

    /**
     * One answer serves both creating and editing, and brings back the resulting EventItem.
     */
    @Override
    public void onCreateOrModifyEvent(boolean isSuccess, EventItem event, String errMessage) {
    }
}
