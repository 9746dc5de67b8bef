/*
 * The licence server's answer: where to fetch the licence text and its MD5.
 */
package com.welvarex.liveness.network;

public class LFLicenceModel {
    public String lic_url;
    public String md5;
}
