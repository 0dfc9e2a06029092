/*
 * A Retrofit interface for course, exam, training, wrong-question and original-content requests.
 * Fixed paths resolve against the client's base URL, but every method that takes an @Url String
 * sends to the caller's URL instead. Those callers must build the full or relative address
 * themselves, including any ids, and any @Query values are then appended to that URL. Most methods
 * return an AutoLoginCall that wraps the shared Response type, often around a Page of items;
 * getDetailProblem wraps ExamInfoBean directly, and downLoadFile alone returns a plain Call of the
 * raw ResponseBody.
 */
package zenvavik.service;

import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import compat.json.Response;

import java.util.List;
import java.util.Map;

import zenvavik.DrillInfo;
import zenvavik.MultipartRequest;
import zenvavik.bean.AblityBean;
import zenvavik.bean.AlreadyExamBean;
import zenvavik.bean.ChangeOriginalExamBean;
import zenvavik.bean.ComitOriginalExamBean;
import zenvavik.bean.CourseInfo;
import zenvavik.bean.CourseInfoTwo;
import zenvavik.bean.DissentBean;
import zenvavik.bean.ErrorQuestion;
import zenvavik.bean.ErrorQuestionOVerview;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationBody;
import zenvavik.bean.NewObserverTwoBottomZcBean;
import zenvavik.bean.ObserveDetilesFragmentBean;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.bean.OriginalRarityListBean;
import zenvavik.bean.Page;
import zenvavik.bean.PeixunClass;
import zenvavik.bean.TaskError;
import zenvavik.bean.UpLoadDetails;
import zenvavik.bean.YiJianAndBeginExamBean;
import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.bean.ZongheBean;
import zenvavik.bean.ZuoZhengResult;
import zenvavik.bean.ZxAndCtResultBean;
import zenvavik.bean.wework.ExamInfoBean;
import zenvavik.bean.wework.WeWorkBean;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;
import retrofit.http.Url;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * getEvaluationItem and getEvaluationItemFirst both request examItem/selectExamItem; the first one
 * also sends problemId. The query key, not the Java parameter name, decides what is sent: in
 * getEvaluationItem, paperId goes out as examId and examPapId goes out as paperId. The
 * getOriginalQuestionListBean, getOriginalRarityListBean and getOriginalTextListBean methods send
 * currentPage and totalPage rather than pageSize. Methods declared with a bare Response give the
 * converter no payload type.
 */
public interface CourseServices {

    /**
     * 创建我的原创问题
     *
     * @param comitOriginalExamBean 参数
     */
    @POST("originalSpace/questions/add")
    AutoLoginCall<Response> comitMyCreateOriginal(@Body ComitOriginalExamBean comitOriginalExamBean);

    /**
     * 修改我的原创问题
     *
     * @param comitOriginalExamBean 参数
     */
    @POST("originalSpace/edit/{id}")
    AutoLoginCall<Response> editMyCreateOriginal(@Path("id") long id, @Body ChangeOriginalExamBean comitOriginalExamBean);

    /**
     * 拉起服务
     */
    @POST("exam/startAnswer")
    AutoLoginCall<Response<EvaluationBody>> startAnswer(@Body EvaluationBody evaluationBody);


    /**
     * 管理后台-观察=》目录列表
     */
    @GET("courses/list")
    AutoLoginCall<Response<Page<CourseInfo>>> getCourseList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") int type, @Query("courseCategoryId") Long courseId);

    /**
     * 管理后台-观察=》二级目录课程
     */
    @GET
    AutoLoginCall<Response<CourseInfoTwo>> getCourseListTwo(@Url String url);

