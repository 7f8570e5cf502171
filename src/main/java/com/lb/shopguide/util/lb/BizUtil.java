/*
 * Static helpers for the guide app's screens and network calls: pulling HTML out of a body tag,
 * reading paging JSON, comparing versions, building request headers and bodies, logging out,
 * sharing, masking and formatting text, loading bitmaps, and patching URLs. Most methods are
 * independent and can be called in any order. The only shared state is the parsed HTML document,
 * which each non-empty call to getContentInBodyTag replaces. Several helpers read the saved user
 * token through UserConfigManager at call time, so their output changes after login or logout.
 */
package com.lb.shopguide.util.lb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.network.PageBean;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailChooseActivity;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.dialog.DialogShare;
import com.lb.shopguide.ui.view.onekeyshare.OnekeyShare;
import com.lb.shopguide.util.FileUtilsExt;
import com.lb.shopguide.util.json.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 业务相关的杂项工具类
 */

public class BizUtil {

    /**
     * Holds the document from the most recent getContentInBodyTag call. Concurrent callers
     * overwrite each other's document.
     */
    private static Document doc;

    public static String getContentInBodyTag(String originS) {
        // Null or empty input returns an empty string without parsing.
        if (!TextUtils.isEmpty(originS)) {
            doc = Jsoup.parse(originS);
            Elements body = doc.getElementsByTag("body");
            if (body.size() != 0) {
                String contentInTag = getContentInTag(body);
                return contentInTag;
            } else {
                return originS;
            }
        } else {
            return "";
        }
    }

    /**
     * A body with visible text contributes its inner HTML. A body without text, such as one
     * holding only an image, contributes the outer HTML of its first child element, and nothing
     * if there is none.
     */
    private static String getContentInTag(Elements body) {
        StringBuffer resBuffer = new StringBuffer();
        // Each matched body element is handled on its own, and the pieces are concatenated in
        // document order.
        for (int i = 0; i < body.size(); i++) {
            Element element = body.get(i);
            if (!TextUtils.isEmpty(element.text())) {
                resBuffer.append(element.html());
            } else if (element.children().size() > 0) {
                resBuffer.append(element.child(0).outerHtml());
            }
        }
        return resBuffer.toString();
    }

