/*
 * Shows the message list in a MessageFragment and adds an edit mode for acting on checked
 * messages. Tapping edit hides the back and edit icons, shows select-all, cancel and the footer
 * bar, and turns on the list's checkboxes. Cancel, or a successful mark-read or delete request,
 * reverses these changes. onRead and onDelete send the checked message ids to the server, refresh
 * the list after a success, and show the server's message or an error toast.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.AppManager;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.bean.Message;
import com.lannolio.bean.Result;
import com.lannolio.fragment.MessageFragment;

import java.util.List;

import org.apache.http.Header;

public class MessageActivity extends FragmentActivity implements View.OnClickListener{

    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.iv_edit) ImageView ivEdit;
    @Bind(R.id.tv_all_sel) TextView tvAllSel;
    @Bind(R.id.tv_cancel) TextView tvCancel;
    @Bind(R.id.ll_footer) LinearLayout llFooter;
    @Bind(R.id.tv_read) TextView tvRead;
    @Bind(R.id.tv_delete) TextView tvDelete;

    /**
     * Created in initView. The edit-mode methods check it for null, while onRead, onDelete and
     * onActivityResult use it directly.
     */
    MessageFragment fraMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化组件
     */
    public void initView() {
        FragmentManager fraMgr = this.getSupportFragmentManager();
        FragmentTransaction fraTrans = fraMgr.beginTransaction();
        fraMsg = new MessageFragment();
        // Runs on every onCreate; the replace puts a new fragment tagged "list" in place of
        // whatever the container holds.
        fraTrans.replace(R.id.container, fraMsg, "list");
        fraTrans.commit();
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 删除目标
     */
    public void onDelete() {
        // Collects the ids of the checked messages in list order; with nothing checked, an empty
        // array is sent.
        List<Message> msgs = fraMsg.getCheckItems();
        int[] ids = new int[msgs.size()];
        for (int i = 0; i < msgs.size(); i++)
            ids[i] = msgs.get(i).getId();

        ApiServer.deleteMsg(ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    // The body is decoded with the platform default charset. A parse failure or a
                    // null result ends in the catch block and shows the failure toast.
                    String content = new String(responseBody);
                    Result ret = JSON.parseObject(content,Result.class);
                    // On success the screen leaves edit mode the same way onCancel does, then
                    // reloads the list; the server's message is shown whether or not the request
                    // succeeded.
                    if(ret.getSuccess()) {
                        fraMsg.clearAll();
                        fraMsg.hideCheck();
                        ivBack.setVisibility(View.VISIBLE);
                        ivEdit.setVisibility(View.VISIBLE);
                        tvAllSel.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llFooter.setVisibility(View.GONE);
                        fraMsg.onRefresh();
                    }
                    AppContext.showToast(ret.getMessage());
                }catch (Exception ex){
                    ex.printStackTrace();
                    AppContext.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // HTTP error responses and network failures both end here, with the error text
                // appended to the toast.
                AppContext.showToast("网络出错:"+error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 已读目标
     */
    public void onRead(){
        // Same id collection and response handling as onDelete, but the request marks the checked
        // messages as read.
        List<Message> msgs = fraMsg.getCheckItems();
        int[] ids = new int[msgs.size()];
        for (int i = 0; i < msgs.size(); i++)
            ids[i] = msgs.get(i).getId();

        ApiServer.hasMsg(ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    String content = new String(responseBody);
                    Result ret = JSON.parseObject(content,Result.class);
                    if(ret.getSuccess()) {
                        fraMsg.clearAll();
                        fraMsg.hideCheck();
                        ivBack.setVisibility(View.VISIBLE);
                        ivEdit.setVisibility(View.VISIBLE);
                        tvAllSel.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llFooter.setVisibility(View.GONE);
                        fraMsg.onRefresh();
                    }
                    AppContext.showToast(ret.getMessage());
                }catch (Exception ex){
                    ex.printStackTrace();
                    AppContext.showToast("标记已读失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:"+error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 显示编辑菜单
     */
    public void onEdit(){
        // Does nothing until initView has created the fragment.
        if(fraMsg != null){
            ivBack.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            tvAllSel.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            llFooter.setVisibility(View.VISIBLE);
            fraMsg.showCheck();
        }
    }

    /**
     * 隐藏编辑菜单
     */
    public void onCancel(){
        if(fraMsg != null){
            // Undoes every visibility change made by onEdit and turns the checkboxes off again.
            fraMsg.clearAll();
            fraMsg.hideCheck();
            ivBack.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            tvAllSel.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            llFooter.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.tv_delete, R.id.iv_back, R.id.tv_read, R.id.iv_edit, R.id.tv_all_sel, R.id.tv_cancel})
    public void onClick(View view) {
        // Receives clicks from the six views the binder wires to this method; select-all does
        // nothing before the fragment exists.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_sel:
                if(fraMsg != null)
                    fraMsg.checkAll();
                break;
            case R.id.tv_cancel:
                onCancel();
                break;
            case R.id.iv_edit:
                onEdit();
                break;
            case R.id.tv_read:
                onRead();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list only when a screen started with request code 1 returns result 1; any
        // other result is ignored.
        if(requestCode==1 && resultCode==1)
            fraMsg.onRefresh();
    }
}
