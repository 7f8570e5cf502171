/*
 * Stand-in for the app's server: the in-memory store behind StandInServer. It is loaded from the
 * class-path seed file standin-seed.json; every answer of the server is computed from it and every
 * save changes it. Tests may read and change the public collections directly.
 */
package com.lb.shopguide.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Merchant {
        public String merchantCode, userName, userPwd, merchantName, chargeMan, mobileNum, province, city, district, connectAddress;
        public String receiveAccount, receiveTrueName, accid, imToken;
        public double accountBalance, frozenBond;
        public int storeNum; // stores the merchant may open
        public double withdrawCashPoundage;
    }

    public static class Shop {
        public int id;
        public String storeCode, merchantCode, storeName, mobileNum, postCode, storeLogoUrl, userName, userPwd;
        public String province, city, district, connectAddress;
        public int pointMoney; // money (yuan) per point; 0 = not set
    }

    public static class Staff {
        public int id;
        public String staffCode, storeCode, staffName, staffNickName, staffHeadPicUrl, mobileNum, accid, imToken;
        public int staffType; // 0 guide, 1 shop manager
        public boolean active = true;
        public double accountBalance;
        public String receiveAccount, receiveTrueName;
    }

    public static class Sku {
        public String skuCode, color, size, colorPicUrl, barcode;
        public double price;
        public int storeSum;
        public boolean isDefault;
    }

    public static class Product {
        public int id;
        public String productCode, storeCode, typeCode, productName, productPicUrl, productDetailHtml;
        public int distributeMode; // 1 self-pickup, 2 express
        public List<String> picUrls = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public static class Coupon {
        public int couponId;
        public int typeCode; // 1 discount (rate out of ten), 2/4/5 money off, 3 deduction
        public String typeName, discountQuota, moneyQuota, deductQuota, useDesc, startTime, endTime;
        public double minMoney; // the goods must come to this much for the coupon to apply; 0 = no minimum
        public boolean used;
    }

    public static class Member {
        public String memberCode, appUserCode, trueName, nickName, mobileNum, headPicUrl, storeCode, staffCode, joinTime, payPwd;
        public double balance;
        public boolean isNew, isInActivities;
        public List<Coupon> coupons = new ArrayList<>();
    }

    public static class OrderLine {
        public String orderDetailCode, productCode, skuCode, productName, productPicUrl, color, size;
        public double price, discountPrice;
        public int productSum;
    }

    public static class Order {
        public String orderNum, storeCode, staffCode, memberCode, createTime, payTime, leaveMessage;
        public int orderType;   // 1 app order, 2 store order, 3 store quick pay
        public int orderStatus; // 1 unpaid, 2 to ship, 3 shipped, 4 to pick up, 5 done, 6 closed
        public int payMode;     // 1 Alipay, 2 WeChat, 3 cash, 4 member balance
        public int distributeMode;
        public Integer couponId;
        public double productTotalMoney, productDiscountMoney, orderActualMoney, expressFee;
        public String payQrCode, receipter, connectTel, address, expressCorpCode, expressBill;
        public List<OrderLine> lines = new ArrayList<>();
    }

    public static class RecOrder {
        public String orderNum, staffCode, productCode, productName, nickName, headPicUrl, createTime;
        public int orderStatus; // 2 to ship, 3 to receive, 4 closed, 5 done, 7 after-sale
        public int productSum;
        public double bonusMoney;
        public boolean transferred;
    }

    public static class Miji {
        public String esoCode, tutorCode, esoTitle, esoCoverPicUrl, shortDesc;
        public boolean isTop;
        public List<String> likedBy = new ArrayList<>();
    }

    public static class LedgerEntry {
        public String staffCode, inoutAccountTypeCode, inoutAccountTypeName, happenTime;
        public int inoutAccountSymbol; // 1 in, 2 out
        public double involveMoney;
    }

    public static class Withdrawal {
        public String merchantCode, receiveAccount, pickTime;
        public double pickCash, pickServiceFee;
        public int pickStatus; // 0 applying, 1 done, 2 failed
    }

    public static class Charge {
        public String orderNum, merchantCode, createTime;
        public double amount;
        public int payMode;
        public boolean paid;
    }

    public static class AppVersion {
        public String appType, terminalType, appVersion, versionDesc, downloadUrl, releaseTime;
        public boolean force;
    }

    public List<Merchant> merchants = new ArrayList<>();
    public List<Shop> stores = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    public List<Map<String, Object>> productTypes = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Map<String, Object>> fans = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<RecOrder> recOrders = new ArrayList<>();
    public List<Map<String, Object>> tutors = new ArrayList<>();
    public List<Miji> mijis = new ArrayList<>();
    public List<LedgerEntry> staffLedger = new ArrayList<>();
    public List<Map<String, Object>> guideActivities = new ArrayList<>();
    public List<Map<String, Object>> activityProgress = new ArrayList<>();
    public List<Map<String, Object>> bossActivities = new ArrayList<>();
    public List<Map<String, Object>> zones = new ArrayList<>();
    public List<Map<String, Object>> recommendProducts = new ArrayList<>();
    public List<Map<String, Object>> materials = new ArrayList<>();
    public Map<String, Object> materialUrl = new LinkedHashMap<>();
    public List<Map<String, Object>> banners = new ArrayList<>();
    public Map<String, Object> adLoading;
    public List<Map<String, Object>> expressCompanies = new ArrayList<>();
    public List<Object> districts = new ArrayList<>();
    public List<Map<String, Object>> templates = new ArrayList<>();
    public List<Map<String, Object>> suggestions = new ArrayList<>();
    public List<Map<String, Object>> applications = new ArrayList<>();
    public List<Map<String, Object>> myActivities = new ArrayList<>();
    public List<Map<String, Object>> bossMessages = new ArrayList<>();
    public List<Map<String, Object>> homeMessages = new ArrayList<>();
    public List<Map<String, Object>> feedbacks = new ArrayList<>();
    public List<Map<String, Object>> traces = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Charge> charges = new ArrayList<>();
    public AppVersion appVersion;
    public double intervalHint;

    /** Token → "S:" + staffCode (guide session) or "M:" + merchantCode (boss session). */
    public Map<String, String> sessions = new LinkedHashMap<>();
    /** Mobile number → last SMS code sent to it. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();

    static final Gson GSON = new GsonBuilder().create();

    /** Reads the seed from the class path; "{files}" in it becomes the server's file URL prefix. */
    public static Store load(String resource, String filesBase) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("seed not found on class path: " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{files}", filesBase);
            return GSON.fromJson(text, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Merchant merchant(String code) {
        for (Merchant m : merchants) if (m.merchantCode.equals(code)) return m;
        return null;
    }

    public Shop shop(String storeCode) {
        for (Shop s : stores) if (s.storeCode.equals(storeCode)) return s;
        return null;
    }

    public Staff staffByCode(String code) {
        for (Staff s : staff) if (s.staffCode.equals(code)) return s;
        return null;
    }

    public Staff activeStaffByMobile(String mobile) {
        for (Staff s : staff) if (s.active && s.mobileNum.equals(mobile)) return s;
        return null;
    }

    public Product product(String code) {
        for (Product p : products) if (p.productCode.equals(code)) return p;
        return null;
    }

    public Member member(String code) {
        if (code == null || code.isEmpty()) return null;
        for (Member m : members) if (code.equals(m.memberCode)) return m;
        return null;
    }

    public Order order(String orderNum) {
        for (Order o : orders) if (o.orderNum.equals(orderNum)) return o;
        return null;
    }

    public Map<String, Object> recProduct(String code) {
        for (Map<String, Object> p : recommendProducts) if (code != null && code.equals(p.get("productCode"))) return p;
        return null;
    }
}
