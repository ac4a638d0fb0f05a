/*
 * Checks for a newer app build. checkUpdate asks ApiServer for the update XML, parse fills the
 * version fields from its tags, and the parsed versionCode is compared with the installed
 * package's versionCode. A newer code opens a dialog whose download button hands downloadUrl to a
 * viewer. In every other case, including parse or network failure, a toast appears only when
 * isShowMsg is set. Each parse overwrites the fields, so an instance holds the latest reply.
 */
package com.lannolio.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.api.ApiServer;

import org.apache.http.Header;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * 检查更新：取服务器的upgrade.xml，版本号比当前新时提示下载
 * <pre>
 * &lt;update&gt;
 *     &lt;versionCode&gt;2&lt;/versionCode&gt;
 *     &lt;versionName&gt;1.1&lt;/versionName&gt;
 *     &lt;downloadUrl&gt;http://.../app.apk&lt;/downloadUrl&gt;
 *     &lt;updateLog&gt;...&lt;/updateLog&gt;
 * &lt;/update&gt;
 * </pre>
 */
public class UpdateManager {

    private Context mContext;
    /** 为true时没有新版本或出错也提示 */
    private boolean isShowMsg;

    /**
     * Stays 0 when the reply has no versionCode tag, so such a reply never counts as newer.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateLog;

    public UpdateManager(Context context, boolean isShowMsg) {
        this.mContext = context;
        this.isShowMsg = isShowMsg;
    }

    public void checkUpdate() {
        ApiServer.checkUpdate(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A malformed body or a non-numeric versionCode throws inside parse and ends here
                // before any comparison is made.
                try {
                    parse(responseBody);
                } catch (Exception e) {
                    if (isShowMsg) AppContext.showToast("检查更新失败");
                    return;
                }
                // Example: served 2 against installed 1 opens the dialog, while 1 against 1 only
                // shows a toast when messages are on.
                if (versionCode > AppContext.getInstance().getPackageInfo().versionCode) {
                    showUpdateDialog();
                } else if (isShowMsg) {
                    AppContext.showToast("已经是最新版本了");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isShowMsg) AppContext.showToast("网络出错:" + error.getMessage());
            }
        });
    }

    private void parse(byte[] xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml), "utf-8");
        // Walks every event but reads only start tags with the four known names; other tags and
        // text are skipped, and a repeated tag overwrites the earlier value.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if ("versionCode".equals(name)) {
                // nextText reads the element's text and moves the parser to its end tag.
                versionCode = Integer.parseInt(parser.nextText().trim());
            } else if ("versionName".equals(name)) {
                versionName = parser.nextText().trim();
            } else if ("downloadUrl".equals(name)) {
                downloadUrl = parser.nextText().trim();
            } else if ("updateLog".equals(name)) {
                updateLog = parser.nextText().trim();
            }
        }
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + versionName)
                .setMessage(updateLog)
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
