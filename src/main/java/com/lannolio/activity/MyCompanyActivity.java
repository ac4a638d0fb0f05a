/*
 * Shows the user's company name and lets them change it. initData loads the current name into
 * mCompany and the label. Tapping the company row opens SetCompanyNameDialog, which starts with
 * mCompany, and the saved name goes to ApiServer.changeCompany. mCompany and the label change only
 * when the server reports success, so the dialog reopens with the last name the server accepted.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.dialog.SetCompanyNameDialog;

/**
 * 我的公司
 */
public class MyCompanyActivity extends BaseActivity {

    TextView tvCompany;
    /**
     * Last company name known from the server. It is null until the fetch returns or when none is
     * set, and it is passed to the dialog as its starting text.
     */
    String mCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company;
    }

    @Override
    public void initView() {
        tvCompany = (TextView) findViewById(R.id.tv_company);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_company).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showWaitDialog("请稍后...");
        ApiServer.getMyCompany(new JsonHandler<String>(this, String.class) {
            @Override
            protected void onData(String company) {
                mCompany = company;
                // A null name shows the "not set" placeholder rather than an empty label.
                tvCompany.setText(company == null ? "未设置" : company);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // initView registers only the back button and the company row, so reaching this line means
        // the row was tapped.
        new SetCompanyNameDialog(this, R.style.dialog, mCompany, new SetCompanyNameDialog.OnSaveClickListener() {
            @Override
            public void OnClick(final String companyName) {
                showWaitDialog("请稍后...");
                ApiServer.changeCompany(companyName, new JsonHandler<Result>(MyCompanyActivity.this, Result.class) {
                    @Override
                    protected void onData(Result result) {
                        showToast(result.getMessage());
                        if (result.getSuccess()) {
                            mCompany = companyName;
                            tvCompany.setText(companyName);
                        }
                    }
                });
            }
        }).show();
    }
}
