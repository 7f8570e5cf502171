/*
 * Binds the home feed's mixed list of cards, choosing a layout for each entity's type code and
 * filling it in convert, where each entity is cast to the bean that belongs to its code. Six codes
 * map to five layouts, because the two order codes share one layout and differ only in button text
 * and callback. Each card's button click goes to one of six optional listener fields. These fields
 * are read at click time, so setters can be called before or after binding. The adapter also
 * supplies the paint for a flexible divider decoration.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.entity.home.HomeMijiBean;
import com.lb.shopguide.entity.home.HomeMsgBean;
import com.lb.shopguide.entity.home.HomeOrderGoodsBean;
import com.lb.shopguide.entity.home.HomeOrderRobBean;
import com.lb.shopguide.entity.home.HomeOrderUpdateBean;
import com.lb.shopguide.entity.home.HomeRecommendBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * The type codes registered here must match the item type each entity reports. convert switches on
 * the view type and casts the entity to the matching bean, so a code registered without a case
 * binds nothing.
 */
public class AdapterHomeInfo extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements FlexibleDividerDecoration.PaintProvider {

    /**
     * One listener is held per callback kind, and each setter replaces the previous one. When a
     * listener is null, its button does nothing.
     */
    private OnSystemUpdateClickListener mOnSystemUpdateClickListener;

    public interface OnSystemUpdateClickListener{
        void onUpdateClick(UpdateInfoBean updateInfo);
    }

    private OnMijiClickListener mOnMijiClickListener;

    public interface OnMijiClickListener{
        void onMijiClick(HomeMijiBean mijiBean);
    }



    private OnMessageClickListener mOnMessageClickListener;

    public interface OnMessageClickListener{
        void onMessageClick(HomeMsgBean msgBean);
    }


    private OnOrderClickListener mOnOrderClickListener;//详情按钮点击

    public interface OnOrderClickListener {
        void onOrderClick(HomeOrderUpdateBean orderUpdate);
    }

    private OnRobOrderListener mOnRobOrderListener;//抢单按钮点击

    private OnRecommendClickListener mOnRecommendClickListener;//推荐活动点击

    public interface OnRecommendClickListener{
        void onRecommendClick(HomeRecommendBean recommendBean);
    }

    public interface OnRobOrderListener {
        void onRobOrder(HomeOrderRobBean robOrder);
    }

    /**
     * addItemType ties each code to the layout inflated for it. Every entity in the data list must
     * report one of the six codes registered below.
     */
    public AdapterHomeInfo(List<MultiItemEntity> data) {
        super(data);
        //商店订单更新
        addItemType( 131, R.layout.item_order_update);
        //二手平台订单
        addItemType( 123, R.layout.item_order_update);
        //消息
        addItemType( 1, R.layout.item_home_msg);
        //秘籍
        addItemType(132,R.layout.item_home_miji);
        //推荐活动
        addItemType(33,R.layout.item_home_recommed_activity);
        //系统更新
        addItemType(2,R.layout.item_home_system_update);

    }

