/*
 * Carries one item's display and timing fields as public values; as a Serializable with no
 * transient fields, all nine fields are serialized.
 */
package com.misarex.response;

import java.io.Serializable;

public class FocusItemDetail implements Serializable {
    public String title;
    public long reportTime;
    public long playTime;
    public String picUrl;
    public String desc;
    public String type;
    public String redirectUrl;//跳转Url地址
    public String sourceSite;
    public boolean startScroll;

}
