/*
 * Exercises the shop list, a store's detail with its staff, and the add/edit shop page, checking
 * each action against the stores and sessions in the server's store. openShopManage reaches the
 * list through the mine tab and waits for at least two stores before any row is clicked. Adding a
 * shop covers the validation toasts, the region picker, the address search, a logo picked from the
 * gallery after a runtime permission request, and the save. Because no upload answer comes back,
 * the logo URL is written into the fragment by reflection. Editing reopens the first store from
 * its detail page and checks that only the changed phone is saved.
 */
package com.lb.shopguide.boss;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentAddEditShop;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.fragment.boss.FragmentShopManage;
import com.lb.shopguide.ui.fragment.boss.FragmentStoreDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57 shop list and store detail with its staff, J58 open or edit a shop. */
@Config(qualifiers = "w400dp-h1400dp")
public class BossShopTest extends BossTestBase {

    /**
     * Waits for both the adapter's item count (the data) and at least one bound child, since
     * callers click getChildAt(0) straight after.
     */
    protected FragmentShopManage openShopManage() {
        FragmentBossMine mine = openMine();
        click(mine.getView().findViewById(R.id.layout_store_summarize));
        FragmentShopManage manage = waitForFragment(boss, FragmentShopManage.class);
        RecyclerView rv = manage.getView().findViewById(R.id.recyclerView);
        waitUntil("stores", () -> rv.getAdapter().getItemCount() >= 2 && rv.getChildCount() > 0);
        return manage;
    }

