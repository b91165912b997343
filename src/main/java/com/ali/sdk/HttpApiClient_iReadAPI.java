/*
 * Wraps a reading-service HTTP API as one asynchronous call per endpoint, on a shared client built
 * on the SDK's HttpApiClient. init forces HTTPS and the fixed HOST into the builder params before
 * handing them to the parent, so each request built later needs only a path. Every endpoint method
 * follows the same route: it builds a POST_BODY ApiRequest from its path and the caller's body
 * bytes, puts userAgent in a required header, and adds the remaining arguments as query parameters
 * flagged required or optional. It then passes the request and the caller's ApiCallback to
 * sendAsyncRequest. The methods return void, so results reach the caller only through that
 * callback.
 */
package com.ali.sdk;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

/**
 * Api client (iReadAPI)
 */
public class HttpApiClient_iReadAPI extends HttpApiClient {

    /**
     * Created eagerly when the class loads, before anyone has called init. Requests sent through
     * it before init get no scheme or host from this class. The field is package-visible and not
     * final, so code in this package can replace it, and getInstance returns whatever it holds at
     * that moment.
     */
    static HttpApiClient_iReadAPI instance = new HttpApiClient_iReadAPI();

    /**
     * Service host
     */
    public static final String HOST = "api.reading-service.example";

