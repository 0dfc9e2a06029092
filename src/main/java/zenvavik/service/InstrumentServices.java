package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.GetRecordByTaskId;
import zenvavik.bean.HistroryDetail;
import zenvavik.bean.InstrumentWarningInfo;
import zenvavik.bean.LookRecord;
import zenvavik.bean.MaintainDetail;
import zenvavik.bean.MyTeam;
import zenvavik.bean.NewSaveInfoBean;
import zenvavik.bean.Page;
import zenvavik.bean.SaveInfoBean;
import zenvavik.bean.Station;
import zenvavik.bean.StationDetail;
import zenvavik.bean.StationListBean;
import zenvavik.bean.TaskListBean;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 设备相关接口
 */
public interface InstrumentServices {

    /**
     * 用于获取维护站点列表
     * @return
     */
    @GET("check/getList")
    AutoLoginCall<Response<Page<StationListBean>>> getStationList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * @param stationId
     * @return
     */
    @GET("check/getListByStation")
    AutoLoginCall<Response<List<StationDetail>>> getListByStation(@Query("stationId") long stationId);
    /**
     * 查看登录人所带的团队
     *
     * @return
     */
    @GET("checkTeam/getMyTeam")
    AutoLoginCall<Response<List<MyTeam>>> getMyTeam();

    /**
     * 维护站点下的团队
     * @return
     */
    @GET("checkTeam/getList")
    AutoLoginCall<Response<List<MyTeam>>> getMaintenanceTeam(@Query("stationId") long stationId);




    /**
     * 获取当前历史详情
     * @param  stationId :站点deviceBaseId: 设备id，year:   投产年限
     * checkTaskRecord/getHistoryDetail
     */
    @GET("checkTaskRecord/getHistoryDetail")
    AutoLoginCall<Response<TaskListBean>> getHistoryDetail(@Query("stationId") long stationId, @Query("deviceBaseId") long deviceBaseId, @Query("year") int year);

    /**
     * 获取当前地点的历史年份
     * checkTaskRecord/getHistory
     *
     */
    @GET("checkTaskRecord/getHistory")
    AutoLoginCall<Response<HistroryDetail>> getHistory(@Query("stationId") long stationId);

    /**
     * 获取当前任务列表
     * @param  stationId :站点deviceBaseId: 设备id，year:   投产年限
     * check/getListing
     */
    @GET("check/getListing")
    AutoLoginCall<Response<TaskListBean>> getListing(@Query("stationId") long stationId, @Query("deviceBaseId") long deviceBaseId, @Query("year") int year);
    /**
     * 获取预警滚动条
     * @param stationId：站点id
     * @param deviceId：设备id
     */
    @GET("check/getWarningInfo")
    AutoLoginCall<Response<InstrumentWarningInfo>> getWarningInfo(@Query("stationId") long stationId, @Query("deviceId") long deviceId);

    /**
     * @param stationId     ：维护站id
     * @param deviceTypeId  ：设备
     * @return
     */
    @GET("check/getListByDeviceType")
    AutoLoginCall<Response<Station>> getListByDeviceType(@Query("stationId") long stationId, @Query("deviceTypeId") long deviceTypeId);

    /**
     * /check/getInfo
     * @param id 保养任务id
     * @return
     */
    @GET("check/getInfo")
    AutoLoginCall<Response<MaintainDetail>> getInfo(@Query("id") long id);



    /**
     * 开始编辑时保存信息
     * checkTaskRecord/editVerify
     */
    @POST("checkTaskRecord/editVerify")
    AutoLoginCall<Response<Long>> editVerify(@Body NewSaveInfoBean info);


    /**
     * 保存信息
     * checkTaskRecord/saveVerify
     */
    @POST("checkTaskRecord/saveVerify")
    AutoLoginCall<Response<Long>> saveVerify(@Body NewSaveInfoBean info);

    /**
     * 保存信息
     * checkTaskRecord/saveInfo
     */
    @POST("checkTaskRecord/saveInfo")
    AutoLoginCall<Response<Long>> saveInfo(@Body SaveInfoBean info);


    /**
     * 查看历史记录
     * 接口参数：任务id：taskId
     */
    @GET("checkTaskRecord/getRecordByTaskId")
    AutoLoginCall<Response<GetRecordByTaskId>> getRecordByTaskId(@Query("taskId") long taskId);


    /**
     * 获取查看记录
     * 接口参数：id：记录id
     */
    @GET("checkTaskRecord/getRecord")
    AutoLoginCall<Response<LookRecord>> getLookRecord(@Query("id") long id);
}
