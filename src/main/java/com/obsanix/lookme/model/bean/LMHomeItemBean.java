/*
 * Generic pair of a markId string and a payload of type T, stored and returned by reference with
 * no checks.
 */
package com.obsanix.lookme.model.bean;

public class LMHomeItemBean<T> {
    private String markId;
    private T obj;

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
