/*
 * Holds one mailbox submission of this kind as plain strings, adding personal, residence, agent
 * and representative details to what MailboxEntity carries. Each field starts null and is read and
 * written only through its getter and setter, with no checks, defaults or conversion, so any
 * format rule, such as the length of an ID number or postcode, has to be kept by whoever fills the
 * object.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters.entity;

public class MailboxXZFYEntity extends MailboxEntity {

    // 1---基本信息
    private String username; // 用户名

    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String sex; // 性別

    /**
     * Kept as a String, so leading zeros or a trailing letter survive where a numeric type would
     * lose them.
     */
    private String idCard; // 身份證號

    private String domiciliaryRegister; // 户籍

    private String registerAddress; // 户口登記地

    /**
     * Like the other postcodes, kept as text and not checked for length or digits.
     */
    private String registerPostcode; // 户口登記地郵編

    private String address; // 現居住地

    private String postCode; // 現居住地郵編

    private String phoneBak; // 備用電話

    // 2---是否代理人
    private String isAgent;

    // 3--代理人信息
    private String agentUsername;

    /**
     * These agent fields are meant for when isAgent marks an agent, but nothing here ties them
     * together, so each can be set whatever isAgent holds.
     */
    private String relation;

    /**
     * Two independent phone slots; either or both may stay null.
     */
    private String agentPhone1;

    private String agentPhone2;

    /**
     * The field keeps this spelling in its accessor names, so callers must use getAgentAdress and
     * setAgentAdress.
     */
    private String agentAdress;

    private String agentPostcode;

    private String agentIdCard;

    /**
     * These last three sit after the agent block but are independent strings with no link to
     * isAgent or the agent fields.
     */
    private String theDeclarant;

    private String duties;

    private String legalRepresentative;

    /**
     * Like every getter here, returns null until the matching setter has run.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDomiciliaryRegister() {
        return domiciliaryRegister;
    }

    public void setDomiciliaryRegister(String domiciliaryRegister) {
        this.domiciliaryRegister = domiciliaryRegister;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterPostcode() {
        return registerPostcode;
    }

    public void setRegisterPostcode(String registerPostcode) {
        this.registerPostcode = registerPostcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPhoneBak() {
        return phoneBak;
    }

    public void setPhoneBak(String phoneBak) {
        this.phoneBak = phoneBak;
    }

    /**
     * Returns the raw string, so any yes or no encoding is whatever the code calling setIsAgent
     * chose, and comparisons must use those same values.
     */
    public String getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    public String getAgentUsername() {
        return agentUsername;
    }

    public void setAgentUsername(String agentUsername) {
        this.agentUsername = agentUsername;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAgentPhone1() {
        return agentPhone1;
    }

    public void setAgentPhone1(String agentPhone1) {
        this.agentPhone1 = agentPhone1;
    }

    public String getAgentPhone2() {
        return agentPhone2;
    }

    public void setAgentPhone2(String agentPhone2) {
        this.agentPhone2 = agentPhone2;
    }

    public String getAgentAdress() {
        return agentAdress;
    }

    /**
     * Stores the value under the misspelled name; a serializer that maps by field or accessor name
     * will use that spelling.
     */
    public void setAgentAdress(String agentAdress) {
        this.agentAdress = agentAdress;
    }

    public String getAgentPostcode() {
        return agentPostcode;
    }

    public void setAgentPostcode(String agentPostcode) {
        this.agentPostcode = agentPostcode;
    }

    public String getAgentIdCard() {
        return agentIdCard;
    }

    public void setAgentIdCard(String agentIdCard) {
        this.agentIdCard = agentIdCard;
    }

    public String getTheDeclarant() {
        return theDeclarant;
    }

    public void setTheDeclarant(String theDeclarant) {
        this.theDeclarant = theDeclarant;
    }

    public String getDuties() {
        return duties;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    /**
     * Like every setter here, stores the reference as given, including null or an empty string,
     * with no trimming.
     */
    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

}
