// Stand-in for the JPush push SDK's tag/alias result callback, which no package registry serves.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
