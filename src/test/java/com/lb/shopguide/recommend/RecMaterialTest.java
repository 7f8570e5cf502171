package com.lb.shopguide.recommend;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMaterialGoods;
import com.lb.shopguide.ui.dialog.DialogShare2Circle;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentGoodsImage;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentMaterialGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.lb.shopguide.util.FileUtilsExt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: marketing materials — pictures, saving them and the QR card, the copied text and the Moments dialog. */
public class RecMaterialTest extends RecTestBase {

    private FragmentMaterialGoods openMaterials() {
        FragmentRecommendHome home = openRecTab();
        click(home.getView().findViewById(R.id.tv_material_load_more));
        FragmentMaterialGoods materials = waitForFragment(main, FragmentMaterialGoods.class);
        RecyclerView list = materials.getView().findViewById(R.id.recyclerView);
        waitUntil("materials and banner", () -> ((AdapterMaterialGoods) list.getAdapter()).getData().size() == 4
                && list.findViewById(R.id.iv_banner) != null);
        return materials;
    }

    @Test
    public void shareSavesPicturesCopiesTextAndOffersMoments() {
        FragmentMaterialGoods materials = openMaterials();
        new File(FileUtilsExt.getGalleryDir(), "RP10010.png").delete();
        new File(FileUtilsExt.getGalleryDir(), "RP10018.png").delete();
        click(materials.getView().findViewById(R.id.layout_share));
        // the card is saved 2.5 s after the tap, then the page waits about 4 s more; in the background the dialog
        // waits for the page to come back
        controllerOf(main).pause().stop();
        idle(7000);
        assertFalse(showing(DialogShare2Circle.class));
        controllerOf(main).start().resume();

        View circle = dialog(DialogShare2Circle.class);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("夏天也要喝温水，这款保温杯限时89元！", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // the first picture and the rendered card with its QR code are in the gallery
        assertTrue(new File(FileUtilsExt.getGalleryDir(), "RP10010.png").length() > 0);
        assertTrue(new File(FileUtilsExt.getGalleryDir(), "RP10018.png").length() > 0);

        // WeChat is not installed here: opening it reports so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(circle.findViewById(R.id.layout_share_circle));
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        assertFalse(showing(DialogShare2Circle.class));
    }

    /** J38: a list the server fails to give is hidden until a refresh brings it. */
    @Test
    public void failedListComesBackOnRefresh() {
        FragmentRecommendHome home = openRecTab();
        List<Map<String, Object>> saved;
        synchronized (server.store()) {
            saved = server.store().materials;
            server.store().materials = null;
        }
        click(home.getView().findViewById(R.id.tv_material_load_more));
        FragmentMaterialGoods materials = waitForFragment(main, FragmentMaterialGoods.class);
        RecyclerView list = materials.getView().findViewById(R.id.recyclerView);
        waitUntil("list hidden", () -> list.getVisibility() == View.GONE);
        synchronized (server.store()) {
            server.store().materials = saved;
        }
        materials.onRefresh();
        waitUntil("list shown", () -> list.getVisibility() == View.VISIBLE
                && ((AdapterMaterialGoods) list.getAdapter()).getData().size() == 4);
    }

    @Test
    public void picturesOpenFullAndBannerJumps() {
        FragmentMaterialGoods materials = openMaterials();
        RecyclerView pictures = materials.getView().findViewById(R.id.rv_image);
        click(pictures.getChildAt(0));
        waitForFragment(main, FragmentGoodsImage.class);
        main.onBackPressed();
        idle(300);
        // banner 2 is an in-app jump (QUBTSP) to all hot products
        click(((RecyclerView) materials.getView().findViewById(R.id.recyclerView)).findViewById(R.id.iv_banner));
        waitForFragment(main, FragmentRecommendGoods.class);
    }
}
