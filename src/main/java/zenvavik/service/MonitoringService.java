package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.ListWhr;
import zenvavik.bean.Page;
import zenvavik.bean.SuccesBean;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 告警相关
 */

public interface MonitoringService {

    /**
     * @param
     *          monistat           监控类型监测仪(气象仪器)1和【终端(通信)】2(设备)3
     *          status             告警状态 状态(1-告警中，2-已恢复，3-待服务，4-服务中，5-服务结束)
     *          slot               串口号（1-4021A 2-4021B...）
     *          currentPage
     *          pageSize
     * @return 预警列表
     */
    @GET("eqmo/staalarm/list")
    AutoLoginCall<Response<Page<AlertorList>>> getAlertorList(@Query("monistat") int types,
                                                              @Query("status") int status,
                                                              @Query("slot") String slot,
                                                              @Query("currentPage") int page,
                                                              @Query("pageSize") int pageSize);


    /**
     * @param stanum          站点id
     *                        * @param status          告警状态 状态(1-告警中，2-已恢复，3-待服务，4-服务中，5-服务结束)
     *                        * @param slot            串口号（1-4021A 2-4021B...）
     *                        * @param currentPage     当前页
     *                        * @param pageSize        数量
     * @return 预警列表
     */
    @GET("eqmo/staalarm/listbynum")
    AutoLoginCall<Response<Page<AlertorList>>> getListbynum(@Query("stanum") String stanum,
                                                            @Query("status") String status,
                                                            @Query("slot") String slot,
                                                            @Query("currentPage") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * @param
     *          * @param id          告警id
     *          * @param currentPage     当前页
     *          * @param pageSize        数量
     * @return
     */
    @GET("eqmo/staalarm/tymore/{id}")
    AutoLoginCall<Response<Page<AlertorList>>> getYyMore(@Path("id") int id,
                                                         @Query("currentPage") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * 获取有权限的人员列表
     *
     * @return
     */
    @GET("eqmo/sta/listwhr")
    AutoLoginCall<Response<Page<ListWhr>>> getListwhr(@Query("currentPage") int currentPage,
                                                       @Query("pageSize") int pageSize);


    /**
     * 获取登录账号是否有权限
     *
     * @return
     */
    @GET("eqmo/sta/checkiswhr")
    AutoLoginCall<Response<Boolean>> getCheckiswhr();


    /**
     * 获取站点id
     *
     * @return
     */
    @GET("eqmo/staalarm/pull")
    AutoLoginCall<Response<List<String>>> pull();


    /**
     * 待服务状态转变为服务中
     *
     * @return 将遗弃状态接单
     */
    @GET("eqmo/staalarm/recieve/{id}")
    AutoLoginCall<Response<SuccesBean>> recieve(@Path("id") int id);

    /**
     * 状态转为6
     *
     * @return 将服务中的状态告警结束
     */
    @GET("eqmo/staalarm/service/{id}")
    AutoLoginCall<Response<SuccesBean>> service(@Path("id") int id);


}
