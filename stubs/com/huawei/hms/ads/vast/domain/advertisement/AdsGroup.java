// Stand-in for the VAST library's AdsGroup: the ads of one load, only named by the load handles.
package com.huawei.hms.ads.vast.domain.advertisement;

public class AdsGroup {
}