    /**
     * Get an instance
     */
    public static HttpApiClient_iReadAPI getInstance() {
        // There is no lazy creation or locking here: the object already exists from class loading.
        // Every caller of getInstance shares this one object, and with it the configuration passed
        // to its init.
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(HttpClientBuilderParams httpClientBuilderParams) {
        // Overwrites any scheme the caller put in the builder params, so a client configured
        // through this init uses HTTPS whatever the caller chose.
        httpClientBuilderParams.setScheme(Scheme.HTTPS);
        // Likewise replaces any host the caller set with HOST. The endpoint methods supply only a
        // path such as /login, so the rest of the URL depends on this value.
        httpClientBuilderParams.setHost(HOST);
        // Runs after the two setters so the params the parent receives already carry HTTPS and
        // HOST. Calling it first would hand the parent the caller's unmodified scheme and host.
        super.init(httpClientBuilderParams);
    }

    /**
     * 加入班级书架
     */
    public void addBookToClassBookShelf(String userAgent, String bookId, String classId, byte[] body, ApiCallback callback) {

        // Targets a class shelf, so both bookId and classId are required. With bookId 7 and
        // classId 3, both values travel in the query string, and the body bytes go out untouched.
        String path = "/addBookToClassBookShelf";

        // POST_BODY puts the caller's byte array in the request body. None of the named arguments
        // go there; each becomes a header or query parameter below.
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        // Every endpoint method here attaches this same userAgent header marked required (final
        // argument true), so each call needs a userAgent value.
        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        // Hands the finished request to the parent's asynchronous send. This method returns void,
        // and the response or failure arrives through callback.
        sendAsyncRequest(request, callback);
    }

    /**
     * 加入我的书架
     */
    public void addBookToMyBookshelf(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // The personal-shelf variant sends only bookId, with no class identifier among its
        // parameters.
        String path = "/addBookToMyBookshelf";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 提醒完成任务
     */
    public void alertTask(String userAgent, String taskId, byte[] body, ApiCallback callback) {

        // Identifies the task to remind about solely by the required taskId query parameter.
        String path = "/alertTask";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 绑定手机号
     */
    public void bindPhoneNum(String userAgent, String phoneNum, String smsCode, byte[] body, ApiCallback callback) {

        // phoneNum and smsCode are both required and are sent side by side as query parameters
        // rather than in the body.
        String path = "/bindPhoneNum";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);

        request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取书籍详情
     */
    public void bookDetail(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // Calling bookDetail(ua, "42", body, cb) builds a POST to /bookDetail on the configured
        // host, with header userAgent=ua, query bookId=42 and body as the payload, then hands it
        // off.
        String path = "/bookDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取书籍类别列表
     */
    public void bookKindTypeList(String userAgent, byte[] body, ApiCallback callback) {

        // Takes no query parameters at all. Only the userAgent header and the raw body distinguish
        // one call from another.
        String path = "/bookKindTypeList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 书籍列表查询接口
     */
    public void bookList(String userAgent, String gradeName, String lessonType, String classId, String bookKindType, String searchKey, byte[] body, ApiCallback callback) {

        // Every filter here is optional, so a caller may supply only the ones it needs. gradeName,
        // lessonType, classId, bookKindType and searchKey each become their own query parameter.
        String path = "/bookList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        // The false flag marks the parameter as optional, in contrast to the true used for
        // userAgent and for most identifiers elsewhere.
        request.addParam("gradeName", gradeName, ParamPosition.QUERY, false);

        request.addParam("lessonType", lessonType, ParamPosition.QUERY, false);

        request.addParam("classId", classId, ParamPosition.QUERY, false);

        request.addParam("bookKindType", bookKindType, ParamPosition.QUERY, false);

        request.addParam("searchKey", searchKey, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看个人对某本书的阅读情况
     */
    public void bookReadStatus(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // Queries the caller's own reading state for one book; bookId is the only query value, and
        // it is required.
        String path = "/bookReadStatus";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 书籍广场
     */
    public void bookSquare(String userAgent, String pageSize, String pageNum, String bookId, String classId, byte[] body, ApiCallback callback) {

        // Paging is required, and the signature takes pageSize before pageNum, the reverse of
        // classBookReadStatus, so positional callers must match this order. bookId and classId are
        // optional extra filters.
        String path = "/bookSquare";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, false);

        request.addParam("classId", classId, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看任务完成情况
     */
    public void checkTask(String userAgent, String taskId, String studentId, String taskLevel, byte[] body, ApiCallback callback) {

        // taskId, studentId and taskLevel are all required. Each is passed as text, so numeric
        // values must already be formatted as strings.
        String path = "/checkTask";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, true);

        request.addParam("taskLevel", taskLevel, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看班级同学对班级书籍的阅读情况
     */
    public void classBookReadStatus(String userAgent, String bookId, String classId, String pageNum, String pageSize, String sortType, byte[] body, ApiCallback callback) {

        // Here pageNum comes before pageSize in the signature, for example pageNum "1" then
        // pageSize "20". bookId, classId and both paging values are required; sortType is
        // optional.
        String path = "/classBookReadStatus";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("sortType", sortType, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取班级书架的书籍
     */
    public void classBookshelf(String userAgent, String classId, String pageNum, String pageSize, byte[] body, ApiCallback callback) {

        // Pages through one class shelf; classId, pageNum and pageSize are all required, in that
        // order.
        String path = "/classBookshelf";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 从班级书架中移除书籍
     */
    public void classBookshelfRemoveBook(String userAgent, String bookId, String classId, byte[] body, ApiCallback callback) {

        // Takes the same two required query values as addBookToClassBookShelf, bookId and classId,
        // and sends them to the removal path instead.
        String path = "/classBookshelfRemoveBook";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看班级详情
     */
    public void classDetail(String userAgent, String classId, byte[] body, ApiCallback callback) {

        // Takes a single required classId, the simplest class lookup in this client.
        String path = "/classDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看班级动态
     */
    public void classNews(String userAgent, String classId, String pageNum, String pageSize, byte[] body, ApiCallback callback) {

        // Takes the same required classId, pageNum and pageSize trio as classBookshelf, sent to
        // the class news path.
        String path = "/classNews";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取笔记的评论列表
     */
    public void commentList(String userAgent, String noteId, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // noteId, pageSize and pageNum are all required. In this signature pageSize precedes
        // pageNum.
        String path = "/commentList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 评论笔记
     */
    public void commentNote(String userAgent, String noteId, String commentInfo, byte[] body, ApiCallback callback) {

        // The comment text goes in the commentInfo query parameter rather than in body, and it is
        // required along with noteId.
        String path = "/commentNote";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, true);

        request.addParam("commentInfo", commentInfo, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 课程详情信息查询接口
     */
    public void courseDetail(String userAgent, String id, String grade, byte[] body, ApiCallback callback) {

        // Both id and grade are required query values; neither may be left out.
        String path = "/courseDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("id", id, ParamPosition.QUERY, true);

        request.addParam("grade", grade, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 课程列表查询接口
     */
    public void courseList(String userAgent, String gradeId, String searchKey, String schoolId, byte[] body, ApiCallback callback) {

        // All three filters, gradeId, searchKey and schoolId, are optional, so a call carrying
        // only userAgent and body is complete from this side.
        String path = "/courseList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("gradeId", gradeId, ParamPosition.QUERY, false);

        request.addParam("searchKey", searchKey, ParamPosition.QUERY, false);

        request.addParam("schoolId", schoolId, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 创建版本更新
     */
    public void createVersion(String userAgent, String updateInfo, String updateLink, String appType, String appState, String appVer, String appBuildVer, String appModel, byte[] body, ApiCallback callback) {

        // Seven required query values describe a release. appVer, appBuildVer, appType and
        // appModel are the keys deleteVersion and editVersion also require; here appState,
        // updateLink and updateInfo join them, and all seven are mandatory.
        String path = "/createVersion";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("updateInfo", updateInfo, ParamPosition.QUERY, true);

        request.addParam("updateLink", updateLink, ParamPosition.QUERY, true);

        request.addParam("appType", appType, ParamPosition.QUERY, true);

        request.addParam("appState", appState, ParamPosition.QUERY, true);

        request.addParam("appVer", appVer, ParamPosition.QUERY, true);

        request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);

        request.addParam("appModel", appModel, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 创建学生阅读计划
     */
    public void creatStuReadPlan(String userAgent, String bookId, String planFinishDay, byte[] body, ApiCallback callback) {

        // The path and method name both read creatStuReadPlan. The path string is sent as written,
        // so it has to match the server route exactly. bookId and planFinishDay are required.
        String path = "/creatStuReadPlan";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("planFinishDay", planFinishDay, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除练习题
     */
    public void deleteExercise(String userAgent, String exerciseId, byte[] body, ApiCallback callback) {

        // Deletes by exerciseId alone; exerciseDetail uses the same single required key to read
        // one exercise.
        String path = "/deleteExercise";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除笔记
     */
    public void deleteNote(String userAgent, String noteId, byte[] body, ApiCallback callback) {

        // Takes a single required noteId, the same key that commentNote, rewardBadge and
        // unLikeTheNote use.
        String path = "/deleteNote";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除阅读指导
     */
    public void deleteReadGuide(String userAgent, String guideId, byte[] body, ApiCallback callback) {

        // guideId is the only query value. readGuideList, by contrast, lists guides by bookId.
        String path = "/deleteReadGuide";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("guideId", guideId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除学生
     */
    public void deleteStudent(String userAgent, String studentId, byte[] body, ApiCallback callback) {

        // Deletes by studentId alone, the same key that checkTask and stuTaskDetail take alongside
        // others.
        String path = "/deleteStudent";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除任务
     */
    public void deleteTask(String userAgent, String taskId, byte[] body, ApiCallback callback) {

        // Deletes by taskId alone. The request shape matches taskDetail and alertTask except for
        // the path.
        String path = "/deleteTask";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 删除版本更新
     */
    public void deleteVersion(String userAgent, String appVer, String appBuildVer, String appType, String appModel, byte[] body, ApiCallback callback) {

        // The four required keys appVer, appBuildVer, appType and appModel come in this argument
        // order, which differs from the order in createVersion, so positional callers must follow
        // each signature separately.
        String path = "/deleteVersion";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("appVer", appVer, ParamPosition.QUERY, true);

        request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);

        request.addParam("appType", appType, ParamPosition.QUERY, true);

        request.addParam("appModel", appModel, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 编辑版本更新
     */
    public void editVersion(String userAgent, String appVer, String appBuildVer, String appType, String appModel, String appState, String updateLink, String updateInfo, byte[] body, ApiCallback callback) {

        // Uses the same four required keys as deleteVersion. appState, updateLink and updateInfo
        // are optional, so a caller may send any subset of them.
        String path = "/editVersion";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("appVer", appVer, ParamPosition.QUERY, true);

        request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);

        request.addParam("appType", appType, ParamPosition.QUERY, true);

        request.addParam("appModel", appModel, ParamPosition.QUERY, true);

        request.addParam("appState", appState, ParamPosition.QUERY, false);

        request.addParam("updateLink", updateLink, ParamPosition.QUERY, false);

        request.addParam("updateInfo", updateInfo, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看练习题详情
     */
    public void exerciseDetail(String userAgent, String exerciseId, byte[] body, ApiCallback callback) {

        // Reads one exercise by its required exerciseId; the request shape is identical to
        // deleteExercise.
        String path = "/exerciseDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String userAgent, String phoneNum, String smsCode, String newPassword, byte[] body, ApiCallback callback) {

        // phoneNum, smsCode and newPassword are all required query parameters. Unlike
        // modifyPassword, no old password is taken.
        String path = "/forgetPassword";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);

        request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);

        request.addParam("newPassword", newPassword, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取笔记本列表
     */
    public void getNoteBookList(String userAgent, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // A paged list with required pageSize then pageNum and no other filter.
        String path = "/getNoteBookList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取公告列表
     */
    public void getNoticeList(String userAgent, String type, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // type is required alongside paging, and all three are strings sent as given, e.g.
        // pageSize "10" and pageNum "1".
        String path = "/getNoticeList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("type", type, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取手机短信验证码
     */
    public void getSMSCode(String userAgent, String phoneNum, byte[] body, ApiCallback callback) {

        // Requests a code for the required phoneNum. The request is identical to
        // getSMSCodeWithVerify except for the path.
        String path = "/getSMSCode";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取手机短信验证码（带验证）
     */
    public void getSMSCodeWithVerify(String userAgent, String phoneNum, byte[] body, ApiCallback callback) {

        // Takes the same single required phoneNum as getSMSCode. The request built here differs
        // from it only in path, so any extra checking happens on the server.
        String path = "/getSMSCodeWithVerify";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取学生书籍列表
     */
    public void getStuBookList(String userAgent, String state, String bookType, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // state, bookType, pageSize and pageNum are all required, in that order.
        String path = "/getStuBookList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("state", state, ParamPosition.QUERY, true);

        request.addParam("bookType", bookType, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 单本书籍下的学生笔记列表
     */
    public void getStuNoteListOfABook(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // bookId is optional here, while pageSize and pageNum are required.
        String path = "/getStuNoteListOfABook";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, false);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取某一本书的阅读记录
     */
    public void getStuReadRecords(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // Unlike getStuNoteListOfABook, bookId is required here. Paging follows as pageSize then
        // pageNum.
        String path = "/getStuReadRecords";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取单个任务的练习题
     */
    public void getStuTaskExercise(String userAgent, String taskId, byte[] body, ApiCallback callback) {

        // Fetches the exercises for one task by its required taskId.
        String path = "/getStuTaskExercise";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取学生的任务列表
     */
    public void getStuTaskList(String userAgent, String taskState, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // taskState is optional, while pageSize and pageNum are required.
        String path = "/getStuTaskList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskState", taskState, ParamPosition.QUERY, false);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 点赞笔记
     */
    public void likeTheNote(String userAgent, String noteId, byte[] body, ApiCallback callback) {

        // noteId is flagged optional here, while unLikeTheNote sends the same key as required.
        String path = "/likeTheNote";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 用户登录
     */
    public void login(String userAgent, String userName, String password, byte[] body, ApiCallback callback) {

        // userName and password are both required query parameters. login is the only method here
        // that takes userName.
        String path = "/login";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("userName", userName, ParamPosition.QUERY, true);

        request.addParam("password", password, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String userAgent, String oldPassword, String newPassword, byte[] body, ApiCallback callback) {

        // Requires both oldPassword and newPassword as query parameters.
        String path = "/modifyPassword";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("oldPassword", oldPassword, ParamPosition.QUERY, true);

        request.addParam("newPassword", newPassword, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 修改手机号(需要老手机号和短信验证码)
     */
    public void modifyPhoneNum(String userAgent, String oldPhoneNum, String newPhoneNum, String smsCode, byte[] body, ApiCallback callback) {

        // oldPhoneNum, newPhoneNum and smsCode are all required, and a single smsCode travels with
        // both numbers.
        String path = "/modifyPhoneNum";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("oldPhoneNum", oldPhoneNum, ParamPosition.QUERY, true);

        request.addParam("newPhoneNum", newPhoneNum, ParamPosition.QUERY, true);

        request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 用户所在的班级列表
     */
    public void myClassList(String userAgent, byte[] body, ApiCallback callback) {

        // Sends no query parameters. Like bookKindTypeList and validateToken, it carries only the
        // header and the body.
        String path = "/myClassList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看学生阅读计划
     */
    public void queryStuReadPlan(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // Reads the plan for one book by its required bookId; creatStuReadPlan creates one with
        // the extra planFinishDay.
        String path = "/queryStuReadPlan";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 获取阅读指导
     */
    public void readGuideList(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback callback) {

        // bookId, pageSize and pageNum are all required.
        String path = "/readGuideList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 移除书架书籍
     */
    public void removeBookshelfBook(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // Takes the same single required bookId as addBookToMyBookshelf and sends it to the
        // removal path.
        String path = "/removeBookshelfBook";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 给笔记奖励徽章
     */
    public void rewardBadge(String userAgent, String noteId, byte[] body, ApiCallback callback) {

        // Badges a note by its required noteId. taskRewardBadge does the same for a task and needs
        // studentId as well.
        String path = "/rewardBadge";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 布置任务
     */
    public void setTask(String userAgent, String readToPage, String exerciseIdList, String taskTitle, String bookId, String taskEndTime, String classIdList, String taskType, byte[] body, ApiCallback callback) {

        // Seven query values: readToPage and exerciseIdList are optional, and the other five are
        // required. List-like fields such as exerciseIdList and classIdList are single strings, so
        // several ids must already be joined into one value by the caller.
        String path = "/setTask";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("readToPage", readToPage, ParamPosition.QUERY, false);

        request.addParam("exerciseIdList", exerciseIdList, ParamPosition.QUERY, false);

        request.addParam("taskTitle", taskTitle, ParamPosition.QUERY, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("taskEndTime", taskEndTime, ParamPosition.QUERY, true);

        request.addParam("classIdList", classIdList, ParamPosition.QUERY, true);

        request.addParam("taskType", taskType, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 某个学生的阅读历史
     */
    public void studentReadHistory(String userAgent, String studentId, String pageNum, String pageSize, byte[] body, ApiCallback callback) {

        // studentId, pageNum and pageSize are all required, with pageNum before pageSize.
        String path = "/studentReadHistory";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 班级同学的阅读情况
     */
    public void studentsReadStatus(String userAgent, String classId, String pageNum, String pageSize, String sortType, byte[] body, ApiCallback callback) {

        // Same shape as classBookReadStatus without bookId: classId and paging are required, and
        // sortType is optional.
        String path = "/studentsReadStatus";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("sortType", sortType, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看某位学生的任务详情
     */
    public void stuTaskDetail(String userAgent, String taskId, String studentId, byte[] body, ApiCallback callback) {

        // taskId and studentId are both required; taskDetail takes taskId alone.
        String path = "/stuTaskDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 提交笔记
     */
    public void submitNote(String userAgent, String noteType, String noteContent, String shareFlag, String bookId, String noteTitle, String image, String audioUrl, String audioTimeSpan, String videoUrl, String videoTimeSpan, byte[] body, ApiCallback callback) {

        // Ten query parameters, the most of any method here. noteType, noteContent, shareFlag,
        // bookId and noteTitle are required; image, audioUrl, audioTimeSpan, videoUrl and
        // videoTimeSpan are optional.
        String path = "/submitNote";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteType", noteType, ParamPosition.QUERY, true);

        // The note text travels in the query string, not in body, like every named argument in
        // this class.
        request.addParam("noteContent", noteContent, ParamPosition.QUERY, true);

        request.addParam("shareFlag", shareFlag, ParamPosition.QUERY, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("noteTitle", noteTitle, ParamPosition.QUERY, true);

        request.addParam("image", image, ParamPosition.QUERY, false);

        request.addParam("audioUrl", audioUrl, ParamPosition.QUERY, false);

        request.addParam("audioTimeSpan", audioTimeSpan, ParamPosition.QUERY, false);

        request.addParam("videoUrl", videoUrl, ParamPosition.QUERY, false);

        request.addParam("videoTimeSpan", videoTimeSpan, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 提交任务
     */
    public void submitTask(String userAgent, String taskId, String exerciseId, String taskContent, String image, String audioUrl, String audioTimeSpan, String videoUrl, String videoTimeSpan, String bookId, byte[] body, ApiCallback callback) {

        // Only taskId and exerciseId are required. taskContent, the media fields and bookId are
        // optional, and the media keys use the same names as submitNote.
        String path = "/submitTask";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        request.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);

        request.addParam("taskContent", taskContent, ParamPosition.QUERY, false);

        request.addParam("image", image, ParamPosition.QUERY, false);

        request.addParam("audioUrl", audioUrl, ParamPosition.QUERY, false);

        request.addParam("audioTimeSpan", audioTimeSpan, ParamPosition.QUERY, false);

        request.addParam("videoUrl", videoUrl, ParamPosition.QUERY, false);

        request.addParam("videoTimeSpan", videoTimeSpan, ParamPosition.QUERY, false);

        request.addParam("bookId", bookId, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 查看任务详情
     */
    public void taskDetail(String userAgent, String taskId, byte[] body, ApiCallback callback) {

        // Reads one task by its required taskId; studentId is not needed here, unlike
        // stuTaskDetail.
        String path = "/taskDetail";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 任务列表
     */
    public void taskList(String userAgent, String taskType, String pageSize, String pageNum, String studentId, String taskState, String validStuNum, byte[] body, ApiCallback callback) {

        // taskType, pageSize, pageNum and validStuNum are required, while studentId and taskState
        // are optional. validStuNum comes last in the signature but is still required.
        String path = "/taskList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskType", taskType, ParamPosition.QUERY, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, false);

        request.addParam("taskState", taskState, ParamPosition.QUERY, false);

        request.addParam("validStuNum", validStuNum, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 给任务奖励徽章
     */
    public void taskRewardBadge(String userAgent, String studentId, String taskId, byte[] body, ApiCallback callback) {

        // studentId precedes taskId in this signature, the reverse of stuTaskDetail; both are
        // required.
        String path = "/taskRewardBadge";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 任务完成情况
     */
    public void taskStatus(String userAgent, String taskId, String classId, String studentId, String pageSize, String pageNum, String taskState, String readingFinshType, byte[] body, ApiCallback callback) {

        // taskId, classId, pageSize and pageNum are required; studentId, taskState and
        // readingFinshType are optional filters. The last key is sent exactly as the string
        // readingFinshType.
        String path = "/taskStatus";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("taskId", taskId, ParamPosition.QUERY, true);

        request.addParam("classId", classId, ParamPosition.QUERY, true);

        request.addParam("studentId", studentId, ParamPosition.QUERY, false);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("taskState", taskState, ParamPosition.QUERY, false);

        request.addParam("readingFinshType", readingFinshType, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 取消点赞笔记
     */
    public void unLikeTheNote(String userAgent, String noteId, byte[] body, ApiCallback callback) {

        // Undoes a like on the note named by noteId, which is required here.
        String path = "/unLikeTheNote";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("noteId", noteId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 更新阅读进度
     */
    public void updateStuReadPrograss(String userAgent, String bookId, String readToPage, String progressType, byte[] body, ApiCallback callback) {

        // bookId, readToPage and progressType are all required. The path is spelled
        // updateStuReadPrograss and is sent as written.
        String path = "/updateStuReadPrograss";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        request.addParam("readToPage", readToPage, ParamPosition.QUERY, true);

        request.addParam("progressType", progressType, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String userAgent, String userLogoUrl, String userSex, String nickName, byte[] body, ApiCallback callback) {

        // All three profile fields, userLogoUrl, userSex and nickName, are optional, so a caller
        // may send any subset.
        String path = "/updateUserInfo";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("userLogoUrl", userLogoUrl, ParamPosition.QUERY, false);

        request.addParam("userSex", userSex, ParamPosition.QUERY, false);

        request.addParam("nickName", nickName, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 验证用户登录令牌是否有效
     */
    public void validateToken(String userAgent, byte[] body, ApiCallback callback) {

        // Carries no query parameters, so whatever the server validates must reach it through the
        // userAgent header or the body, since nothing else is sent.
        String path = "/validateToken";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 检查版本更新
     */
    public void versionCheck(String userAgent, String appType, String appState, String appVer, String appBuildVer, String appModel, byte[] body, ApiCallback callback) {

        // All five app descriptors are required, including appState, which deleteVersion does not
        // take.
        String path = "/versionCheck";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("appType", appType, ParamPosition.QUERY, true);

        request.addParam("appState", appState, ParamPosition.QUERY, true);

        request.addParam("appVer", appVer, ParamPosition.QUERY, true);

        request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);

        request.addParam("appModel", appModel, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

    /**
     * 版本更新列表
     */
    public void versionList(String userAgent, String pageSize, String pageNum, String appModel, String appType, String appState, String appVer, String appBuildVer, byte[] body, ApiCallback callback) {

        // pageSize, pageNum and appModel are required. The other app descriptors are optional
        // filters, unlike versionCheck, where all of them are mandatory.
        String path = "/versionList";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);

        request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);

        request.addParam("appModel", appModel, ParamPosition.QUERY, true);

        request.addParam("appType", appType, ParamPosition.QUERY, false);

        request.addParam("appState", appState, ParamPosition.QUERY, false);

        request.addParam("appVer", appVer, ParamPosition.QUERY, false);

        request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, false);

        sendAsyncRequest(request, callback);
    }

    /**
     * 添加想读的书
     */
    public void wannaReadThisBook(String userAgent, String bookId, byte[] body, ApiCallback callback) {

        // Takes a single required bookId; the request shape matches addBookToMyBookshelf and
        // removeBookshelfBook apart from the path.
        String path = "/wannaReadThisBook";

        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, body);

        request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);

        request.addParam("bookId", bookId, ParamPosition.QUERY, true);

        sendAsyncRequest(request, callback);
    }

}
