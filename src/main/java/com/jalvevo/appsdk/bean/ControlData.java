/*
 * Holds two string values, q and a, with getters only.
 */
package com.jalvevo.appsdk.bean;

/**
 * 控量返回：q 快速控量，a 匀速控量
 */
public class ControlData {
    private String q;
    private String a;

    public String getQ() {
        return q;
    }

    public String getA() {
        return a;
    }
}
