package cn.zallafen.gov.putuonews.provider.model.net.response;

/**
 * 登陆
 */
public class HttpLoginResponse extends HttpBaseResponse {
}
