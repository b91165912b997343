/*
 * Wraps a WebSocket API gateway client as one shared object whose endpoint methods each turn their
 * arguments into a single asynchronous request. The caller passes builder params to init, which
 * forces the scheme to WebSocket and the host to HOST before the base class sets itself up. Each
 * endpoint method builds a POST_BODY ApiRequest for a fixed path and passes the caller's body
 * bytes through unchanged. It puts userAgent in a header and every other string argument in the
 * query, then hands the request and the caller's ApiCallback to sendAsyncRequest. No endpoint
 * returns data; outcomes reach the caller only through the callback. The class keeps no per-call
 * state, so all endpoints share the inherited client that init configured.
 */
package com.ali.sdk;

import com.alibaba.cloudapi.sdk.client.WebSocketApiClient;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.WebSocketClientBuilderParams;

/**
 * init is the only place where the scheme and host are applied. Endpoint calls made on the
 * instance before init therefore go through a base client that never received those two settings.
 */
public class WebSocketApiClient_iReadAPI extends WebSocketApiClient {
	
	/**
	 * Written into the builder params by init. No endpoint takes a host of its own, so changing
	 * this value redirects every method in the class at once.
	 */
	public static final String HOST = "api-gateway.example";
	
	/**
	 * Created eagerly when the class loads, through the implicit no-argument constructor, so
	 * getInstance never returns null. The field is package-visible and not final, so code in
	 * com.ali.sdk can reassign it, and getInstance then returns whatever it holds at that moment.
	 */
	static WebSocketApiClient_iReadAPI instance = new WebSocketApiClient_iReadAPI();
	
	/**
	 * Returns the shared object on every call rather than building a new one. It does not call
	 * init, so the object is configured only after some caller has run init on it.
	 */
	public static WebSocketApiClient_iReadAPI getInstance() {
		return instance;
	}
	
	/**
	 * Overwrites scheme and host on the caller's params object before delegating. Whatever the
	 * caller set for those two fields is replaced, the caller's object is left mutated after the
	 * call, and any other settings on it reach super.init unchanged.
	 */
	@Override
	public void init(WebSocketClientBuilderParams websocketClientBuilderParams) {
		websocketClientBuilderParams.setScheme(Scheme.WEBSOCKET);
		websocketClientBuilderParams.setHost(HOST);
		// The two setters must run before this call because the base class receives the params
		// here. Moving them after super.init would leave the base client set up without the forced
		// scheme and host.
		super.init(websocketClientBuilderParams);
	}
	
