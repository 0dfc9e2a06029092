/*
 * Declares the Retrofit endpoints for task quizzes: counts and lists, a daily-answer flow, a
 * longer test flow with start, continue, next, previous, jump, answer and submit calls, dissent
 * posts, wrong-question review and drill detail. Every method returns AutoLoginCall wrapping a
 * compat.json Response, so callers read the payload through the same envelope whether it is a
 * bean, a list, a page or a bare count. Most test-flow calls send the whole answering position as
 * query parameters on every request, POST included. The caller must therefore keep the counters,
 * ranking and current item between calls and pass them back each time.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.CtbEnd;
import zenvavik.bean.DailyDetail;
import zenvavik.bean.DailyDetailTwo;
import zenvavik.bean.DailyDictory;
import zenvavik.bean.DaliyQuestion;
import zenvavik.bean.DaliyQuestionTwo;
import zenvavik.bean.DictoryBean;
import zenvavik.bean.DissentBeanTwo;
import zenvavik.bean.Page;
import zenvavik.bean.Ranklist;
import zenvavik.bean.SubmitDaily;
import zenvavik.bean.SubmitDailyResult;
import zenvavik.bean.SubmitTaskBean;
import zenvavik.bean.Task;
import zenvavik.bean.TaskDetials;
import zenvavik.bean.TaskDissent;
import zenvavik.bean.TaskEvaluationAnsweredInfo;
import zenvavik.bean.TaskEvaluationBody;
import zenvavik.bean.TaskFinish;
import zenvavik.bean.TaskNumber;
import zenvavik.bean.TaskQuestion;
import zenvavik.bean.TaskQuestionTwo;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * All paths are relative and resolve against the base URL of the Retrofit instance that builds
 * this interface. A method name need not match its path: rankIng posts to task/ranking, and
 * dissent and dissente both post to task/question/dissente with different body types.
 */
public interface TaskServices {

    /**
     * Takes no arguments; the single TaskNumber bean carries the counts in one response.
     */
    @GET("task/getCount")
    AutoLoginCall<Response<TaskNumber>> getCount();

    /**
     * Lives under check/ rather than task/ and returns a bare Integer, so a null payload must be
     * checked before unboxing or it throws NullPointerException.
     */
    @GET("check/getCheckStationNum")
    AutoLoginCall<Response<Integer>> getCheckStationNum();

    /**
     * Takes taskNum before taskType, the reverse of getDetail; the String and int types keep a
     * swapped call from compiling.
     */
    @GET("task/getUserScore")
    AutoLoginCall<Response<TaskFinish>> getUserScore(@Query("taskNum") String taskNum, @Query("taskType") int taskType);

    /**
     * Returns one task's TaskDetials, keyed by the same taskType and taskNum pair that
     * getUserScore and rankIng use.
     */
    @GET("task/getDetail")
    AutoLoginCall<Response<TaskDetials>> getDetail(@Query("taskType") int taskType, @Query("taskNum") String taskNum);