    /**
     * 管理后台-观察=》试题列表
     */
    @GET("examPaper/findList")
    AutoLoginCall<Response<Page<CourseInfo>>> getEvaluation(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * 随机两个条件开始考试
     */
    @POST("examItem/nextQuestions")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> submitAnswer(@Body EvaluationBody evaluationBody);

    /**
     * 证书查询
     */
    @GET("exam/findList")
    AutoLoginCall<Response<Page<CourseInfo>>> getEvaluationThis(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") String type);


    /**
     * 我的能力-自测
     * //0 自测
     */
    @GET("examItem/selectUsreCapacity")
    AutoLoginCall<Response<AblityBean>> findMyAbility();

    /**
     * 证书具体的考试
     */
    @GET
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getZxExamList(@Url String url);


    /**
     * 拉起考试
     */
    @POST
    AutoLoginCall<Response<EvaluationAnsweredInfo>> submitZxAndCtbAnswer(@Url String url, @Body EvaluationBody evaluationBody);

    /*
    * 中创研评时改卷
    * */
    @POST("exam/endSpecialAnswer")
    AutoLoginCall<Response<ZxAndCtResultBean>> endSpecialAnswer(@Body EvaluationBody evaluationBody);


    /**
     * 中创研评时查看改卷结果
     */
    @GET
    AutoLoginCall<Response<ZhThisExamResultBean>> findThisExamResult(@Url String url, @Query("id") long id);

    /**
     * 创研继续考试时，上一次考试位置
     */
    @GET
    AutoLoginCall<Response<EvaluationAnsweredInfo>> paperAgin(@Url String url);


    /**
     * 创研需要知道自己考试的位置
     *
     * @param paperId   0 自测
     */
    @GET("examItem/selectExamItem")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getEvaluationItem(@Query("examId") long paperId, @Query("problemId") long probleId, @Query("paperId") long examPapId);

    /**
     * 已完成试卷的第一道题
     */
    @GET("examItem/selectExamItem")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getEvaluationItemFirst(@Query("examId") long examId, @Query("paperId") long paperId);


    /**
     * 创研评时开始做题
     */
    @POST
    AutoLoginCall<Response<Object>> yijianAndBeginExamIds(@Url String url, @Body YiJianAndBeginExamBean bean);

    /**
     * 创研评时交卷开始批改
     */
    @POST("exam/endAnswer")
    AutoLoginCall<Response<Object>> endAnswer(@Body EvaluationBody evaluationBody);

    /**
     * 创研传参第一次答题使用
     *
     * @param paperId 考试 id
     */
    @GET("exam/firstAnswer")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getFirstAnswer(@Query("paperId") long paperId);


    /*
    * 创研已安排考试列表
    * */
    @GET("exam/findPaperList")
    AutoLoginCall<Response<Page<AlreadyExamBean>>> getAlreadyExamList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /*
    * 创研已安排考试列表长度
    * */
    @GET("exam/countExam")
    AutoLoginCall<Response<Integer>> getAlreadyExamNum();

    /*
    * 综合测试里面的分类标签
    * */
    @GET("examQuestionCategory/find")
    AutoLoginCall<Response<List<ZongheBean>>> getZongheTypeList();

    /*
    * 管理后台观察五列表
    * */
    @GET("coursesCategory/findList")
    AutoLoginCall<Response<List<ObserverThreeTop>>> getObserverThreeTopList();

    /*
    * 管理后台中创研评列表
    * */
    @GET
    AutoLoginCall<Response<ObserveDetilesFragmentBean>> getCourseListDetilesTwo(@Url String url,@Query("type")String type, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /*
   * 管理后台原创情景列表
   * */
    @GET
    AutoLoginCall<Response<Page<OriginalRarityListBean>>> getOriginalQuestionListBean(@Url String url, @Query("currentPage") int currentPage, @Query("totalPage") int totalPage);

    /*
   * 管理后台原创问题类型列表
   * */
    @GET
    AutoLoginCall<Response<Page<OriginalRarityListBean>>> getOriginalRarityListBean(@Url String url, @Query("currentPage") int currentPage, @Query("totalPage") int totalPage);

    /*
    * 管理后台原创文书写作
    * */
    @GET
    AutoLoginCall<Response<Page<OriginalRarityListBean>>> getOriginalTextListBean(@Url String url, @Query("currentPage") int currentPage, @Query("totalPage") int totalPage);


    /**
     * 查看推荐两条error的内容
     */
    @GET("examQuestionWorng/getWrongList")
    AutoLoginCall<Response<ErrorQuestion>> getMyErrorQuestionTwo();


    /**
     * 查看所有类型error的排布
     */
    @GET("examQuestionWorng/selectCount")
    AutoLoginCall<Response<List<ErrorQuestionOVerview>>> getMyErrorQuestion();

    /**
     * 我的训练
     */
    @GET("drillType/findList")
    AutoLoginCall<Response<Page<DrillInfo>>> getDrillList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 我的训练详情
     */
    @GET("drill/findList")
    AutoLoginCall<Response<Page<DrillInfo>>> getMyDrillList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") String id);

    /**
     * 最新观察-》观察二-》底部images获取上两个接口传来的ID，获取images
     */
    @GET
    AutoLoginCall<Response<List<NewObserverTwoBottomZcBean>>> getNewObserverTwoBottomZc(@Url String url, @Query("type") int layer);


    /**
     * 反馈
     */
    @POST("questionDissente/dissente")
    AutoLoginCall<Response> dissent(@Body DissentBean dissentBean);


    /**
     * 剔除我的原创
     */
    @PUT("originalSpace/remove/{id}")
    AutoLoginCall<Response> removeProblem(@Path("id") long id, @Query("status") int status);

    /**
     * 剔除原创的点赞or 预览 or 收藏
     */
    @PUT
    AutoLoginCall<Response> removeYuanChuangDzYx(@Url String url);


    /*
    * 注意：下载文件使用@Streaming注解， 用于返回数据的数据流，避免一次性加载过多数据到内存 (一般超过1M的数据量)。
    *
    * 当不使用@Streaming注解时，返回的ResponseBody会将数据都加载到内存到获得一个字节数组_（byte[])对象,
    * 当使用@Streaming注解时，返回的ResponseBody会获得一个InputStream对象，
    * 通过InputStream ，ResponseBody 可将数据按流的形式处理
    * */

    @GET
    @Streaming
    Call<ResponseBody> downLoadFile(@Url String url);


   @GET
   AutoLoginCall<Response<Object>> deleteMyErrorPaper(@Url String url);

    /**
     * 传入结束考试的考试Id
     */
    @POST
    AutoLoginCall<Response> removeObservedDrill(@Url String url);


    /**
     * 管理后台的培训-切换
     */
    @POST
    AutoLoginCall<Response<PeixunClass>> getPeixunClass(@Url String url);


    /**
     * 证书具体的考试
     */
    @GET
    AutoLoginCall<ExamInfoBean> getDetailProblem(@Url String url);


    /**
     * 资料原创
     */
    @POST("originalSpace/file/add")
    AutoLoginCall<Response> uploadDetails(@Body UpLoadDetails upLoadDetails);


    /**
     * A multipart upload in which each map entry becomes one part: the key is the part name and
     * the RequestBody supplies the content and its media type. The caller builds every
     * RequestBody, so the choice of media type and the part names the server reads are set at the
     * call site. The reply is parsed into MultipartRequest inside Response.
     */
    @Multipart
    @POST("resources/upload/video")
    AutoLoginCall<Response<MultipartRequest>> uploadVideo(@PartMap Map<String, RequestBody> hashParameters);


    @Multipart
    @POST("picture/upload/image")
    AutoLoginCall<Response<MultipartRequest>> uploadImage(@PartMap Map<String, RequestBody> hashParameters);


    /*
  * 文件上传
  * */
    @Multipart
    @POST("resources/upload/file ")
    AutoLoginCall<Response<MultipartRequest>> uploadFile(@PartMap Map<String, RequestBody> parts);


    /*
    * 我的训练=》资料=》视频
    * */
    @GET
    AutoLoginCall<Response<Page<WeWorkBean>>> getWeWorkZhenguiVideo(@Url String url);

    /*
     * 我的训练=》资料=》字典
     * */
    @GET
    AutoLoginCall<Response<Page<WeWorkBean>>> getWeWorkZiliao(@Url String url);

    //最新观察二在线学习左侧
    @GET("classify/detail")
    AutoLoginCall<Response<ZuoZhengResult>> getZuoZheng(@Query("id")long id);

    /*
    *中创研评详情
    * */
    @GET
    AutoLoginCall<Response<ObserveDetilesFragmentBean>> getZhongChuangDetilesTwo(@Url String url,@Query("currentPage")int currentPage,@Query("pageSize")int pageSize);

    /*
    *中创历史错题
    * */
    @GET("examQuestionWorng/getTaskWrongDetail")
    AutoLoginCall<Response<Page<TaskError>>> getTaskWrongDetail(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /*
    *本月错题
    * */
    @GET("examQuestionWorng/getDailyWrongDetail")
    AutoLoginCall<Response<Page<TaskError>>> getDailyWrongDetail(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);


}
