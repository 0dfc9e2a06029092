package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Judge;
import zenvavik.bean.LevelInfo;
import zenvavik.bean.MajorList;
import zenvavik.bean.MyRankingBean;

import retrofit.http.GET;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 排名相关网络服务接口
 */

public interface RankService {


    /**
     * 获取等级:: 0 管理员， 1 专家（学生），2 需要参加实习，3 不再实习
     *
     * @param userId
     * @return
     */
    @GET("account/getLevelInfo")
    AutoLoginCall<Response<LevelInfo>> getLevelInfo(@Query("userId") int userId);

    /**
     * 专业排名
     *
     * @param userId
     * @param major
     * @return
     */
    @GET("taskAccount/getList")
    AutoLoginCall<Response<MajorList>> getMajorList(@Query("userId") int userId, @Query("flag") String major);

    /**
     * 班级排名
     *
     * @param userId
     * @param classId
     * @return
     */
    @GET("account/getList")
    AutoLoginCall<Response<MajorList>> getClassList(@Query("userId") int userId, @Query("flag") String classId);

    /**
     * 综合
     *
     * @param userId
     * @return
     */
    @GET("taskAccount/getInitList")
    AutoLoginCall<Response<Judge>> getInitList(@Query("userId") int userId);

    /**
     * 获取个人信息
     *
     * @param userId
     * @return
     */
    @GET("taskAccount/getMyRanking")
    AutoLoginCall<Response<MyRankingBean>> getMyRanking(@Query("userId") int userId);
}
