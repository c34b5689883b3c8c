/*
 * Logs the JPush reply to an alias-and-tags request at info level. Response code 0 is logged as
 * success, and any other code is logged as a failure along with the code, the alias and the tags.
 */
package app.helper;

import cn.jpush.android.api.TagAliasCallback;

import com.obsanix.lookme.utils.LogUtils;

import java.util.Set;

final class TagAliasResultCallback implements TagAliasCallback {
    @Override
    public void gotResult(int responseCode /**返回码**/, String alias /**别名**/, Set<String> tags /**标签**/) {

        switch (responseCode) {
            case 0:
                LogUtils.info(("Set tag and alias success, alias = " + alias + "; tags = " + tags));
                break;

            default:
                LogUtils.info(("Failed with errorCode = " + responseCode + " alias = " + alias + "; tags = " + tags));

        }
    }
}
