/*
 * Builds and sends HTTPS requests to one fixed host, one public method per endpoint, and returns
 * at once while the result arrives later through the caller's ApiCallback. A static instance is
 * created when the class loads and handed out by getInstance. The scheme and host are applied only
 * in init, so that instance has to be initialised through init before its endpoint methods are
 * used. Each endpoint method follows the same steps: build a POST_BODY ApiRequest for a fixed path
 * carrying the caller's byte body, put userAgent in a header and the other arguments in the query
 * string, then pass it to sendAsyncRequest. The methods keep no state of their own between calls.
 */
package com.ali.sdk;

import com.alibaba.cloudapi.sdk.client.HttpApiClient;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

public class HttpsApiClient_iReadAPI extends HttpApiClient{

	/**
	 * Host for every request path below. It is read only inside init, so changing it affects
	 * clients initialised afterwards and not one whose init has already run.
	 */
	public final static String HOST = "api.reading-service.example";
	
	/**
	 * Eagerly built shared client, created during class loading. The default constructor sets
	 * neither scheme nor host, so this object is only usable for requests once init has been
	 * called on it.
	 */
	static HttpsApiClient_iReadAPI instance = new HttpsApiClient_iReadAPI();
	
	
	
 /**
  * Returns the same shared object on every call. No initialisation happens here, so callers still
  * need init to have run once on it before any endpoint call.
  */
 public static HttpsApiClient_iReadAPI getInstance(){
	 return instance;
 }

 
	/**
	 * Forces HTTPS and the fixed HOST onto the caller's builder params, overwriting whatever
	 * scheme or host they held, then hands them to the base class. The two setters must run before
	 * super.init, because the base class reads the params during that call and later changes to
	 * them would not reach it.
	 */
	@Override
	public void init(HttpClientBuilderParams httpClientBuilderParams) {
	    httpClientBuilderParams.setScheme(Scheme.HTTPS);
	    httpClientBuilderParams.setHost(HOST);
	    super.init(httpClientBuilderParams);
	}
	
