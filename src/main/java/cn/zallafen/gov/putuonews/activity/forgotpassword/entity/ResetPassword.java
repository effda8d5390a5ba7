/*
 * Immutable carrier for the four values of the reset form, set once through the constructor in the
 * order username, idCode, password, confirmPwd; this class does not compare password with
 * confirmPwd.
 */
package cn.zallafen.gov.putuonews.activity.forgotpassword.entity;

/**
 * 忘记密码表单: the four fields as typed.
 */
public class ResetPassword {
    private String username;
    private String idCode;
    private String password;
    private String confirmPwd;

    /**
     * Arguments are stored exactly as given, including null or empty strings.
     */
    public ResetPassword(String username, String idCode, String password, String confirmPwd) {
        this.username = username;
        this.idCode = idCode;
        this.password = password;
        this.confirmPwd = confirmPwd;
    }

    public String getUsername() {
        return username;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }
}
