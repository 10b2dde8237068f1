/*
 * Result codes placed in response payloads, such as the resultcode that AuthInterceptor writes.
 * Each is a static final String literal, so the compiler inlines its value into every class that
 * uses it, and changing one means rebuilding those classes. Values within this class are distinct
 * but neither sorted nor all numeric, so compare them as strings with equals.
 */
package com.n3.ecs.common;

public class ErrorCode {
    /**
     * Shares the value 0000 with several success codes in ServiceConstants; which meaning applies
     * depends on the call that produced it.
     */
    public final static String SUCCESS_CODE = "0000";//返回成功
    public final static String WX_SUCCESS = "0008";  //返回成功  微信使用
    /**
     * returnError sends this when login fails without an exception code; it equals
     * ServiceConstants.LOGIN_FAILED.
     */
    public final static String NOT_LOGIN = "1001";  //返回未登陆 页面重定向
    public final static String NO_GOODS_INFO = "3000";  //返回商品信息异常
    public final static String VERIFY_CODE_ERROR = "3002";  //验证码错误
    public final static String POINTS_LESS = "3003";  //积分不足
    public final static String POINTS_DEDUCT_ERROE = "3017";  //积分预处理异常
    public final static String POINTS_DEDUCT_FAIL = "3004";  //积分扣减失败 包括冻结(扣减)
    public final static String PREEMPT_ERROR = "3005";  //积分预占有异常
    public final static String CONSUME_ERROR = "3006";  //做积分消费异常
    public final static String POINTS_ERROR = "3007";  //积分扣减接口异常
    public final static String POINTS_QUERY_ERROR = "3008";  //积分查询接口异常
    public final static String GOODS_SALE_LIMIT = "3009";  //商品销售区域受限
    public final static String FREIGHT_CHECK_ERROR = "3010";  //邮费校验异常
    public final static String CALL_SELFSERVICE_ERROR = "3011";  //邮费校校用接口异常
    public final static String PACKET_CHECK_ERROR = "3012";  //红包校验异常
    public final static String PACKET_NONE = "3013";  //没有红包资源
    public final static String PACKET_CONSUME_ERROR = "3016";  //红包消费更新异常
    public final static String PACKET_USER_LIMIT = "3018";  //您不能参与红包兑换
    public final static String SINGLE_BUY_CHECK_FAILED = "3019";  //判断商品购买次数的异常
    /**
     * Declared out of numeric order, so scan the whole class and not just this block before
     * picking a new 30xx value.
     */
    public final static String NONE_ADDRESS = "3014";  //没有可用的地址
    public final static String POINTS_LIMIT = "3015";  //非在网移动用户消费积分限制
    public final static String GOODS_CANNOT_SALE = "3020";  //商品限制兑换
    public final static String USER_STATUS_EXCEPTION = "3021";  // 账户状态异常，无法进行兑换
    public final static String ADDRESS_ERROR = "3022";  //地址删除异常
    public final static String COPOINTS_QUERY_ERROR = "3023";  //学豆查询异常
    public final static String CO_POINTS_LESS = "3024";  //学豆不足
    public final static String CO_POINTS_DEDUCT_FAIL = "3025";  //学豆预处理异常
    public final static String CO_POINTS_CANNOT_BUY = "3026";  //账户不可兑换语音提升包
    public final static String BUY_ONE_LIMIT = "3030";  //该商品每月只能兑换1次
    public final static String VOUCHER_NO_ERROR = "3033";//代金券单号错误
    public final static String VOUCHER_DEDUCT_FAIL = "3031";//代金券抵扣失败
    public final static String WEIXIN_PREEPAY_FAIL = "3032";//微信预下单异常

    /**
     * The 31xx codes stand apart from the 30xx payment and goods codes above.
     */
    public final static String ORDER_GENERATE_ERROR = "3101";  //生成订单异常
    public final static String ORDER_COMPLETE_ERROR = "3102";  //订单置为完成异常

    /**
     * This block is also unordered: 4004 comes before 4001, and 4018 through 4021 are declared
     * further down.
     */
    public final static String GOODS_STATUS_ERROE = "4004";  //无可用商品
    public final static String CART_NONE_GOODS = "4001";  //没有可用的商品
    public final static String GOODS_MORE = "4002";  //兑换商品不能超过9个
    public final static String POINTS_QUERY_FAIL = "4005";  //积分查询失败
    public final static String POINTS_STATUS_ERROE = "4006";  //积分接口返回状态异常
    public final static String WOSTORE_LIMIT = "4007";  //沃享互联账号不支持兑换积分

    public final static String CHINAEAST_CARDNO_ERROR = "4008";  //会员号不可以为中文
    public final static String CHINASOUCH_CARDNO_ERROR = "4022";  //会员号格式异常
    public final static String CHINASOUCH_NAME_ERROR = "4023";  //会员名称格式为2-4个汉字字符
    public final static String TENCENT_CHECK_ERROR = "5001";  //Q币兑换限制


    public final static String TENCENT_EXCHANGE_ERROR = "5002";  //Q币交易失败，请重试


    /**
     * 3027 and 3088 belong numerically with the 30xx codes but are declared here, between other
     * groups.
     */
    public final static String JD_ADDRESS_LIMIT = "3027";  //京东只支持香港澳门地区邮寄
    public final static String ORDER_ERROR = "3088";  //订单异常
    public final static String ORDER_COUNT_LIMIT = "4009";  //订单次数受限
    public final static String FLOW_PACKAGE_LIMIT = "4010";  //日订单量超过限制，请明天再来
    public final static String CONSUME_FAIL = "4011";  //订单核销失败
    public final static String LAW_ORDER_LIMIT = "4012";  //存在非法订单
    public final static String PAY_TYPE_NOT_ALLOWDE = "4013";  //支付方式不允许
    public final static String PARAM_ERROE = "40147";  //服务密钥有误
    public final static String VOUCHER_NOT_EXIST = "4018";  //代金券不存在
    public final static String GOODS_LESS = "4019";  //库存不足
    public final static String VOUCHER_NO_MATCH_GOODS = "4020";  //代金券不能购买该商品
    public final static String GOODS_USER_LIMIT = "4021";  //您不能参与商品兑换


    /**
     * These codes carry a letter prefix, so parsing codes as integers would fail for them.
     */
    public final static String GUESS_INVALID = "GUESS1001";  //不符合参与条件
    public final static String GUESS_NO_BATCH = "GUESS1010";  //活动已过期/没有对应批次配置
    public final static String GUESS_ERROR_END_TIME = "GUESS1011";  //中奖异常
    public final static String GUESS_GRANT_FAILED = "GUESS1012";  //发放异常或调用接口参数异常

    /**
     * 1401 and NOT_LOGIN's 1001 are the only 1xxx codes in this class.
     */
    public final static String ACTIVITY_OVER_TIME="1401";//活动过期

    /**
     * No other constant in this class or in ServiceConstants uses 8888.
     */
    public final static String SYSTERM_ERROR = "8888";  //系统异常
}
