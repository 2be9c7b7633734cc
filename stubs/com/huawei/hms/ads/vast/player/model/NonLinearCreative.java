// Stand-in for the VAST library's NonLinearCreative: a creative of a non-linear ad.
package com.huawei.hms.ads.vast.player.model;

public class NonLinearCreative extends CreativeResource {
}
