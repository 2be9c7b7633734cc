// Stand-in for the VAST library's Ad: a loaded ad, only named by the load handles.
package com.huawei.hms.ads.vast.domain.advertisement;

public class Ad {
}
