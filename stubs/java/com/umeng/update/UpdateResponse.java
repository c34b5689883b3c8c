// Stand-in for the UMeng update SDK's check result (com.umeng.update.UpdateResponse): the version that the update service offers.
package com.umeng.update;

public class UpdateResponse {

    public final int versionCode;
    public final String version;
    public final String updateLog;

    UpdateResponse(int versionCode, String version, String updateLog) {
        this.versionCode = versionCode;
        this.version = version;
        this.updateLog = updateLog;
    }
}
