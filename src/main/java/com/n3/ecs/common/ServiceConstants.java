/*
 * Status and result codes grouped by the interface they come from: points deduction and query,
 * login, order state, channel, voice package, voucher, payment status and payment type. Groups
 * reuse the same literals: seven constants here equal 0000, and both order status and channel use
 * 00 and 02. A value therefore only has meaning within the group it was read from. Most fields are
 * static final literals that are inlined at compile time.
 */
package com.n3.ecs.common;

public class ServiceConstants {
    //积分扣减返回信息
    public final static String DEDUCT_ERROR = "1000";
    public final static String DEDUCT_SUCCESS = "0000";
    public final static String PARSE_CODE1011 = "1011";//返回语音商品编号为空
    public final static String PARSE_CODE1012 = "1012";//返回企客码为空
    public final static String PARSE_CODE1013 = "1013";//返回目标号码为空
    public final static String PARSE_CODE1014 = "1014";//需要IMSI参数而未传递
    public final static String PARSE_CODE1015 = "1015";//返回EMUI参数为空
    public final static String PARSE_CODE1016 = "1016";//返回语音包类型标识为空
    public final static String PARSE_CODE1017 = "1017";//返回资费档次标识为空
    public final static String PARSE_CODE1018 = "1018";//返回入参中账户标识有误
    public final static String PARSE_CODE1019 = "1019";//返回暂不支持该类型积分兑换
    public final static String PARSE_CODE1020 = "1020";//返回语音包已存在
    public final static String PARSE_CODE1021 = "1021";//返回号码不满足6个月最低消费认定标准
    public final static String PARSE_CODE1022 = "1022";//返回业务受理容量溢出
    public final static String PARSE_CODE1023 = "1023";//该企客码所在企业未开通机结合消费功能

    public final static String PARSE_CODE0000 = "0000";//成功
    public final static String PARSE_CODE9999 = "9999";//异常

    /**
     * A compile-time constant true, so any test on it is fixed when the class using it is
     * compiled.
     */
    public final static boolean IS_PARSE_CODE1020=true ;
    //积分查询返回信息
    public final static String NETCODE_4G = "99";//4G用户
    public final static String EFACE_RETURN_SUCCESS = "0000";//查询返回正常
    public final static String EFACE_QUERY_BACKUSER = "1203";//查询返回、状态为2:异常账户
    public final static String EFACE_QUERY_NOUSER = "1204";//用户不存在；5A开户的用户。
    public final static String EFACE_QUERY_NOPOINTS = "1420";//没有积分信息（新开户或门槛状态）

    //登陆返回信息
    public final static String LOGIN_FAILED = "1001";//登陆失败
    /**
     * Thrown by AuthInterceptor.checkLimit; on page requests this code alone sends the user to the
     * error URL rather than the login page.
     */
    public final static String LOGIN_LIMIT = "1002";//登陆受限

    //订单状态
    public final static String OrderStatus_WaittingDeal = "00";
    public final static String OrderStatus_Delivered = "02";
    public final static String OrderStatus_Succed = "03";
    public final static String OrderStatus_Failed = "48";
    public final static String OrderStatus_Refund = "49";
    public final static String OrderStatus_Unknow = "98";
    public final static String OrderStatus_Init = "99";
    public final static String OrderStatus_PreePay = "97";//微信使用

    //兑换渠道
    public final static String CHANNEL_ALL = "00";
    public final static String CHANNEL_WEB = "01";
    public final static String CHANNEL_MOB = "02";
    public final static String CHANNEL_SMS = "03";
    public final static String CHANNEL_IC = "04";
    public final static String CHANNEL_PAYFEE = "05";
    public final static String CHANNEL_IS = "06";
    public final static String CHANNEL_SMOB = "07";
    public final static String CHANNEL_WEIXIN = "08";
    public final static String CHANNEL_JFSC_WEIXIN = "09";
    public final static String CHANNEL_OUTPUT = "10";
    public final static String CHANNEL_WXKF = "11";//微信客服

    // 语音提升包扣减
    public final static String CP_DEDUCT_ERROR = "1100";//语音提升包扣减系统异常
    public final static String CP_DEDUCT_SUCCESS = "0000";//语音提升包扣减成功
    public final static String CP_CODE1110 = "1110";//将其他号码商品兑换给本机号码
    public final static String CP_CODE1111 = "1111";//账户商品不可兑换
    public final static String CP_CODE1112 = "1112";//账户不可兑换语音提升包
    public final static String CP_CODE1113 = "1113";//账户状态异常，无法进行兑换
    public final static String CP_CODE1114 = "1114";//该商品每月只能兑换1次
    public final static String CP_CODE1115 = "1115";//本月兑换数超过其他号码兑换给你的次数
    public final static String CP_CODE1116 = "1116";//本账户兑换数量超过允许次数上限

    // 语音提升包查询类型
    public final static String CP_QUERY_SUCCEED = "0000";//账户剩余量查询成功
    public final static String CP_QUERY_FAILED = "1117";//账户剩余量查询失败

    // 语音提升包发放
    public final static String CP_GRANT_SUCCEED = "0000";//语音提升包发放成功
    public final static String CP_GRANT_NO_BATCH = "1118";//语音提升包发放失败，无对应批次
    public final static String CP_GRANT_NOT_ENOUGH = "1119";//语音提升包库存不足
    public final static String CP_GRANT_DB_ERROR = "1120";//语音提升包数据库异常，发放失败

    // 代金券的返回结果
    public final static String VO_SUCCEED = "0000";  //成功
    public final static String VO_ERROR = "2100";  //系统异常
    public final static String VO_DEDUCT_FAILED = "2101";  //代金券核销失败
    public final static String VO_ERROR2102 = "2102";  //代金券已被使用
    public final static String VO_ERROR2103 = "2103";  //查询的代金券不存在
    public final static String VO_ERROR2104 = "2104";  //代金券已失效

    public final static String VO_RETURN_FAILED="2201";  //代金券回退失败

    // 支付状态
    public static String PAY_STATUS_UNPAY = "0";
    public static String PAY_STATUS_PREPAY = "1";
    public static String PAY_STATUS_PAYED = "2";
    public static String PAY_STATUS_REFUND = "3";
    public static String PAY_STATUS_PAYFAIL = "4";
    public static String PAY_STATUS_APPLYREFUND = "5";

    // 支付方式
    public static String PAY_TYPE_POINTS = "1";
    public static String PAY_TYPE_WOPOINTS = "2";
    public static String PAY_TYPE_WOCHER = "3";
    public static String PAY_TYPE_WEIXIN = "4";
}
