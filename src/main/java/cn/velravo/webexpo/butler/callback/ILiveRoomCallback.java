/*
 * Callback contract for live-room results: deleting a room, and fetching a paginated room list,
 * each reporting success and a message.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.LiveRoom;

import java.util.ArrayList;

import network.user.model.Pagination;

public interface ILiveRoomCallback {

    void onDeleteRoom(boolean isSuccess, String message);

    void onGetLiveRooms(boolean isSuccess, ArrayList<LiveRoom> list, Pagination pagination, String message);

}
