/*
 * Shows the express carriers as an indexed list and reports the tapped one as a SelectExpressEvent
 * while popping back. initData creates the backing list and starts the request. initView attaches
 * the indexed adapter to that same list, and the response callback fills the list and refreshes
 * the adapter. initView therefore expects initData to have created the list first.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.index.AdapterIndexDelivery;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.ExpressBean;
import com.lb.shopguide.event.guide.SelectExpressEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelectDelivery extends BaseCommonFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    /**
     * Shared by the request callback and the adapter; the shown code only ever appends to it.
     */
    private List<ExpressBean> mChooseDeliveryList;
    private AdapterIndexDelivery mAdapterIndexDelivery;

    public static FragmentSelectDelivery newInstance() {
        return new FragmentSelectDelivery();
    }

    @Override
    public void initData() {
        mChooseDeliveryList = new ArrayList<>();
        sendRequestGetExpressList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_delivery;
    }

    @Override
    public void initView() {
        ntb.setTitleText("选择快递");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterIndexDelivery = new AdapterIndexDelivery(mContext);
        indexableLayout.setAdapter(mAdapterIndexDelivery);
        // The list stays empty until the response callback fills it and sets it on the adapter
        // again.
        mAdapterIndexDelivery.setDatas(mChooseDeliveryList);
        indexableLayout.setCompareMode(1);
        mAdapterIndexDelivery.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ExpressBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ExpressBean entity) {
                pop();
                EventBus.getDefault().post(new SelectExpressEvent(entity));
            }
        });
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(getActivity());
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentSelectDelivery.class.getName();
    }

    /**
     * 获取物流列表
     */
    private void sendRequestGetExpressList() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The return content is an object whose keys each map to an array of carriers. All
                // the arrays are flattened, in key order, into one list for the adapter.
                JSONObject expressList = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                try {
                    // keys() follows the JSONObject's own order, so the list order comes from it;
                    // nothing here sorts.
                    Iterator iterator = expressList.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        JSONArray value = expressList.getJSONArray(key);
                        // Empty arrays are skipped. Each element is read back as JSON text and
                        // converted with Gson into an ExpressBean.
                        if (value.length() != 0) {
                            for (int i = 0; i < value.length(); i++) {
                                ExpressBean bean = JsonUtil.getGson().fromJson(value.getString(i), ExpressBean.class);
                                mChooseDeliveryList.add(bean);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Setting the data again and notifying makes the filled list appear, since the
                // adapter was given the list before any carriers existed.
                mAdapterIndexDelivery.setDatas(mChooseDeliveryList);
                mAdapterIndexDelivery.notifyDataSetChanged();
            }
        };
        // The request stops at DESTROY_VIEW, so the callback does not update a released layout.
        ApiMethodGuide.getExpressList(
                new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

}
