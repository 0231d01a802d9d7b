/*
 * Shows the balance-detail screen. init shows the stored balance, attaches a BalanceAdapter and
 * asks GetRechangeLogModel for the balance log, with this activity as the callback. getRechange
 * keeps the returned BalanceLogEntity and fills the adapter with its full list. The three tabs
 * filter that kept entity without a new request. onClick first restyles every tab through
 * resetBackground, then highlights the clicked tab by its index in textViews. It then passes the
 * matching list and a type code (0 all, 1 recharge, 2 cost) to the adapter. If a tab is tapped
 * before the log arrives, only the styling changes.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.BalanceLogEntity;
import com.ac.one_number_pass.model.GetRechangeLogModel;
import com.ac.one_number_pass.presenter.GetRechangeLogPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.BalanceAdapter;

import java.util.List;

public class BalanceActivity extends BaseActivity implements GetRechangeLogPresenter{
    ImageView back;
    TextView title;
    TextView tvBalance;
    ListView lvDetail;
    LinearLayout llProgress;
    private MyApplication app;
    private GetRechangeLogModel model;
    private BalanceAdapter adapter;
    /**
     * This stays null until getRechange runs, which is why each tab branch checks it.
     */
    private BalanceLogEntity balanceLogEntity;
    List<TextView> textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("余额详情");
        app = MyApplication.getInstance();
        model = new GetRechangeLogModel(this,this);
        adapter = new BalanceAdapter(this);
        lvDetail.setAdapter(adapter);
        // An empty stored balance is shown as "0.00元". Otherwise the stored text is shown as-is
        // with 元 appended, so "12.5" becomes "12.5元" with no number formatting.
        if(app.getValue("balance").equals("")){
            tvBalance.setText("0.00元");
        }else {
            tvBalance.setText(app.getValue("balance")+"元");
        }
        // The log request comes last, so the adapter is already attached when the callback fills
        // it.
        model.getLog();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this,msg);
    }

    @Override
    public void getRechange(BalanceLogEntity balanceLogEntity) {
        this.balanceLogEntity = balanceLogEntity;
        // The adapter is filled with the full list and type code 0, the same data the all tab
        // shows.
        adapter.setList(balanceLogEntity.getAllList(),0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.toolBar_back:
                onBackPressed();
                break;
            // 全部
            case R.id.tv_all:
                // Resetting all tabs first leaves only the tapped tab highlighted.
                resetBackground();
                textViews.get(0).setBackground(getResources().getDrawable(R.drawable.tv_balance_p));
                textViews.get(0).setTextColor(getResources().getColor(R.color.white));
                if(balanceLogEntity != null){
                    adapter.setList(balanceLogEntity.getAllList(),0);
                }
                break;
            // 充值
            case R.id.tv_charge:
                resetBackground();
                textViews.get(1).setBackground(getResources().getDrawable(R.drawable.tv_balance_p));
                textViews.get(1).setTextColor(getResources().getColor(R.color.white));
                if(balanceLogEntity != null){
                    adapter.setList(balanceLogEntity.getRechargeList(),1);
                }
                break;
            // 消费
            case R.id.tv_pay:
                resetBackground();
                textViews.get(2).setBackground(getResources().getDrawable(R.drawable.tv_balance_p));
                textViews.get(2).setTextColor(getResources().getColor(R.color.white));
                if(balanceLogEntity != null){
                    adapter.setList(balanceLogEntity.getCostList(),2);
                }
                break;
        }
    }

    /**
     * Puts every tab back in its unselected style: the tv_balance_n background and lite_blue text.
     */
    public void resetBackground(){
        for (TextView textView: textViews){
            textView.setBackground(getResources().getDrawable(R.drawable.tv_balance_n));
            textView.setTextColor(getResources().getColor(R.color.lite_blue));
        }
    }
}
