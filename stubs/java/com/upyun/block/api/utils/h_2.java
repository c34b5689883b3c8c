// Stand-in for the obfuscated upyun upload callback (com.upyun.block.api.utils.h_2).
package com.upyun.block.api.utils;

public interface h_2 {

    /** The upload succeeded; path is the stored picture's path on the image host. */
    void a(String path);

    /** The upload failed. */
    void a();
}