    /**
     * status, currentPage, pageSize and maxId all travel as query parameters, so the request has
     * no body; maxId is a long while the paging values are ints.
     */
    @GET("task/getList")
    AutoLoginCall<Response<Page<Task>>> getTasksList(@Query("status") int status, @Query("currentPage") int
            currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    //动员
    @GET("activities/getActivityNum")
    AutoLoginCall<Response<Integer>> getActivityNum();

    //头脑风暴
    @GET("task/getUnfinished")
    AutoLoginCall<Response<Integer>> getUnfinished();

    //头脑风暴
    @GET("task/ranking")
    AutoLoginCall<Response<Ranklist>> rankIng(@Query("taskNum") String taskNum, @Query("taskType") int taskType);

    //日常答题
    @GET("taskDaily/detail")
    AutoLoginCall<Response<DailyDetail>> detail(@Query("taskNum") String taskNum);

    //日常答题开始
    @GET("taskDaily/start")
    AutoLoginCall<Response<DaliyQuestion>> taskDailyStart(@Query("taskNum") String taskNum, @Query("paperNum") String paperNum);

    //日常答题下一题
    @POST("taskDaily/next")
    AutoLoginCall<Response<DaliyQuestion>> dailyNext(@Query("taskNum") String taskNum, @Query("paperNum") String paperNum,
                                                     @Query("totalNum") int totalNum, @Query("radioTotal") int radioTotal,
                                                     @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                     @Query("userItemId") long userItemId, @Query("userAnswer") String userAnswer,
                                                     @Query("ranking") int ranking, @Query("state") int state,
                                                     @Query("type") int type);

    //日常答题上一题
    @POST("taskDaily/prev")
    AutoLoginCall<Response<DaliyQuestion>> dailyPrev(@Query("taskNum") String taskNum, @Query("paperNum") String paperNum,
                                                     @Query("totalNum") int totalNum, @Query("radioTotal") int radioTotal,
                                                     @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                     @Query("userItemId") long userItemId, @Query("userAnswer") String userAnswer,
                                                     @Query("ranking") int ranking, @Query("state") int state,
                                                     @Query("type") int type);


    //日常答题跳转
    @GET("taskDaily/jumpTestNormal")
    AutoLoginCall<Response<DaliyQuestion>> jumpTestDaily(@Query("userItemId") int userItemId);

    //日常答题提交答案
    @POST("taskDaily/submitAnswer")
    AutoLoginCall<Response> submitAnswerTestDaily(@Query("userItemId") int userItemId, @Query
            ("userAnswer") String userAnswer);

    //日常答题提交试卷
    @POST("taskDaily/submitDaily")
    AutoLoginCall<Response<SubmitDailyResult>> submitDaily(@Body SubmitDaily submitDaily);

    //日常答题签到
    @POST("taskDaily/sign")
    AutoLoginCall<Response> sign(@Query("userItemId") long userItemId, @Query("type") int type);

    //日常答题目录列表
    @GET("taskDaily/dictory")
    AutoLoginCall<Response<List<DailyDictory>>> dailyTestDictory(@Query("taskNum") String taskNum, @Query
            ("paperNum") String paperNum, @Query("state") int state);

    //答题目录列表
    @GET("task/testDictory")
    AutoLoginCall<Response<DictoryBean>> testDictory(@Query("taskNum") String taskNum, @Query("state") int state, @Query("taskType") int taskType);


    //达人答题下一题
    @POST("task/nextTestNormal")
    AutoLoginCall<Response<TaskQuestion>> nextTestNormal(@Query("taskNum") String taskNum, @Query("questionsNum") String questionsNum,
                                                         @Query("type") int type, @Query("radioTotal") int radioTotal,
                                                         @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                         @Query("ranking") int ranking, @Query("next") int next, @Query("prev") int prev,
                                                         @Query("state") int state, @Query("status") int status, @Query("userAnswer") String userAnswer,
                                                         @Query("userItemId") int userItemId, @Query("endTime") long endTime, @Query("picture") String picture,
                                                         @Query("answerLengthRadio") int answerLengthRadio, @Query("answerLengthChoice") int answerLengthChoice,
                                                         @Query("answerLengthJudge") int answerLengthJudge);

    //达人答题上一题
    @POST("task/prevTestNormal")
    AutoLoginCall<Response<TaskQuestion>> prevTestNormal(@Query("taskNum") String taskNum, @Query("questionsNum") String questionsNum,
                                                         @Query("type") int type, @Query("radioTotal") int radioTotal,
                                                         @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                         @Query("ranking") int ranking, @Query("next") int next, @Query("prev") int prev,
                                                         @Query("state") int state, @Query("status") int status, @Query("userAnswer") String userAnswer,
                                                         @Query("userItemId") int userItemId, @Query("endTime") long endTime, @Query("picture") String picture,
                                                         @Query("answerLengthRadio") int answerLengthRadio, @Query("answerLengthChoice") int answerLengthChoice,
                                                         @Query("answerLengthJudge") int answerLengthJudge);

    //快速答题接口:
    @POST("task/jumpTestNormal")
    AutoLoginCall<Response<TaskQuestion>> jumpTestNormal(@Query("taskNum") String taskNum, @Query("questionsNum") String questionsNum,
                                                         @Query("type") int type, @Query("radioTotal") int radioTotal,
                                                         @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                         @Query("ranking") int ranking, @Query("next") int next, @Query("prev") int prev,
                                                         @Query("state") int state, @Query("status") int status, @Query("userAnswer") String userAnswer,
                                                         @Query("userItemId") int userItemId, @Query("endTime") long endTime, @Query("picture") String picture,
                                                         @Query("answerLengthRadio") int answerLengthRadio, @Query("answerLengthChoice") int answerLengthChoice,
                                                         @Query("answerLengthJudge") int answerLengthJudge);

    //提交答案
    @POST("task/submitAnswerTestNormal")
    AutoLoginCall<Response<SubmitTaskBean>> submitAnswerTestNormal(@Query("taskNum") String taskNum, @Query("userItemId") int userItemId,
                                                                   @Query("state") int state, @Query("status") int status,
                                                                   @Query("userAnswer") String userAnswer);

    //交卷
    @POST("task/submitTestNormal")
    AutoLoginCall<Response<SubmitTaskBean>> submitTestNormal(@Query("submitType") int submitType, @Query("taskNum") String taskNum, @Query("questionsNum") String questionsNum,
                                                             @Query("type") int type, @Query("radioTotal") int radioTotal,
                                                             @Query("choiceTotal") int choiceTotal, @Query("judgeTotal") int judgeTotal,
                                                             @Query("ranking") int ranking, @Query("next") int next, @Query("prev") int prev,
                                                             @Query("state") int state, @Query("status") int status, @Query("userAnswer") String userAnswer,
                                                             @Query("userItemId") int userItemId, @Query("endTime") long endTime, @Query("picture") String picture,
                                                             @Query("answerLengthRadio") int answerLengthRadio, @Query("answerLengthChoice") int answerLengthChoice,
                                                             @Query("answerLengthJudge") int answerLengthJudge);

    /**
     * Resumes a normal test by task number alone, without taskType, and returns the same
     * TaskQuestion type as start, next, prev and jump, so one handler can process the result of
     * any step.
     */
    @GET("task/continueTestNormal")
    AutoLoginCall<Response<TaskQuestion>> continueTestNormal(@Query("taskNum") String taskNum);


    /**
     * Starts a normal test; unlike continueTestNormal it needs taskType as well as taskNum.
     */
    @GET("task/startTestNormal")
    AutoLoginCall<Response<TaskQuestion>> startTestNormal(@Query("taskNum") String taskNum,
                                                          @Query("taskType") int taskType);

    /**
     * Heart variant of startTestNormal, with the same parameters and TaskQuestion result under
     * task/startTestHeart.
     */
    @GET("task/startTestHeart")
    AutoLoginCall<Response<TaskQuestion>> startTestHeart(@Query("taskNum") String taskNum,
                                                         @Query("taskType") int taskType);

    /**
     * Heart variant of continueTestNormal, keyed only by taskNum.
     */
    @GET("task/continueTestHeart")
    AutoLoginCall<Response<TaskQuestion>> continueTestHeart(@Query("taskNum") String taskNum);

    //停止答题:
    @POST("task/stopTest")
    AutoLoginCall<Response<SubmitTaskBean>> stopTestNormal(@Body TaskQuestionTwo taskQuestion);

    /**
     * Counterpart to stopTestNormal for the daily flow: it posts a DaliyQuestionTwo body under
     * taskDaily/. Its raw Response carries no typed payload, whereas stopTestNormal returns
     * SubmitTaskBean.
     */
    @POST("taskDaily/stopDaily")
    AutoLoginCall<Response> stopDaily(@Body DaliyQuestionTwo taskQuestion);

    /**
     * Returns a count for the given task and state as a bare Integer, so callers should check it
     * for null before unboxing.
     */
    @GET("task/getNoAnswerTestNormal")
    AutoLoginCall<Response<Integer>> getNoAnswerTestNormal(@Query("taskNum") String taskNum, @Query("state") int state);

    //达人纠错
    @POST("task/question/dissente")
    AutoLoginCall<Response> dissent(@Body DissentBeanTwo dissentBean);

    //头脑风暴纠错
    @POST("task/question/dissente")
    AutoLoginCall<Response> dissente(@Body TaskDissent taskDissent);

    /**
     * Ends a wrong-question review in the task variant. endDailyAnswer is identical except for the
     * taskDailyWrong prefix, and both take TaskEvaluationBody and return CtbEnd.
     */
    @POST("taskQuestionWrong/endAnswer")
    AutoLoginCall<Response<CtbEnd>> endSpecialAnswer(@Body TaskEvaluationBody taskDissent);

    /**
     * Daily variant of endSpecialAnswer; a body sent to the other prefix would still compile, so
     * choose the method that matches the review being run.
     */
    @POST("taskDailyWrong/endAnswer")
    AutoLoginCall<Response<CtbEnd>> endDailyAnswer(@Body TaskEvaluationBody taskDissent);


    /**
     * Opens a task wrong-question review and returns the first TaskEvaluationAnsweredInfo, the
     * same type nextQuestion returns for later steps.
     */
    @GET("taskQuestionWrong/startAnswer")
    AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> getTaskErrorFirst(@Query("taskNum") String taskNum);

    /**
     * Daily variant of getTaskErrorFirst, keyed by taskNum under taskDailyWrong.
     */
    @GET("taskDailyWrong/startAnswer")
    AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> getDailyErrorFirst(@Query("taskNum") String taskNum);

    /**
     * Advances a task wrong-question review by posting a TaskEvaluationBody, the same body type
     * that endSpecialAnswer takes.
     */
    @POST("taskQuestionWrong/nextQuestion")
    AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> nextQuestion(@Body TaskEvaluationBody taskEvaluationBody);

    /**
     * Daily counterpart of nextQuestion; the two differ only in path prefix.
     */
    @POST("taskDailyWrong/nextQuestion")
    AutoLoginCall<Response<TaskEvaluationAnsweredInfo>> nextQuestionDaily(@Body TaskEvaluationBody taskEvaluationBody);

    /**
     * The Java names are crossed with the query keys: the String parameter id is sent as
     * questionNum and the long questionId is sent as id. For example, deleteMyErrorPaper("Q1", 7)
     * yields questionNum=Q1&id=7.
     */
    @POST("taskQuestionWrong/removeWrongQuestion")
    AutoLoginCall<Response<Object>> deleteMyErrorPaper(@Query("questionNum") String id, @Query("id") long questionId);

    /**
     * Daily counterpart of deleteMyErrorPaper with the same crossed parameter names, under
     * taskDailyWrong/removeWrongQuestion.
     */
    @POST("taskDailyWrong/removeWrongQuestion")
    AutoLoginCall<Response<Object>> removeWrongQuestion(@Query("questionNum") String id, @Query("id") long questionId);

    //练习详情
    @GET("taskDrill/detail")
    AutoLoginCall<Response<DailyDetailTwo>> ylDetail(@Query("taskNum") String taskNum);
}