    private static void type(android.view.View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Linear search by name under the store lock; returns null when no store has that name, which
     * the add test uses to show that nothing was saved.
     */
    private Store.Shop shopNamed(String name) {
        synchronized (server.store()) {
            for (Store.Shop s : server.store().stores) if (name.equals(s.storeName)) return s;
            return null;
        }
    }

    @Test
    public void shopListAndStoreDetailWithStaff() {
        FragmentShopManage manage = openShopManage();
        String shown = texts(manage.getView());
        assertTrue(shown, shown.contains("乐步西湖店"));
        RecyclerView stores = manage.getView().findViewById(R.id.recyclerView);
        // The quota line is rebuilt as "used / available": the used count must equal the adapter's
        // rows, and the available count must be 5.
        assertEquals(stores.getAdapter().getItemCount() + " / 5", ((TextView) manage.getView().findViewById(R.id.tv_already_store)).getText()
                + " / " + ((TextView) manage.getView().findViewById(R.id.tv_available_store)).getText());
        click(stores.getChildAt(0));
        FragmentStoreDetail detail = waitForFragment(boss, FragmentStoreDetail.class);
        waitUntil("staff", () -> texts(detail.getView()).contains("李娜") && texts(detail.getView()).contains("张伟"));
        shown = texts(detail.getView());
        assertTrue(shown, shown.contains("职位：导购") && shown.contains("职位：店长") && shown.contains("13800000001"));
        // The first staff row's dial button starts an activity with a tel: URI for that member's
        // number.
        click(((RecyclerView) detail.getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_dial));
        assertEquals("tel:13800000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // a session the server no longer knows: opening the shop page logs the boss out
        synchronized (server.store()) {
            // Removing the token from the server's sessions makes the next request with it fail.
            server.store().sessions.remove(TOKEN);
        }
        click(detail.getView().findViewById(R.id.layout_store_detail));
        waitUntil("logged out", () -> boss.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(boss).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openNewShopAndEditOne() throws Exception {
        FragmentShopManage manage = openShopManage();
        click(manage.getView().findViewById(R.id.layout_add_shop));
        FragmentAddEditShop add = waitForFragment(boss, FragmentAddEditShop.class);
        android.view.View page = add.getView();
        assertTrue(texts(page).contains("新建门店"));
        // With nothing filled in, the store name is the first check to fail.
        click(page.findViewById(R.id.btn_add_shop));
        assertEquals("门店名称必填", toast());

        type(page, R.id.et_shop_name, "乐步湖滨店");
        type(page, R.id.et_shop_phone_num, "057188880009");
        type(page, R.id.et_postal_code, "310006");
        type(page, R.id.et_exact_addr, "湖滨路8号");
        type(page, R.id.et_login_name, "hubin01");
        type(page, R.id.et_login_password, "hb123456");
        // Until the zone data is parsed, the address row only shows a wait toast, so the click
        // repeats until the latest toast is something else; the last click leaves the picker open.
        waitUntil("zones parsed", () -> {
            click(page.findViewById(R.id.layout_shop_addr));
            return !"数据暂未解析成功，请等待".equals(toast());
        });
        // Confirming the picker's first choice gives 浙江省,杭州市,西湖区.
        click(withText(dialogView(), "确定"));
        assertEquals("浙江省,杭州市,西湖区", ((TextView) page.findViewById(R.id.tv_shop_addr)).getText().toString());
        // the AMap geocoder's cloud is out of reach: the search runs to its call and leaves the map as it was
        click(page.findViewById(R.id.iv_addr_search));

        // logo from the gallery through TakePhoto, once storage is granted; the Qiniu upload cloud is out of reach,
        // so no logo url comes back
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Storage starts denied, so choosing the gallery makes the activity ask for it; the
        // request is then answered as granted by hand, and that answer is what starts the pick.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page.findViewById(R.id.iv_add_pic));
        click(dialogView().findViewById(R.id.rl_profile_local_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(boss).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boss.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pick is an ACTION_PICK started for a result, answered with a 64x64 PNG that the test
        // writes to the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(boss).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(boss.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(boss).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // filePath is a private field of the fragment, read through the base class's reflection
        // helper; it becomes non-null once the picture is taken and compressed.
        waitUntil("picture taken and compressed", () -> field(add, "filePath") != null);
        idle(1000);
        click(page.findViewById(R.id.btn_add_shop));
        // A local file without a URL is still refused, and no store of that name reaches the
        // server.
        assertEquals("门店logo必须选择", toast());
        assertNull(shopNamed("乐步湖滨店"));

        // what the upload would have answered: the logo's url
        Field picUrl = FragmentAddEditShop.class.getDeclaredField("picUrl");
        // picUrl is private, so it is opened for writing and given a URL under the server's file
        // address.
        picUrl.setAccessible(true);
        picUrl.set(add, server.filesUrl() + "img/hubin.png");
        click(page.findViewById(R.id.btn_add_shop));
        waitUntil("store saved", () -> shopNamed("乐步湖滨店") != null);
        Store.Shop shop = shopNamed("乐步湖滨店");
        // The district comes from the picker and the password is stored as typed.
        assertEquals("西湖区", shop.district);
        assertEquals("hb123456", shop.userPwd);
        RecyclerView rv = manage.getView().findViewById(R.id.recyclerView);
        // Three stores in the list, and isSupportVisible also shows that the add page has closed.
        waitUntil("new store listed", () -> manage.isSupportVisible() && rv.getAdapter().getItemCount() == 3);

        // edit: the detail's shop row opens the filled page; a new phone is saved, the password left as shown
        click(rv.getChildAt(0));
        FragmentStoreDetail detail = waitForFragment(boss, FragmentStoreDetail.class);
        click(detail.getView().findViewById(R.id.layout_store_detail));
        FragmentAddEditShop edit = waitForFragment(boss, FragmentAddEditShop.class);
        waitUntil("store loaded", () -> "乐步西湖店".equals(((EditText) edit.getView().findViewById(R.id.et_shop_name)).getText().toString()));
        assertTrue(texts(edit.getView()).contains("编辑门店"));
        assertEquals("杭州市", field(edit, "city")); // the address search looks in the store's city
        // The password is read before editing so the value left unchanged can be compared after
        // the save.
        String pwd = shopNamed("乐步西湖店").userPwd;
        type(edit.getView(), R.id.et_shop_phone_num, "057199990000");
        click(edit.getView().findViewById(R.id.btn_add_shop));
        waitUntil("edit saved", () -> "057199990000".equals(shopNamed("乐步西湖店").mobileNum));
        Store.Shop edited = shopNamed("乐步西湖店");
        assertEquals(pwd, edited.userPwd);
        assertEquals("浙江省杭州市西湖区", edited.province + edited.city + edited.district); // the region was left as it was
        // The detail page reloads after the edit page closes and shows the new phone.
        waitUntil("detail refreshed", () -> texts(detail.getView()).contains("057199990000"));
    }
}
