// Stand-in for the vivo ad SDK: where a tap leads back to; the stand-in keeps no page.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
