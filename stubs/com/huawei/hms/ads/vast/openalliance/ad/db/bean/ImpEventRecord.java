// Stand-in for the VAST library's ImpEventRecord: an impression event, kept in its own table.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

public class ImpEventRecord extends EventRecord {
}
