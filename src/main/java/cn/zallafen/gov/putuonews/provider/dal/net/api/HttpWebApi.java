/*
 * Holds the endpoint URLs as string constants, grouped into nested System and Service classes and
 * built by concatenating the host constants declared at the bottom. The outer host constants are
 * compile-time constants, so they are inlined where the nested classes use them, even though they
 * are declared later. A few Service fields are plain static rather than final; they can be
 * reassigned at runtime and are not inlined.
 */
package cn.zallafen.gov.putuonews.provider.dal.net.api;

public class HttpWebApi {

    /**
     * Inside HttpWebApi, the simple name System refers to this class, so java.lang.System must be
     * written fully qualified there.
     */
    public static class System {
        // 登录
        public static final String LOGIN = DOMAIN + "/login";
    }

    public static class Service {
        // 获取首页
        public static final String HOME_INDEX = "http://203.0.113.10:8889/ptapp/index.ashx";
        /**
         * The three index endpoints share the same path but sit on three different hosts.
         * HEAD_LINE below resolves to the same URL as INDEX_PTXWAPP.
         */
        public static final String INDEX_PTAPP = DOMAIN_PTAPP + "/index.ashx";
        public static final String INDEX_PTXWAPP = DOMAIN_PTXWAPP + "/index.ashx";
        public static final String INDEX_XWPDAPP = DOMAIN_XWPDAPP + "/index.ashx";

        // 头条
        public static final String HEAD_LINE = DOMAIN_PTXWAPP + "/index.ashx";


        /**
         * PDDATA_PTAPP2 ends in "type=", so callers append the type value; appending 3 yields
         * exactly PDDATA_PTAPP.
         */
        public static final String PDDATA_PTAPP = DOMAIN_PTAPP + "/datalist.ashx?type=3";
        public static final String PDDATA_PTAPP2 = DOMAIN_PTAPP + "/datalist.ashx?type=";


        /**
         * Both query parameters are fixed here, with channelId 140102 and recursion 0, so this URL
         * serves only that one channel.
         */
        public static final String DATALIST_PTAPP_GBQS = DOMAIN_PTAPP + "/childcolomnlist.ashx?channelId=140102&recursion=0";
        public static final String STATICPARSED_INDEX = "";
        public static final String USERHANDLER_PTAPP = DOMAIN_PTAPP + "/userhandler.ashx";
        public static final String SYSDATAHANDLER_PTAPP = DOMAIN_PTAPP + "/sysdatahandler.ashx";
        /**
         * The same datalist.ashx path exists on each host; which constant a caller picks decides
         * the host it reaches.
         */
        public static final String DATALIST_PTAPP = DOMAIN_PTAPP+"/datalist.ashx";
        public static final String DATALIST_PTXWAPP = DOMAIN_PTXWAPP + "/datalist.ashx"; //头条 （微思考在内）
        public static final String DATALIST_XWPDAPP = DOMAIN_XWPDAPP + "/datalist.ashx";//爆料
        public static final String DATALIST_PTAPP_NODE = DOMAIN_PTAPP + "/nodedatalist.ashx";

        // 内容 urlstr
        public static final String APP_DATA = DOMAIN_PTAPP + "/data.ashx";

        // ---------------------------------------------------------------------------------
        // 政务公开
        // ---------------------------------------------------------------------------------
        public static final String GOVERNMENT_NEW_PUBLICATION = DOMAIN_PTAPP + "/index.ashx?type=1";                  // 城市普陀最新发布

        // ---------------------------------------------------------------------------------
        // 城市普陀更新
        // ---------------------------------------------------------------------------------
        // 社区建设
        // DATALIST_PTAPP
        // 投资推介
        public static final String INVESTMEN_INDEX = DOMAIN_PTAPP + "/index.ashx?type=0";                          // 投资推介 首页

        // ---------------------------------------------------------------------------------
        // 标民地图
        // ---------------------------------------------------------------------------------
        public static final String BIANMINDITU_PTAPP = DOMAIN + "/mapdatalist.ashx";
        public static final String BIANMINDITU_SEARCHER_PTAPP = DOMAIN + "/maptypelist.ashx";


        // 主播直播点击后的主页面
        public static String HEAD_ARTICLE_CONTENT = DOMAIN_PTXWAPP + "/data.ashx";

        // 主播头部
        public static final String LIVE_HEAD = DOMAIN + "/piclist.ashx";
        // 直播主类型
        public static final String LIVE_TYPE_LIST = DOMAIN + "/typelist.ashx";
        // 直播 - 地图获取
        public static final String LIVE_DATA_LIST = DOMAIN + "/datalist.ashx";
        // 直播详情
        public static final String LIVE_DATA = DOMAIN + "/data.ashx";
        //搜索详情
        public static final String SEARCH_DATA_LIST = DOMAIN + "/searchdatalist.ashx";


        // 微网信邮箱
        public static final String Mail_Box_Url = "http://news.example/lxxd/getMailBox.ashx";
        /**
         * These absolute URLs use none of the host constants, so editing DOMAIN_* leaves them
         * unchanged.
         */
        public static final String WEBURL_MXZJ = "http://news.example/Wapmyzx/MYZX/LawList.aspx";
        public static final String WEBURL_WSPY = "http://files.example:8989/file/201551215721.asp";
        public static final String GET_MP3VOICE = "http://voice.example:9292/msc/voice/pathJson";

        //版本检查
        public static String VERSION_CHECK = DOMAIN_PTAPP+"/version.html";

        /**
         * The literal "#{id}" stays in the string; the caller has to replace it before the URL is
         * requested.
         */
        public static String URL_APPLY_FOR_PUBLIC = "http://203.0.113.20/infoopen/open/open_login_add3.jsp?stOrgInfoId=#{id}";
        public static String URL_APPLY_FOR_PUBLIC_SEARCH = "http://203.0.113.20/infoopen/open/open_login_search3.jsp";

    }

    public static final String DOMAIN_BASE = "http://portal.example";
    /**
     * Among the constants shown, only DOMAIN_XWPDAPP is built on this host.
     */
    public static final String DOMAIN_BASE_8090 = "http://203.0.113.10:8090";
    public static final String DOMAIN = DOMAIN_BASE + "/webservice";
    public static final String DOMAIN_PTAPP = "http://news.example/ptappnew";
    public static final String DOMAIN_PTXWAPP = "http://news.example/ptxwapp";
    /**
     * Built on the port-8090 host, unlike DOMAIN_PTXWAPP; INDEX_XWPDAPP and DATALIST_XWPDAPP
     * resolve here.
     */
    public static final String DOMAIN_XWPDAPP = DOMAIN_BASE_8090 + "/xwpdapp";
}
