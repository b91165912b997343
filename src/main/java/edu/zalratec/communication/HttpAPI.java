/*
 * Wraps each server request in a static method that encodes the body, calls the matching method of
 * the shared API client, and passes it a callback built by reply. That callback parses the answer
 * and posts one Bundle on the default EventBus, so screens get results by subscribing, not through
 * return values. init must set up the client singleton first, and api() then returns that same
 * instance for every call. The request methods differ only in the client method called, the
 * parameters passed through, the reply name and whether a model class is given.
 */
package edu.zalratec.communication;

import android.content.Context;
import android.os.Bundle;

import com.ali.sdk.HttpApiClient_iReadAPI;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.nio.charset.Charset;

import edu.zalratec.model.receivedData.BaseArrayData;
import edu.zalratec.model.receivedData.BookDetail;
import edu.zalratec.model.receivedData.BookSquare;
import edu.zalratec.model.receivedData.ClassDetail;
import edu.zalratec.model.receivedData.CommentList;
import edu.zalratec.model.receivedData.CommentNote;
import edu.zalratec.model.receivedData.CourseDetail;
import edu.zalratec.model.receivedData.CourseList;
import edu.zalratec.model.receivedData.R_bookList;
import edu.zalratec.model.receivedData.RewardBadge;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.teacher.R;

/**
 * Every request of the app. The reply of each comes back as an EventBus Bundle:
 * "voidName" (which request; the name the listening screen checks), "isSuccess", "result" and,
 * for the screens that read a model, "data".
 * <p>
 * The server answers {code, msg, data}, code 0 meaning done. "result" is the JSON text of data
 * when code is 0, else msg (or, when no answer came, what went wrong).
 * Result style (no model): isSuccess = code is 0.
 * Model style: "data" = the whole answer read into the model, and isSuccess = an answer came
 * (the screens check getCode() themselves).
 */
public class HttpAPI {

    /**
     * Sets up the one API client; called once from EduApplication.onCreate.
     */
    public static void init(Context context) {
        // The key and secret come from string resources, which is why init needs a Context; they
        // are only handed to the client here.
        HttpClientBuilderParams params = new HttpClientBuilderParams();
        params.setAppKey(context.getString(R.string.api_app_key));
        params.setAppSecret(context.getString(R.string.api_app_secret));
        // Every request method reaches this same instance through api(), so this setup must come
        // before the first request.
        HttpApiClient_iReadAPI.getInstance().init(params);
    }

    /**
     * The body arrives as a ready JSON String, which bytes sends unchanged. The reply has no
     * model, so isSuccess follows code alone.
     */
    public static void loginHttp(String userAgent, String userName, String password, String body) {
        api().login(userAgent, userName, password, bytes(body), reply("login", null));
    }

    /**
     * Result style: the screen gets the data text in "result" and parses it itself.
     */
    public static void classNewsHttp(String userAgent, String classId, String pageNum, String pageSize, Body body) {
        api().classNews(userAgent, classId, pageNum, pageSize, bytes(body), reply("classNews", null));
    }

    public static void courseListHttp(String userAgent, String gradeId, String searchKey, String schoolId, Body body) {
        // Model style: the whole answer is read into CourseList and placed under "data", and
        // isSuccess only says that an answer was parsed.
        api().courseList(userAgent, gradeId, searchKey, schoolId, bytes(body), reply("courseList", CourseList.class));
    }

    public static void courseDetailHttp(String userAgent, String id, String grade, Body body) {
        api().courseDetail(userAgent, id, grade, bytes(body), reply("courseDetail", CourseDetail.class));
    }

    public static void updateUserInfoHttp(String userAgent, String userLogoUrl, String userSex, String nickName, Body body) {
        api().updateUserInfo(userAgent, userLogoUrl, userSex, nickName, bytes(body), reply("updateUserInfo", null));
    }

    public static void classDetailHttp(String userAgent, String classId, Body body) {
        // The reply name here is all lower case, and a listener comparing names must use this
        // exact spelling.
        api().classDetail(userAgent, classId, bytes(body), reply("classdetail", ClassDetail.class));
    }

