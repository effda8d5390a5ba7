/*
 * Plain mutable bean: each of the sixteen fields has one getter and one setter that store and
 * return the value unchanged, with no validation, so null or empty values pass through as given.
 */
package cn.zallafen.gov.putuonews.activity.register.entity;

/**
 * The user's profile as the register form sends it (type=2 register, type=3 update) and as the
 * profile load (type=5) fills it. sex: 0 man, 1 woman.
 */
public class RegisterEntity {
    private String name;
    /**
     * Stored as typed, in plain text; this bean does not transform it.
     */
    private String password;
    private String realName;
    /**
     * An int, not a String, so a sex that was never set reads as 0, which the class comment maps
     * to man.
     */
    private int sex;
    private String job;
    private String polity;
    private String ppc;
    private String phone;
    private String mPhone;
    private String address;
    private String postcode;
    private String email;
    /**
     * Question and answer are kept as a pair of plain strings, with no normalising of case or
     * spacing.
     */
    private String question;
    private String answer;
    /**
     * id and qzxxid are separate string identifiers, and no link between them is enforced here.
     */
    private String id;
    private String qzxxid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Any int is accepted; values other than 0 and 1 are not rejected here.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPolity() {
        return polity;
    }

    public void setPolity(String polity) {
        this.polity = polity;
    }

    public String getPpc() {
        return ppc;
    }

    public void setPpc(String ppc) {
        this.ppc = ppc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getmPhone() {
        return mPhone;
    }

    /**
     * The accessor names keep the field's lower-case m, so callers use getmPhone and setmPhone,
     * not getMPhone.
     */
    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQzxxid() {
        return qzxxid;
    }

    public void setQzxxid(String qzxxid) {
        this.qzxxid = qzxxid;
    }
}
