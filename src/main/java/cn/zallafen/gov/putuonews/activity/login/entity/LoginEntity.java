/*
 * Gson target for the login reply. Only content is mapped. Inside Content, @SerializedName maps
 * the JSON keys userid and realname onto camel-case fields, while qzxxid keeps its JSON name.
 */
package cn.zallafen.gov.putuonews.activity.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply: {"code":"200","content":{"userid":…,"realname":…,"qzxxid":…}}.
 */
public class LoginEntity {
    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content {
        @SerializedName("userid")
        private String userId;
        @SerializedName("realname")
        private String realName;
        private String qzxxid;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getQzxxid() {
            return qzxxid;
        }
    }
}