	/**
	 * Posts to /addBookToClassBookShelf. For example, with bookId "b1" and classId "c1", the
	 * request carries the header userAgent plus the query parameters bookId=b1 and classId=c1, and
	 * stringBody is sent unchanged as the body. In each addParam call the fourth argument is the
	 * library's required flag; all three parameters here pass true.
	 */
	public void addBookToClassBookShelf(String userAgent,String bookId,String classId,byte[] stringBody, ApiCallback callback) {
        String path = "/addBookToClassBookShelf";
        // POST_BODY sends the caller's byte array as the request body. The named parameters added
        // below travel beside it, in the header or the query string, and never inside it.
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            // Every endpoint method in this class sends userAgent as a header flagged required.
            // Any value the server uses to identify the caller therefore has to be supplied on
            // every call.
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
        // Sends the request asynchronously, so this method returns before any response arrives.
        // Success or failure reaches the caller only through the callback, and nothing is returned
        // or thrown here for a server-side error.
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /addBookToMyBookshelf with bookId as its only query parameter, flagged required. It
    * takes no class identifier, unlike the class-bookshelf variant above.
    */
   public void addBookToMyBookshelf(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/addBookToMyBookshelf";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /alertTask with taskId as a required query parameter alongside the standard
    * userAgent header and the caller's body.
    */
   public void alertTask(String userAgent,String taskId,byte[] stringBody, ApiCallback callback) {
        String path = "/alertTask";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bindPhoneNum with phoneNum and smsCode in the query, both flagged required. The
    * code is one the caller must already hold, for example one obtained through getSMSCode; this
    * method does not check it.
    */
   public void bindPhoneNum(String userAgent,String phoneNum,String smsCode,byte[] stringBody, ApiCallback callback) {
        String path = "/bindPhoneNum";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);
            request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bookDetail with bookId flagged required. The same one-ID pattern is used by
    * bookReadStatus, queryStuReadPlan, removeBookshelfBook and wannaReadThisBook; only the path
    * differs.
    */
   public void bookDetail(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/bookDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bookKindTypeList with no query parameters at all. Only the userAgent header and the
    * caller's body reach the server.
    */
   public void bookKindTypeList(String userAgent,byte[] stringBody, ApiCallback callback) {
        String path = "/bookKindTypeList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bookList. Every filter here (grade, lesson type, class, kind type and search key)
    * is flagged optional, so a call may leave all of them out and send only the userAgent header.
    */
   public void bookList(String userAgent,String gradeName,String lessonType,String classId,String bookKindType,String searchKey,byte[] stringBody, ApiCallback callback) {
        String path = "/bookList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("gradeName", gradeName, ParamPosition.QUERY, false);
            request.addParam("lessonType", lessonType, ParamPosition.QUERY, false);
            request.addParam("classId", classId, ParamPosition.QUERY, false);
            request.addParam("bookKindType", bookKindType, ParamPosition.QUERY, false);
            request.addParam("searchKey", searchKey, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bookReadStatus with bookId flagged required. The request shape is the same as
    * bookDetail.
    */
   public void bookReadStatus(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/bookReadStatus";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /bookSquare. pageSize and pageNum are flagged required, while bookId and classId are
    * optional filters. Note the argument order here is pageSize before pageNum; both are Strings,
    * so swapping them compiles without warning and silently changes the page requested.
    */
   public void bookSquare(String userAgent,String pageSize,String pageNum,String bookId,String classId,byte[] stringBody, ApiCallback callback) {
        String path = "/bookSquare";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, false);
            request.addParam("classId", classId, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /checkTask with taskId, studentId and taskLevel, all flagged required. taskLevel is
    * passed as a String, so its value is not checked on this side.
    */
   public void checkTask(String userAgent,String taskId,String studentId,String taskLevel,byte[] stringBody, ApiCallback callback) {
        String path = "/checkTask";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
            request.addParam("studentId", studentId, ParamPosition.QUERY, true);
            request.addParam("taskLevel", taskLevel, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /classBookshelf. Here the argument order is pageNum then pageSize, the reverse of
    * bookSquare. A caller passing ("c1", "20", "1") requests page 20 with size 1, not page 1 with
    * size 20.
    */
   public void classBookshelf(String userAgent,String classId,String pageNum,String pageSize,byte[] stringBody, ApiCallback callback) {
        String path = "/classBookshelf";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /classBookshelfRemoveBook with bookId and classId both required. The argument order
    * (bookId, classId) matches addBookToClassBookShelf, so adding and removing the same book use
    * the same argument layout.
    */
   public void classBookshelfRemoveBook(String userAgent,String bookId,String classId,byte[] stringBody, ApiCallback callback) {
        String path = "/classBookshelfRemoveBook";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /classDetail with classId as the single required query parameter.
    */
   public void classDetail(String userAgent,String classId,byte[] stringBody, ApiCallback callback) {
        String path = "/classDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /classNews. It is paged with pageNum before pageSize, as in classBookshelf, and all
    * three query parameters are flagged required.
    */
   public void classNews(String userAgent,String classId,String pageNum,String pageSize,byte[] stringBody, ApiCallback callback) {
        String path = "/classNews";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /commentList for one noteId. Its paging order is pageSize then pageNum, the opposite
    * of classNews, and all three are flagged required.
    */
   public void commentList(String userAgent,String noteId,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/commentList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /commentNote. The comment text travels in the query string as commentInfo, not in
    * the body, so long text is limited by URL length rather than by stringBody.
    */
   public void commentNote(String userAgent,String noteId,String commentInfo,byte[] stringBody, ApiCallback callback) {
        String path = "/commentNote";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, true);
            request.addParam("commentInfo", commentInfo, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /courseDetail with id and grade, both flagged required.
    */
   public void courseDetail(String userAgent,String id,String grade,byte[] stringBody, ApiCallback callback) {
        String path = "/courseDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("id", id, ParamPosition.QUERY, true);
            request.addParam("grade", grade, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /courseList. gradeId, searchKey and schoolId are all flagged optional, so the list
    * can be requested with no filter at all.
    */
   public void courseList(String userAgent,String gradeId,String searchKey,String schoolId,byte[] stringBody, ApiCallback callback) {
        String path = "/courseList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("gradeId", gradeId, ParamPosition.QUERY, false);
            request.addParam("searchKey", searchKey, ParamPosition.QUERY, false);
            request.addParam("schoolId", schoolId, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /createVersion. All seven version fields are flagged required, including updateInfo
    * and updateLink, which editVersion treats as optional.
    */
   public void createVersion(String userAgent,String updateInfo,String updateLink,String appType,String appState,String appVer,String appBuildVer,String appModel,byte[] stringBody, ApiCallback callback) {
        String path = "/createVersion";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /creatStuReadPlan with bookId and planFinishDay, both required. planFinishDay is a
    * free String, so its format is whatever the server expects; no parsing happens here.
    */
   public void creatStuReadPlan(String userAgent,String bookId,String planFinishDay,byte[] stringBody, ApiCallback callback) {
        String path = "/creatStuReadPlan";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("planFinishDay", planFinishDay, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteExercise with exerciseId flagged required.
    */
   public void deleteExercise(String userAgent,String exerciseId,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteExercise";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteNote with noteId flagged required.
    */
   public void deleteNote(String userAgent,String noteId,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteNote";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteReadGuide with guideId flagged required.
    */
   public void deleteReadGuide(String userAgent,String guideId,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteReadGuide";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("guideId", guideId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteStudent with studentId flagged required.
    */
   public void deleteStudent(String userAgent,String studentId,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteStudent";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("studentId", studentId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteTask with taskId flagged required.
    */
   public void deleteTask(String userAgent,String taskId,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteTask";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /deleteVersion, identifying the version by appVer, appBuildVer, appType and
    * appModel, all four flagged required. This is the same key set editVersion uses, although the
    * argument order differs from createVersion.
    */
   public void deleteVersion(String userAgent,String appVer,String appBuildVer,String appType,String appModel,byte[] stringBody, ApiCallback callback) {
        String path = "/deleteVersion";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("appVer", appVer, ParamPosition.QUERY, true);
            request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);
            request.addParam("appType", appType, ParamPosition.QUERY, true);
            request.addParam("appModel", appModel, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /editVersion. The four identifying fields are required; appState, updateLink and
    * updateInfo are optional, so a call may change any subset of those three.
    */
   public void editVersion(String userAgent,String appVer,String appBuildVer,String appType,String appModel,String appState,String updateLink,String updateInfo,byte[] stringBody, ApiCallback callback) {
        String path = "/editVersion";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /exerciseDetail with exerciseId flagged required.
    */
   public void exerciseDetail(String userAgent,String exerciseId,byte[] stringBody, ApiCallback callback) {
        String path = "/exerciseDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /forgetPassword with phoneNum, smsCode and newPassword, all required and all sent in
    * the query string.
    */
   public void forgetPassword(String userAgent,String phoneNum,String smsCode,String newPassword,byte[] stringBody, ApiCallback callback) {
        String path = "/forgetPassword";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);
            request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);
            request.addParam("newPassword", newPassword, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getNoteBookList, paged with pageSize before pageNum. Both are flagged required, and
    * there is no other filter.
    */
   public void getNoteBookList(String userAgent,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getNoteBookList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getNoticeList with a required type followed by pageSize and pageNum, in that order.
    */
   public void getNoticeList(String userAgent,String type,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getNoticeList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("type", type, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getSMSCode with phoneNum flagged required. Its request shape is the same as
    * getSMSCodeWithVerify; only the path differs.
    */
   public void getSMSCode(String userAgent,String phoneNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getSMSCode";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getSMSCodeWithVerify. The client builds the same request as getSMSCode, so any
    * extra verification happens on the server or through the caller's body.
    */
   public void getSMSCodeWithVerify(String userAgent,String phoneNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getSMSCodeWithVerify";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getStuBookList. state and bookType are required filters, followed by pageSize then
    * pageNum.
    */
   public void getStuBookList(String userAgent,String state,String bookType,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getStuBookList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("state", state, ParamPosition.QUERY, true);
            request.addParam("bookType", bookType, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getStuNoteListOfABook. Despite the single-book path, bookId is flagged optional
    * here, while pageSize and pageNum are required.
    */
   public void getStuNoteListOfABook(String userAgent,String bookId,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getStuNoteListOfABook";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, false);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getStuReadRecords with bookId required, then pageSize and pageNum in that order.
    */
   public void getStuReadRecords(String userAgent,String bookId,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getStuReadRecords";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getStuTaskExercise with taskId flagged required.
    */
   public void getStuTaskExercise(String userAgent,String taskId,byte[] stringBody, ApiCallback callback) {
        String path = "/getStuTaskExercise";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /getStuTaskList. taskState is an optional filter; pageSize and pageNum are required.
    */
   public void getStuTaskList(String userAgent,String taskState,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/getStuTaskList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskState", taskState, ParamPosition.QUERY, false);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /likeTheNote. noteId is flagged optional in this method.
    */
   public void likeTheNote(String userAgent,String noteId,byte[] stringBody, ApiCallback callback) {
        String path = "/likeTheNote";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /login. userName and password are both required and are carried in the query string,
    * not in stringBody.
    */
   public void login(String userAgent,String userName,String password,byte[] stringBody, ApiCallback callback) {
        String path = "/login";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("userName", userName, ParamPosition.QUERY, true);
            request.addParam("password", password, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /modifyPassword with oldPassword and newPassword, both required.
    */
   public void modifyPassword(String userAgent,String oldPassword,String newPassword,byte[] stringBody, ApiCallback callback) {
        String path = "/modifyPassword";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("oldPassword", oldPassword, ParamPosition.QUERY, true);
            request.addParam("newPassword", newPassword, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /modifyPhoneNum with oldPhoneNum, newPhoneNum and smsCode, all required.
    */
   public void modifyPhoneNum(String userAgent,String oldPhoneNum,String newPhoneNum,String smsCode,byte[] stringBody, ApiCallback callback) {
        String path = "/modifyPhoneNum";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("oldPhoneNum", oldPhoneNum, ParamPosition.QUERY, true);
            request.addParam("newPhoneNum", newPhoneNum, ParamPosition.QUERY, true);
            request.addParam("smsCode", smsCode, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /myClassList with no query parameters; only the header and the caller's body are
    * sent.
    */
   public void myClassList(String userAgent,byte[] stringBody, ApiCallback callback) {
        String path = "/myClassList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /queryStuReadPlan with bookId required, which reads back the plan keyed by the same
    * bookId used in creatStuReadPlan.
    */
   public void queryStuReadPlan(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/queryStuReadPlan";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /readGuideList for one required bookId, paged with pageSize then pageNum.
    */
   public void readGuideList(String userAgent,String bookId,String pageSize,String pageNum,byte[] stringBody, ApiCallback callback) {
        String path = "/readGuideList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /removeBookshelfBook with bookId required. It uses the same single argument as
    * addBookToMyBookshelf.
    */
   public void removeBookshelfBook(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/removeBookshelfBook";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /rewardBadge keyed by noteId, flagged required. taskRewardBadge is the variant keyed
    * by student and task.
    */
   public void rewardBadge(String userAgent,String noteId,byte[] stringBody, ApiCallback callback) {
        String path = "/rewardBadge";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /setTask. readToPage and exerciseIdList are optional; title, bookId, end time,
    * classIdList and taskType are required. The list arguments are single Strings, so any joining
    * of several IDs must be done by the caller before this call.
    */
   public void setTask(String userAgent,String readToPage,String exerciseIdList,String taskTitle,String bookId,String taskEndTime,String classIdList,String taskType,byte[] stringBody, ApiCallback callback) {
        String path = "/setTask";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /studentReadHistory for a required studentId, paged with pageNum then pageSize.
    */
   public void studentReadHistory(String userAgent,String studentId,String pageNum,String pageSize,byte[] stringBody, ApiCallback callback) {
        String path = "/studentReadHistory";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("studentId", studentId, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /studentsReadStatus for a required classId with pageNum then pageSize, plus an
    * optional sortType that may be left out.
    */
   public void studentsReadStatus(String userAgent,String classId,String pageNum,String pageSize,String sortType,byte[] stringBody, ApiCallback callback) {
        String path = "/studentsReadStatus";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("classId", classId, ParamPosition.QUERY, true);
            request.addParam("pageNum", pageNum, ParamPosition.QUERY, true);
            request.addParam("pageSize", pageSize, ParamPosition.QUERY, true);
            request.addParam("sortType", sortType, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /stuTaskDetail with taskId and studentId, both required.
    */
   public void stuTaskDetail(String userAgent,String taskId,String studentId,byte[] stringBody, ApiCallback callback) {
        String path = "/stuTaskDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
            request.addParam("studentId", studentId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /submitNote. Type, content, shareFlag, bookId and title are required. The image,
    * audio and video fields, each with its time span, are optional, so a text-only note passes
    * none of them. All of these, including noteContent, travel in the query string.
    */
   public void submitNote(String userAgent,String noteType,String noteContent,String shareFlag,String bookId,String noteTitle,String image,String audioUrl,String audioTimeSpan,String videoUrl,String videoTimeSpan,byte[] stringBody, ApiCallback callback) {
        String path = "/submitNote";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteType", noteType, ParamPosition.QUERY, true);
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
    * Posts to /submitTask. Only taskId and exerciseId are required; the content, media fields and
    * bookId are optional. Unlike submitNote, bookId comes last and the text content is optional.
    */
   public void submitTask(String userAgent,String taskId,String exerciseId,String taskContent,String image,String audioUrl,String audioTimeSpan,String videoUrl,String videoTimeSpan,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/submitTask";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /taskDetail with taskId flagged required.
    */
   public void taskDetail(String userAgent,String taskId,byte[] stringBody, ApiCallback callback) {
        String path = "/taskDetail";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /taskList. taskType, pageSize, pageNum and validStuNum are required; studentId and
    * taskState are optional filters. validStuNum comes last in the argument list although it is
    * required.
    */
   public void taskList(String userAgent,String taskType,String pageSize,String pageNum,String studentId,String taskState,String validStuNum,byte[] stringBody, ApiCallback callback) {
        String path = "/taskList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /taskRewardBadge. The argument order is studentId then taskId, the reverse of
    * stuTaskDetail; both are Strings, so a swap compiles without warning.
    */
   public void taskRewardBadge(String userAgent,String studentId,String taskId,byte[] stringBody, ApiCallback callback) {
        String path = "/taskRewardBadge";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("studentId", studentId, ParamPosition.QUERY, true);
            request.addParam("taskId", taskId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /taskStatus. taskId, classId, pageSize and pageNum are required, while studentId,
    * taskState and readingFinshType are optional. Paging order here is pageSize then pageNum.
    */
   public void taskStatus(String userAgent,String taskId,String classId,String studentId,String pageSize,String pageNum,String taskState,String readingFinshType,byte[] stringBody, ApiCallback callback) {
        String path = "/taskStatus";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /unLikeTheNote with noteId flagged required.
    */
   public void unLikeTheNote(String userAgent,String noteId,byte[] stringBody, ApiCallback callback) {
        String path = "/unLikeTheNote";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("noteId", noteId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /updateStuReadPrograss with bookId, readToPage and progressType, all required. The
    * page number is passed as a String and is not range-checked here.
    */
   public void updateStuReadPrograss(String userAgent,String bookId,String readToPage,String progressType,byte[] stringBody, ApiCallback callback) {
        String path = "/updateStuReadPrograss";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
            request.addParam("readToPage", readToPage, ParamPosition.QUERY, true);
            request.addParam("progressType", progressType, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /updateUserInfo. userLogoUrl, userSex and nickName are all optional, so a call can
    * update any one of them alone.
    */
   public void updateUserInfo(String userAgent,String userLogoUrl,String userSex,String nickName,byte[] stringBody, ApiCallback callback) {
        String path = "/updateUserInfo";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("userLogoUrl", userLogoUrl, ParamPosition.QUERY, false);
            request.addParam("userSex", userSex, ParamPosition.QUERY, false);
            request.addParam("nickName", nickName, ParamPosition.QUERY, false);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /validateToken with no query parameters. Anything to validate must come through the
    * userAgent header or stringBody, since nothing else is sent.
    */
   public void validateToken(String userAgent,byte[] stringBody, ApiCallback callback) {
        String path = "/validateToken";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /versionCheck with appType, appState, appVer, appBuildVer and appModel, all
    * required. This is the same field set as createVersion without updateInfo and updateLink.
    */
   public void versionCheck(String userAgent,String appType,String appState,String appVer,String appBuildVer,String appModel,byte[] stringBody, ApiCallback callback) {
        String path = "/versionCheck";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("appType", appType, ParamPosition.QUERY, true);
            request.addParam("appState", appState, ParamPosition.QUERY, true);
            request.addParam("appVer", appVer, ParamPosition.QUERY, true);
            request.addParam("appBuildVer", appBuildVer, ParamPosition.QUERY, true);
            request.addParam("appModel", appModel, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  
   
   /**
    * Posts to /versionList. pageSize, pageNum and appModel are required; appType, appState, appVer
    * and appBuildVer are optional filters that narrow the list.
    */
   public void versionList(String userAgent,String pageSize,String pageNum,String appModel,String appType,String appState,String appVer,String appBuildVer,byte[] stringBody, ApiCallback callback) {
        String path = "/versionList";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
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
    * Posts to /wannaReadThisBook with bookId flagged required, the same request shape as
    * bookDetail under a different path.
    */
   public void wannaReadThisBook(String userAgent,String bookId,byte[] stringBody, ApiCallback callback) {
        String path = "/wannaReadThisBook";
        ApiRequest request = new ApiRequest(HttpMethod.POST_BODY, path, stringBody);
            request.addParam("userAgent", userAgent, ParamPosition.HEAD, true);
            request.addParam("bookId", bookId, ParamPosition.QUERY, true);
        sendAsyncRequest(request, callback);
    }
       
  

}
