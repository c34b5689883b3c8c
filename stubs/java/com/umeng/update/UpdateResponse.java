// Stand-in for the UMeng update SDK's check result (com.umeng.update.UpdateResponse): never made, as no update is found.
package com.umeng.update;

public class UpdateResponse {
}