    public static PageBean getPageBeanFromJSONObject(JSONObject obj) {
        // A missing key leaves that field at the PageBean default. A JSONException part way
        // through keeps the fields already set and returns the partly filled bean.
        PageBean pageBean = new PageBean();
        try {
            if (obj.has("pageNum")) {
                pageBean.setPageNum(obj.getInt("pageNum"));
            }
            if (obj.has("pageSize")) {
                pageBean.setPageSize(obj.getInt("pageSize"));
            }
            if (obj.has("total")) {
                pageBean.setTotal(obj.getInt("total"));
            }
            if (obj.has("pages")) {
                pageBean.setPages(obj.getInt("pages"));
            }
            if (obj.has("hasNextPage")) {
                // The server may send this flag as a boolean or as a number. Any nonzero number
                // counts as true, so 1 becomes true and 0 becomes false.
                Object hasNextPage = obj.get("hasNextPage");
                pageBean.setHasNextPage(hasNextPage instanceof Boolean ? (Boolean) hasNextPage : obj.getInt("hasNextPage") != 0);
            }
            if (obj.has("list")) {
                pageBean.setList2(obj.getJSONArray("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageBean;
    }

    /**
     * 比较两个版本号
     *
     * @param version1 第一个版本
     * @param version2 第二个版本
     * @return version1 高于 version2 时返回 true
     */
    public static boolean compareVersion(String version1, String version2) {
        // Only a two-part version such as "1.2" is padded to "1.2.0". After padding, both
        // strings must have at least three numeric dot-separated parts, or indexing or parseInt
        // throws.
        version1 = fillVersion(version1);
        version2 = fillVersion(version2);
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");

        // Major, minor and patch parts are compared in turn as integers, not as text. For example,
        // "1.10" against "1.9.3" pads to "1.10.0", the majors tie, and minor 10 > 9 gives true.
        // Equal versions fall through to false.
        boolean res;
        if (Integer.parseInt(v1[0]) > Integer.parseInt(v2[0])) {
            res = true;
            return res;
        } else if (Integer.parseInt(v1[0]) < Integer.parseInt(v2[0])) {
            res = false;
            return res;
        } else if (Integer.parseInt(v1[1]) > Integer.parseInt(v2[1])) {
            res = true;
            return res;
        } else if (Integer.parseInt(v1[1]) < Integer.parseInt(v2[1])) {
            res = false;
            return res;
        } else if (Integer.parseInt(v1[2]) > Integer.parseInt(v2[2])) {
            res = true;
            return res;
        } else {
            res = false;
            return res;
        }
    }

    private static String fillVersion(String version) {
        // Only a two-part string is padded. A one-part or four-part version is returned unchanged.
        if (version.split("\\.").length == 2) {
            version += ".0";
        }
        return version;
    }

    public static String getRandomName(int leng) {
        StringBuffer sb = new StringBuffer(leng);
        // Each step appends the hex form of a new random int, which is 1 to 8 characters long. The
        // result is therefore between leng and 8×leng characters, not exactly leng.
        for (int i = 0; i < leng; i++) {
            sb.append(Integer.toHexString(new Random().nextInt()));
        }
        return sb.toString();
    }

    public static Map getHeadersGet() {
        Map map = new HashMap();
        map.put("Content-Type", "application/json;charset=utf-8");
        // The token is read fresh on every call. The Authorization header is left out when no user
        // is logged in.
        String token = UserConfigManager.getInstance(GuideApplication.context()).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            map.put("Authorization", token);
        }
        return map;
    }

    public static Map getHeadersPost() {
        Map map = new HashMap();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        return map;
    }

    public static void logout(Activity activity, UserConfigManager userConfigManager) {
        // Clears the stored identity and IM credentials and persists the cleared values before the
        // push alias, tags and mobile number are removed.
        userConfigManager.setUserId("");
        userConfigManager.setUserToken("");
        userConfigManager.setAccId("");
        userConfigManager.setImToken("");
        userConfigManager.save2Sp(true);

        LogoutHelper.logout();
        JPushInterface.deleteAlias(activity, 1);
        JPushInterface.cleanTags(activity, 3);
        JPushInterface.setMobileNumber(activity, 4, "");

        // The current screen finishes before GuideActivity starts. The extra tells GuideActivity
        // that it was opened by a logout.
        activity.finish();

        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra("INTENT_KEY_FROM_LOGOUT", true);
        activity.startActivity(intent);
    }

    /**
     * session过期: a guide page logs out through the screen that hosts it, the main screen, a
     * chat's chooser or the pay screen.
     */
    public static void sessionOutOfDate(Activity host) {
        // Any host that is not a PayActivity or a MessageDetailChooseActivity must be a
        // GuideMainActivity, or the cast throws ClassCastException.
        if (host instanceof PayActivity) {
            ((PayActivity) host).onSessionOutOfDate();
        } else if (host instanceof MessageDetailChooseActivity) {
            ((MessageDetailChooseActivity) host).onSessionOutOfDate();
        } else {
            ((GuideMainActivity) host).onSessionOutOfDate();
        }
    }

    //提取字符串中的数字
    public static String getPureNumber(String input) {
        input = input.trim();
        String pureNumber = "";
        if (input != null && !"".equals(input)) {
            for (int i = 0; i < input.length(); i++) {
                // Keeps only digits and dots, in order. For example, " 25.00% " becomes "25.00".
                // Text with no digits gives an empty string.
                if (input.charAt(i) >= '0' && input.charAt(i) <= '9'
                        || input.charAt(i) == '.') {
                    pureNumber += input.charAt(i);
                }
            }
        }
        return pureNumber;
    }


    // 将文件路径转化为Uri
    public static Uri getImageContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Looks up the media store row whose file-path column equals this file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA
                        + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // An unknown file that exists on disk is registered as a new media store row, and the
            // insert's URI is returned. A missing file gives null.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    //传入图片路径到分享组件
    public static void share(Context context, String title, String content, String url, String imgPath, String platform, String imgUrl) {
        // Shares a local image file through the one-key share panel for the given platform, with
        // the panel shown rather than shared silently.
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setTitle(title);
        oks.setText(content);
        oks.setUrl(url);
        oks.setImagePath(imgPath);
        oks.setSilent(false);
        oks.show(context);
    }

    public static void share(Context context, String title, String content, String url, String imgUrl, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);

        oks.setTitle(title);
        oks.setText(content);
        oks.setUrl(url);

        // With no image URL, the bundled logo.png asset is decoded and written to a file, and that
        // path is shared. If opening the asset fails, the share goes out without an image.
        if (TextUtils.isEmpty(imgUrl)) {
            final AssetManager assetManager = context.getAssets();
            try {
                final Bitmap bitmap = BitmapFactory.decodeStream(assetManager.open("logo.png"));
                String path = FileUtilsExt.saveBitmap(bitmap);
                oks.setImagePath(path);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            oks.setImageUrl(imgUrl);
        }
        oks.setSilent(false);
        oks.show(context);
    }


    // =============== 分享 ===============

    public static DialogShare showShareDialog(FragmentManager fm, String imagePath) {
        // The path is only checked for emptiness before the shared dialog instance is shown under
        // the tag "dialogShare". An empty path shows a toast and returns null.
        if (!TextUtils.isEmpty(imagePath)) {
            DialogShare dialogShare = DialogShare.getDialogShare();
            dialogShare.show(fm, "dialogShare");
            return dialogShare;
        } else {
            ToastUtils.showShort("暂无可分享的内容");
        }
        return null;
    }

    // =============== 手机号 ===============

    public static String getNumberWithStars(String phone) {
        // Keeps the first three and last four digits of an 11-digit run. For example,
        // "13812345678" becomes "138****5678". Every such run in the string is masked.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");//手机号脱敏
    }

    // =============== 检测是否是数字 ===============
    public static boolean isDoubleOrFloat(String str) {
        // Accepts an optional sign followed by any mix of digits and dots. This also matches "",
        // "-" and "1.2.3".
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    // =============== 大数字转换 ===============
    public static String convertBigNumber(String data, Integer precision) {
        // Non-numeric input throws NumberFormatException here.
        float number = Float.parseFloat(data);
        // Values below ten thousand are returned exactly as passed in, keeping their original
        // formatting.
        if (number < 10000f) {
            return "" + data;
        } else {
            // Counts in units of ten thousand. For example, "123456" with precision 2 gives
            // "12.35万", and with null precision gives "12.3456万".
            double result = number / 10000.0;
            if (precision != null) {
                return String.format("%." + precision + "f", result) + "万";
            }
            return result + "万";
        }
    }

    public static RequestBody getBodyFromMap(Map map) {
        // Serializes the map with the shared Gson instance and sends it as a UTF-8 JSON request
        // body.
        String mapToStringify = JsonUtil.getGson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mapToStringify);
    }


    // ================== 检验用户名 ==================

    /**
     * 检验用户名<br>
     * 规则：1-20位字母、数字、下划线或汉字，不能以下划线结尾
     *
     * @param username 要检验的用户名
     * @return 符合规则返回true
     */
    public static boolean isUsername(CharSequence username) {
        // \w covers ASCII letters, digits and underscore, the range adds common CJK characters,
        // and the lookbehind rejects a final underscore. For example, "abc_" fails and "店员_01"
        // passes.
        final String REGEX_USERNAME = "^[\\w\\u4e00-\\u9fa5]{1,20}(?<!_)$";
        return isMatch(REGEX_USERNAME, username);
    }

    /**
     * @param regex 正则表达式字符串
     * @param input 要匹配的字符串
     * @return 如果input符合regex正则表达式格式,返回true, 否则返回false;
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input is rejected before the regex runs. The whole input must match.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /**
     *String转换Bitmap
     */
    public static Bitmap stringToBitmap(String imgString){
        Bitmap bitmap=null;

        //字符串转换为图片
        try {
            // Expects a data-URI style string and decodes only the text after the first comma.
            // Input without a comma throws an index error, which is caught so the method returns
            // null.
            byte[] b =  Base64.decode(imgString.split(",")[1],Base64.DEFAULT);//将字符串转换为byte数组
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);//将byte数组转换为图片
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 清除webview缓存
     */
    public static void clearWebViewCache(Context context) {
        // Deletes the two WebView cache databases by name from this app's private storage.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * 通过网址地址获取图片
     * @param url 图片地址
     * @return 获取的图片bitmap
     */
    public static Bitmap getBitmap(String url){
        Bitmap bitmap=null;
        try {
            // Blocking network I/O. On the main thread Android throws
            // NetworkOnMainThreadException, which the outer catch turns into null.
            URL url1=new URL(url);
            HttpURLConnection con=(HttpURLConnection)url1.openConnection();
            con.setRequestMethod("GET");
            // The read timeout is 2000 ms. No connect timeout is set.
            con.setReadTimeout(2000);
            con.connect();
            // Any status other than 200 skips reading and returns null.
            if(con.getResponseCode()==200){
                InputStream is = con.getInputStream();//获取流

                ByteArrayOutputStream baos=null;
                try {
                    baos=new ByteArrayOutputStream();
                    byte[] buffer=new byte[1024*8];
                    int len=0;
                    // Buffers the whole response in memory before decoding. Undecodable bytes make
                    // BitmapFactory return null.
                    while ((len=is.read(buffer))!=-1){
                        baos.write(buffer,0,len);
                    }
                    byte[] result = baos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                } catch (Exception e) {
                    return null;
                }finally {
                    if(is!=null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(baos!=null){
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    public static Bitmap getBitmapByUrl(String url) {
        try {
            InputStream is = null;
            Bitmap img = null;
            try {
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                // Unlike getBitmap, this sets no timeouts and does not check the response status.
                // A failure is logged and returns null.
                conn.setDoInput(true); // 允许输入流，即允许下载
                conn.connect();
                is = conn.getInputStream(); // 此方法为连接操作，获取输入流
                img = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return img;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }


    /**
     * 跳转微信
     */
    public static void jumpToWechat(Context context){
        try {
            // An explicit launcher intent for the named package and activity.
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
            Intent componentName = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            componentName.addCategory(Intent.CATEGORY_LAUNCHER);
            componentName.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            componentName.setComponent(cmp);
            context.startActivity(componentName);

        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 系统方法复制文本到剪贴板
     *
     * @param context 上下文
     * @param text    要复制的文本
     * @return 是否复制成功
     */
    public static boolean copyToClipboard(Context context, String text) {
        if (context == null) {
            return false;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label.
        ClipData clip = ClipData.newPlainText(null, text);
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 活动页的url需要强制加上token和类型
     * @param s 活动页url
     * @param xdCode 追加的 xd_code 参数值
     * @return 已含token时原样返回，否则返回补全参数后的url
     */
    public static String fixActivityUrl(String s, String xdCode) {
        // Any occurrence of "token" anywhere in the URL, including in a path or another parameter,
        // skips the append.
        if(!s.contains("token")){
            // Picks "?" or "&" so the query stays well formed. For example, "/act" becomes
            // "/act?token=T&type=android&xd_code=C". A null xdCode is appended as the text "null".
            boolean isHas = s.contains("?");
            if(isHas) {
                s = s + "&token=" + UserConfigManager.getInstance(GuideApplication.context()).getUserToken()+ "&type=android&xd_code=" + xdCode;
            } else {
                s = s + "?token=" + UserConfigManager.getInstance(GuideApplication.context()).getUserToken()+ "&type=android&xd_code=" + xdCode;
            }
        }
        return s;
    }

    /**
     * 格式化时间为天数和时
     */
    public static String formatDuring(long time) {
        // The input is in milliseconds. For example, 90000000 gives 1 day and 3600000 ms left
        // over, which is 1 hour, so the result is "1 天 1 小时 ". Minutes and seconds are computed
        // but not part of the output.
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (time % (1000 * 60)) / 1000;
        // Under one day, only the hours are shown.
        if(days==0) {
            return hours + " 小时 ";
        } else {
            return days + " 天 " + hours + " 小时 ";
        }
    }

    public static String addSlimParam(String s) {
        // Adds the imageslim flag as the first query parameter or as an extra one. For example,
        // "a.jpg" becomes "a.jpg?imageslim".
        boolean isHas = s.contains("?");
        if(isHas) {
            s = s + "&imageslim";
        } else {
            s = s + "?imageslim";
        }
        return s;
    }

    /**
     * Month labels where index 0 is the first month.
     */
    public static String[] MONTHS = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

}