    /**
     * Views are looked up from the item view on each bind, and every button listener is set again.
     * A recycled card's button therefore always carries the bean bound now, not the one it showed
     * before.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity entity) {
        View itemView = holder.itemView;
        // This lookup comes before the switch because every registered layout is expected to
        // contain tv_submit. Each case calls setOnClickListener on it, which throws if a layout
        // lacks it.
        final TextView tvSubmit = itemView.findViewById(R.id.tv_submit);//详情/ 抢单按钮
        switch (holder.getItemViewType()){
            case 2:
                // The cast holds only while entities reporting code 2 are UpdateInfoBean
                // instances; a mismatch throws ClassCastException during binding.
                final UpdateInfoBean updateInfoBean = (UpdateInfoBean)entity;
                TextView tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
                tvMsgTime.setText(updateInfoBean.getReleaseTime());
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnSystemUpdateClickListener != null){
                            mOnSystemUpdateClickListener.onUpdateClick(updateInfoBean);
                        }
                    }
                });
                break;
            case 33:
                final HomeRecommendBean recommendBean = (HomeRecommendBean) entity;
                ImageView ivActivityBack = itemView.findViewById(R.id.iv_activity_back);
                // The variable declared in case 2 is reused here because Java scopes a switch's
                // locals to the whole switch block.
                tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
                tvMsgTime.setText(recommendBean.getCreateTime());
                // A fixed query suffix carrying a 600 by 200 size is appended to the cover URL,
                // which is wider than the 200 by 200 suffix used for the HomeMijiBean cover below.
                ImageLoaderUtils.getGlideManager()
                        .asBitmap()
                        .load(recommendBean.getMsgCoverPicUrl() + "?imageView2/1/w/600/h/200/interlace/1/q/100")
                        .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                        .into(ivActivityBack);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnRecommendClickListener != null){
                            mOnRecommendClickListener.onRecommendClick(recommendBean);
                        }
                    }
                });
                break;
            case 132:
                final HomeMijiBean homeMijiBean = (HomeMijiBean) entity;
                tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
                ImageView ivMijiLogo = itemView.findViewById(R.id.iv_miji_logo);
                TextView tvMijiTitle = itemView.findViewById(R.id.tv_miji_title);
                TextView tvMijiTutor = itemView.findViewById(R.id.tv_miji_tutor);
                tvMsgTime.setText(homeMijiBean.getCreateTime());
                ImageLoaderUtils.getGlideManager().asBitmap()
                        .load(homeMijiBean.getEsoCoverPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100")
                        .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                        .into(ivMijiLogo);
                tvMijiTitle.setText(homeMijiBean.getEsoTitle());
                // The tutor name is joined to a fixed label by string concatenation, so a null
                // name would show as the text "null".
                tvMijiTutor.setText("资深导师：" + homeMijiBean.getTutorName());
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMijiClickListener != null){
                            mOnMijiClickListener.onMijiClick(homeMijiBean);
                        }
                    }
                });
                break;
            case 1:
                final HomeMsgBean homeMsgBean = (HomeMsgBean)entity;
                ImageView ivClientAvatar = itemView.findViewById(R.id.iv_client_avatar);
                TextView tvClientName = itemView.findViewById(R.id.tv_client_name);
                tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
                TextView tvContent = itemView.findViewById(R.id.tv_content);
                MsgView msgView = itemView.findViewById(R.id.msg_view);
                // The user info can be null when the provider has no record for this account. The
                // avatar is set when one is returned and cleared otherwise.
                NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider()
                        .getUserInfo(homeMsgBean.getAccount());
                // The provider is queried on every bind, so an avatar appears once the provider
                // returns info for the account and the card is bound again.
                if(userInfo != null){
                    //已经注册了,设置头像
                    ImageLoaderUtils.displayCircle(mContext, ivClientAvatar, userInfo.getAvatar());
                }else{
                    ImageLoaderUtils.getGlideManager().clear(ivClientAvatar);
                    ivClientAvatar.setImageDrawable(null);
                }
                // The message time is held as epoch milliseconds and formatted with the utility's
                // default pattern.
                tvMsgTime.setText(TimeUtils.millis2String(homeMsgBean.getTime()));
                tvClientName.setText(homeMsgBean.getName());
                tvContent.setText(homeMsgBean.getMessage());
                // The unread badge is set from the message's count on every bind, so a recycled
                // badge does not keep another card's count.
                UnreadMsgUtils.show(msgView, homeMsgBean.getCount());
                // Button text is set in code for this card and for both order cards, which share
                // one layout but need different labels.
                tvSubmit.setText("查看详情");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMessageClickListener != null){
                            mOnMessageClickListener.onMessageClick(homeMsgBean);
                        }
                    }
                });
                break;
            // Both order codes fall through to the shared view lookups and clearing. They then
            // branch on the view type to pick the bean, the button label and the listener.
            case 123: //二手平台订单更新
            case 131: //商店订单更新
                TextView tvProductName = itemView.findViewById(R.id.tv_product_name);
                TextView tvSize = itemView.findViewById(R.id.tv_size);
                TextView tvPrice = itemView.findViewById(R.id.tv_price);
                ImageView ivGoods = itemView.findViewById(R.id.iv_goods);
                TextView tvOrderFrom = itemView.findViewById(R.id.tv_order_from);
                TextView tvOrderTime = itemView.findViewById(R.id.tv_order_time);
                ImageView ivOrder = itemView.findViewById(R.id.iv_order);
                TextView tvStatus = itemView.findViewById(R.id.tv_status);
                HomeOrderGoodsBean goodsBean;
                // The product views are cleared first, so a card whose order has no products shows
                // none of a recycled card's product.
                ImageLoaderUtils.getGlideManager().clear(ivGoods);
                ivGoods.setImageDrawable(null);
                tvSize.setText("");
                tvProductName.setText("");
                tvPrice.setText("");
                // The view type is checked again because the fall-through merged both codes: 131
                // casts to HomeOrderUpdateBean and 123 casts to HomeOrderRobBean.
                if(holder.getItemViewType() == 131){
                    final MsgView msgViewOrder = itemView.findViewById(R.id.msg_view);
                    //商店订单更新
                    final HomeOrderUpdateBean homeOrderUpdateBean = (HomeOrderUpdateBean) entity;
                    tvOrderFrom.setText("来自" + homeOrderUpdateBean.getNickName() + "的订单");
                    tvOrderTime.setText(homeOrderUpdateBean.getCreateTime());
                    ImageLoaderUtils.displayCircle(mContext, ivOrder, homeOrderUpdateBean.getHeadPicUrl());
                    // Only the first product is shown. getOrderDetailList() must not be null. When
                    // it is empty, the product views stay cleared.
                    if(homeOrderUpdateBean.getOrderDetailList().size() != 0){
                        goodsBean = homeOrderUpdateBean.getOrderDetailList().get(0);//取第一个商品
                        ImageLoaderUtils.displayRound(mContext,ivGoods, goodsBean.getProductPicUrl(), 4);
                        // The size format string takes two arguments, colour first and size
                        // second. For example, a bean with colour red and size M fills the
                        // placeholders in that order.
                        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),
                                goodsBean.getColor(),goodsBean.getSize()));
                        tvProductName.setText(goodsBean.getProductName());
                        // The price is appended to a yuan sign by string concatenation, so it
                        // shows in the value's own string form with no rounding.
                        tvPrice.setText("￥" + goodsBean.getPrice());
                    }
                    tvSubmit.setText("查看详情");
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnOrderClickListener != null){
                                mOnOrderClickListener.onOrderClick(homeOrderUpdateBean);
                            }
                        }
                    });
                    // The badge count comes from the order's message number and is set again on
                    // each bind of a 131 card.
                    UnreadMsgUtils.show(msgViewOrder,homeOrderUpdateBean.getMsgNum());
                }else if(holder.getItemViewType() == 123){
                    //二手平台订单
                    final HomeOrderRobBean homeOrderRobBean = (HomeOrderRobBean) entity;
                    tvOrderFrom.setText("来自" + homeOrderRobBean.getNickName() + "的订单");
                    tvOrderTime.setText(homeOrderRobBean.getCreateTime());
                    ImageLoaderUtils.displayCircle(mContext,ivOrder, homeOrderRobBean.getHeadPicUrl());
                    // As in the 131 branch, only the first product is shown, and an empty list
                    // leaves the cleared product views blank.
                    if(homeOrderRobBean.getOrderDetailList().size() != 0){
                        goodsBean = homeOrderRobBean.getOrderDetailList().get(0);//取第一个商品
                        ImageLoaderUtils.displayRound(mContext,ivGoods, goodsBean.getProductPicUrl(), 4);
                        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),
                                goodsBean.getColor(),goodsBean.getSize()));
                        tvProductName.setText(goodsBean.getProductName());
                        tvPrice.setText("￥" + goodsBean.getPrice());
                    }
                    // This card's button reports the HomeOrderRobBean to the rob listener instead
                    // of the order listener.
                    tvSubmit.setText("立即抢单");
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnRobOrderListener != null){
                                mOnRobOrderListener.onRobOrder(homeOrderRobBean);
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * A new Paint is built for each divider call. FlexibleDividerDecoration uses the paint's
     * stroke width as the divider thickness, so cards are separated by 20-pixel bands in the dark
     * line colour.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg_dark));
        paint.setStrokeWidth(20);
        return paint;
    }

    /**
     * Each of the six setters stores one listener. None triggers a rebind, since the listeners are
     * read only when a button is clicked.
     */
    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        mOnOrderClickListener = onOrderClickListener;
    }

    public void setOnRobOrderListener(OnRobOrderListener onRobOrderListener) {
        mOnRobOrderListener = onRobOrderListener;
    }


    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        mOnMessageClickListener = onMessageClickListener;
    }


    public void setOnMijiClickListener(OnMijiClickListener onMijiClickListener) {
        mOnMijiClickListener = onMijiClickListener;
    }


    public void setOnSystemUpdateClickListener(OnSystemUpdateClickListener onSystemUpdateClickListener) {
        mOnSystemUpdateClickListener = onSystemUpdateClickListener;
    }


    public void setOnRecommendClickListener(OnRecommendClickListener onRecommendClickListener) {
        mOnRecommendClickListener = onRecommendClickListener;
    }
}
