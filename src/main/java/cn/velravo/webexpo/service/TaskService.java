package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.TaskStats;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.ToDoResult;

import com.google.gson.JsonElement;

import java.util.Map;

import network.user.model.Person;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 任务相关接口
 */
public interface TaskService {

    /**
     * 获取任务列表
     */
    @GET("v1/task/listing")
    public Call<TaskResult> getTaskList(@QueryMap Map<String, String> options);

    /**
     * 获取待办列表
     */
    @GET("v1/task/todo/listing")
    public Call<ToDoResult> getToDoList(@QueryMap Map<String, String> options,
                                        @Query("tid") long tid,
                                        @Query("start") int start,
                                        @Query("num") int num,
                                        @Query("status") int status,
                                        @Query("result") Integer result,
                                        @Query("assigned") Integer assigned,
                                        @Query("uid") Long uid,
                                        @Query("sdate") String sdate);

    /**
     * 获取待办统计
     */
    @GET("v1/stats/task/result/todo")
    public Call<TaskStats> getTodoStats(@QueryMap Map<String, String> options,
                                        @Query("tid") Long tid,
                                        @Query("status") int status);


    /**
     * The results, uids and tags fields are marked encoded, so Retrofit sends them exactly as
     * given and the caller must percent-encode them first; the other fields are encoded by
     * Retrofit. Java names differ from the wire names: name goes as title, endtime as duetime and
     * img as summary. assignUid is a Long and is omitted when null, while type is a primitive and
     * is always sent. modifyTask sends the same fields to the task's own path.
     */
    @FormUrlEncoded
    @POST("v1/task")
    Call<Task> createTask(@FieldMap Map<String, String> options,
                          @Field("uid") Long assignUid,
                          @Field(encoded = true, value = "results") String results,
                          @Field("title") String name,
                          @Field(encoded = true, value = "uids") String uids,
                          @Field(encoded = true, value = "tags") String tags,
                          @Field("duetime") String endtime,
                          @Field("summary") String img,
                          @Field("type") int type);

    /**
     * 获取任务详情
     */
    @GET("v1/task/{taskId}")
    Call<Task> getTask(@QueryMap Map<String, String> options,
                       @Path("taskId") Long taskId);

    /**
     * 修改任务信息
     */
    @FormUrlEncoded
    @POST("v1/task/{taskId}")
    Call<Task> modifyTask(@FieldMap Map<String, String> options,
                          @Path("taskId") Long taskId,
                          @Field("uid") Long assignUid,
                          @Field(encoded = true, value = "results") String results,
                          @Field("title") String name,
                          @Field(encoded = true, value = "uids") String uids,
                          @Field(encoded = true, value = "tags") String tags,
                          @Field("duetime") String endtime,
                          @Field("summary") String img,
                          @Field("type") int type);

    /**
     * 删除任务
     */
    @DELETE("v1/task/{tid}")
    public Call<TaskResult> deleteTask(@Path("tid") Long tid,
                                       @QueryMap Map<String, String> options);

    /**
     * 关闭任务
     */
    @FormUrlEncoded
    @POST("v1/task/{taskId}")
    public Call<Task> completeTask(@FieldMap Map<String, String> options,
                                   @Path("taskId") Long taskId,
                                   @Field("status") int type);

    /**
     * 赋予待办
     */
    @FormUrlEncoded
    @POST("v1/task/todo")
    Call<ToDo> addTaskTodo(@QueryMap Map<String, String> options,
                           @Field("tid") long tid,
                           @Field("target") long target);

    /**
     * 批量赋予待办
     */
    @FormUrlEncoded
    @POST("v1/task/todo/bulk")
    Call<Task> addTaskBulk(@FieldMap Map<String, String> options,
                         @Field("tid") long tid,
                         @Field("command") String command);

    /**
     * 完成待办
     */
    @FormUrlEncoded
    @POST("v1/task/todo")
    Call<ToDo> completeTodo(@FieldMap Map<String, String> options,
                            @Field("tid") long tid,
                            @Field("target") long target,
                            @Field("status") int status,
                            @Field("memo") String memo,
                            @Field("duetime") Long duetime,
                            @Field("result") int result,
                            @Field("uid") Long uid,
                            @Field("pid") long pid);

    /**
     * 完成待办
     */
    @FormUrlEncoded
    @POST("v1/task/todo")
    Call<ToDo> completeTodo(@FieldMap Map<String, String> options,
                            @Field("tid") long tid,
                            @Field("target") long target,
                            @Field("status") int status,
                            @Field("memo") String memo,
                            @Field("duetime") Long duetime,
                            @Field("result") int result,
                            @Field(encoded = true, value = "uids") String targetUids,
                            @Field("pid") long pid);

    /**
     * 批量移除待办
     */
    @FormUrlEncoded
    @POST("v1/task/todo/diff")
    Call<Task> batchRmoveTask(@FieldMap Map<String, String> options,
                              @Field("params") String targetUids,
                              @Field("tid") Long tid,
                              @Field("type") int type);

    /**
     * 删除待办
     */
    @DELETE("v1/task/todo")
    Call<TaskResult> deleteTaskTodo(@QueryMap Map<String, String> options,
                                   @Query("tid") long tid,
                                   @Query("target") Long target);

    /**
     * 根据待办任务名称查询任务
     */
    @GET("v1/search/todo")
    Call<ToDoResult> getSearchTodo(@QueryMap Map<String, String> options,
                                    @Query("word") String keyword,
                                    @Query("tid") long tid,
                                    @Query("num") int num);

    /**
     * 根据待办任务名称查询任务
     */
    @GET("v1/search/todo")
    Call<JsonElement> getSearchTodo1(@QueryMap Map<String, String> options,
                                    @Query("word") String keyword,
                                    @Query("tid") long tid);

    /**
     * 获取联系人信息
     */
    @GET("v1/person/{uid}")
    public Call<Person> getPersonDetail(@QueryMap Map<String, String> options,
                                 @Path("uid") long uid);

    /**
     * 指派待办事宜
     */
    @FormUrlEncoded
    @POST("v1/task/todo/assign")
    public Call<ToDo> assignTodo(@FieldMap Map<String, String> options,
                                 @Field("tid") Long tid,
                                 @Field("target") Long target,
                                 @Field("uid") Long uid /*任务指派人*/);
}
