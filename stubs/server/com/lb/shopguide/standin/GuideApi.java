/*
 * Stand-in for the app's server: the GuideService endpoints (shop guide side) of StandInServer.
 * Every answer is read from or written to the Store.
 */
package com.lb.shopguide.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lb.shopguide.standin.StandInServer.copy;
import static com.lb.shopguide.standin.StandInServer.digits;
import static com.lb.shopguide.standin.StandInServer.millis;
import static com.lb.shopguide.standin.StandInServer.money;
import static com.lb.shopguide.standin.StandInServer.newestFirst;
import static com.lb.shopguide.standin.StandInServer.now;
import static com.lb.shopguide.standin.StandInServer.obj;
import static com.lb.shopguide.standin.StandInServer.page;
import static com.lb.shopguide.standin.StandInServer.refuse;
import static com.lb.shopguide.standin.StandInServer.round;

class GuideApi {

    /** Minutes an unpaid order may wait for payment. */
    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    private final StandInServer server;
    private final Store store;

    private GuideApi(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        GuideApi g = new GuideApi(s);
        Store st = s.store();

        // ---- start & login ----
        s.on("GET", "getCurrentVersion", r -> g.version(r.q("appType"), r.q("terminalType")));
        s.on("GET", "staff/ts/getAdLoading", r -> st.adLoading);
        s.on("GET", "sendSmValidNumToShopGuide", r -> {
            String mobile = r.q("mobileNum");
            if (mobile == null || st.activeStaffByMobile(mobile) == null) throw refuse("该手机号未注册为导购");
            st.smsCodes.put(mobile, digits(4));
            return null;
        });
        s.on("GET", "checkShopGuideSmValidNum", r -> {
            String mobile = r.q("mobileNum");
            String sent = mobile == null ? null : st.smsCodes.get(mobile);
            Store.Staff staff = mobile == null ? null : st.activeStaffByMobile(mobile);
            if (staff == null) throw refuse("该手机号未注册为导购");
            if (sent == null || !sent.equals(r.q("validNum"))) throw refuse("验证码错误");
            st.smsCodes.remove(mobile);
            String token = s.newSession("S:" + staff.staffCode);
            return obj("staffInfo", g.user(staff), "imInfo", obj("accid", staff.accid, "token", staff.imToken), "token", token);
        });
        s.on("GET", "refreshYxTokenByStaff", r -> s.guide(r).imToken);
        // These two send their object as a JSON string: FragmentSettings reads returnContent as a String.
        s.on("GET", "common/getUploadToken", r -> {
            s.anySession(r);
            return Store.GSON.toJson(obj("uploadToken", StandInServer.code(24), "pathUrl", s.filesUrl()));
        });

        // ---- staff ----
        s.on("GET", "getShopGuideInfo", r -> Store.GSON.toJson(g.user(s.guide(r))));
        s.on("POST", "saveShopGuideInfo", r -> {
            Store.Staff staff = s.guide(r);
            String nick = r.bs("staffNickName");
            String pic = r.bs("staffHeadPicUrl");
            if (nick == null && pic == null) throw new StandInServer.Refused(400, "没有要保存的信息");
            if (nick != null) staff.staffNickName = nick;
            if (pic != null) staff.staffHeadPicUrl = pic;
            return null;
        });
        s.on("GET", "getShopGuideSalesPerformance", r -> g.performance(s.guide(r)));
        s.on("GET", "getHomeMessageList", r -> {
            Store.Staff staff = s.guide(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : st.homeMessages) {
                if (m.get("staffCode") != null && !staff.staffCode.equals(m.get("staffCode"))) continue;
                if (m.get("storeCode") != null && !staff.storeCode.equals(m.get("storeCode"))) continue;
                if (Boolean.TRUE.equals(m.get("handled"))) continue;
                Store.Order o = m.get("orderNum") == null ? null : st.order((String) m.get("orderNum"));
                if (o == null) {
                    list.add(m);
                } else if (((Number) m.get("msgItemTypeCode")).intValue() != 123 || o.staffCode == null) {
                    // order cards show the order's buyer and goods
                    Map<String, Object> card = new LinkedHashMap<>(m);
                    Store.Member buyer = st.member(o.memberCode);
                    card.putAll(obj("nickName", buyer == null ? "游客" : buyer.nickName, "headPicUrl", buyer == null ? null : buyer.headPicUrl,
                            "createTime", o.createTime, "orderDetailList", g.lines(o)));
                    list.add(card);
                }
            }
            return list;
        });
        s.on("POST", "operateHomeMessage", r -> {
            Store.Staff staff = s.guide(r);
            String code = r.bs("msgCode"), orderNum = r.bs("orderNum");
            int operate = r.bi("operateType", 2);
            for (Map<String, Object> m : st.homeMessages) {
                if ((code != null && code.equals(m.get("msgCode"))) || (code == null && orderNum != null && orderNum.equals(m.get("orderNum")))) {
                    if (operate == 1) {
                        Store.Order o = g.order(orderNum);
                        if (o.staffCode != null) throw refuse("该订单已被其他导购抢走");
                        o.staffCode = staff.staffCode;
                    }
                    m.put("handled", true);
                    return null;
                }
            }
            throw refuse("消息不存在");
        });

        // ---- goods ----
        s.on("GET", "getProductTypeListByStoreCode", r -> {
            Store.Staff staff = s.guide(r);
            String storeCode = r.q("storeCode") != null ? r.q("storeCode") : staff.storeCode;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : st.productTypes) if (storeCode.equals(t.get("storeCode"))) list.add(copy(t, "typeCode", "typeName"));
            return list;
        });
        s.on("GET", "getProductListBySearchCond", r -> {
            Store.Staff staff = s.guide(r);
            String storeCode = r.q("storeCode") != null ? r.q("storeCode") : staff.storeCode;
            String type = r.q("typeCode");
            String cond = r.q("searchCond");
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : st.products) {
                if (!p.storeCode.equals(storeCode) || (type != null && !type.equals(p.typeCode))) continue;
                if (cond != null && !g.matches(p, cond)) continue;
                rows.add(obj("productCode", p.productCode, "productName", p.productName, "productPicUrl", p.productPicUrl,
                        "price", money(g.minPrice(p)), "distributeMode", p.distributeMode, "storeCode", p.storeCode));
            }
            return page(rows, r.qi("page", 1), r.qi("rows", 10));
        });
        s.on("GET", "getProductDetailByProductCode", r -> {
            s.guide(r);
            return g.goodsDetail(g.product(r.q("productCode")));
        });

        // ---- members ----
        s.on("GET", "searchMemberListByCond", r -> {
            Store.Staff staff = s.guide(r);
            String storeCode = r.q("storeCode") != null ? r.q("storeCode") : staff.storeCode;
            List<Object> list = new ArrayList<>();
            for (Store.Member m : st.members) {
                if (!storeCode.equals(m.storeCode) || !g.matches(m, r.q("searchCond"))) continue;
                list.add(obj("memberCode", m.memberCode, "trueName", m.trueName, "mobileNum", m.mobileNum,
                        "headPicUrl", m.headPicUrl, "hasCoupons", !g.openCoupons(m).isEmpty()));
            }
            return list;
        });
        s.on("GET", "getMemberListByStaff", r -> {
            Store.Staff staff = s.guide(r);
            List<Object> list = new ArrayList<>();
            for (Store.Member m : st.members) {
                if (!staff.staffCode.equals(m.staffCode) || !g.matches(m, r.q("searchCond"))) continue;
                list.add(obj("appUserCode", m.appUserCode, "memberCode", m.memberCode, "nickName", m.nickName, "trueName", m.trueName,
                        "mobileNum", m.mobileNum, "headPicUrl", m.headPicUrl, "isNew", m.isNew, "isInActivities", m.isInActivities, "unreadNum", 0));
            }
            return list;
        });
        s.on("GET", "getMemFansList", r -> {
            Store.Staff staff = s.guide(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : st.fans) if (staff.staffCode.equals(f.get("staffCode"))) list.add(copy(f, "headPicUrl", "nickName", "isNew"));
            return list;
        });
        s.on("GET", "getMemberCouponListByStaff", r -> {
            Store.Staff staff = s.guide(r);
            Store.Member m = st.member(r.q("memberCode"));
            if (m == null) throw refuse("会员不存在");
            Store.Shop shop = st.shop(m.storeCode);
            List<Object> list = new ArrayList<>();
            for (Store.Coupon c : g.openCoupons(m)) {
                list.add(obj("couponId", c.couponId, "typeCode", c.typeCode, "typeName", c.typeName, "storeName", shop == null ? staff.storeCode : shop.storeName,
                        "discountQuota", c.discountQuota, "moneyQuota", c.moneyQuota, "deductQuota", c.deductQuota,
                        "useDesc", c.useDesc, "startTime", c.startTime, "endTime", c.endTime));
            }
            return list;
        });

        // ---- orders ----
        s.on("POST", "confirmBuyOrderInfo", r -> {
            Store.Staff staff = s.guide(r);
            Store.Order o = g.price(staff, r.b());
            List<Object> lines = new ArrayList<>();
            for (Store.OrderLine l : o.lines) {
                lines.add(obj("productCode", l.productCode, "skuCode", l.skuCode, "productName", l.productName, "colorPicUrl", l.productPicUrl,
                        "color", l.color, "size", l.size, "price", money(l.price), "discountPrice", money(l.discountPrice), "productSum", l.productSum));
            }
            return obj("productTotalMoney", money(o.orderActualMoney), "productDiscountMoney", money(o.productDiscountMoney), "productList", lines);
        });
        s.on("POST", "commitBuyOrder", r -> {
            Store.Staff staff = s.guide(r);
            Store.Order o = g.price(staff, r.b());
            o.payMode = r.bi("payMode", 0);
            if (o.payMode < 1 || o.payMode > 4) throw new StandInServer.Refused(400, "请选择支付方式");
            if (o.payMode == 4 && o.memberCode == null) throw refuse("游客不能使用余额支付");
            o.orderNum = s.newNumber("SO");
            o.leaveMessage = r.bs("leaveMessage");
            o.createTime = now();
            o.orderStatus = 1;
            int n = 0;
            for (Store.OrderLine l : o.lines) {
                l.orderDetailCode = o.orderNum + "D" + (++n);
                if (l.productCode != null) g.sku(st.product(l.productCode), l.skuCode).storeSum -= l.productSum;
            }
            if (o.couponId != null) g.coupon(st.member(o.memberCode), o.couponId).used = true;
            g.newQr(o);
            st.orders.add(o);
            if (o.orderActualMoney <= 0) g.markPaid(o, o.payMode);
            return g.reply(o);
        });
        s.on("GET", "refreshPayQrCode", r -> {
            s.guide(r);
            Store.Order o = g.unpaid(r.q("orderNum"));
            o.payMode = g.onlinePayMode(r.qi("payMode", 0));
            g.newQr(o);
            return g.reply(o);
        });
        s.on("GET", "changeBuyOrderPayMode", r -> {
            s.guide(r);
            Store.Order o = g.unpaid(r.q("orderNum"));
            int mode = r.qi("payMode", 0);
            if (mode < 1 || mode > 4) throw new StandInServer.Refused(400, "支付方式错误");
            if (mode == 4 && o.memberCode == null) throw refuse("游客不能使用余额支付");
            o.payMode = mode;
            g.newQr(o);
            return g.reply(o);
        });
        s.on("POST", "confirmOrderPaidByStaff", r -> {
            s.guide(r);
            Store.Order o = g.unpaid(r.bs("orderNum"));
            g.markPaid(o, g.onlinePayMode(r.bi("payMode", o.payMode)));
            return null;
        });
        s.on("POST", "cashPaymentConfirm", r -> {
            s.guide(r);
            g.markPaid(g.unpaid(r.bs("orderNum")), 3);
            return null;
        });
        s.on("POST", "balancePayment", r -> {
            s.guide(r);
            Store.Order o = g.unpaid(r.bs("orderNum"));
            Store.Member m = st.member(o.memberCode != null ? o.memberCode : r.bs("memberCode"));
            if (m == null) throw refuse("游客不能使用余额支付");
            if (m.payPwd == null || !m.payPwd.equals(r.bs("payPwd"))) throw refuse("支付密码错误");
            if (m.balance + 1e-9 < o.orderActualMoney) throw refuse("会员余额不足");
            m.balance = round(m.balance - o.orderActualMoney);
            g.markPaid(o, 4);
            return null;
        });
        s.on("POST", "closeOrder", r -> {
            s.guide(r);
            String num = r.bs("orderNum");
            for (Store.RecOrder ro : st.recOrders) {
                if (ro.orderNum.equals(num)) {
                    if (ro.orderStatus != 2) throw refuse("该订单不能关闭");
                    ro.orderStatus = 4;
                    return null;
                }
            }
            Store.Order o = g.unpaid(num);
            o.orderStatus = 6;
            for (Store.OrderLine l : o.lines) if (l.productCode != null) g.sku(st.product(l.productCode), l.skuCode).storeSum += l.productSum;
            if (o.couponId != null) g.coupon(st.member(o.memberCode), o.couponId).used = false;
            return null;
        });
        s.on("POST", "changeBuyOrderPrice", r -> {
            s.guide(r);
            if (!r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) throw new StandInServer.Refused(400, "请求参数错误");
            JsonArray changes = r.body.getAsJsonArray();
            Store.Order o = null;
            Map<Store.OrderLine, Double> newPrices = new LinkedHashMap<>();
            for (JsonElement e : changes) {
                JsonObject c = e.getAsJsonObject();
                String code = c.has("orderDetailCode") ? c.get("orderDetailCode").getAsString() : "";
                Store.OrderLine line = null;
                for (Store.Order each : st.orders) for (Store.OrderLine l : each.lines) if (code.equals(l.orderDetailCode)) { line = l; o = each; }
                if (line == null) throw refuse("订单商品不存在");
                double p = c.has("discountPrice") ? c.get("discountPrice").getAsDouble() : line.price;
                if (p < 0 || p > line.price + 1e-9) throw refuse("改价不能高于商品原价");
                newPrices.put(line, round(p));
            }
            if (o.orderStatus != 1) throw refuse("只有待支付订单可以改价");
            for (Map.Entry<Store.OrderLine, Double> e : newPrices.entrySet()) e.getKey().discountPrice = e.getValue();
            g.total(o, st.member(o.memberCode));
            return null;
        });
        s.on("GET", "getOrderList", r -> {
            Store.Staff staff = s.guide(r);
            int status = r.qi("orderStatus", 0);
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : newestFirst(st.orders)) {
                boolean mine = staff.staffCode.equals(o.staffCode) || (o.orderType == 1 && staff.storeCode.equals(o.storeCode));
                if (mine && (status == 0 || o.orderStatus == status)) rows.add(g.listItem(o, staff));
            }
            return page(rows, r.qi("page", 1), r.qi("rows", 10));
        });
        s.on("GET", "getOrderInfoListByAppUserCode", r -> {
            Store.Staff staff = s.guide(r);
            String user = r.q("appUserCode");
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : newestFirst(st.orders)) {
                Store.Member m = st.member(o.memberCode);
                if (m != null && m.appUserCode.equals(user) && staff.storeCode.equals(o.storeCode)) rows.add(g.listItem(o, staff));
            }
            return page(rows, r.qi("page", 1), r.qi("rows", 10));
        });
        s.on("GET", "getOrderDetail", r -> g.detail(g.order(r.q("orderNum")), s.guide(r)));
        s.on("GET", "getShippingInformation", r -> {
            s.guide(r);
            Store.Order o = g.order(r.q("orderNum"));
            Store.Member m = st.member(o.memberCode);
            return obj("orderNum", o.orderNum, "receipter", o.receipter, "connectTel", o.connectTel, "address", o.address,
                    "trueName", m == null ? null : m.trueName, "orderDetailList", g.lines(o));
        });
        s.on("GET", "getExpressCompanyList", r -> {
            Map<String, List<Object>> groups = new java.util.TreeMap<>();
            for (Map<String, Object> e : st.expressCompanies) {
                String key = String.valueOf(e.get("indexInitial"));
                if (!groups.containsKey(key)) groups.put(key, new ArrayList<>());
                groups.get(key).add(e);
            }
            return groups;
        });
        s.on("POST", "shipProducts", r -> {
            s.guide(r);
            Store.Order o = g.order(r.bs("orderNum"));
            if (o.orderStatus != 2) throw refuse("该订单不是待发货状态");
            String corp = r.bs("expressCorpCode");
            boolean known = false;
            for (Map<String, Object> e : st.expressCompanies) known |= String.valueOf(e.get("expressCorpCode")).equals(corp);
            if (!known) throw refuse("请选择快递公司");
            if (r.bs("expressBill") == null) throw refuse("请填写快递单号");
            o.expressCorpCode = corp;
            o.expressBill = r.bs("expressBill");
            o.orderStatus = 3;
            return null;
        });

        // ---- money ----
        s.on("GET", "getStaffInoutAccountDetailList", r -> {
            Store.Staff staff = s.guide(r);
            Map<String, List<Object>> months = new LinkedHashMap<>();
            for (Store.LedgerEntry e : newestFirst(st.staffLedger)) {
                if (!staff.staffCode.equals(e.staffCode)) continue;
                String month = e.happenTime.substring(0, 7);
                if (!months.containsKey(month)) months.put(month, new ArrayList<>());
                months.get(month).add(obj("inoutAccountSymbol", e.inoutAccountSymbol, "inoutAccountTypeCode", e.inoutAccountTypeCode,
                        "inoutAccountTypeName", e.inoutAccountTypeName, "involveMoney", e.involveMoney, "happenTime", e.happenTime));
            }
            return months;
        });
        s.on("GET", "getShopGuideReceiveAccount", r -> {
            Store.Staff staff = s.guide(r);
            return obj("receiveAccount", staff.receiveAccount, "receiveTrueName", staff.receiveTrueName);
        });
        s.on("POST", "editShopGuideReceiveAccount", r -> {
            Store.Staff staff = s.guide(r);
            if (r.bs("receiveAccount") == null || r.bs("receiveTrueName") == null) throw refuse("请填写支付宝账号和真实姓名");
            staff.receiveAccount = r.bs("receiveAccount");
            staff.receiveTrueName = r.bs("receiveTrueName");
            return null;
        });

        // ---- miji & activities ----
        s.on("GET", "getTutorList", r -> {
            s.guide(r);
            return st.tutors;
        });
        s.on("GET", "getEsotericaListByTutorCode", r -> {
            Store.Staff staff = s.guide(r);
            List<Object> list = new ArrayList<>();
            for (Store.Miji m : st.mijis) if (m.tutorCode.equals(r.q("tutorCode"))) list.add(g.miji(m, staff));
            return obj("esoList", list);
        });
        s.on("GET", "getEsotericaInfo", r -> g.miji(g.miji(r.q("esoCode")), s.guide(r)));
        s.on("GET", "givePraiseToEsoterica", r -> {
            Store.Staff staff = s.guide(r);
            Store.Miji m = g.miji(r.q("esoCode"));
            if (!m.likedBy.remove(staff.staffCode)) m.likedBy.add(staff.staffCode);
            return null;
        });
        s.on("GET", "getActivityList", r -> {
            s.guide(r);
            return st.guideActivities;
        });
        s.on("POST", "staff/ts/collectData", r -> {
            st.traces.add(Store.GSON.fromJson(r.b(), LinkedHashMap.class));
            return null;
        });

        // ---- recommend / distribution ----
        s.on("GET", "staff/ts/getSalesStatistics", r -> {
            Store.Staff staff = s.guide(r);
            double month = 0, bonus = 0, notTransferred = 0;
            int today = 0;
            String thisMonth = now().substring(0, 7), thisDay = now().substring(0, 10);
            for (Store.Order o : st.orders) {
                if (!staff.staffCode.equals(o.staffCode) || o.payTime == null) continue;
                if (o.payTime.startsWith(thisMonth)) month += o.orderActualMoney;
                if (o.payTime.startsWith(thisDay)) today++;
            }
            for (Store.RecOrder ro : st.recOrders) {
                if (!staff.staffCode.equals(ro.staffCode) || ro.orderStatus == 4) continue;
                bonus += ro.bonusMoney;
                if (!ro.transferred) notTransferred += ro.bonusMoney;
            }
            return obj("monthSalesMoney", money(month), "dayOrderNum", today, "totalBonusMoney", money(bonus), "notTransferBonusMoney", money(notTransferred));
        });
        s.on("GET", "staff/ts/listProductZone", r -> {
            s.guide(r);
            return st.zones;
        });
        s.on("GET", "staff/ts/listRecommendProduct", r -> {
            s.guide(r);
            int item = r.qi("sugItemCode", 2);
            String zone = r.q("zoneCode");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : st.recommendProducts) {
                if (zone != null && !zone.equals(p.get("zoneCode"))) continue;
                if (item == 1 && !Boolean.TRUE.equals(p.get("home"))) continue;
                list.add(g.recGoods(p));
            }
            return list;
        });
        s.on("GET", "staff/ts/listEarnProfitStaff", r -> {
            s.guide(r);
            Map<Store.Staff, Double> earned = new LinkedHashMap<>();
            for (Store.RecOrder ro : st.recOrders) {
                Store.Staff earner = st.staffByCode(ro.staffCode);
                if (ro.productCode.equals(r.q("productCode")) && ro.orderStatus != 4 && earner != null) {
                    earned.put(earner, (earned.containsKey(earner) ? earned.get(earner) : 0) + ro.bonusMoney);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Store.Staff, Double> e : earned.entrySet()) {
                list.add(obj("staffName", e.getKey().staffNickName, "staffHeadPicUrl", e.getKey().staffHeadPicUrl, "bonusMoney", money(e.getValue())));
            }
            return list;
        });
        s.on("GET", "staff/ts/listMaterialProduct", r -> {
            s.guide(r);
            int item = r.qi("sugItemCode", 4);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : st.materials) {
                if (item == 3 && list.size() == 3) break;
                Map<String, Object> p = st.recProduct((String) m.get("productCode"));
                if (p == null) continue;
                Map<String, Object> bean = g.recGoods(p);
                bean.put("matText", m.get("matText"));
                bean.put("sharePicUrls", m.get("sharePicUrls"));
                list.add(bean);
            }
            return list;
        });
        s.on("GET", "staff/ts/getMaterialUrl", r -> st.materialUrl);
        s.on("GET", "staff/ts/getProductDetail", r -> {
            s.guide(r);
            Map<String, Object> p = g.recProduct(r.q("productCode"));
            Map<String, Object> bean = g.recGoods(p);
            bean.putAll(copy(p, "productPicUrls", "productServices", "specName1", "specName2", "skuList"));
            bean.put("onOffSymbol", true);
            return bean;
        });
        s.on("GET", "staff/ts/getProductDetailPicPage", r -> {
            s.guide(r);
            return g.recProduct(r.q("productCode")).get("detailHtml");
        });
        s.on("GET", "staff/ts/getActivityProgress", r -> {
            s.guide(r);
            return st.activityProgress;
        });
        s.on("GET", "staff/ts/getIntervalHint", r -> {
            s.guide(r);
            return st.intervalHint;
        });
        s.on("GET", "staff/ts/listOrder", r -> {
            Store.Staff staff = s.guide(r);
            int status = r.qi("orderStatus", 0);
            boolean afterSale = r.qi("serviceOrderSymbol", 0) == 1;
            List<Object> rows = new ArrayList<>();
            for (Store.RecOrder ro : newestFirst(st.recOrders)) {
                if (!staff.staffCode.equals(ro.staffCode)) continue;
                if (afterSale ? ro.orderStatus != 7 : status != 0 && ro.orderStatus != status) continue;
                rows.add(obj("orderNum", ro.orderNum, "orderStatus", ro.orderStatus, "nickName", ro.nickName, "headPicUrl", ro.headPicUrl,
                        "productName", ro.productName, "productSum", ro.productSum));
            }
            return page(rows, r.qi("page", 1), r.qi("rows", 10));
        });
        s.on("GET", "staff/ts/getAdBanner", r -> {
            s.guide(r);
            for (Map<String, Object> b : st.banners) {
                if (StandInServer.toInt(String.valueOf(b.get("bannerPostionSymbol")), 0) == r.qi("bannerPostionSymbol", 0)) {
                    return copy(b, "bannerPicUrl", "jumpMode", "pageSdCode", "relCode", "relName", "jumpUrl");
                }
            }
            return null;
        });
    }

    // ---- helpers ----

    private Object version(String appType, String terminalType) {
        Store.AppVersion v = store.appVersion;
        if (v == null || (appType != null && v.appType != null && !v.appType.equals(appType))
                || (terminalType != null && v.terminalType != null && !v.terminalType.equals(terminalType))) {
            return null;
        }
        return obj("appVersion", v.appVersion, "force", v.force, "versionDesc", v.versionDesc,
                "downloadUrl", v.downloadUrl != null ? v.downloadUrl : server.filesUrl() + "shopguide.apk", "releaseTime", v.releaseTime);
    }

    Map<String, Object> user(Store.Staff s) {
        Store.Shop shop = store.shop(s.storeCode);
        double month = 0;
        String thisMonth = now().substring(0, 7);
        for (Store.Order o : store.orders) if (s.staffCode.equals(o.staffCode) && o.payTime != null && o.payTime.startsWith(thisMonth)) month += o.orderActualMoney;
        return obj("staffCode", s.staffCode, "storeCode", s.storeCode, "mobileNum", s.mobileNum, "staffNickName", s.staffNickName,
                "staffHeadPicUrl", s.staffHeadPicUrl, "staffName", s.staffName, "storeName", shop == null ? null : shop.storeName,
                "storeLogoUrl", shop == null ? null : shop.storeLogoUrl, "qrUrl", server.filesUrl() + "staff/" + s.staffCode,
                "staffStatus", 2, "staffType", s.staffType, "monthlySales", round(month), "accountBalance", money(s.accountBalance));
    }

    private Map<String, Object> performance(Store.Staff s) {
        Calendar c = Calendar.getInstance();
        String day = now().substring(0, 10), month = day.substring(0, 7);
        c.add(Calendar.DAY_OF_YEAR, -6);
        long weekStart = millis(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()) + " 00:00:00");
        int today = 0, week = 0, monthCount = 0, total = 0;
        Map<String, Integer> orderMonths = lastMonths(), memberMonths = lastMonths();
        for (Store.Order o : store.orders) {
            if (!s.staffCode.equals(o.staffCode) || o.orderStatus == 1 || o.orderStatus == 6) continue;
            total++;
            if (o.createTime.startsWith(day)) today++;
            if (millis(o.createTime) >= weekStart) week++;
            if (o.createTime.startsWith(month)) monthCount++;
            bump(orderMonths, o.createTime.substring(0, 7));
        }
        for (Store.Member m : store.members) if (s.staffCode.equals(m.staffCode) && m.joinTime != null) bump(memberMonths, m.joinTime.substring(0, 7));
        return obj("todayOrderCount", today, "weekOrderCount", week, "monthOrderCount", monthCount, "totalOrderCount", total,
                "monthsOrderList", pairs(orderMonths), "monthsMemberList", pairs(memberMonths));
    }

    /** The last six months, oldest first, as "yyyy-MM" → 0. */
    static Map<String, Integer> lastMonths() {
        Map<String, Integer> months = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++, c.add(Calendar.MONTH, 1)) months.put(new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime()), 0);
        return months;
    }

    private static void bump(Map<String, Integer> months, String key) {
        if (months.containsKey(key)) months.put(key, months.get(key) + 1);
    }

    private static List<Object> pairs(Map<String, Integer> months) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : months.entrySet()) list.add(obj(e.getKey().substring(5) + "月", e.getValue()));
        return list;
    }

    private boolean matches(Store.Product p, String cond) {
        if (p.productName.contains(cond) || p.productCode.equalsIgnoreCase(cond)) return true;
        for (Store.Sku k : p.skus) if (cond.equals(k.skuCode) || cond.equals(k.barcode)) return true;
        return false;
    }

    private boolean matches(Store.Member m, String cond) {
        return cond == null || (m.trueName != null && m.trueName.contains(cond)) || (m.nickName != null && m.nickName.contains(cond))
                || (m.mobileNum != null && m.mobileNum.contains(cond));
    }

    private double minPrice(Store.Product p) {
        double min = Double.MAX_VALUE;
        for (Store.Sku k : p.skus) min = Math.min(min, k.price);
        return p.skus.isEmpty() ? 0 : min;
    }

    private Store.Product product(String code) {
        Store.Product p = code == null ? null : store.product(code);
        if (p == null) throw refuse("商品不存在");
        return p;
    }

    private Store.Sku sku(Store.Product p, String skuCode) {
        for (Store.Sku k : p.skus) if (k.skuCode.equals(skuCode)) return k;
        throw refuse("商品规格不存在");
    }

    private Map<String, Object> goodsDetail(Store.Product p) {
        double min = minPrice(p), max = 0;
        List<Object> skus = new ArrayList<>();
        for (Store.Sku k : p.skus) {
            max = Math.max(max, k.price);
            skus.add(obj("skuCode", k.skuCode, "color", k.color, "size", k.size, "colorPicUrl", k.colorPicUrl, "price", k.price,
                    "discountPrice", k.price, "storeSum", k.storeSum, "isDefault", k.isDefault));
        }
        List<Object> pics = new ArrayList<>();
        for (String u : p.picUrls) pics.add(obj("productPicUrl", u));
        String typeName = null;
        for (Map<String, Object> t : store.productTypes) if (p.typeCode.equals(t.get("typeCode"))) typeName = (String) t.get("typeName");
        return obj("id", p.id, "productCode", p.productCode, "productPicUrl", p.productPicUrl, "productName", p.productName,
                "priceRange", min == max ? money(min) : money(min) + "-" + money(max), "distributeMode", p.distributeMode,
                "productDetailHtml", p.productDetailHtml, "typeCode", p.typeCode, "typeName", typeName, "storeCode", p.storeCode,
                "productPicList", pics, "productSkuList", skus);
    }

    private List<Store.Coupon> openCoupons(Store.Member m) {
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon c : m.coupons) if (!c.used) list.add(c);
        return list;
    }

    private Store.Coupon coupon(Store.Member m, int id) {
        if (m != null) for (Store.Coupon c : m.coupons) if (c.couponId == id) return c;
        throw refuse("优惠券不可用");
    }

    /** Builds an unsaved order from a confirm/commit body: lines or a quick-pay amount, member and coupon. */
    private Store.Order price(Store.Staff staff, JsonObject body) {
        StandInServer.Req r = new StandInServer.Req();
        r.body = body;
        Store.Order o = new Store.Order();
        o.storeCode = staff.storeCode;
        o.staffCode = staff.staffCode;
        o.orderType = 2;
        o.distributeMode = 1;
        Store.Member m = null;
        if (r.bs("memberCode") != null) {
            m = store.member(r.bs("memberCode"));
            if (m == null) throw refuse("会员不存在");
            o.memberCode = m.memberCode;
        }
        if ("true".equals(r.bs("isQuickCash"))) {
            double amount = r.bd("quickCashMoney");
            if (Double.isNaN(amount) || amount <= 0 || amount >= 1e8) throw refuse("请输入正确的金额");
            o.orderType = 3;
            Store.OrderLine l = new Store.OrderLine();
            l.productName = "快速收款";
            l.color = l.size = "";
            l.price = l.discountPrice = round(amount);
            l.productSum = 1;
            o.lines.add(l);
        } else {
            JsonElement list = body.get("productList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw refuse("请选择商品");
            for (JsonElement e : list.getAsJsonArray()) {
                StandInServer.Req line = new StandInServer.Req();
                line.body = e;
                Store.Product p = product(line.bs("productCode"));
                if (!p.storeCode.equals(staff.storeCode)) throw refuse("商品不属于本店");
                Store.Sku k = sku(p, line.bs("skuCode"));
                int sum = line.bi("productSum", 0);
                if (sum < 1) throw refuse("商品数量错误");
                if (sum > k.storeSum) throw refuse(p.productName + " 库存不足");
                double dp = Double.isNaN(line.bd("discountPrice")) ? k.price : line.bd("discountPrice");
                if (dp < 0 || dp > k.price + 1e-9) throw refuse("优惠价不能高于原价");
                Store.OrderLine l = new Store.OrderLine();
                l.productCode = p.productCode;
                l.skuCode = k.skuCode;
                l.productName = p.productName;
                l.productPicUrl = k.colorPicUrl != null ? k.colorPicUrl : p.productPicUrl;
                l.color = k.color;
                l.size = k.size;
                l.price = k.price;
                l.discountPrice = round(dp);
                l.productSum = sum;
                o.lines.add(l);
                if (p.distributeMode == 2) o.distributeMode = 2;
            }
        }
        if (r.bs("couponId") != null) {
            if (m == null) throw refuse("游客不能使用优惠券");
            Store.Coupon c = coupon(m, r.bi("couponId", -1));
            if (c.used) throw refuse("优惠券已使用");
            double goods = 0;
            for (Store.OrderLine l : o.lines) goods += l.discountPrice * l.productSum;
            if (goods + 1e-9 < c.minMoney) throw refuse("订单金额未满" + money(c.minMoney) + "元，不能使用该优惠券");
            o.couponId = c.couponId;
        }
        total(o, m);
        return o;
    }

    /** Totals: goods at list price, markdowns and coupon as discount, the rest to pay. */
    private void total(Store.Order o, Store.Member m) {
        double list = 0, afterLines = 0;
        for (Store.OrderLine l : o.lines) {
            list += l.price * l.productSum;
            afterLines += l.discountPrice * l.productSum;
        }
        double off = 0;
        if (o.couponId != null) {
            Store.Coupon c = coupon(m, o.couponId);
            if (c.typeCode == 1) off = afterLines * (10 - Double.parseDouble(c.discountQuota)) / 10;
            else off = Double.parseDouble(c.typeCode == 3 ? c.deductQuota : c.moneyQuota);
        }
        double pay = Math.max(0, round(afterLines - off));
        o.productTotalMoney = round(list);
        o.orderActualMoney = pay;
        o.productDiscountMoney = round(list - pay);
    }

    private Store.Order order(String num) {
        Store.Order o = num == null ? null : store.order(num);
        if (o == null) throw refuse("订单不存在");
        return o;
    }

    private Store.Order unpaid(String num) {
        Store.Order o = order(num);
        if (o.orderStatus != 1) throw refuse("订单不是待支付状态");
        if (System.currentTimeMillis() - millis(o.createTime) > PAY_WINDOW_MS) throw refuse("订单已失效");
        return o;
    }

    private int onlinePayMode(int mode) {
        if (mode != 1 && mode != 2) throw new StandInServer.Refused(400, "支付方式错误");
        return mode;
    }

    private void newQr(Store.Order o) {
        o.payQrCode = o.payMode == 1 || o.payMode == 2 ? "standinpay://" + (o.payMode == 1 ? "alipay" : "wechat") + "/" + o.orderNum + "/" + StandInServer.code(12) : null;
    }

    private void markPaid(Store.Order o, int payMode) {
        o.payMode = payMode;
        o.payTime = now();
        o.payQrCode = null;
        o.orderStatus = o.orderType != 1 ? 5 : o.distributeMode == 2 ? 2 : 4;
    }

    private Map<String, Object> reply(Store.Order o) {
        return obj("orderNum", o.orderNum, "orderTotalMoney", o.orderActualMoney, "payMode", String.valueOf(o.payMode),
                "payQrCode", o.payQrCode, "payFlag", o.orderStatus != 1);
    }

    private List<Object> lines(Store.Order o) {
        List<Object> list = new ArrayList<>();
        for (Store.OrderLine l : o.lines) {
            list.add(obj("orderDetailCode", l.orderDetailCode, "productName", l.productName, "productPicUrl", l.productPicUrl, "color", l.color,
                    "size", l.size, "price", money(l.price), "discountPrice", money(l.discountPrice), "productSum", l.productSum));
        }
        return list;
    }

    private Map<String, Object> listItem(Store.Order o, Store.Staff me) {
        Store.Member m = store.member(o.memberCode);
        return obj("orderNum", o.orderNum, "orderType", o.orderType, "orderStatus", o.orderStatus, "isStaffOrder", me.staffCode.equals(o.staffCode),
                "isTourist", m == null, "nickName", m == null ? null : m.nickName, "trueName", m == null ? null : m.trueName,
                "headPicUrl", m == null ? null : m.headPicUrl, "createTime", o.createTime, "orderDetailList", lines(o));
    }

    private Map<String, Object> detail(Store.Order o, Store.Staff me) {
        Map<String, Object> d = listItem(o, me);
        Store.Shop shop = store.shop(o.storeCode);
        Store.Staff seller = o.staffCode == null ? null : store.staffByCode(o.staffCode);
        int count = 0;
        for (Store.OrderLine l : o.lines) count += l.productSum;
        long left = o.orderStatus == 1 ? Math.max(0, millis(o.createTime) + PAY_WINDOW_MS - System.currentTimeMillis()) : 0;
        d.putAll(obj("expressFee", o.expressFee, "distributeMode", o.distributeMode, "payMode", o.orderStatus == 1 && o.orderType == 1 ? 0 : o.payMode,
                "productDiscountMoney", o.productDiscountMoney, "productTotalMoney", o.productTotalMoney, "orderActualMoney", o.orderActualMoney,
                "totalProductSum", count, "leaveMessage", o.leaveMessage, "storeName", shop == null ? null : shop.storeName,
                "staffName", seller == null ? null : seller.staffName, "remainingPaymentTime", left));
        return d;
    }

    private Store.Miji miji(String code) {
        for (Store.Miji m : store.mijis) if (m.esoCode.equals(code)) return m;
        throw refuse("秘籍不存在");
    }

    private Map<String, Object> miji(Store.Miji m, Store.Staff s) {
        Map<String, Object> bean = obj("esoCode", m.esoCode, "esoTitle", m.esoTitle, "esoCoverPicUrl", m.esoCoverPicUrl, "tutorCode", m.tutorCode,
                "shortDesc", m.shortDesc, "isTop", m.isTop, "isLiked", m.likedBy.contains(s.staffCode), "esoLikedNum", m.likedBy.size());
        for (Map<String, Object> t : store.tutors) if (m.tutorCode.equals(t.get("tutorCode"))) bean.putAll(copy(t, "tutorName", "tutorPicUrl", "tutorTitle"));
        return bean;
    }

    private Map<String, Object> recProduct(String code) {
        Map<String, Object> p = store.recProduct(code);
        if (p == null) throw refuse("商品不存在");
        return p;
    }

    /** The list fields of a recommended product, with secStatus (0 not started, 1 running, 2 ended) computed from its times. */
    private Map<String, Object> recGoods(Map<String, Object> p) {
        Map<String, Object> bean = copy(p, "productCode", "productName", "productPicUrl", "productDesc", "orgPrice", "salePrice", "staffBen",
                "secSymbol", "secBeginTimeStamp", "secEndTimeStamp", "totalStoreSum");
        if (Boolean.TRUE.equals(p.get("secSymbol"))) {
            long nowMs = System.currentTimeMillis();
            long begin = ((Number) p.get("secBeginTimeStamp")).longValue(), end = ((Number) p.get("secEndTimeStamp")).longValue();
            bean.put("secBeginTimeStamp", begin);
            bean.put("secEndTimeStamp", end);
            bean.put("secStatus", nowMs < begin ? 0 : nowMs < end ? 1 : 2);
        }
        return bean;
    }
}
