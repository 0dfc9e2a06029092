/*
 * Builds the process-wide Retrofit service proxies once, during class initialization. Static
 * initializers run in textual order, so defaultClient is created first, then the static block sets
 * its retry and timeouts, and only then are the two Retrofit instances built on it. Both share
 * that one client and differ only in base URL. Which Retrofit creates a service therefore decides
 * the host its relative paths reach.
 */
package zenvavik.service;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import zenvavik.network.BusinessConstants;

import retrofit.Retrofit;

import dorrenex.http.RobuHttp;

/**
 * 服务容器
 * 全局的网络接口执行器。
 * 说明：所有的请求都交给这个类管理和执行。
 */

public class Services {

    /**
     * Both values are in seconds, applied through TimeUnit.SECONDS: a connect gives up after 3 s
     * and a socket read after 10 s.
     */
    public static final int CONNECT_TIMEOUT = 3;
    public static final int READ_TIMEOUT = 10;

    //正式网络地址
    private static final String baseUrl = BusinessConstants.WEATHER_BASE_URL + "/";

    //测试网络地址
    private static final String taskUrl = BusinessConstants.WEATHER_TASK_URL + "/";

    /**
     * 默认的okhttp引擎
     */
    public static final OkHttpClient defaultClient = RobuHttp.okHttpClient();

    /**
     * 用于请求不需要进行重连的请求
     */
    public static final OkHttpClient clientWithNoRetry;

    static {
        //配置client
        defaultClient.setRetryOnConnectionFailure(true);
        defaultClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        defaultClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // This is a separate client with connection-failure retry turned off. Only that flag is
        // set here, so its timeouts stay at whatever RobuHttp.okHttpClient() returns.
        clientWithNoRetry = RobuHttp.okHttpClient();
        clientWithNoRetry.setRetryOnConnectionFailure(false);
    }


    //定义好的网络引擎
    public static final Retrofit retrofit = RobuHttp.retrofit(baseUrl, defaultClient).build();

    //测试网络引擎
    public static final Retrofit taskRetrofit = RobuHttp.retrofit(taskUrl, defaultClient).build();

    /**
     * The services from here through monitoringService resolve against baseUrl. The slash appended
     * to each base URL keeps relative paths such as classify under the full base path instead of
     * replacing its last segment.
     */
    public static final FlowerService flowerService = retrofit.create(FlowerService.class);

    public static final AddressService addressService = retrofit.create(AddressService.class);

    public static final QuestionService questionService = retrofit.create(QuestionService.class);

    public static final CollectionService collectService = retrofit.create(CollectionService.class);

    public static final UploadService uploadService = retrofit.create(UploadService.class);

    public static final UserService userService = retrofit.create(UserService.class);

    public static final FollowService followService = retrofit.create(FollowService.class);

    public static final MessageService messageService = retrofit.create(MessageService.class);

   public static final TokenService tokenService = retrofit.create(TokenService.class);

    public static final WeatherService weatherService = retrofit.create(WeatherService.class);

    public static final DownloadService downloadService = retrofit.create(DownloadService.class);

   public static final ReportService reportService = retrofit.create(ReportService.class);

    public static final NearbyService nearbyService = retrofit.create(NearbyService.class);

    public static final CourseServices courseServices = Services.retrofit.create(CourseServices.class);


    public static final MonitoringService monitoringService = Services.retrofit.create(MonitoringService.class);

    //测试网络接口
    public static final TaskServices taskServices = Services.taskRetrofit.create(TaskServices.class);
    
    //学生成绩
    public static final RankService rankService = Services.taskRetrofit.create(RankService.class);

    //仪器团队
    public static final InstrumentServices instrumentServices = Services.taskRetrofit.create(InstrumentServices.class);
}
