/*
 * Plain data holder: fourteen private fields, each read and written only through its own public
 * getter and setter pair, with no validation, no derived values and no calls between methods.
 */
package com.velviro.salehouse.bean;

public class test {

    /**
     * The int fields (id, bid, status, captcha, userChooseCompoundsId) start at 0 in a new
     * instance, so a stored 0 cannot be told apart from a value that was never set.
     */
    private int id;
    /**
     * The Object-typed fields start as null and accept a value of any type; a reader must check
     * for null and cast to whatever type the writer stored.
     */
    private Object phone;
    private Object code;
    private Object openId;
    private Object appleId;
    private Object remarks;
    private int bid;
    private int status;
    private Object registeTime;
    private Object androidClientId;
    private Object appleClientId;
    private int captcha;
    private Object user;
    private int userChooseCompoundsId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the very reference stored by setPhone, so if that object is mutable, changes made
     * through either side are seen by both; the other Object getters behave the same way.
     */
    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public Object getAppleId() {
        return appleId;
    }

    public void setAppleId(Object appleId) {
        this.appleId = appleId;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getRegisteTime() {
        return registeTime;
    }

    public void setRegisteTime(Object registeTime) {
        this.registeTime = registeTime;
    }

    public Object getAndroidClientId() {
        return androidClientId;
    }

    public void setAndroidClientId(Object androidClientId) {
        this.androidClientId = androidClientId;
    }

    public Object getAppleClientId() {
        return appleClientId;
    }

    public void setAppleClientId(Object appleClientId) {
        this.appleClientId = appleClientId;
    }

    public int getCaptcha() {
        return captcha;
    }

    /**
     * Any int is stored as given, negative values included; no range check is made here or in the
     * other int setters.
     */
    public void setCaptcha(int captcha) {
        this.captcha = captcha;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public int getUserChooseCompoundsId() {
        return userChooseCompoundsId;
    }

    public void setUserChooseCompoundsId(int userChooseCompoundsId) {
        this.userChooseCompoundsId = userChooseCompoundsId;
    }
}