    /**
     * Callers give pageSize before pageNum; the client takes pageNum first.
     */
    public static void studentReadHistoryHttp(String userAgent, String studentId, String pageSize, String pageNum, Body body) {
        api().studentReadHistory(userAgent, studentId, pageNum, pageSize, bytes(body), reply("studentReadHistory", null));
    }

    /**
     * Read by PracticeChooseActivity ("result"); it carries "data" too, since BookDetailActivity
     * listens for the same name.
     */
    public static void bookDetailHttp(String userAgent, String bookId, Body body) {
        api().bookDetail(userAgent, bookId, bytes(body), reply("bookDetail", BookDetail.class));
    }

    public static void bookDetailHttp_boolshelf(String userAgent, String bookId, Body body) {
        // This is the same client call and the same reply name as bookDetailHttp, so a listener
        // for "bookDetail" cannot tell which of the two sent it.
        api().bookDetail(userAgent, bookId, bytes(body), reply("bookDetail", BookDetail.class));
    }

    public static void bookSquareHttp(String userAgent, String pageSize, String pageNum, String bookId, String classId, Body body) {
        // pageSize and pageNum go to the client in the order the caller gives them.
        api().bookSquare(userAgent, pageSize, pageNum, bookId, classId, bytes(body), reply("bookSquare", BookSquare.class));
    }

    public static void commentListHttp(String userAgent, String noteId, String pageSize, String pageNum, Body body) {
        api().commentList(userAgent, noteId, pageSize, pageNum, bytes(body), reply("commentList", CommentList.class));
    }

    public static void commentNoteHttp(String userAgent, String noteId, String commentInfo, Body body) {
        api().commentNote(userAgent, noteId, commentInfo, bytes(body), reply("commentNote", CommentNote.class));
    }

    public static void deleteNoteHttp(String userAgent, String noteId, Body body) {
        // With SimpleData as the model, isSuccess is true whenever an answer parsed, even with a
        // non-zero code, so the screen must check getCode().
        api().deleteNote(userAgent, noteId, bytes(body), reply("deleteNote", SimpleData.class));
    }

    public static void likeTheNoteHttp(String userAgent, String noteId, Body body) {
        api().likeTheNote(userAgent, noteId, bytes(body), reply("likeTheNote", SimpleData.class));
    }

    public static void unLikeTheNoteHttp(String userAgent, String noteId, Body body) {
        api().unLikeTheNote(userAgent, noteId, bytes(body), reply("unLikeTheNote", SimpleData.class));
    }

    public static void rewardBadgeHttp(String userAgent, String noteId, Body body) {
        api().rewardBadge(userAgent, noteId, bytes(body), reply("rewardBadge", RewardBadge.class));
    }

    /**
     * voidName is not sent; the reply carries it back.
     */
    public static void taskListHttp(String voidName, String userAgent, String taskType, String pageSize, String pageNum,
                                    String studentId, String taskState, String validStuNum, Body body) {
        // Because the caller picks the name, several lists can request task lists at once and each
        // pick out only its own replies.
        api().taskList(userAgent, taskType, pageSize, pageNum, studentId, taskState, validStuNum, bytes(body), reply(voidName, null));
    }

    public static void deleteTaskHttp(String userAgent, String taskId, Body body) {
        api().deleteTask(userAgent, taskId, bytes(body), reply("deleteTask", null));
    }

    public static void bookListHttp(String userAgent, String gradeName, String lessonType, String classId, String bookKindType,
                                    String searchKey, Body body) {
        api().bookList(userAgent, gradeName, lessonType, classId, bookKindType, searchKey, bytes(body), reply("bookList", R_bookList.class));
    }

    public static void studentsReadStatusHttp(String userAgent, String classId, String pageNum, String pageSize, String sortType, Body body) {
        api().studentsReadStatus(userAgent, classId, pageNum, pageSize, sortType, bytes(body), reply("studentsReadStatus", null));
    }

