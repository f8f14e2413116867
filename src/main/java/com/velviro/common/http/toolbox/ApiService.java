package com.velviro.common.http.toolbox;

import com.velviro.paycost.bean.BDBillBean;
import com.velviro.paycost.bean.BDOrderLogBean;
import com.velviro.paycost.bean.BDUserBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseResponse;
import com.velviro.shop.bean.GoodsBean;
import com.velviro.shop.bean.OrderBean;
import com.velviro.shop.bean.PayParamsResultBean;
import com.velviro.shop.bean.ShopBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit接口（相对于服务器根地址）；每个接口的应答都是 {code, result}
 */
public interface ApiService {

    /**
     * 商家列表
     */
    @GET("shop_service/queryShopsList.action")
    Observable<BaseResponse<List<ShopBean>>> queryShopsList(@Query("bid") String bid,
                                                          @Query("compoundsId") String compoundsId,
                                                          @Query("cityName") String cityName,
                                                          @Query("shopCategory") String shopCategory);

    /**
     * 商家的商品列表
     */
    @GET("shop_service/queryNewsList.action")
    Observable<BaseResponse<List<GoodsBean>>> queryNewsList(@Query("bid") String bid,
                                                          @Query("shopId") String shopId,
                                                          @Query("pageNo") String pageNo,
                                                          @Query("areaCode") String areaCode);

    /**
     * 单个商品
     */
    @GET("shop_service/queryGoodsInfo.action")
    Observable<BaseResponse<GoodsBean>> queryGoodsInfo(@Query("bid") String bid,
                                                       @Query("goodsId") String goodsId);

    /**
     * 住户的商品订单
     */
    @GET("shop_service/queryOrderList.action")
    Observable<BaseResponse<List<OrderBean>>> queryOrderList(@Query("bid") String bid,
                                                           @Query("userId") String userId);

    /**
     * 供暖：小区名列表（按名称搜索）
     */
    @GET("bd_service/queryBDCompoundsList.action")
    Observable<BaseResponse<List<String>>> queryBDCompoundsList(@Query("bid") String bid,
                                                              @Query("compoundsName") String compoundsName);

    /**
     * 供暖：楼号
     */
    @GET("bd_service/queryBDBuildings.action")
    Observable<BaseResponse<List<String>>> queryBDBuildings(@Query("bid") String bid,
                                                          @Query("compoundsName") String compoundsName);

    /**
     * 供暖：单元
     */
    @GET("bd_service/queryBDUnits.action")
    Observable<BaseResponse<List<String>>> queryBDUnits(@Query("bid") String bid,
                                                      @Query("compoundsName") String compoundsName,
                                                      @Query("buildingNum") String buildingNum);

    /**
     * 供暖：楼层
     */
    @GET("bd_service/queryBDFloors.action")
    Observable<BaseResponse<List<String>>> queryBDFloors(@Query("bid") String bid,
                                                       @Query("compoundsName") String compoundsName,
                                                       @Query("buildingNum") String buildingNum,
                                                       @Query("unitNum") String unitNum);

    /**
     * 供暖：房号
     */
    @GET("bd_service/queryBDRooms.action")
    Observable<BaseResponse<List<String>>> queryBDRooms(@Query("bid") String bid,
                                                      @Query("compoundsName") String compoundsName,
                                                      @Query("buildingNum") String buildingNum,
                                                      @Query("unitNum") String unitNum,
                                                      @Query("floorNum") String floorNum);

    /**
     * 供暖：按地址查用户
     */
    @GET("bd_service/queryBDUser.action")
    Observable<BaseResponse<BDUserBean>> queryBDUser(@Query("bid") String bid,
                                                     @Query("compoundsName") String compoundsName,
                                                     @Query("buildingNum") String buildingNum,
                                                     @Query("unitNum") String unitNum,
                                                     @Query("floorNum") String floorNum,
                                                     @Query("roomNum") String roomNum);

    /**
     * 供暖：账单
     */
    @GET("bd_service/queryBDBill.action")
    Observable<BaseResponse<BDBillBean>> queryBDBill(@Query("bid") String bid,
                                                     @Query("yhkh") String yhkh,
                                                     @Query("yhbm") String yhbm);

    /**
     * 供暖：缴费记录
     */
    @GET("bd_service/queryBDBillJfLog.action")
    Observable<BaseResponse<BDOrderLogBean>> queryBDBillJfLog(@Query("bid") String bid,
                                                              @Query("userCode") String userCode,
                                                              @Query("date") String date);

    /**
     * 供暖：支付参数
     */
    @GET("bd_service/queryBDWXPayInfo.action")
    Observable<BaseResponse<PayParamsResultBean>> queryBDWXPayInfo(@Query("bid") String bid,
                                                                   @Query("deviceId") String deviceId,
                                                                   @Query("userId") String userId,
                                                                   @Query("yhbm") String yhbm,
                                                                   @Query("fyid") String fyid,
                                                                   @Query("accountInfo") String accountInfo);
}
