/*
 * Declares the app's HTTP calls to a backend gateway as a Retrofit interface; Retrofit generates
 * the implementation and each method describes one request by its annotations. Endpoints are
 * grouped by the service segment after /apigateway: commonservice, socialservice, scoreservice,
 * taskservice, clueservice and questionservice. Every method returns an rx Observable, and with
 * Retrofit's Rx adapter the request is only sent when that Observable is subscribed. Most results
 * come wrapped in the RopResponse envelope, with the payload type as its parameter, while a few
 * news and raw-download calls decode plain maps or bytes instead. The caller's account travels
 * differently per endpoint: as the Account-Id header, a path segment, a query parameter or a form
 * field.
 */
package com.elrilin.jpgonganonline.api;

import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.BannerBean;
import com.elrilin.jpgonganonline.bean.entity.Checkin;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.entity.CircleComment;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.entity.ClueRank;
import com.elrilin.jpgonganonline.bean.entity.CommunityTreeBean;
import com.elrilin.jpgonganonline.bean.entity.Enterprise;
import com.elrilin.jpgonganonline.bean.entity.EnterpriseContent;
import com.elrilin.jpgonganonline.bean.entity.Fire;
import com.elrilin.jpgonganonline.bean.entity.FriendRemark;
import com.elrilin.jpgonganonline.bean.entity.GoldBean;
import com.elrilin.jpgonganonline.bean.entity.GoldRule;
import com.elrilin.jpgonganonline.bean.entity.GroupApply;
import com.elrilin.jpgonganonline.bean.entity.GroupApplyInfo;
import com.elrilin.jpgonganonline.bean.entity.HelpComment;
import com.elrilin.jpgonganonline.bean.entity.HelpCorner;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.Lanbao;
import com.elrilin.jpgonganonline.bean.entity.LanbaoContent;
import com.elrilin.jpgonganonline.bean.entity.LawCase;
import com.elrilin.jpgonganonline.bean.entity.NewsDetail;
import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.bean.entity.PatrolPostition;
import com.elrilin.jpgonganonline.bean.entity.PermissionManageBean;
import com.elrilin.jpgonganonline.bean.entity.PersonRank;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.entity.Question;
import com.elrilin.jpgonganonline.bean.entity.QuestionType;
import com.elrilin.jpgonganonline.bean.entity.Referral;
import com.elrilin.jpgonganonline.bean.entity.ReferrerBean;
import com.elrilin.jpgonganonline.bean.entity.ScoreDetailVo;
import com.elrilin.jpgonganonline.bean.entity.ScoreGradeUpVo;
import com.elrilin.jpgonganonline.bean.entity.ScoreGradeVo;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.elrilin.jpgonganonline.bean.entity.ServiceContact;
import com.elrilin.jpgonganonline.bean.entity.SignIn;
import com.elrilin.jpgonganonline.bean.entity.Task;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.entity.ThumbUp;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.bean.entity.UserMoney;
import com.elrilin.jpgonganonline.bean.requset.GroupMangerRequest;
import com.elrilin.jpgonganonline.bean.requset.PasswordChangeVo;
import com.elrilin.jpgonganonline.bean.requset.PunchListStatesReq;
import com.elrilin.jpgonganonline.bean.requset.RegisterRequest;
import com.elrilin.jpgonganonline.bean.requset.TaskScorePersonsReq;
import com.elrilin.jpgonganonline.bean.response.CircleAlbumResponse;
import com.elrilin.jpgonganonline.bean.response.CircleThumbUpResponse;
import com.elrilin.jpgonganonline.bean.response.ClueAuditedCharRsp;
import com.elrilin.jpgonganonline.bean.response.ClueBarChartRsp;
import com.elrilin.jpgonganonline.bean.response.CluePieRsp;
import com.elrilin.jpgonganonline.bean.response.DictTypeBeanRsp;
import com.elrilin.jpgonganonline.bean.response.ExcellentNumsRsp;
import com.elrilin.jpgonganonline.bean.response.JifenDetailRsp;
import com.elrilin.jpgonganonline.bean.response.JinbiDeatilRsp;
import com.elrilin.jpgonganonline.bean.response.LoginData;
import com.elrilin.jpgonganonline.bean.response.PatchListBeanRsp;
import com.elrilin.jpgonganonline.bean.response.PayrollDetalListRsp;
import com.elrilin.jpgonganonline.bean.response.PubLanbaoRsp;
import com.elrilin.jpgonganonline.bean.response.PubMsgTaskOutsideRsp;
import com.elrilin.jpgonganonline.bean.response.PunchBaseDataRsp;
import com.elrilin.jpgonganonline.bean.response.PunchIsClockRsp;
import com.elrilin.jpgonganonline.bean.response.RadarChartRsp;
import com.elrilin.jpgonganonline.bean.response.RankListRsp;
import com.elrilin.jpgonganonline.bean.response.ReferralRankChartRsp;
import com.elrilin.jpgonganonline.bean.response.RegisterCountRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.SiRankRsp;
import com.elrilin.jpgonganonline.bean.response.SignStatisticsRsp;
import com.elrilin.jpgonganonline.bean.response.UserInfoRsp;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.db.UserBehaviorBean;
import com.elrilin.jpgonganonline.ui.main.activity.TaskListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 登录
     *
     * @param phone
     * @param request
     * @return
     */
    @POST("/apigateway/commonservice/account/{phone}/login")
    Observable<RopResponse<LoginData>> login(@Path("phone") String phone, @Body String request);

    /**
     * 验证码登录
     *
     * @param phone
     * @param kaptchCode
     * @return
     */
    @POST("/apigateway/commonservice/account/{phone}/login/kaptch")
    Observable<RopResponse<LoginData>> speedyLogin(@Path("phone") String phone,
                                                   @Query("kaptchCode") Integer kaptchCode);

    /**
     * 忘记密码
     *
     * @param registerRequest
     * @return
     */
    @POST("/apigateway/commonservice/account/password/forget")
    Observable<RopResponse<JpUserBean>> forget(@Body RegisterRequest registerRequest);

    /**
     * 注册
     *
     * @param registerRequest
     * @return
     */
    @POST("/apigateway/commonservice/account/signup")
    Observable<RopResponse<JpUserBean>> register(@Body RegisterRequest registerRequest);


    /**
     * 修改个人信息
     *
     * @param accountId
     * @param jpUserBean
     * @return
     */
    @POST("/apigateway/commonservice/account/update")
    Observable<RopResponse<JpUserBean>> updateUserInfo(@Header("Account-Id") String accountId,
                                                       @Body() JpUserBean jpUserBean);

    /**
     * 获取好友列表
     *
     * @param id
     * @param listType
     * @return
     */
    @GET("/apigateway/socialservice/friendship/friends")
    Observable<RopResponse<List<JpUserBean>>> getFriends(@Query("id") String id,
                                                         @Query("listType") String listType);

    /**
     * 获取公告列表
     */
    @GET("/apigateway/socialservice/cicle/list")
    Observable<RopResponse<List<CircleBean>>>
    getCircleList(@Header("Account-Id") String accountId,
                  @Query("groupId") String groupId,
                  @Query("pageNo") Integer no,
                  @Query("pageSize") Integer size);


    /**
     * 获取公告列表
     */
    @GET("/apigateway/socialservice/cicle/list")
    Observable<RopResponse<List<CircleBean>>>
    getCircleList(@Header("Account-Id") String accountId,
                  @Query("groupId") String groupId,
                  @Query("cicleType") Integer cicleType);

    /**
     * 删除公告
     *
     * @param cicleId
     * @return
     */
    @DELETE("/apigateway/socialservice/cicle/{cicleId}/delete")
    Observable<RopResponse> delGonggao(@Path("cicleId") String cicleId);


    //发表蓝包内的内容界面中 删除某条发言

    /**
     * 删除某条发言
     *
     * @param contentId
     * @return
     */
    @DELETE("/apigateway/socialservice/bluepackage/content/{contentId}/delete")
    Observable<RopResponse> delLanbaoContent(@Path("contentId") String contentId);


    /**
     * 公告评论
     *
     * @param cicleId
     * @param circleComment
     * @return
     */
    @POST("/apigateway/socialservice/cicle/{cicleId}/comment")
    Observable<RopResponse<List<CircleComment>>> addCirclePub(@Path("cicleId") String cicleId,
                                                              @Body CircleComment circleComment);

    @POST("/apigateway/zuul/socialservice/cicle/publish")
    Observable<RopResponse> addCirclePub(@Body MultipartBody requestBody);

    /**
     * 获取公告评论列表
     *
     * @param cicleId
     * @param accountId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/apigateway/socialservice/cicle/{cicleId}/comment/list")
    Observable<RopResponse<List<CircleComment>>> getCircleComment(@Path("cicleId") String cicleId,
                                                                  @Query("accountId") String accountId,
                                                                  @Query("pageNo") Integer pageNo,
                                                                  @Query("pagesize") Integer pageSize);


    /**
     * 上传用户头像
     *
     * @param body
     * @return
     */
    @POST("/apigateway/zuul/commonservice/pic/avatar/upload")
    Observable<RopResponse<JpUserBean>> uploadPic(@Body MultipartBody body);


    /*----------------------案卷的接口-----------------------------*/

    /**
     * 获取EDFS的文件数据
     *
     * @param nonce
     * @param cnname
     * @param siteid
     * @param tid
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("fz_jhxt/api.php?s=/News/getNewsListCache/")
    Observable<RopResponse<List<LawCase>>> getNewNew(
            @Field("nonce") String nonce,
            @Field("cnname") String cnname,
            @Field("siteid") Integer siteid,
            @Field("tid") Integer tid,
            @Field("Page") Integer page,
            @Field("PageSize") Integer pagesize);

    /**
     * 添加打卡记录
     *
     * @param checkin
     * @return
     */
    @POST("/apigateway/commonservice/checkin/add")
    Observable<RopResponse> addCheckIn(@Body Checkin checkin);



    /**
     * 查询打卡记录
     *
     * @param accountId
     * @param pageSize
     * @param pageNo
     * @param start
     * @param end
     * @return
     */
    @GET("/apigateway/commonservice/checkin/{accountId}/list")
    Observable<RopResponse<List<Checkin>>> getCheckIn(
            @Path("accountId") String accountId,
            @Query("pageSize") int pageSize,
            @Query("pageNo") int pageNo,
            @Query("startTime") String start,
            @Query("endTime") String end);

    /**
     * 加入部门
     *
     * @param accountId
     * @param groupId
     * @param accountIds
     * @param remark
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/apigateway/socialservice/group/{groupId}/account/update")
    Observable<RopResponse<JPGroup>> addGroupMember(@Header("Account-Id") String accountId,
                                                    @Path("groupId") String groupId, @Field("groupAccountidsMessage") String accountIds
            , @Field("type") String remark, @Field("groupName") String phone
    );


    @FormUrlEncoded
    @POST("/apigateway/socialservice/groupapply/apply")
    Observable<RopResponse> joinGroup(@Field("accountId") String accountId,
                                      @Field("groupId") String groupId,
                                      @Field("content") String content);


    /*********************     获取群信息   **************************/

    /**
     * 获取群信息
     *
     * @param accountId 顺便获取群信息
     * @return
     */
    @GET("/apigateway/socialservice/group/account/{accountId}/search")
    Observable<RopResponse<List<JPGroup>>> queryGroup(@Path("accountId") String accountId);


    /**
     * 创建群
     *
     * @return
     */
    @POST("/apigateway/socialservice/group/create")
    Observable<RopResponse<JPGroup>> createGroup(@Body MultipartBody multipartBody);


    /**
     * 修改群
     *
     * @return
     */
    @POST("/apigateway/zuul/socialservice/group/update.do")
    Observable<RopResponse<JPGroup>> uploadGroup(@Body MultipartBody multipartBody);


    /**
     * 解散群
     *
     * @param groupId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/apigateway/socialservice/group/{groupId}/dismiss")
    Observable<RopResponse> dismissGroup(@Path("groupId") String groupId, @Field("accountId") String id);


    /**
     * 遛院数据
     *
     * @param time
     * @param encry_time
     * @param page
     * @param pageSize
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/fireLAS/list")
    Observable<RopResponse<Fire>> getFirePublicy(
            @Field("time") long time,
            @Field("encry_time") String encry_time,
            @Field("start") int page,
            @Field("limit") int pageSize,
            @Field("type") int type);

    /**
     * 获取用户信息
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/commonservice/accountdetail/{accountId}/info")
    Observable<RopResponse<UserInfoRsp>> fetchUserInfo(@Path("accountId") String accountId);

    /**
     * 获取群信息
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/socialservice/group/user/list")
    Observable<RopResponse<JPGroup>> queryGroupMember(@Header("Account-Id") String accountId,
                                                      @Query("groupId") String groupId,
                                                      @Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize
    );

    /**
     * Same endpoint and return type as the paged queryGroupMember overload above, but it sends no
     * pageNo or pageSize at all, so paging is left to the server. Java picks this overload by its
     * argument count alone. Callers that need a specific page have to use the four-argument form,
     * where both page values are primitives and are therefore always sent.
     */
    @GET("/apigateway/socialservice/group/user/list")
    Observable<RopResponse<JPGroup>> queryGroupMember(@Header("Account-Id") String accountId,
                                                      @Query("groupId") String groupId);

    /**
     * 获取群金币明细
     *
     * @param groupId
     * @return
     */
    @GET("/apigateway/socialservice/group/{groupId}/goldbeandetail")
    Observable<RopResponse<GoldBean>> queryGroupGold(@Path("groupId") String groupId,
                                                     @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize
    );



    /*******************************添加好友相关*************************************/

    /**
     * 搜索用户
     *
     * @param requestBody
     * @return
     */
    @POST("/apigateway/commonservice/account/search")
    Observable<RopResponse<JpUserBean>> getSearchResult(@Header("Account-Id") String accountId,
                                                        @Body() JpUserBean requestBody);

    /**
     * 添加,删除好友
     */
    @FormUrlEncoded
    @POST("/apigateway/socialservice/friendship/friends")
    Observable<RopResponse<String>> addFriends(@Field("sourceId") String sourceId,
                                               @Field("targetId") String targetId,
                                               @Field("operation") String operation,
                                               @Field("message") String message);

    /**
     * 根据accountId 获取用户
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/commonservice/account/{accountId}/get")
    Observable<RopResponse<JpUserBean>> searchUser(@Path("accountId") String accountId);

    /**
     * 获取打卡数据
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/commonservice/clock/{accountId}/list")
    Observable<RopResponse<List<PunchInDetail>>> getPunchList(
            @Path("accountId") String accountId,
            @Query("status") Integer index);

    /**
     * 打卡
     *
     * @param detail
     * @return
     */
    @POST("/apigateway/commonservice/clock/add")
    Observable<RopResponse> uploadPunch(@Body PunchInDetail detail);

    /**
     * 签到
     *
     * @param accountId
     * @param date
     * @param lat
     * @param lon
     * @return
     */
    @FormUrlEncoded
    @POST("/apigateway/commonservice/sign/{accountId}/signed")
    Observable<RopResponse> sign(@Path("accountId") String accountId,
                                 @Field("date") Long date,
                                 @Field("lat") String lat,
                                 @Field("lon") String lon);

    /**
     * 签到记录
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/commonservice/sign/{accountId}/history")
    Observable<RopResponse<SignIn>> signHistory(@Path("accountId") String accountId);


    /////////////////发布蓝报相关

    /**
     * 创建蓝包
     *
     * @param lanbao
     * @return
     */
    @POST("/apigateway/socialservice/bluepackage/create")
    Observable<RopResponse<Lanbao>> addLanbao(@Body Lanbao lanbao);

    /**
     * Adds one entry to a blue package. The URL holds no package id, so the LanbaoContent body is
     * the only place that can say which package the entry belongs to. Entries added here are read
     * back per package through getLanbaoContentList and removed one at a time through
     * delLanbaoContent. The reply is an untyped RopResponse, so the new entry's id is not returned
     * to the caller.
     */
    @POST("/apigateway/socialservice/bluepackage/content/add")
    Observable<RopResponse> addLanbaoContent(@Body LanbaoContent lanbaoContent);

    /**
     * 查询已发布的蓝包
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/socialservice/bluepackage/list")
    Observable<RopResponse<List<Lanbao>>> getLanbaoList(@Query("accountId") String accountId);

    /**
     * 查询蓝包内容
     *
     * @param packageId
     * @return
     */
    @GET("/apigateway/socialservice/bluepackage/{packageId}/content/list")
    Observable<RopResponse<List<LanbaoContent>>> getLanbaoContentList(@Path("packageId") String packageId);


    /**
     * 修改蓝包
     *
     * @param lanbao
     * @param packageId
     * @param accountId
     * @return
     */
    @POST("/apigateway/socialservice/bluepackage/{packageId}/update/{accountId}")
    Observable<RopResponse<Lanbao>> updateLanbao(@Body Lanbao lanbao,
                                                 @Path("packageId") String packageId,
                                                 @Path("accountId") String accountId);

    /**
     * 转发蓝包
     *
     * @param contentId
     * @param targetId
     * @return
     */
    @POST("/apigateway/socialservice/bluepackage/content/{contentId}/transfer")
    Observable<RopResponse> transferLanbao(@Path("contentId") String contentId, @Query("targetId") String targetId);

    /**
     * 删除蓝包
     *
     * @param packageId
     * @return
     */
    @DELETE("/apigateway/socialservice/bluepackage/{packageId}/delete")
    Observable<RopResponse> delLanbao(@Path("packageId") String packageId);


    /**
     * 推送蓝包
     *
     * @param packageId
     * @param accountId
     * @param target_id
     * @return
     */
    @POST("/apigateway/socialservice/bluepackage/{packageId}/publish")
    Observable<RopResponse<PubLanbaoRsp>> pushLanbao(@Path("packageId") String packageId,
                                                     @Query("publisherId") String accountId,
                                                     @Query("targetId") String target_id,
                                                     @Query("pushContent") String refreshData);


    /***************************工单相关************************/

    /**
     * 获取工单列表
     *
     * @param accountId
     * @param helpStatus 问题状态
     * @param helpType   问题类型
     * @return
     */
    @GET("/apigateway/socialservice/helpcorner/list")
    Observable<RopResponse<List<HelpCorner>>> getHelpInfo(@Query("accountId") String accountId,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageNo") int page,
                                                          @Query("helpStatus") Integer helpStatus,
                                                          @Query("helpType") Integer helpType);

    /**
     * 发送工单
     */
    @POST("/apigateway/zuul/socialservice/helpcorner/add")
    Observable<RopResponse> addHelpInfo(@Body() MultipartBody multipartBody);

    /**
     * 工单点赞
     */
    @POST("/apigateway/socialservice/helpcorner/{helpId}/thumbup")
    Observable<RopResponse<ThumbUp>> updateThumUp(@Path("helpId") String helpId,
                                                  @Query("accountId") String accountId);


    /**
     * 删除工单
     */
    @DELETE("/apigateway/socialservice/helpcorner/{helpId}")
    Observable<RopResponse> deleteHelp(@Path("helpId") String helpId);


    /**
     * 获取工单评论
     */
    @GET("/apigateway/socialservice/helpcorner/{helpId}/comment/list")
    Observable<RopResponse<List<HelpComment>>> getHelpCommentList(@Path("helpId") String helpId,
                                                                  @Query("accountId") String accountId,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageNo") int page);


    @DELETE("/apigateway/socialservice/helpcorner/{helpId}/comment")
    Observable<RopResponse> deleteHelpComment(@Path("helpId") String helpId,
                                              @Query("helpCommentId") String helpCommentId);

    /**
     * 添加工单评论
     */
    @FormUrlEncoded
    @POST("/apigateway/socialservice/helpcorner/{helpId}/comment")
    Observable<RopResponse> addHelpComment(@Path("helpId") String helpId,
                                           @Field("accountId") String accountId,
                                           @Field("comment") String comment,
                                           @Field("helpCommentId") String commentId,
                                           @Field("pid") String pid);


    /********************************统计分析*******************************/
    @GET("/apigateway/socialservice/statistcs/billboard/friends")
    Observable<RopResponse<RankListRsp>> getFriendCountRank(@Query("accountId") String accountId);


    /**************************巡逻模块***************************/

    /**
     * 开始巡逻
     *
     * @param patrol
     * @return
     */
    @POST("/apigateway/commonservice/patrol/save")
    Observable<RopResponse<Patrol>> startPatrol(@Body Patrol patrol);


    /**
     * 上传巡逻的经纬度的路线
     *
     * @param patrolPosnitions
     * @return
     */
    @POST("/apigateway/commonservice/patrol/save/detials")
    Observable<RopResponse> middlePatrol(@Body List<PatrolPostition> patrolPosnitions);


    /**
     * 查看巡逻数量,某个人
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/commonservice/patrol/count/{accountId}")
    Observable<RopResponse<Integer>> getPatrolCount(@Path("accountId") String accountId);


    /**
     * 获取巡逻历史的正常的历史列表
     *
     * @param accountId
     * @param no
     * @param pageSize
     * @return
     */
    @GET("/apigateway/commonservice/patrol/list")
    Observable<RopResponse<List<Patrol>>> getPatrolHistory(@Query("accountId") String accountId,
                                                           @Query("pageSize") int no,
                                                           @Query("pageNo") int pageSize);


    /**
     * 查看这条巡逻经纬度路线
     *
     * @return
     */
    @GET("/apigateway/commonservice/patrol/{patrolId}/positions")
    Observable<RopResponse<double[][]>> getPatrolLatlng(@Path("patrolId") String patrolId);


    /********************************用户发言记录**********************************/
    @POST("/apigateway/commonservice/accountbehavior/add")
    Observable<RopResponse> uploadUserBehavior(@Header("Account-Id") String accountId,
                                               @Body() List<UserBehaviorBean> userBehaviors);

    /**********************************头部banner图**********************************/
    @GET("/apigateway/commonservice/bannermanagement/bannerList")
    Observable<RopResponse<List<BannerBean>>> getMainBanner();

    /********************************相册**********************************/
    @GET("/apigateway/socialservice/cicle/attr/list")
    Observable<RopResponse<CircleAlbumResponse>>
    getAlbumList(@Query("groupId") String groupId,
                 @Query("attrType") Integer attrType,
                 @Query("pageNo") Integer pageNo,
                 @Query("pageSize") Integer pageSize);


    /***************************工作积分*********************************/

    /**
     * 提交工作记录
     *
     * @return
     */
    @POST("/apigateway/zuul/scoreservice/record/workrecord/save")
    Observable<RopResponse> uploadWorkScore(@Body() MultipartBody multipartBody);

    /**
     * 直接提交工作内容
     *
     * @return
     */
    @POST("/apigateway/scoreservice/score/{accountId}/consume")
    Observable<RopResponse> consume(@Path("accountId") String accountId,
                                    @Query("phone") String phone,
                                    @Query("scPackage") Integer scPackage,
                                    @Query("action") String action,
                                    @Query("type") String type);

    /**
     * 获取工作详情列表
     *
     * @param accountId
     * @param no
     * @param pageSize
     * @param workRecordId
     * @return
     */
    @GET("/apigateway/scoreservice/record/list/{accountId}")
    Observable<RopResponse<List<WorkScoreDetailBean>>> getWorkScoreList(@Path("accountId") String accountId,
                                                                        @Query("pageNo") int no,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("type") int workRecordId);

    /**
     * 获取我自己提交的工作
     *
     * @param accountId
     * @param no
     * @param pageSize
     * @param workRecordId
     * @return
     */
    @GET("/apigateway/scoreservice/record/list/{accountId}/myself")
    Observable<RopResponse<List<WorkScoreDetailBean>>>
    getWorkScoreMySelfList(@Path("accountId") String accountId,
                           @Query("pageNo") int no,
                           @Query("pageSize") int pageSize,
                           @Query("type") int workRecordId);


    /**
     * 通过wordId获取工作记录详情
     *
     * @param workRecordId
     * @param accountId
     * @return
     */
    @GET("/apigateway/scoreservice/record/detail/{workRecordId}")
    Observable<RopResponse<WorkScoreDetailBean>> getWorkScoreDetail(@Path("workRecordId") String workRecordId,
                                                                    @Query("accountId") String accountId);

    /**
     * 获取评论列表
     *
     * @param commentRecordId
     * @return
     */
    @POST("/apigateway/scoreservice/record/workrecord/{recordId}/comment/save")
    Observable<RopResponse<List<WorkScoreDetailBean.CommentsBean>>> doCommentWork(@Path("recordId") String commentRecordId,
                                                                                  @Query("commentAccountId") String accountId,
                                                                                  @Query("comment") String comment);

    /**
     * 获取积分的grid显示
     *
     * @return
     */
    @GET("/apigateway/scoreservice/score/cluerule/list")
    Observable<RopResponse> pointRule();

    /**
     * Lists gold-bean rules as typed GoldRule entries. The nearby pointRule call returns a bare
     * RopResponse, so its rules have no typed payload and callers have to read that envelope
     * untyped.
     */
    @GET("/apigateway/scoreservice//score/actiongoldbean/list")
    Observable<RopResponse<List<GoldRule>>> goldBeanRule();

    /**
     * 获取自己的积分/金额
     *
     * @return
     */
    @GET("/apigateway/scoreservice/score/account/{accountId}/userrank")
    Observable<RopResponse<UserMoney>> getJifenJinbi(@Path("accountId") String accountId);


    /**
     * 获取积分明细
     *
     * @return
     */
    @GET("/apigateway/scoreservice/score/scoredetail/account/{accountId}")
    Observable<RopResponse<List<JifenDetailRsp>>> getScoreDetail(@Path("accountId") String accountId);

    /**
     * 获取金币明细
     *
     * @return
     */
    @GET("/apigateway/scoreservice/score/goldbeandetail/account/{accountId}")
    Observable<RopResponse<List<JinbiDeatilRsp>>> getJinbiDetail(@Path("accountId") String accountId);

    /*****************************返利相关*******************************/

    /**
     * 更新推荐人
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/scoreservice/score/account/{accountId}/referrer")
    Observable<RopResponse<ReferrerBean>> updateReferrer(@Path("accountId") String accountId,
                                                         @Query("referrerTel") String referrerTel,
                                                         @Query("rdId") String rdId);

    /**
     * 获取推荐的下级用户
     *
     * @param accountId
     * @param pageSize
     * @param pageNo
     * @return
     */
    @GET("/apigateway/scoreservice/score/{accountId}/recommenddetail/list")
    Observable<RopResponse<List<JpUserBean>>> getSubordinate(@Path("accountId") String accountId,
                                                             @Query("pageSize") Integer pageSize,
                                                             @Query("pageNo") Integer pageNo);


    /*****************滚动提示信息*******************/
    @GET("/apigateway/scoreservice/lottery/lottery/list")
    Observable<RopResponse<List<String>>> getMarqueeData();

    /**
     * Returns plain strings for scrolling display, just like getMarqueeData. It reads the score
     * consume statistics path instead of the lottery path and takes no parameters, so every caller
     * receives the same list.
     */
    @GET("/apigateway/scoreservice/score/consume/statistics/list")
    Observable<RopResponse<List<String>>> getMarqueePointData();

    /**
     * Calls the same GET path as updateReferrer but without the referrerTel and rdId queries, and
     * declares an untyped RopResponse instead of ReferrerBean. What the server does differently
     * when those queries are absent is decided entirely server-side.
     */
    @GET("/apigateway/scoreservice/score/account/{accountId}/referrer")
    Observable<RopResponse> checkIsRevisable(@Path("accountId") String accountId);

    /**
     * 获取商家或者政府账号
     *
     * @return
     */
    @POST("/apigateway/commonservice/account/official/query")
    Observable<RopResponse<List<JpUserBean>>> queryOfficalGonggao(@Query("roleType") Integer roleType);

    /**
     * 获取赞列表
     */
    @GET("/apigateway/socialservice/cicle/{cicleId}/thumbup/status")
    Observable<RopResponse<CircleThumbUpResponse>> queryThumbStaus(@Path("cicleId") String cicleId,
                                                                   @Query("accountId") String accountId,
                                                                   @Query("groupId") String groupId);

    /**
     * 点赞公告
     */
    @POST("/apigateway/socialservice/cicle/{cicleId}/thumbup")
    Observable<RopResponse<CircleThumbUpResponse>> thumbUp(@Path("cicleId") String cicleId,
                                                           @Query("accountId") String accountId,
                                                           @Query("groupId") String groupId);

    /**
     * 初始化讨论组（其实就是群。。。。。）
     *
     * @param accountId
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("/apigateway/taskservice/task/{taskId}/discussiongroup")
    Observable<RopResponse<JPGroup>> initDiscussinGroup(@Path("taskId") String taskId, @Field("accountId") String accountId);

    /**
     * 忽略该条通知
     *
     * @param accountId
     * @param targetId
     * @param sourceId
     * @param chatType
     * @return
     */
    @FormUrlEncoded
    @POST("/apigateway/taskservice/task/{taskId}/ntfmessage/get")
    Observable<RopResponse> dealNtfTaskMsg(@Path("taskId") String accountId, @Field("sourceId") String targetId
            , @Field("targetId") String sourceId, @Field("chatType") int chatType);


    /*********************************问答服务**********************************/

    /**
     * 获取问题列表
     */
    @POST("/apigateway/questionservice/question/list")
    Observable<RopResponse<List<Question>>> getQuestionList(@Body Question question);

    /**
     * 获取问题分类
     */
    @GET("/apigateway/questionservice/question/type")
    Observable<RopResponse<List<QuestionType>>> getQuestionType();

    /**
     * 提交问题
     */
    @POST("/apigateway/questionservice/question/add")
    Observable<RopResponse> addQuestion(@Body Question question);

    /**
     * 客服
     */
    @GET("/apigateway/questionservice/servicecontact/list")
    Observable<RopResponse<List<ServiceContact>>> getServiceContacts();


    /**
     * 获取我的问题列表
     */

    @POST("/apigateway/questionservice/question/search/{accountId}")
    Observable<RopResponse<List<Question>>> getMyQuestionList(@Path("accountId") String accountId);

    /************验证手机号********/
    @GET("/apigateway/commonservice/account/code/send")
    Observable<RopResponse> sendCode(@Query("phone") String phone);

    /**
     * Sends the password change as a JSON body built from PasswordChangeVo by the configured
     * converter. The reply is an untyped RopResponse, so callers learn about success or failure
     * only from the envelope. The verification code used elsewhere in this group is requested
     * separately through sendCode by phone number.
     */
    @POST("/apigateway/commonservice/account/password/change")
    Observable<RopResponse> updatePassword(@Body PasswordChangeVo vo);

    /*****************添加备注相关***********************************/
    @POST("/apigateway/socialservice/friendremark/update")
    Observable<RopResponse<JpUserBean>> setRemark(@Body FriendRemark friendRemark);

    @POST("/apigateway/socialservice/friendremark/list")
    Observable<RopResponse<List<JpUserBean>>> getMarkList(@Query("accountId") Integer accountId);

    /**
     * Reads the caller's note for one group. The group id goes in the path and the account in the
     * query, and the note comes back as a bare String inside the envelope.
     */
    @GET("/apigateway/socialservice/group/{groupId}/groupremark")
    Observable<RopResponse<String>> getGroupMark(@Path("groupId") String groupId, @Query("accountId") String accountId);

    /**
     * Unlike addGroupMember, which puts the group id in the path
     * (/group/{groupId}/account/update), this call posts to /group/account/update with no id in
     * the URL. The group and account details therefore travel only inside the GroupMangerRequest
     * JSON body.
     */
    @POST("/apigateway/socialservice/group/account/update")
    Observable<RopResponse> groupRemark(@Body() GroupMangerRequest request);

    /******************************加群相关*******************************/
    @GET("/apigateway/socialservice/groupapply/list")
    Observable<RopResponse<GroupApply>> groupMangerList(
            @Query("pageSize") int pageSize,
            @Query("pageNo") int pageNo,
            @Query("accountId") String accountId);


    /**
     * Decides one join application, identified by groupApplyId. The decision is sent as
     * groupApplyStatus, and because it is a primitive int it is always included in the form, even
     * when it is 0. groupId and groupName are sent alongside it, and the reply carries the updated
     * GroupApplyInfo.
     */
    @FormUrlEncoded
    @POST("/apigateway/socialservice/groupapply/update")
    Observable<RopResponse<GroupApplyInfo>> groupManger(@Field("groupApplyId") String groupApplyId,
                                                        @Field("accountId") String accountId,
                                                        @Field("groupId") String groupId,
                                                        @Field("groupName") String groupName,
                                                        @Field("groupApplyStatus") int result);

    /*
   *获取个人排名数据
   */
    @GET("/apigateway/scoreservice/statistcs/{accountId}")
    Observable<RopResponse<List<PersonRank>>> getPersonRanking(@Path("accountId") String accountId);

    /**
     * 获取打卡基础数据
     *
     * @param accountId
     * @param phone
     * @return
     */
    @GET("/apigateway/commonservice/clock/message/v3")
    Observable<RopResponse<PunchBaseDataRsp>> getPunchBasicData(@Query("accountId") String accountId, @Query("phone") String phone);

    /**
     * 获取不同台子的打卡接口
     */
    @GET("/apigateway/commonservice/clock/message/clockstatus")
    Observable<RopResponse<PunchIsClockRsp>> getHavePunched(
            @Query("accountId") String accountId,
            @Query("clockDay") String clockDay,
            @Query("clockShift") Integer clockShift
    );

    /*********************统计接口*************************/
    /**
     * 获取雷达图数据
     */
    @GET("/apigateway/socialservice/statistcs/radarchart/{accountId}")
    Observable<RopResponse<RadarChartRsp>> getRadarChart(@Path("accountId") String accountId);


    /**
     * 线索相关接口
     */
    /**
     * 获取线索table
     */
    @GET("/apigateway/clueservice/statistcs/cluepie")
    Observable<RopResponse<List<CluePieRsp>>> getCluePie(@Query("start_time") long start_time, @Query("end_time") long end_time);

    /**
     * 获取线索bar
     */
    @GET("/apigateway/clueservice/statistcs/cluebarchart")
    Observable<RopResponse<ClueBarChartRsp>> getClueBarChart(@Query("start_time") long start_time, @Query("end_time") long end_time);


    /**
     * 获取线索审批水平部分
     *
     * @return
     */
    @GET("/apigateway/clueservice/homepage/deptrank?lastDays=30")
    Observable<RopResponse<ClueAuditedCharRsp>> getClueHorBarChart();

    /**
     * Takes no parameters, so the referral ranking it returns is the same for every caller. It is
     * decoded into a dedicated chart response type instead of the RankListRsp used by the
     * billboard rank calls.
     */
    @GET("/apigateway/scoreservice/statistcs/referralrank")
    Observable<RopResponse<ReferralRankChartRsp>> getReferralrank();

    /**
     * 获取打卡统计数据
     *
     * @return
     */
    @GET("/apigateway/commonservice/sign/statistics")
    Observable<RopResponse<SignStatisticsRsp>> getSignStatistics();

    /**
     * 获取注册用户数量列表
     *
     * @return
     */
    @GET("/apigateway/commonservice/statistcs/registerlist?days=7")
    Observable<RopResponse<List<Integer>>> getRegisterList();

    /**
     * 注册用户总数
     *
     * @return
     */
    @GET("/apigateway/commonservice/statistcs/registercount")
    Observable<RopResponse<RegisterCountRsp>> getRegisterCount();

    /**
     * 推荐人数获取
     *
     * @param accountId
     * @return
     */
    @GET("/apigateway/scoreservice/statistcs/{accountId}/referrals")
    Observable<RopResponse<Referral>> getReferrals(@Path("accountId") String accountId);

    /**
     * 积分排名
     *
     * @param billboardType
     * @return
     */
    @GET("/apigateway/scoreservice/score/billboard/score")
    Observable<RopResponse<RankListRsp>> getPointRank(@Query("billboardType") Integer billboardType,
                                                      @Query("accountId") String accountId);

    /**
     * 司局排名
     *
     * @return
     */
    @GET("/apigateway/commonservice/statistcs/sirank")
    Observable<RopResponse<List<SiRankRsp>>> getSiRank(@Query("limit") Integer limit);

    /**
     * 司局打卡人数排名
     */
    @GET("/apigateway/commonservice/statistcs/billboard/sign")
    Observable<RopResponse<RankListRsp>> getSignRank(@Query("accountId") String accountId,
                                                     @Query("dateType") String dateType);


    /**
     * 积分置顶
     * 线索数
     */
    @GET("/apigateway/scoreservice/score/billboard/policeStation/clueNum")
    Observable<RopResponse<List<ClueRank>>> getClueRank(@Query("rankType") String rankType);

    /**
     * 推荐人数
     */
    @GET("/apigateway/scoreservice/score/referrboard")
    Observable<RopResponse<List<ClueRank>>> getReferrerRank(
            @Query("dateType") String dateType,
            @Query("pageSize") Integer pageSize,
            @Query("currentPage") Integer currentPage

    );

    /**
     * 金币排名
     */
    @GET("/apigateway/scoreservice/score/billboard/goldbean")
    Observable<RopResponse<RankListRsp>> getGoldRank(@Query("billboardType") Integer billboardType,
                                                     @Query("accountId") String accountId);

    /**
     * 获取绿色报文
     */
    @FormUrlEncoded
    @POST("/apigateway/taskservice/task/greenpackage/refresh")
    Observable<RopResponse<TaskMsgBean>> getTaskMessage(@Field("taskId") String taskId,
                                                        @Field("accountId") String accountId);

    /**
     * Adds a comment to a task. The task is named by the taskId form field, not by the path, so
     * all task comments post to one fixed URL. The reply is decoded into the TaskComment type, the
     * same type used by the chat message code, so the new comment can be shown there directly.
     */
    @FormUrlEncoded
    @POST("/apigateway/taskservice/task/comment/add")
    Observable<RopResponse<TaskComment>> addComment(@Field("comment") String comment,
                                                    @Field("accountId") String accountId,
                                                    @Field("taskId") String taskId);

    /**
     * 新的任务列表
     */
    @GET("/apigateway/taskservice/task/list/{accountId}")
    Observable<RopResponse<List<TaskMsgBean>>> getMsgTask(@Path("accountId") String accountId,
                                                          @Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("showType") Integer showType,
                                                          @Query("onlyMyPublished") Integer onlyMyPublished,
                                                          @Query("startTime") Long startTime,
                                                          @Query("endTime") Long endTime
    );

    /**
     * 搜索任务
     */
    @POST("/apigateway/taskservice/task/search")
    Observable<RopResponse<List<Task>>> getTaskList(@Body TaskListActivity.TaskRequest taskRequest);

    /**
     * 任务通知列表
     */
    @GET("/apigateway/taskservice/task/notification/list")
    Observable<RopResponse<List<TaskMsgBean>>> getTaskNotifyList(@Query("accountId") String accountId);

    /**
     * 发布任务
     */
    @POST("/apigateway/zuul/taskservice/task/save")
    Observable<RopResponse<TaskMsgBean>> uploadTaskMsg(@Body MultipartBody multipartBody);

    /**
     * Same multipart upload as uploadTaskMsg, but with the account id in the path and a different
     * response type, PubMsgTaskOutsideRsp. Retrofit binds parameters by their annotations, not
     * their order, so the body coming first does not matter. A null accountId still throws before
     * the upload starts.
     */
    @POST("/apigateway/zuul/taskservice/task/{accountId}/save")
    Observable<RopResponse<PubMsgTaskOutsideRsp>> uploadTaskMsgOutside(@Body MultipartBody multipartBody,
                                                                       @Path("accountId") String accountId);

    /**
     * 督查评价和审核
     */
    @GET("/apigateway/scoreservice/record/score/detail")
    Observable<RopResponse<List<ScoreDetailVo>>> getPersonalScoreDetailList(
            @Query("accountId") String accountId,
            @Query("date") long date,
            @Query("start") int start,
            @Query("end") int end
    );

    /**
     * Lists work records awaiting audit using the same WorkScoreDetailBean type as
     * getWorkScoreList. A null status omits the status query, leaving the filter to the server.
     * The page number and page size are primitives, so they are always sent.
     */
    @GET("/apigateway/scoreservice/record/audit/{accountId}/list")
    Observable<RopResponse<List<WorkScoreDetailBean>>> getCheckList(@Path("accountId") String accountId,
                                                                    @Query("status") Integer type,
                                                                    @Query("pageNo") int no,
                                                                    @Query("pageSize") int pageSize
    );

    @FormUrlEncoded
    @POST("/apigateway/scoreservice/record/scorerecord/{recordId}/update")
    Observable<RopResponse> doScoreWork(@Path("recordId") String recordId,
                                        @Field("accountId") String accountId,
                                        @Field("status") int status,
                                        @Field("score") int score
    );


    /**
     * Returns score sums for one account and date, with the date as a primitive long that is
     * always sent. The same accountId and date pair also identifies the mutual grading data read
     * by getScoreGradeList and written by uploadScoreGrade.
     */
    @GET("/apigateway/scoreservice/record/score/list")
    Observable<RopResponse<List<ScoreSumVo>>> getScoreSum(@Query("accountId") String accountId,
                                                          @Query("date") long date
    );


    /**
     * Mixes two kinds of input in one request: accountId and date go in the query string, and the
     * grades go as a JSON array in the body. An empty list is still serialized by the configured
     * converter and posted as an empty array, not skipped.
     */
    @POST("/apigateway/scoreservice/record/score/eachother/update")
    Observable<RopResponse> uploadScoreGrade(
            @Query("accountId") String accountId,
            @Query("date") long date,
            @Body List<ScoreGradeUpVo> scoreGradeUpVos
    );

    /**
     * Reads back the mutual grading form for one account and date. It uses the same two query
     * values that uploadScoreGrade sends, so a read and a write agree on which form they mean only
     * when both values match.
     */
    @GET("/apigateway/scoreservice/record/score/eachother/list")
    Observable<RopResponse<ScoreGradeVo>> getScoreGradeList(@Query("accountId") String accountId,
                                                            @Query("date") long date
    );

    /**
     * 线索录入和反馈
     *
     * @return
     */
    @GET("/apigateway/clueservice/clue/search/audit/{phone}")
    Observable<RopResponse<List<ClueBean>>> getHostClueList(@Path("phone") String phone,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("statusListMessage") String statusListMessage
    );

    /**
     * Uses a ClueBean as the search filter and sends it as a JSON body, which is why this search
     * uses POST rather than GET. Only the fields the converter writes out reach the server.
     */
    @POST("/apigateway/clueservice/clue/search")
    Observable<RopResponse<List<ClueBean>>> getClueList(@Body ClueBean clueBean);

    /**
     * Both inputs go in the query string, and Retrofit URL-encodes the free-text reason. A null
     * status or reason leaves that parameter out, while a null clueId throws before sending. The
     * reply is an untyped envelope.
     */
    @POST("/apigateway/clueservice/clue/{clueId}/deal")
    Observable<RopResponse> postDealResult(@Path("clueId") String clueId,
                                           @Query("status") Integer status,
                                           @Query("reason") String reason
    );

    //线索提交
    @POST("/apigateway/zuul/clueservice/clue/save/new")
    Observable<RopResponse> uploadClueWithPartMap(@Body MultipartBody multipartBody);


    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of the host
     * root. The body is decoded as a JSON object mapping string keys to NewsDetail values, with no
     * RopResponse envelope. The Cache-Control header is supplied on each call, so the caller picks
     * the caching policy, and a null value omits the header.
     */
    @GET("nc/article/{postId}/full.html")
    Observable<Map<String, NewsDetail>>
    getNewDetail(@Header("Cache-Control") String cacheControl,
                 @Path("postId") String postId);

    /**
     * Like getNewDetail, it skips the envelope and decodes a map of string keys to NewsSummary
     * lists. Unlike getNewDetail, its path starts with a slash, so it resolves against the host
     * root. The startPage value is passed as a string exactly as the caller formats it.
     */
    @GET("/apigateway/commonservice/news/list")
    Observable<Map<String, List<NewsSummary>>>
    getNewsList(
            @Header("Cache-Control") String cacheControl,
            @Query("startPage") String startPage
    );

    @GET
    Observable<ResponseBody> getNewsBodyHtmlPhoto(
            @Header("Cache-Control") String cacheControl,
            @Url String size
    );


    /**
     * Sends all four values, appid, secret, code and grant_type, as query parameters on a POST
     * with no body, so Retrofit posts an empty body. The leading slash resolves /access_token
     * against the host of whichever base URL this Retrofit instance uses. The reply is read as an
     * untyped RopResponse.
     */
    @POST("/access_token")
    Observable<RopResponse> getOpenid
            (
                    @Query("appid") String appid,
                    @Query("secret") String secret,
                    @Query("code") String code,
                    @Query("grant_type") String grant_type
            );

    /**
     * Fetches only the nested Token type of LoginData, not a full LoginData, using the phone
     * number as the single form field. This lets a token be obtained without going through login
     * again.
     */
    @FormUrlEncoded
    @POST("/apigateway/commonservice/account/rctoken/get")
    Observable<RopResponse<LoginData.Token>> getRcToken(@Field("phone") String phone);


    //获取官方账号
    @POST("/apigateway/commonservice/account/official/query")
    Observable<RopResponse<List<JpUserBean>>> getOfficialList();

    /**
     * 公务-打卡中 获取考勤记录
     */
    @POST("/apigateway/commonservice/clock/{accountId}/list/new")
    Observable<RopResponse<List<PunchInDetail>>> getPunchNewList(
            @Body PunchListStatesReq tatesReq,
            @Path("accountId") String accountId);

    /**
     * 公务-打卡中 获取补卡记录
     */
    @GET("/apigateway/commonservice/clock/patch/{accountId}/list")
    Observable<RopResponse<List<PatchListBeanRsp>>> getPatchCheckList(
            @Path("accountId") String accountId,
            @Query("clockStatuses") String status,
            @Query("pageSize") int pageSize,
            @Query("pageNo") int pageNo
    );

    /**
     * 保存补卡记录
     */
    @POST("/apigateway/commonservice/clock/patch/check")
    Observable<RopResponse> patchCheck(@Body PunchInDetail detail);

    /**
     * 新的工作事件--- 接口
     */
    @GET("/apigateway/taskservice/task/list/{accountId}/v2")
    Observable<RopResponse<List<TaskMsgBean>>> getWorkTaskList(@Path("accountId") String accountId,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("taskStatusType") Integer showType,
                                                               @Query("onlyMyPublished") Integer onlyMyPublished
    );

    /**
     * Here pageSize is declared before pageNo, and both are plain ints. Because the compiler
     * cannot tell them apart, callers have to pass them in this order, which differs from
     * getWorkTaskList just above. A null status leaves that query out.
     */
    @GET("/apigateway/taskservice/taskscore/list/{accountId}/approval")
    Observable<RopResponse<List<TaskMsgBean>>> getTaskCheckList(@Path("accountId") String accountId,
                                                                @Query("status") Integer status,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("pageNo") int pageNo
    );

    /**
     * The Java parameter tasdScoreId fills the taskScoreId query. The ScoreSumVo list it returns
     * describes the executors to be scored for that task score. Those scores are then submitted
     * through scoreAttends, keyed by the same task score id.
     */
    @GET("/apigateway/taskservice/taskscore/accountlist/{accountId}/approval")
    Observable<RopResponse<List<ScoreSumVo>>> getTaskExcutorsforScore(@Path("accountId") String accountId,
                                                                      @Query("taskScoreId") String tasdScoreId);

    /**
     * The task score id goes in the path and the per-person scores go as the TaskScorePersonsReq
     * JSON body. A null id throws before sending. The reply is an untyped envelope.
     */
    @POST("/apigateway/taskservice/taskscore/{taskScoreId}/update")
    Observable<RopResponse> scoreAttends(@Path("taskScoreId") String taskScoreId, @Body TaskScorePersonsReq personsReq);

    @POST("/apigateway/taskservice/taskmanagement/{taskId}/finish")
    Observable<RopResponse> setTaskFinished(@Path("taskId") String taskId);

    /******我的同事********/
    @GET("/apigateway/socialservice/cicle/detail/{accountId}/list")
    Observable<RopResponse<List<CircleBean>>>
    getPerDynamicList(@Path("accountId") String accountId,
                      @Query("targetId") String targetId,
                      @Query("pageNo") Integer no,
                      @Query("pageSize") Integer size,
                      @Query("cicleScope") Integer cicleScope);

    /**
     * 获取部门优秀记录数
     */
    @GET("/apigateway/commonservice/excellentrecord/deptcount/{accountId}")
    Observable<RopResponse<ExcellentNumsRsp>> getExcellentNums(@Path("accountId") String accountId);


    /********************************************企业管理***********************************/
    @GET("/apigateway/socialservice/enterprisecontent/police/group")
    Observable<RopResponse<Enterprise.DeptBean>> getPoliceGroup(@Query("accountId") String accountId);

    /**
     * Calls the same institution list endpoint as getCompanyList, with the same four queries. The
     * only difference is that the reply is decoded as CommunityTreeBean elements instead of
     * AccountDetail. siType, pageNo and pageSize are primitives and are always sent, while a null
     * siName is dropped.
     */
    @GET("/apigateway/commonservice/institution/list")
    Observable<RopResponse<List<CommunityTreeBean>>>
    getCommunityList(
            @Query("siName") String siName,
            @Query("siType") int siType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns the enterprise content as TreeNodeBean entries for one account and phone. It shares
     * the content/get path prefix with queryCompany, which reads the same pair of inputs but
     * decodes the reply as Enterprise objects.
     */
    @GET("/apigateway/socialservice/enterprisecontent/content/get/list")
    Observable<RopResponse<List<TreeNodeBean>>> queryEnterpriseAll(
            @Query("accountId") String accountId,
            @Query("phone") String phone
    );

    /**
     * The Java parameter dept_id fills the deptId query. A null value removes the filter from the
     * request rather than sending an empty deptId.
     */
    @GET("/apigateway/socialservice/enterprisecontent/account/get")
    Observable<RopResponse<List<EnterpriseContent>>> queryEnterpriseContent(
            @Query("deptId") String dept_id
    );

    /**
     * Takes the same accountId and phone queries as queryEnterpriseAll, on the shorter content/get
     * path, and decodes the reply as a list of Enterprise objects.
     */
    @GET("/apigateway/socialservice/enterprisecontent/content/get")
    Observable<RopResponse<List<Enterprise>>> queryCompany(
            @Query("accountId") String accountId,
            @Query("phone") String phone
    );

    /**
     * Returns a Boolean inside the envelope. siType is a boxed Integer here, unlike the primitive
     * siType in the institution list calls, so a null value leaves the query out.
     */
    @GET("/apigateway/commonservice/accountdetail/{accountId}/check")
    Observable<RopResponse<Boolean>> userDetailCheck(@Path("accountId") String accountId,
                                                     @Query("siType") Integer siType);

    /**
     * Shares its URL and query set with getCommunityList. The element type declared here,
     * AccountDetail, decides how Retrofit's converter decodes the same response.
     */
    @GET("/apigateway/commonservice/institution/list")
    Observable<RopResponse<List<AccountDetail>>> getCompanyList(@Query("siName") String siName,
                                                                @Query("siType") int siType,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize
    );

    /**
     * Posts the whole AccountDetail as a JSON body, and the server replies with an AccountDetail,
     * so callers can replace their local copy with the returned one. No account id appears in the
     * URL, so the body carries it.
     */
    @POST("/apigateway/commonservice/accountdetail/update")
    Observable<RopResponse<AccountDetail>> updateUserCompany(@Body AccountDetail detail
    );

    /**
     * Looks up dictionary entries by the name query and decodes each into a DictTypeBeanRsp. A
     * null name sends the request without any filter.
     */
    @GET("/apigateway/commonservice/dict/queryforapp")
    Observable<RopResponse<List<DictTypeBeanRsp>>> getDictList(@Query("name") String name);


    /**
     * Differs from getPerDynamicList, which uses the detail path and adds a targetId query; this
     * call reads the dynamic path and takes no target. pageNo, pageSize and cicleScope are boxed,
     * so any that are null are left out of the query.
     */
    @GET("/apigateway/socialservice/cicle/dynamic/{accountId}/list")
    Observable<RopResponse<List<CircleBean>>> getDynamicList(
            @Path("accountId") String accountId,
            @Query("pageNo") Integer no,
            @Query("pageSize") Integer size,
            @Query("cicleScope") Integer cicleScope);

    //用来查看有没有公务的功能
    @GET("/apigateway/commonservice/permission/list/{accountId}")
    Observable<RopResponse<List<PermissionManageBean>>> getPermissionList(@Path("accountId") String accountId);


    /*******用查看官方蓝包具体详情******/
    @GET("/apigateway/socialservice/cicle/detail/{accountId}/list")
    Observable<RopResponse<List<CircleBean>>> queryGonggaoWeiboAndLink(@Path("accountId") String accountId,
                                                                       @Query("targetId") String targetId,
                                                                       @Query("pageNo") Integer pageNO,
                                                                       @Query("cicleScope") Integer cicleScope,
                                                                       @Query("attrType") Integer attrType);

    /**
     * Returns one account's payroll details for the period given in formatDate. The string is sent
     * exactly as the caller formats it, with no conversion on the client side.
     */
    @GET("/apigateway/commonservice/salary/detail/{accountId}")
    Observable<RopResponse<PayrollDetalListRsp>> getPayrollDetailList(
            @Path("accountId") String accountId,
            @Query("formatDate") String formatDate);

}