    public static void deleteStudentHttp(String userAgent, String studentId, Body body) {
        api().deleteStudent(userAgent, studentId, bytes(body), reply("deleteStudent", SimpleData.class));
    }

    public static void bindPhoneNumHttp(String userAgent, String phoneNum, String smsCode, Body body) {
        api().bindPhoneNum(userAgent, phoneNum, smsCode, bytes(body), reply("bindPhoneNum", SimpleData.class));
    }

    public static void getSMSCodeHttp_wyf(String userAgent, String phoneNum, Body body) {
        api().getSMSCode(userAgent, phoneNum, bytes(body), reply("getSMSCode", SimpleData.class));
    }

    public static void classBookReadStatusHttp(String userAgent, String bookId, String classId, String pageNum, String pageSize,
                                               String sortType, Body body) {
        api().classBookReadStatus(userAgent, bookId, classId, pageNum, pageSize, sortType, bytes(body), reply("classBookReadStatus", null));
    }

    public static void setTaskHttp(String userAgent, String readToPage, String exerciseIdList, String taskTitle, String bookId,
                                   String taskEndTime, String classIdList, String taskType, Body body) {
        // The id lists and the end time are passed through as the caller formats them; nothing
        // here checks or converts them.
        api().setTask(userAgent, readToPage, exerciseIdList, taskTitle, bookId, taskEndTime, classIdList, taskType, bytes(body), reply("setTask", null));
    }

    public static void addBookToClassBookShelfHttp(String userAgent, String bookId, String classId, Body body) {
        api().addBookToClassBookShelf(userAgent, bookId, classId, bytes(body), reply("addBookToClassBookShelf", null));
    }

    public static void getSMSCodeWithVerifyHttp(String userAgent, String phoneNum, Body body) {
        api().getSMSCodeWithVerify(userAgent, phoneNum, bytes(body), reply("getSMSCodeWithVerify", null));
    }

    /**
     * The class bookshelf page, appended by ClassBookShelfActivity's "classBookshelfHttp" case.
     */
    public static void classBookshelfHttp_teacher(String userAgent, String classId, String pageNum, String pageSize, Body body) {
        api().classBookshelf(userAgent, classId, pageNum, pageSize, bytes(body), reply("classBookshelfHttp", null));
    }

    public static void classBookshelfRemoveBookHttp(String userAgent, String bookId, String classId, Body body) {
        api().classBookshelfRemoveBook(userAgent, bookId, classId, bytes(body), reply("classBookshelfRemoveBook", null));
    }

    public static void taskDetailHttp(String userAgent, String taskId, Body body) {
        // Result style: "result" holds the task's data text when code is 0.
        api().taskDetail(userAgent, taskId, bytes(body), reply("taskDetail", null));
    }

    /**
     * voidName is not sent; the reply carries it back.
     */
    public static void taskStatusHttp(String voidName, String userAgent, String taskId, String classId, String studentId,
                                      String pageSize, String pageNum, String taskState, String readingFinshType, Body body) {
        api().taskStatus(userAgent, taskId, classId, studentId, pageSize, pageNum, taskState, readingFinshType, bytes(body), reply(voidName, null));
    }

    public static void modifyPasswordHttp(String userAgent, String oldPassword, String newPassword, Body body) {
        api().modifyPassword(userAgent, oldPassword, newPassword, bytes(body), reply("modifyPassword", SimpleData.class));
    }

    public static void forgetPasswordHttp(String userAgent, String phoneNum, String smsCode, String newPassword, Body body) {
        api().forgetPassword(userAgent, phoneNum, smsCode, newPassword, bytes(body), reply("forgetPassword", SimpleData.class));
    }

    public static void modifyPhoneNumHttp(String userAgent, String oldPhoneNum, String newPhoneNum, String smsCode, Body body) {
        api().modifyPhoneNum(userAgent, oldPhoneNum, newPhoneNum, smsCode, bytes(body), reply("modifyPhoneNum", SimpleData.class));
    }

