package com.tortero.store.module.network;

public class Paths {

    /**
     * The trailing slash is what lets the relative paths below, which start without one, be
     * appended directly; without it the host and the first path segment would run together.
     */
    public static final String BASEPATH = "http://api.shop.example/";
    public static final String SIGNURL = "rest/user/tasked";                 // 签到

    /**
     * Root of the second host: ABOUTUS, SCORESHOW, COMMENT_ALL and RULES_OF_EXCHANGECODE all begin
     * with this exact string, while PAST_WINNERS points at a different host.
     */
    public static final String TO_UPDATE = "http://m.shop.example/";
    //userCenter
    public static final String MESSAGE = "rest/init/message";
    /**
     * The v2_ prefix, like the _v2 and _v3 suffixes elsewhere in this class, is part of the route
     * string itself, so editing it sends requests to a different path.
     */
    public static final String USER_AMEND = "rest/user/v2_modifyInfo";  // 修改个人信息

    public static final String LOGISTICS = "rest/order/logistics";      // 物流信息查询

    /**
     * Differs from LOGISTICS only in its last segment, so the two are easy to swap by mistake.
     */
    public static final String LOGISTICS_CHANGE_SCORE = "rest/order/logistics_lblm";      // 兑换物流信息查询

    public static final String LOGIN = "rest/user/login";                // 登陆
    public static final String LOGIN_MOBILE = "rest/user/loginsms";     // 手机号登陆
    public static final String BIND = "rest/user/binding_v2";           // 用户绑定
    public static final String WRONGFLAG = "rest/user/setWrongFlag";   // 设置登陆错误标记
    public static final String MERGEACCOUNT = "rest/user/mergeAccount";  // 合并账号

    public static final String OPENAPP = "rest/user/openApp";           // 开启app
    public static final String RECOMMEND = "rest/hp/recommend";         // 猜你喜欢
    public static final String CLASSIFY = "rest/items/bigsale";         // 分类
    public static final String FULISHE = "rest/hp/fls";                 // 福利社
    public static final String EXPERIENCE = "rest/hp/experience";       // 严品体验
    public static final String BANNER = "rest/hp/adlist_v3";              // 首页 banner
    public static final String INITIALIZE_BRAND = "rest/init/brand_v2";  //品牌数据

    public static final String AITAOBAO = "rest/search/goods_api";           // 搜索优惠券
    public static final String INTEGRAL = "rest/score/list";  // 积分说明
    public static final String MILK_DIAPER_DETAIL = "rest/brand/subject";         // 奶粉/尿不湿 模块专题
    public static final String SEARCH_RESULT = "rest/search/goods_v2";        // 搜索 获取普通搜索结果


    public static final String HOME_RECOMMEND = "rest/hp/zkqb";           // 首页 获取省钱清单
    /**
     * Already a full URL, unlike the rest/ paths around it, so prefixing it with BASEPATH would
     * produce a broken address.
     */
    public static final String RULES_OF_EXCHANGECODE = "http://m.shop.example/act/exchangeCode/rule";  // 兑换规则

    //取货免单活动
    public static final String PAST_WINNERS = "http://shop.example/app/freeFs/freeFs.html";         //往期获奖

    public static final String HOT_SEARCH = "rest/search/keywords";             //获取热门搜索列表
    public static final String SCORECHANGE = "rest/user/myHuangouList";         // 我的换购列表
    public static final String LIST = "rest/order/list_v2";

    public static final String TAOBAOORDER = "rest/order/tborders";
    public static final String STOREORDER = "rest/order/yqforders";

    //免费试用
    public static final String TRYON_LIST = "rest/probation/list";   //试用列表
    public static final String TRYON_LIST_MY = "rest/probation/userlist"; //我的试用列表

    public static final String ZEROBUY = "rest/act/list"; //0元购
    /**
     * Setting and cancelling the reminder are two distinct routes under rest/act/remind.
     */
    public static final String ZEROBUY_REMIND = "rest/act/remind/set"; //0元购提醒
    public static final String ZEROBUY_CANCALREMIND = "rest/act/remind/cancel"; //0元购取消提醒
    public static final String HPREMIND = "rest/act/hpRemind"; //首页提醒

    public static final String HAITAO = "rest/hp/haitao"; //海淘
    public static final String USERINTEGRAL = "rest/user/getUserIntegral"; // 积分详情查询
    // 往期获奖
    public static final String PRIZE = "rest/act/userlist";  //往期获奖
    // 兑换码
    public static final String EXCHANGE = "rest/gift/exchange";  //发送兑换码
    //我的礼物
    public static final String MYGIFT = "rest/order/myGift";


// 个人中心

