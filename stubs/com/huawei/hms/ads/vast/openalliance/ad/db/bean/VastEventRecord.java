// Stand-in for the VAST library's VastEventRecord: a VAST tracking report waiting to be sent to its URL, kept in
// its own table.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

public class VastEventRecord extends EventRecord {
}