	/**
	 * Smallest form of the pattern every endpoint below follows. Only the userAgent header is
	 * added, so any data beyond it has to travel in body.
	 */
	public void validateToken(String userAgent, byte[] body, ApiCallback apiCallback){
		// The body array is handed to the request as given. The caller decides its encoding,
		// because no endpoint in this class inspects, builds or validates the body.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/validateToken", body);
		
		// The fourth argument is addParam's required flag. Every method here passes true for
		// userAgent, and userAgent is the only parameter any of them places in the header rather
		// than the query.
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		
		// Hands the request off without returning a result. Success or failure is reported only
		// through apiCallback, so callers must wait on the callback rather than on this method's
		// return.
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Of its seven query values, readToPage and exerciseIdList are flagged false and the other
	 * five true. classIdList and exerciseIdList are single strings, so a caller holding several
	 * ids must join them into one text value before calling.
	 */
	public void setTask(String userAgent, String readToPage, String exerciseIdList, String taskTitle, String bookId, String taskEndTime, String classIdList, String taskType, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/setTask", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		// Flagged false here, while updateStuReadPrograss passes the same parameter name with the
		// flag true.
		apiRequest.addParam("readToPage", readToPage, ParamPosition.QUERY, false);   
		apiRequest.addParam("exerciseIdList", exerciseIdList, ParamPosition.QUERY, false);   
		apiRequest.addParam("taskTitle", taskTitle, ParamPosition.QUERY, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("taskEndTime", taskEndTime, ParamPosition.QUERY, true);   
		apiRequest.addParam("classIdList", classIdList, ParamPosition.QUERY, true);   
		apiRequest.addParam("taskType", taskType, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Both query values, noteId and commentInfo, are flagged true. The comment text is sent as a
	 * query value, not in body.
	 */
	public void commentNote(String userAgent, String noteId, String commentInfo, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/commentNote", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("noteId", noteId, ParamPosition.QUERY, true);   
		apiRequest.addParam("commentInfo", commentInfo, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Page numbers travel as strings, so a reader at page 42 is sent as "42". Nothing here checks
	 * range or format before the request leaves.
	 */
	public void updateStuReadPrograss(String userAgent, String bookId, String readToPage, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/updateStuReadPrograss", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("readToPage", readToPage, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * studentId is the only one of its three query values flagged false. taskList flags it false
	 * too, but checkTask flags it true.
	 */
	public void taskStatus(String userAgent, String taskId, String classId, String studentId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/taskStatus", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		apiRequest.addParam("classId", classId, ParamPosition.QUERY, true);   
		apiRequest.addParam("studentId", studentId, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Same two-argument shape as removeBookshelfBook and rewardBadge: one id flagged true plus the
	 * header. Only the path literal differs.
	 */
	public void wannaReadThisBook(String userAgent, String bookId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/wannaReadThisBook", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * With taskList(ua, "1", "20", "2", "s1", "0", body, cb), one request goes to /taskList with
	 * header userAgent and query taskType "1", pageSize "20", pageNum "2", studentId "s1" and
	 * taskState "0". The last two are flagged false here, while getStuTaskList flags taskState
	 * true.
	 */
	public void taskList(String userAgent, String taskType, String pageSize, String pageNum, String studentId, String taskState, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/taskList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskType", taskType, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		// The two trailing query values use flag false, unlike the paging pair above them.
		apiRequest.addParam("studentId", studentId, ParamPosition.QUERY, false);   
		apiRequest.addParam("taskState", taskState, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void rewardBadge(String userAgent, String noteId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/rewardBadge", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("noteId", noteId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Takes only a bookId flagged true; this is the same argument list as wannaReadThisBook, so a
	 * swapped call compiles without complaint.
	 */
	public void removeBookshelfBook(String userAgent, String bookId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/removeBookshelfBook", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void sendFeedback(String userAgent, String feedbackInfo, String contactNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/sendFeedback", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("feedbackInfo", feedbackInfo, ParamPosition.QUERY, true);   
		apiRequest.addParam("contactNum", contactNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Paging values are strings, so a caller wanting the third page of 20 items sends pageSize
	 * "20" and pageNum "3". How the server numbers pages is not decided here.
	 */
	public void readGuideList(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/readGuideList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void renameReadGuide(String userAgent, String guideId, String guideTitle, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/renameReadGuide", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("guideId", guideId, ParamPosition.QUERY, true);   
		apiRequest.addParam("guideTitle", guideTitle, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Like validateToken, this method adds no query values, so anything the server needs beyond
	 * the header must be in body.
	 */
	public void myClassList(String userAgent, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/myClassList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * classIdList is one string, so several class ids must be combined by the caller into a single
	 * value before the call.
	 */
	public void pushBookToClass(String userAgent, String bookId, String classIdList, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/pushBookToClass", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("classIdList", classIdList, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void taskDetail(String userAgent, String taskId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/taskDetail", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void getStuTaskExercise(String userAgent, String taskId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getStuTaskExercise", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void modifyPassword(String userAgent, String oldPassword, String newPassword, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/modifyPassword", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("oldPassword", oldPassword, ParamPosition.QUERY, true);   
		apiRequest.addParam("newPassword", newPassword, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * All three query values are flagged true here, including taskState, which taskList flags
	 * false.
	 */
	public void getStuTaskList(String userAgent, String taskState, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getStuTaskList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskState", taskState, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * The method takes no exercise identifier argument. isFavorite is its only query value, so
	 * anything else the server needs must be carried in body.
	 */
	public void markExercise(String userAgent, String isFavorite, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/markExercise", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("isFavorite", isFavorite, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * The four query values, two filters and the paging pair, are all flagged true.
	 */
	public void getStuBookList(String userAgent, String bookState, String bookType, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getStuBookList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookState", bookState, ParamPosition.QUERY, true);   
		apiRequest.addParam("bookType", bookType, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void myBookshelf(String userAgent, String bookshelfType, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/myBookshelf", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookshelfType", bookshelfType, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * The three query values, old number, new number and smsCode, are all flagged true and added
	 * in that order.
	 */
	public void modifyPhoneNum(String userAgent, String oldPhoneNum, String newPhoneNum, String smsCode, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/modifyPhoneNum", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("oldPhoneNum", oldPhoneNum, ParamPosition.QUERY, true);   
		apiRequest.addParam("newPhoneNum", newPhoneNum, ParamPosition.QUERY, true);   
		apiRequest.addParam("smsCode", smsCode, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void login(String userAgent, String userName, String password, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/login", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("userName", userName, ParamPosition.QUERY, true);   
		apiRequest.addParam("password", password, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * 查询笔记列表
	*/    		
	public void getStuNoteListOfABook(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		// bookId is flagged false here, but getStuReadRecords flags it true. The two methods take
		// an identical argument list and otherwise differ only in path.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getStuNoteListOfABook", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, false);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void getStuReadRecords(String userAgent, String bookId, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getStuReadRecords", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * 创建笔记接口
	*/    		
	public void createStuNote(String userAgent, String noteTitle, String noteType, String noteContent, String noteShareFlag, String imageList, String audioUrl, String audioTimeSpan, String videoUrl, String videoTimeSpan, byte[] body, ApiCallback apiCallback){
		// Four text fields, title, type, content and share flag, are flagged true. The five media
		// fields, imageList plus the audio and video URL and time-span values, are flagged false.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/createStuNote", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("noteTitle", noteTitle, ParamPosition.QUERY, true);   
		apiRequest.addParam("noteType", noteType, ParamPosition.QUERY, true);   
		apiRequest.addParam("noteContent", noteContent, ParamPosition.QUERY, true);   
		apiRequest.addParam("noteShareFlag", noteShareFlag, ParamPosition.QUERY, true);   
		apiRequest.addParam("imageList", imageList, ParamPosition.QUERY, false);   
		apiRequest.addParam("audioUrl", audioUrl, ParamPosition.QUERY, false);   
		apiRequest.addParam("audioTimeSpan", audioTimeSpan, ParamPosition.QUERY, false);   
		apiRequest.addParam("videoUrl", videoUrl, ParamPosition.QUERY, false);   
		apiRequest.addParam("videoTimeSpan", videoTimeSpan, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * The method name and the path literal are independent. Renaming the method affects only Java
	 * callers, while editing "/creatStuReadPlan" changes which endpoint the gateway is asked for.
	 */
	public void creatStuReadPlan(String userAgent, String bookId, String planFinishDay, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/creatStuReadPlan", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("planFinishDay", planFinishDay, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Same paging pair as the other list methods, preceded by exerciseKind. All three are flagged
	 * true.
	 */
	public void exerciseList(String userAgent, String exerciseKind, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/exerciseList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("exerciseKind", exerciseKind, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void deleteExercise(String userAgent, String exerciseId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/deleteExercise", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("exerciseId", exerciseId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void deleteStudent(String userAgent, String studentId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/deleteStudent", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("studentId", studentId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Sends only phoneNum, flagged true; this is the single place in the class where a phone
	 * number is sent without the old and new pair used by modifyPhoneNum.
	 */
	public void getSMSCode(String userAgent, String phoneNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getSMSCode", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("phoneNum", phoneNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * noticeType, pageSize and pageNum are all flagged true, following the same three-value list
	 * layout as exerciseList.
	 */
	public void getNoticeList(String userAgent, String noticeType, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getNoticeList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("noticeType", noticeType, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void getMyCollection(String userAgent, String pageSize, String pageNum, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/getMyCollection", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("pageSize", pageSize, ParamPosition.QUERY, true);   
		apiRequest.addParam("pageNum", pageNum, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void deleteReadGuide(String userAgent, String guideId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/deleteReadGuide", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("guideId", guideId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void deleteTask(String userAgent, String taskId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/deleteTask", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * 读书笔记、题目练习详情
	*/    		
	public void bookDetail(String userAgent, String bookId, String detailType, byte[] body, ApiCallback apiCallback){
		// detailType is flagged false while bookId is flagged true.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/bookDetail", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, true);   
		apiRequest.addParam("detailType", detailType, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * guideList is one string flagged true, so any list of guides must already be serialized by
	 * the caller into a single text value.
	 */
	public void createNewGuide(String userAgent, String guideList, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/createNewGuide", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("guideList", guideList, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * 创建自定义题目接口
	*/    		
	public void createExercise(String userAgent, String fragmentInfo, String exerciseType, String exerciseInfo, String imageList, byte[] body, ApiCallback apiCallback){
		// All four query values are flagged true, including imageList, which createStuNote flags
		// false.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/createExercise", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("fragmentInfo", fragmentInfo, ParamPosition.QUERY, true);   
		apiRequest.addParam("exerciseType", exerciseType, ParamPosition.QUERY, true);   
		apiRequest.addParam("exerciseInfo", exerciseInfo, ParamPosition.QUERY, true);   
		apiRequest.addParam("imageList", imageList, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * 书籍分享
	*/    		
	public void bookSquare(String userAgent, String bookId, String classId, String noteType, byte[] body, ApiCallback apiCallback){
		// This is the only method whose query values all exist and are all flagged false. bookId,
		// classId and noteType all carry false here.
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/bookSquare", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("bookId", bookId, ParamPosition.QUERY, false);   
		apiRequest.addParam("classId", classId, ParamPosition.QUERY, false);   
		apiRequest.addParam("noteType", noteType, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * All three query values are flagged true, studentId included, unlike taskStatus and taskList
	 * where studentId is flagged false.
	 */
	public void checkTask(String userAgent, String taskId, String studentId, String taskLevel, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/checkTask", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		apiRequest.addParam("studentId", studentId, ParamPosition.QUERY, true);   
		apiRequest.addParam("taskLevel", taskLevel, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	public void alertTask(String userAgent, String taskId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/alertTask", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("taskId", taskId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * gradeId is flagged true and searchKey false.
	 */
	public void courseList(String userAgent, String gradeId, String searchKey, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/courseList", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("gradeId", gradeId, ParamPosition.QUERY, true);   
		apiRequest.addParam("searchKey", searchKey, ParamPosition.QUERY, false);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		
	
	/**
	 * Follows the same single-id shape as taskDetail and deleteTask, with classId as the only
	 * query value, flagged true.
	 */
	public void classDetail(String userAgent, String classId, byte[] body, ApiCallback apiCallback){
		ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, "/classDetail", body);
		
		apiRequest.addParam("userAgent", userAgent, ParamPosition.HEAD, true);   
		apiRequest.addParam("classId", classId, ParamPosition.QUERY, true);   
		
		sendAsyncRequest(apiRequest, apiCallback);
	}    		

}