    public static void checkTaskHttp(String userAgent, String taskId, String studentId, String taskLevel, Body body) {
        api().checkTask(userAgent, taskId, studentId, taskLevel, bytes(body), reply("checkTask", null));
    }

    public static void taskRewardBadgeHttp(String userAgent, String studentId, String taskId, Body body) {
        api().taskRewardBadge(userAgent, studentId, taskId, bytes(body), reply("taskRewardBadge", null));
    }

    /**
     * "data" is a BaseArrayData whose data is an org.json.JSONArray (WorkDetailActivity reads it so).
     */
    public static void exerciseDetailHttp(String userAgent, String exerciseId, Body body) {
        api().exerciseDetail(userAgent, exerciseId, bytes(body), reply("exerciseDetail", BaseArrayData.class));
    }

    /**
     * The instance is fetched on each call rather than kept in a field, so every method uses
     * whatever getInstance holds at that moment.
     */
    private static HttpApiClient_iReadAPI api() {
        return HttpApiClient_iReadAPI.getInstance();
    }

    /**
     * The request body: a Body as JSON, a String (already JSON) as it is.
     */
    private static byte[] bytes(Object body) {
        // A String is taken as finished JSON, and anything else, a Body included, is serialized by
        // a new Gson instance.
        String json = body instanceof String ? (String) body : new Gson().toJson(body);
        // UTF-8 is named explicitly so the bytes do not depend on the device's default charset.
        return json.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * The callback that turns the answer into the Bundle; model is null for the result style.
     */
    private static ApiCallback reply(final String voidName, final Class<? extends Serializable> model) {
        // voidName and model are captured, so each request gets its own callback that knows the
        // name to post under and the model to read into.
        return new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                // No answer came: isSuccess is false, "result" is a fixed prefix plus the
                // exception's message, and there is no "data".
                post(voidName, false, "网络请求失败：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    // The raw body bytes are decoded as UTF-8 before any parsing.
                    String text = new String(response.getBody(), "UTF-8");
                    JSONObject json = JSON.parseObject(text);
                    // fastjson's getIntValue yields 0 when code is absent, so an answer without a
                    // code counts as done.
                    boolean ok = json.getIntValue("code") == 0;
                    String result = ok ? json.getString("data") : json.getString("msg");
                    // The model reads the whole answer text, not just data, so code and msg stay
                    // available to the screen through its getters.
                    Serializable data = model == null ? null : new Gson().fromJson(text, model);
                    // For BaseArrayData, the parsed data is replaced by an org.json.JSONArray
                    // built from the data text, but only when code is 0. If that text is not a
                    // JSON array, the constructor throws and the catch below posts a failure
                    // instead.
                    if (data instanceof BaseArrayData && ok) {
                        ((BaseArrayData) data).setData(new org.json.JSONArray(result));
                    }
                    // Example: {"code":5,"msg":"m"} with SimpleData posts isSuccess true, result
                    // "m" and the SimpleData; with no model it posts isSuccess false and result
                    // "m". {"code":0,"data":[1]} with no model posts isSuccess true and result
                    // "[1]".
                    post(voidName, model != null || ok, result, data);
                } catch (Exception e) {
                    // Any exception in the steps above ends here, for example a body that is not a
                    // JSON object. isSuccess is then false, there is no "data", and "result" is a
                    // fixed text holding the response's HTTP status code.
                    post(voidName, false, "请求失败（" + response.getCode() + "）", null);
                }
            }
        };
    }

    /**
     * Both callbacks end here, so every reply, success or failure, reaches screens in the same
     * Bundle shape.
     */
    private static void post(String voidName, boolean isSuccess, String result, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putString("voidName", voidName);
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("result", result);
        // Without a model the key is simply absent, and getSerializable("data") then returns null
        // on the receiving side.
        if (data != null) {
            bundle.putSerializable("data", data);
        }
        // The post runs on the thread that called the callback; the thread a subscriber runs on
        // follows its own EventBus threadMode.
        EventBus.getDefault().post(bundle);
    }
}
