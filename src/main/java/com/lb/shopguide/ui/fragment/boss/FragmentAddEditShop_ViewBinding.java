/*
 * Binds the shop add/edit fragment to its inflated layout. The constructor assigns seventeen view
 * fields from source, each checked for presence and type. It wires six click handlers: shop
 * address, add shop, add picture, delete picture, address search, and the back image. unbind nulls
 * every field, removes every listener, and may run only once.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.LbMapContainer;

public class FragmentAddEditShop_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind and used as its already-unbound guard.
     */
    private FragmentAddEditShop target;

    /**
     * One entry for each view that has a click listener, kept so unbind can detach it even after
     * the target's fields are nulled.
     */
    private View layoutShopAddrView;
    private View addShopView;
    private View addPicView;
    private View deletePicView;
    private View addrSearchView;
    private View imageLeftView;

    @UiThread
    public FragmentAddEditShop_ViewBinding(final FragmentAddEditShop target, View source) {
        this.target = target;

        // A required lookup throws if the layout lacks this id or the view has a different type.
        target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
        target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
        target.etShopPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_shop_phone_num, "field 'etShopPhoneNum'", EditText.class);
        target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
        target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPwd'", EditText.class);
        target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", TextView.class);
        target.etExactAddr = Utils.findRequiredViewAsType(source, R.id.et_exact_addr, "field 'etExactAddr'", EditText.class);
        View view;
        // Views that have both a field and a method are found once, cast for the field, and then
        // given the listener.
        view = Utils.findRequiredView(source, R.id.layout_shop_addr, "field 'layoutShopAddr' and method 'shopAddrClick'");
        target.layoutShopAddr = Utils.castView(view, R.id.layout_shop_addr, "field 'layoutShopAddr'", RelativeLayout.class);
        layoutShopAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shopAddrClick();
            }
        });
        // The id is btn_add_shop, but the field is typed as a TextView.
        view = Utils.findRequiredView(source, R.id.btn_add_shop, "field 'tvAddShop' and method 'addShop'");
        target.tvAddShop = Utils.castView(view, R.id.btn_add_shop, "field 'tvAddShop'", TextView.class);
        addShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addShop();
            }
        });
        // The add-picture image is both a field and the trigger for addPic.
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'addPic'");
        target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
        addPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPic();
            }
        });
        // The delete container is only a field; delete clicks go to ivDeletePic below.
        target.layoutDeletePic = Utils.findRequiredViewAsType(source, R.id.layout_delete_shop, "field 'layoutDeletePic'", RelativeLayout.class);
        target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
        // Tapping this image calls deletePic on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic' and method 'deletePic'");
        target.ivDeletePic = Utils.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'", ImageView.class);
        deletePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePic();
            }
        });
        // The search icon is both a field and the trigger for searchAddress.
        view = Utils.findRequiredView(source, R.id.iv_addr_search, "field 'ivAddrSearch' and method 'searchAddress'");
        target.ivAddrSearch = Utils.castView(view, R.id.iv_addr_search, "field 'ivAddrSearch'", ImageView.class);
        addrSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchAddress();
            }
        });
        // The type check here is against the custom LbMapContainer class, so the layout must use
        // that view for this id.
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", LbMapContainer.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Only a method is bound to this view and no field, so only imageLeftView keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.image_left, "method 'popClick'");
        imageLeftView = view;
        // The back image calls popClick, with the same debouncing as the other handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentAddEditShop target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the fragment no longer holds its views after unbinding.
        target.ctb = null;
        target.etShopName = null;
        target.etShopPhoneNum = null;
        target.etPostalCode = null;
        target.etLoginName = null;
        target.etLoginPwd = null;
        target.tvShopAddr = null;
        target.etExactAddr = null;
        target.layoutShopAddr = null;
        target.tvAddShop = null;
        target.ivAddPic = null;
        target.layoutDeletePic = null;
        target.ivShopLogo = null;
        target.ivDeletePic = null;
        target.ivAddrSearch = null;
        target.mapContainer = null;
        target.scrollView = null;

        // All six listeners are detached before their references are dropped, so no view keeps the
        // fragment reachable.
        layoutShopAddrView.setOnClickListener(null);
        layoutShopAddrView = null;
        addShopView.setOnClickListener(null);
        addShopView = null;
        addPicView.setOnClickListener(null);
        addPicView = null;
        deletePicView.setOnClickListener(null);
        deletePicView = null;
        addrSearchView.setOnClickListener(null);
        addrSearchView = null;
        imageLeftView.setOnClickListener(null);
        imageLeftView = null;
    }
}
