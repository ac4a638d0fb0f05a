/*
 * Binds each order in the list into one row of an order list. The order's state string picks the
 * state text, icon, colour and which action buttons are visible. Each row also holds a nested
 * list, filled by a fresh OrderDetailAdapter with the order's detail items; tapping that list or
 * its frame opens the order detail screen through onDetail. The buttons either start screens for
 * result on the hosting context, which must be an OrderActivity, or call ApiServer to confirm
 * receipt and then ask that activity to refresh. Rows are recycled through ViewHolder tags, so a
 * bind has to reset whatever an earlier order changed.
 */
package com.lannolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.activity.LogicsActivity;
import com.lannolio.activity.OrderActivity;
import com.lannolio.activity.OrderApplyActivity;
import com.lannolio.activity.OrderDetaiActivity;
import com.lannolio.activity.PaywayActivity;
import com.lannolio.activity.PaywayBalanceActivity;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Order;
import com.lannolio.bean.Result;
import com.lannolio.widget.MyListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class OrderAdapter extends BaseListAdapter<Order> {

    /**
     * The context from the constructor; the button handlers cast it to OrderActivity, so any other
     * context fails only when one of those buttons is tapped.
     */
    Context context;

    public OrderAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view without a holder tag was not built here, so it is inflated anew and given a
        // holder; otherwise the cached holder is reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext())
                    .inflate(R.layout.item_order, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Kept final so each click handler below acts on the order bound at this moment.
        final Order order = mDatas.get(position);
        vh.tvOrderNo.setText("订单:" + order.getOrderNo());
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // DateFormat.format(Object) accepts a Date or a Number of milliseconds, so getAddTime()
        // must return one of those.
        vh.tvOrderDate.setText(df.format(order.getAddTime()));

        // Send way 0 shows the freight amount; any other value is shown as self pickup (自提).
        if (order.getSendWay() == 0)
            vh.tvLogisFee.setText("(运费:" + String.valueOf(order.getLogAmount())
                    + ")");
        else
            vh.tvLogisFee.setText("(自提)");
        // The "0.00" pattern always gives two decimals: 12.3 gives "12.30", 0.5 gives "0.50".
        vh.tvTotAmt.setText("￥"
                + new DecimalFormat("0.00").format(order.getAmount()));

        // Awaiting payment (待付款) shows the pay state in red with the pay icon, the button row
        // visible and tvLogisInfo, tvRece and tvCompe hidden. Only the four state groups below are
        // handled; any other state string leaves the state views as they were.
        if (order.getOrderState().equals("待付款")) {
            vh.tvState.setText(order.getPayState());
            vh.tvSum.setText(order.getMeterword());
            Drawable drawable = context.getResources().getDrawable(
                    R.mipmap.ic_pay2);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vh.tvState.setTextColor(Color.rgb(0xbb, 0x00, 0x09));
            vh.tvState.setCompoundDrawables(drawable, null, null, null);
            vh.rlButton.setVisibility(View.VISIBLE);
            vh.tvLogisInfo.setVisibility(View.GONE);
            vh.tvRece.setVisibility(View.GONE);
            vh.tvCompe.setVisibility(View.GONE);
            // A recycled row may come from an order awaiting quantity confirmation or with a balance.
            vh.tvPay.setEnabled(true);
            vh.tvPay.setBackgroundResource(R.color.red);
            vh.tvBalance.setVisibility(View.GONE);
            // When the button word is 待确认数量, the pay button is disabled and greyed and the balance
            // stays hidden; the null check keeps a missing word from throwing.
            if (order.getBtnword() != null
                    && order.getBtnword().equals("待确认数量")) {
                vh.tvPay.setEnabled(false);
                vh.tvPay.setBackgroundResource(R.color.lost);
                vh.tvBalance.setText("余款:￥0.00");
                vh.tvBalance.setVisibility(View.GONE);
            } else if (order.getSendWay() == 0) {
                vh.tvBalance.setText("余款:￥"
                        + new DecimalFormat("0.00").format(order.getBalance()));
                vh.tvBalance.setVisibility(View.VISIBLE);
            }
            // The button text comes from the order, so in the disabled case it reads 待确认数量.
            vh.tvPay.setText(order.getBtnword());
            vh.tvPay.setVisibility(View.VISIBLE);
        } else if (order.getOrderState().equals("待发货")
                || order.getOrderState().equals("待确认数量")) {
            // Awaiting shipment or quantity shows grey text with the clock icon and hides the
            // whole button row, so the buttons inside it need no reset.
            vh.tvState.setText(order.getOrderState());
            Drawable drawable = context.getResources().getDrawable(
                    R.mipmap.ic_clock);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vh.tvState.setTextColor(Color.rgb(0x9a, 0x9a, 0x9a));
            vh.tvState.setCompoundDrawables(drawable, null, null, null);
            vh.rlButton.setVisibility(View.GONE);
        } else if (order.getOrderState().equals("待收货")) {
            // Awaiting receipt shows the tvLogisInfo, tvRece and tvCompe buttons and hides pay and
            // balance, since this row may have been a pending-payment row.
            vh.tvState.setText(order.getOrderState());
            Drawable drawable = context.getResources().getDrawable(
                    R.mipmap.ic_delivery);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vh.tvState.setTextColor(Color.rgb(0x9a, 0x9a, 0x9a));
            vh.tvState.setCompoundDrawables(drawable, null, null, null);
            vh.rlButton.setVisibility(View.VISIBLE);
            vh.tvLogisInfo.setVisibility(View.VISIBLE);
            vh.tvRece.setVisibility(View.VISIBLE);
            vh.tvCompe.setVisibility(View.VISIBLE);
            vh.tvPay.setVisibility(View.GONE);
            vh.tvBalance.setVisibility(View.GONE);
        } else if (order.getOrderState().equals("已完成")) {
            // A completed order shows its completion time in place of the state word.
            vh.tvState.setText(df.format(order.getCompleteTime()));
            Drawable drawable = context.getResources().getDrawable(
                    R.mipmap.ic_finish2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vh.tvState.setTextColor(Color.rgb(0x9a, 0x9a, 0x9a));
            // The third argument places the icon on the right, unlike the other states.
            vh.tvState.setCompoundDrawables(null, null, drawable, null);
            vh.rlButton.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled row never acts on its previous order.
        // This one opens OrderApplyActivity with the order id under request code 2.
        vh.tvCompe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderApplyActivity.class);
                Bundle b = new Bundle();
                b.putInt("id", order.getId());
                intent.putExtras(b);
                ((OrderActivity) OrderAdapter.this.context)
                        .startActivityForResult(intent, 2);
            }
        });
        vh.tvLogisInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens LogicsActivity with the order id under request code 1.
                Intent intent = new Intent(context, LogicsActivity.class);
                Bundle b = new Bundle();
                b.putInt("id", order.getId());
                intent.putExtras(b);
                ((OrderActivity) OrderAdapter.this.context)
                        .startActivityForResult(intent, 1);
            }
        });
        vh.tvRece.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reply arrives asynchronously, possibly after this row already shows another
                // order.
                ApiServer.confirmReceipt(order.getId(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        try {
                            // On success the hosting OrderActivity reloads its list, and the
                            // server message is toasted either way. A parse failure is only
                            // printed, so the user then sees no message.
                            Result result = JSON.parseObject(json, Result.class);
                            if (result.getSuccess()) {
                                ((OrderActivity) OrderAdapter.this.context)
                                        .onRefresh();
                            }
                            AppContext.showToast(result.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network failures toast the error message after the 网络出错 prefix.
                        AppContext.showToast("网络出错:" + error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
        vh.tvPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Pay status 1 opens PaywayBalanceActivity and any other value opens
                // PaywayActivity; both get the order id and return under request code 3.
                if (1 == order.getPayStatus()) {
                    intent.setClass(context, PaywayBalanceActivity.class);
                } else {
                    intent.setClass(context, PaywayActivity.class);
                }
                Bundle b = new Bundle();
                b.putInt("id", order.getId());
                intent.putExtras(b);
                ((OrderActivity) OrderAdapter.this.context)
                        .startActivityForResult(intent, 3);
            }
        });
        // Kept final for the detail handlers, because the item listener's own position parameter
        // below refers to the nested list.
        final int index = position;

        // A new detail adapter is built on every bind, so the nested list never keeps items from a
        // recycled order.
        OrderDetailAdapter adpDetail = new OrderDetailAdapter();
        adpDetail.addData(order.getOrderDetaileds());

        vh.lvDetailItem.setAdapter(adpDetail);
        vh.lvDetailItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Any tap on a detail item opens the whole order, not the tapped item.
                onDetail(index);
            }
        });
        vh.llOrderDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDetail(index);
            }
        });

        return convertView;
    }

    /**
     * 跳转到订单详情页
     */
    private void onDetail(int position) {
        // Looks the order up by index when tapped and opens it with plain startActivity, so this
        // path needs no OrderActivity and expects no result.
        Order item = mDatas.get(position);
        Intent intent = new Intent(context, OrderDetaiActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", item.getId());
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding a recycled row skips the
     * lookups.
     */
    static class ViewHolder {
        TextView tvSum;
        TextView tvOrderNo;
        TextView tvOrderDate;
        MyListView lvDetailItem;
        TextView tvState;
        TextView tvTotAmt;
        TextView tvLogisFee;
        TextView tvLogisInfo;
        TextView tvRece;
        TextView tvCompe;
        TextView tvBalance;
        TextView tvPay;
        RelativeLayout rlButton;
        LinearLayout llOrderDetail;

        public ViewHolder(View view) {
            tvSum = (TextView) view.findViewById(R.id.tv_sum);
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvOrderDate = (TextView) view.findViewById(R.id.tv_order_date);
            lvDetailItem = (MyListView) view.findViewById(R.id.lv_detail_item);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            tvTotAmt = (TextView) view.findViewById(R.id.tv_tot_amt);
            tvLogisFee = (TextView) view.findViewById(R.id.tv_logis_fee);
            tvLogisInfo = (TextView) view.findViewById(R.id.tv_logis_info);
            tvRece = (TextView) view.findViewById(R.id.tv_rece);
            tvCompe = (TextView) view.findViewById(R.id.tv_compe);
            tvBalance = (TextView) view.findViewById(R.id.tv_balance);
            tvPay = (TextView) view.findViewById(R.id.tv_pay);
            rlButton = (RelativeLayout) view.findViewById(R.id.rl_button);
            llOrderDetail = (LinearLayout) view.findViewById(R.id.ll_order_detail);
        }
    }
}
