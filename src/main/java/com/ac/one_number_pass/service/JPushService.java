/*
 * A started service that (re)activates JPush every time it is started. It resumes push if push was
 * stopped, sets the debug mode, initialises JPush, and then registers the alias read from the
 * app's "recommend" value with no tags. The static aliasCallback only logs the outcome.
 * START_STICKY asks the system to recreate the service after it is killed, and binding is not
 * offered.
 */
package com.ac.one_number_pass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.util.DebugUtil;

import java.util.Set;

public class JPushService extends Service {
    private MyApplication app;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (JPushInterface.isPushStopped(JPushService.this)) {
            // Resuming precedes init, so a push that an earlier stopPush left stopped comes back.
            JPushInterface.resumePush(JPushService.this);
        }
        DebugUtil.debug("---JPushService--", "JPushService 服务启动");
        app = MyApplication.getInstance();

        //激活
        JPushInterface.setDebugMode(DebugUtil.isDebug());
        JPushInterface.init(JPushService.this);
        // The alias comes from the stored "recommend" value. The result arrives asynchronously in
        // aliasCallback.
        JPushInterface.setAliasAndTags(JPushService.this, app.getValue("recommend"), null, aliasCallback);

        return START_STICKY;
    }

    /**
     * Code 0 means success; an empty alias in that case is logged as the alias being cleared. Code
     * 6002 is logged as a delay, and every other code as a failure. No retry is made.
     */
    public static final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            DebugUtil.error("--JPushService-->", "设置别名回调");
            String logs;
            switch (code) {
                case 0:
                    if (TextUtils.isEmpty(alias)) {
                        logs = "清除别名成功";
                    } else {
                        logs = "设置别名" + alias + "标签成功";
                    }
                    DebugUtil.error("--JPushService-->", logs);
                    break;
                case 6002:
                    logs = "延迟！";
                    DebugUtil.error("--JPushService-->", logs);
                    break;
                default:
                    logs = "设置别名标签失败!!";
                    DebugUtil.error("--JPushService-->", logs);
                    break;
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bound clients get no interface.
        return null;
    }
}