    public static final String USER_SMS = "rest/user/smsCode";// 验证码
    public static final String USER_BAND_MOBILE = "rest/user/bandMobile";// 绑定手机号
    public static final String FEEDBACK = "rest/fb/list";
    public static final String CONTACTUS = "rest/fb/contact";// 意见反馈
    public static final String ADDFEEDBACK = "rest/fb/add";
    public static final String SCORE = "rest/user/myJifenList";// 积分记录
    public static final String MYPRAISE = "rest/user/praiseme";// 我的赞详情
    public static final String SYSTEMNOTIFY = "rest/message/sys";// 系统通知消息
    /**
     * ABOUT_US further down holds the identical string, so both constants lead to the same page
     * until one of them is edited.
     */
    public static final String ABOUTUS = "http://m.shop.example/html/about.html";
    public static final String SCORESHOW = "http://m.shop.example/html/integral.html";// 积分说明h5
    public static final String ADDONCE = "rest/user/share/addOnce";// 分享
    // 领券机流程
    public static final String GETTICKET = "rest/coupon/getTicket";// 即时生成免单机会
    // 支付流程
    public static final String PAYTYPE = "rest/pay/which";// 获取支付方式
    public static final String PAYSUCCESS = "rest/pay/clientSuccess";// 客户端完成支付成功
    // 淘宝授权
    public static final String TAOBAO_LOGIN = "rest/user/tblogin";// 淘宝授权登陆

    //取货免单
    public static final String ORDERSDETAILS = "rest/order/detail_v2";// 取货免单订单详情
    public static final String FASTORDER = "rest/order/fastOrder";// 取货免单快速下单
    public static final String ADDRESS_DEFAULT = "rest/addres/setDef";// 设置默认收货地址
    /**
     * The only relative path here without the rest/ prefix, so it resolves to a different location
     * under the same base.
     */
    public static final String ADDRESS_CHOOSE = "lblmItem/addDefAddress";// 购买流程选择地址

    /**
     * All address routes in this group share the segment spelled rest/addres, including
     * ADDRESS_DEFAULT and ADDRESS_DELETE.
     */
    public static final String ADRESS_LIST = "rest/addres/list_v2";// 地址列表
    public static final String ADRESS_CITY = "rest/addres/citys";// 城市列表
    public static final String ADRESS_UPDATE = "rest/addres/update_v2";// 地址编辑
    public static final String ADDRESS_DELETE = "rest/addres/delAddress";// 地址删除
    public static final String GETCASHCOUPONS = "rest/order/getCashCoupons";
    public static final String POSTTRADE = "rest/order/postTrade";// 申请免单
    public static final String OPERATION = "rest/order/operation";// 个人中心,取货免单记录,兑换券记录

    public static final String PRIASE_ADD = "rest/rs/addPraise";
    public static final String REALSHOT = "rest/rs/realshot";
    public static final String DELETE_REALSHOT = "rest/rs/delRs";
    public static final String DETAIL = "rest/rs/detail";
    public static final String PRAISE_LIST = "rest/rs/praiselist";

    //compare

    public static final String COMPARE_LIST = "rest/cart/list";// 比较列表
    /**
     * Every compare constant in this group, together with SERIES and SETLOWPRICE_KEY, lives under
     * rest/cart.
     */
    public static final String COMPARE_DETAIL = "rest/cart/pricing";// 满减送信息和总价
    public static final String DELETE_COMPARE = "rest/cart/delete";
    public static final String SERIES = "rest/cart/subbrand";
    public static final String ADD_COMPARE = "rest/cart/add";//增加一个到购物车

    //专题
    public static final String COMMENT_ADD = "rest/comment/add";
    public static final String COMMENT_LIST = "rest/comment/doc";
    public static final String COMMENT_TOME = "rest/comment/tome";

    //收藏
    public static final String ADD_COLLECT = "rest/collect/add";
    public static final String CANCEL_COLLECT = "rest/collect/cancel";
    public static final String COLLECTLIST = "rest/collect/list";

    // 设置最低价
    public static final String SETLOWPRICE_KEY = "rest/cart/setlowprice";


    public static final String COMMENT_ALL = "http://m.shop.example/item/comment/all";

    /**
     * Same value as ABOUTUS; final static and static final mean the same in Java.
     */
    public final static String ABOUT_US = "http://m.shop.example/html/about.html";

    /**
     * A bare word rather than a path or URL, unlike every other constant in the class.
     */
    public final static String KEY = "sign";

    /**
     * DAYSIGN and DOSIGN carry the same note but are separate routes, and both differ from SIGNURL
     * near the top.
     */
    public static final String DAYSIGN = "rest/user/daysignin";    // 每日签到
    public static final String DOSIGN = "rest/user/dosignin";       // 每日签到


}
