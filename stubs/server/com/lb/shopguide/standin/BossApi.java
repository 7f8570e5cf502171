/*
 * Stand-in for the app's server: the BossService endpoints (merchant side) of StandInServer.
 * Every answer is read from or written to the Store.
 */
package com.lb.shopguide.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lb.shopguide.standin.StandInServer.copy;
import static com.lb.shopguide.standin.StandInServer.millis;
import static com.lb.shopguide.standin.StandInServer.money;
import static com.lb.shopguide.standin.StandInServer.newestFirst;
import static com.lb.shopguide.standin.StandInServer.now;
import static com.lb.shopguide.standin.StandInServer.obj;
import static com.lb.shopguide.standin.StandInServer.percent;
import static com.lb.shopguide.standin.StandInServer.refuse;
import static com.lb.shopguide.standin.StandInServer.round;

class BossApi {

    private static final long DAY_MS = 24 * 3600 * 1000L;

    private final Store store;

    private BossApi(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        BossApi b = new BossApi(s.store());
        Store st = s.store();

        // ---- login & merchant ----
        s.on("POST", "merchantLogin", r -> {
            String user = r.bs("userName");
            for (Store.Merchant m : st.merchants) {
                if (m.userName.equals(user) && m.userPwd.equals(r.bs("userPwd"))) {
                    return obj("imInfo", obj("accid", m.accid, "token", m.imToken), "token", s.newSession("M:" + m.merchantCode));
                }
            }
            throw refuse("用户名或密码错误");
        });
        s.on("GET", "refreshYxTokenByBoss", r -> s.boss(r).imToken);
        s.on("GET", "getMerchantInfo", r -> {
            Store.Merchant m = s.boss(r);
            return obj("merchantName", m.merchantName, "chargeMan", m.chargeMan, "mobileNum", m.mobileNum, "receiveAccount", m.receiveAccount,
                    "receiveTrueName", m.receiveTrueName, "userName", m.userName, "province", m.province, "city", m.city, "district", m.district,
                    "connectAddress", m.connectAddress, "accountBalance", money(m.accountBalance), "storeNum", String.valueOf(m.storeNum),
                    "actualStoreSum", String.valueOf(b.stores(m).size()));
        });
        s.on("POST", "editMerchantInfo", r -> {
            Store.Merchant m = s.boss(r);
            if (r.b().has("merchantName") && r.bs("merchantName") == null) throw refuse("商户名称不能为空");
            if (r.bs("merchantName") != null) m.merchantName = r.bs("merchantName");
            if (r.bs("chargeMan") != null) m.chargeMan = r.bs("chargeMan");
            if (r.bs("mobileNum") != null) m.mobileNum = r.bs("mobileNum");
            if (r.bs("province") != null) m.province = r.bs("province");
            if (r.bs("city") != null) m.city = r.bs("city");
            if (r.bs("district") != null) m.district = r.bs("district");
            if (r.bs("connectAddress") != null) m.connectAddress = r.bs("connectAddress");
            return null;
        });
        s.on("GET", "getZoneList", r -> st.districts);

        // ---- data ----
        s.on("GET", "getMerchantStatisticsInfo", r -> {
            Store.Merchant m = s.boss(r);
            double income = 0;
            for (Store.Order o : b.paidOrders(m, null)) income += o.orderActualMoney;
            int guides = 0, managers = 0;
            for (Store.Staff f : b.staff(m, null)) if (f.staffType == 1) managers++; else guides++;
            return obj("accumulatedIncome", money(income), "storeNum", b.stores(m).size(), "staffNum", guides, "shopkeeperNum", managers);
        });
        s.on("GET", "getPerformanceData", r -> {
            Store.Merchant m = s.boss(r);
            int type = r.qi("dateType", 3);
            Map<String, Double> buckets = b.buckets(type);
            double total = 0;
            Map<String, Double> perStore = new LinkedHashMap<>();
            for (Store.Shop shop : b.stores(m)) perStore.put(shop.storeCode, 0.0);
            for (Store.Order o : b.paidOrders(m, null)) {
                String key = b.bucket(type, o.payTime);
                if (!buckets.containsKey(key)) continue;
                buckets.put(key, buckets.get(key) + o.orderActualMoney);
                perStore.put(o.storeCode, perStore.get(o.storeCode) + o.orderActualMoney);
                total += o.orderActualMoney;
            }
            List<Object> points = new ArrayList<>();
            for (Map.Entry<String, Double> e : buckets.entrySet()) points.add(obj("name", e.getKey(), "value", money(e.getValue())));
            List<String> names = new ArrayList<>();
            List<Object> shares = new ArrayList<>();
            List<Store.Shop> ranked = b.stores(m);
            ranked.sort((x, y) -> Double.compare(perStore.get(y.storeCode), perStore.get(x.storeCode)));
            for (Store.Shop shop : ranked) {
                names.add(shop.storeName);
                shares.add(obj("name", shop.storeName, "value", money(perStore.get(shop.storeCode)), "scaleValue", percent(perStore.get(shop.storeCode), total)));
            }
            return obj("merchantPerformance", b.chart("总业绩：￥" + money(total), new ArrayList<>(buckets.keySet()), null, points),
                    "storePerformance", b.chart(null, null, names, shares));
        });
        s.on("GET", "getMemberData", r -> {
            Store.Merchant m = s.boss(r);
            List<Store.Member> members = b.members(m, null);
            long nowMs = System.currentTimeMillis();
            int fresh = 0, active = 0, activeBefore = 0;
            int[] groups = new int[5];
            String month = now().substring(0, 7);
            for (Store.Member x : members) {
                if (x.joinTime != null && x.joinTime.startsWith(month)) fresh++;
                int count = 0;
                boolean recent = false, before = false;
                for (Store.Order o : b.paidOrders(m, null)) {
                    if (!x.memberCode.equals(o.memberCode)) continue;
                    count++;
                    long age = nowMs - millis(o.payTime);
                    recent |= age <= 30 * DAY_MS;
                    before |= age > 30 * DAY_MS && age <= 60 * DAY_MS;
                }
                if (recent) active++;
                if (before) activeBefore++;
                groups[Math.min(count, 4)]++;
            }
            String[] names = {"无购买的会员", "购买过1次的会员", "购买过2次的会员", "购买过3次的会员", "购买过4次及以上的会员"};
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < names.length; i++) data.add(obj("name", names[i], "value", String.valueOf(groups[i]), "scaleValue", percent(groups[i], members.size())));
            return obj("totalMemberNum", members.size(), "newMemberNum", fresh, "activeMemberNum", active, "activeFlag", Integer.compare(active, activeBefore),
                    "activePercent", percent(active, members.size()), "memberQuality", b.chart(null, null, null, data));
        });
        s.on("GET", "getStoreMemberProportion", r -> {
            Store.Merchant m = s.boss(r);
            int all = b.members(m, null).size();
            List<String> names = new ArrayList<>();
            List<Object> data = new ArrayList<>();
            for (Store.Shop shop : b.stores(m)) {
                int n = b.members(m, shop.storeCode).size();
                names.add(shop.storeName);
                data.add(obj("name", shop.storeName, "value", String.valueOf(n), "scaleValue", percent(n, all)));
            }
            return b.chart(null, null, names, data);
        });
        s.on("GET", "getMerStoreSaleCountData", r -> {
            Store.Merchant m = s.boss(r);
            Store.Shop shop = b.shop(m, r.q("storeCode"));
            Map<String, Double> months = b.buckets(3);
            for (Store.Order o : b.paidOrders(m, shop.storeCode)) {
                String key = b.bucket(3, o.payTime);
                if (months.containsKey(key)) months.put(key, months.get(key) + o.orderActualMoney);
            }
            List<String> labels = new ArrayList<>(months.keySet());
            List<Object> points = new ArrayList<>();
            for (String k : labels) points.add(obj("name", k, "value", money(months.get(k))));
            double thisMonth = months.get(labels.get(11)), lastMonth = months.get(labels.get(10)), lastYear = months.get(labels.get(0));
            List<String> staffNames = new ArrayList<>();
            List<Object> staffSales = new ArrayList<>();
            int guides = 0, managers = 0;
            for (Store.Staff f : b.staff(m, shop.storeCode)) {
                if (f.staffType == 1) managers++; else guides++;
                double sum = 0;
                for (Store.Order o : b.paidOrders(m, shop.storeCode)) if (f.staffCode.equals(o.staffCode) && o.payTime.startsWith(labels.get(11))) sum += o.orderActualMoney;
                staffNames.add(f.staffName);
                staffSales.add(obj("name", f.staffName, "value", money(sum)));
            }
            return obj("storeSaleCountData", obj("compareLastMonthPercent", b.growth(thisMonth, lastMonth), "compareLastYearPercent", b.growth(thisMonth, lastYear),
                            "storeSaleCountData", b.chart("本月销售额：￥" + money(thisMonth), labels, null, points)),
                    "storeStaffSaleCountData", obj("shopGuideCount", guides, "shopOwnerCount", managers,
                            "storeStaffSaleCountData", b.chart(null, staffNames, null, staffSales)));
        });
        s.on("GET", "getStoreMoneyCountData", r -> {
            Store.Merchant m = s.boss(r);
            Store.Shop shop = b.shop(m, r.q("storeCode"));
            Map<String, Double> in = b.buckets(3), out = b.buckets(3);
            for (Store.Order o : b.paidOrders(m, shop.storeCode)) {
                String key = b.bucket(3, o.payTime);
                if (!in.containsKey(key)) continue;
                in.put(key, in.get(key) + o.orderActualMoney);
                if (o.payMode == 4) out.put(key, out.get(key) + o.orderActualMoney);
            }
            List<Object> inData = new ArrayList<>(), outData = new ArrayList<>();
            for (String k : in.keySet()) {
                inData.add(obj("name", k, "value", money(in.get(k))));
                outData.add(obj("name", k, "value", money(out.get(k))));
            }
            Map<String, Object> chart = b.chart(null, new ArrayList<>(in.keySet()), null, inData);
            ((List<Object>) chart.get("series")).add(obj("name", "储值消费", "data", outData));
            return obj("storeMoneyCountData", chart);
        });
        s.on("GET", "getStoreMemberData", r -> {
            Store.Merchant m = s.boss(r);
            Store.Shop shop = b.shop(m, r.q("storeCode"));
            List<Store.Member> members = b.members(m, shop.storeCode);
            String month = now().substring(0, 7);
            int fresh = 0, active = 0;
            for (Store.Member x : members) {
                if (x.joinTime != null && x.joinTime.startsWith(month)) {
                    fresh++;
                    continue;
                }
                for (Store.Order o : b.paidOrders(m, shop.storeCode)) {
                    if (x.memberCode.equals(o.memberCode) && System.currentTimeMillis() - millis(o.payTime) <= 30 * DAY_MS) {
                        active++;
                        break;
                    }
                }
            }
            int other = members.size() - fresh - active;
            List<Object> data = new ArrayList<>();
            data.add(obj("name", "本月新会员", "value", String.valueOf(fresh), "scaleValue", percent(fresh, members.size())));
            data.add(obj("name", "活跃会员", "value", String.valueOf(active), "scaleValue", percent(active, members.size())));
            data.add(obj("name", "其他会员", "value", String.valueOf(other), "scaleValue", percent(other, members.size())));
            return obj("totalMemberNum", members.size(), "curNewMonthMemberNum", fresh, "memberScale", b.chart(null, null, null, data));
        });

        // ---- stores & staff ----
        s.on("GET", "listMerStoreByMerchantCode", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> list = new ArrayList<>();
            for (Store.Shop shop : b.stores(m)) list.add(b.storeBean(shop));
            return obj("storeNum", String.valueOf(m.storeNum), "actualStoreSum", String.valueOf(list.size()), "merStoreList", list);
        });
        s.on("GET", "getStoreById", r -> {
            Store.Merchant m = s.boss(r);
            for (Store.Shop shop : b.stores(m)) {
                if (shop.id == r.qi("id", -1)) {
                    return obj("id", shop.id, "storeCode", shop.storeCode, "storeName", shop.storeName, "mobileNum", shop.mobileNum, "postCode", shop.postCode,
                            "storeLogoUrl", shop.storeLogoUrl, "userName", shop.userName, "province", shop.province, "city", shop.city,
                            "district", shop.district, "connectAddress", shop.connectAddress);
                }
            }
            throw refuse("门店不存在");
        });
        s.on("POST", "saveStore", r -> {
            Store.Merchant m = s.boss(r);
            int id = r.bi("id", 0);
            if (r.bs("storeName") == null || r.bs("mobileNum") == null) throw refuse("请填写门店名称和电话");
            Store.Shop shop = null;
            if (id == 0) {
                if (b.stores(m).size() >= m.storeNum) throw refuse("可开门店数量已用完");
                if (r.bs("userName") == null || r.bs("userPwd") == null) throw refuse("请填写门店账号和密码");
                shop = new Store.Shop();
                for (Store.Shop x : st.stores) shop.id = Math.max(shop.id, x.id);
                shop.id++;
                shop.storeCode = "SD" + (1000 + shop.id);
                shop.merchantCode = m.merchantCode;
            } else {
                for (Store.Shop x : b.stores(m)) if (x.id == id) shop = x;
                if (shop == null) throw refuse("门店不存在");
            }
            String user = r.bs("userName") != null ? r.bs("userName") : shop.userName;
            for (Store.Shop x : st.stores) if (x != shop && user != null && user.equals(x.userName)) throw refuse("门店账号已存在");
            shop.userName = user;
            if (r.bs("userPwd") != null) shop.userPwd = r.bs("userPwd");
            shop.storeName = r.bs("storeName");
            shop.mobileNum = r.bs("mobileNum");
            if (r.bs("postCode") != null) shop.postCode = r.bs("postCode");
            if (r.bs("storeLogoUrl") != null) shop.storeLogoUrl = r.bs("storeLogoUrl");
            if (r.bs("connectAddress") != null) shop.connectAddress = r.bs("connectAddress");
            if (r.bs("province") != null) shop.province = r.bs("province");
            if (r.bs("city") != null) shop.city = r.bs("city");
            if (r.bs("district") != null) shop.district = r.bs("district");
            if (id == 0) st.stores.add(shop);
            return null;
        });
        s.on("GET", "listStoreStaff", r -> {
            Store.Merchant m = s.boss(r);
            Store.Shop shop = b.shop(m, r.q("storeCode"));
            List<Object> list = new ArrayList<>();
            for (Store.Staff f : b.staff(m, shop.storeCode)) {
                list.add(obj("id", f.id, "staffCode", f.staffCode, "staffName", f.staffName, "staffNickName", f.staffNickName, "storeCode", f.storeCode,
                        "staffHeadPicUrl", f.staffHeadPicUrl, "staffType", f.staffType, "mobileNum", f.mobileNum));
            }
            return obj("merStore", b.storeBean(shop), "storeStaffList", list);
        });
        s.on("POST", "saveStoreStaff", r -> {
            Store.Merchant m = s.boss(r);
            int id = r.bi("id", 0);
            // the app's edit page sends no storeCode: the staff member stays in his store
            Store.Shop shop = id != 0 && r.bs("storeCode") == null ? null : b.shop(m, r.bs("storeCode"));
            String mobile = r.bs("mobileNum");
            int type = r.bi("staffType", -1);
            if (mobile == null || !mobile.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            if (r.bs("staffName") == null) throw refuse("请填写员工姓名");
            if (type != 0 && type != 1) throw refuse("请选择员工类型");
            Store.Staff f = null;
            if (id != 0) {
                for (Store.Staff x : b.staff(m, null)) if (x.id == id) f = x;
                if (f == null) throw refuse("员工不存在");
            }
            Store.Staff other = st.activeStaffByMobile(mobile);
            if (other != null && other != f) throw refuse("该手机号已被其他员工使用");
            if (f == null) {
                f = new Store.Staff();
                for (Store.Staff x : st.staff) f.id = Math.max(f.id, x.id);
                f.id++;
                f.staffCode = "ST" + (1000 + f.id);
                f.accid = "sg" + f.staffCode.toLowerCase(Locale.ROOT);
                f.imToken = StandInServer.code(32);
                st.staff.add(f);
            }
            if (shop != null) f.storeCode = shop.storeCode;
            f.staffName = r.bs("staffName");
            f.staffNickName = r.bs("staffNickName") != null ? r.bs("staffNickName") : f.staffName;
            f.mobileNum = mobile;
            f.staffType = type;
            return null;
        });
        s.on("POST", "staffQuit", r -> {
            Store.Merchant m = s.boss(r);
            for (Store.Staff f : b.staff(m, null)) {
                if (f.id == r.bi("id", -1)) {
                    f.active = false;
                    st.sessions.values().remove("S:" + f.staffCode);
                    return null;
                }
            }
            throw refuse("员工不存在");
        });
        s.on("GET", "scoreConfig", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> list = new ArrayList<>();
            for (Store.Shop shop : b.stores(m)) {
                list.add(obj("msrId", shop.id, "storeCode", shop.storeCode, "storeName", shop.storeName, "storeLogoUrl", shop.storeLogoUrl, "money", shop.pointMoney));
            }
            return list;
        });
        s.on("POST", "scoreConfigOper", r -> {
            Store.Merchant m = s.boss(r);
            Store.Shop shop = b.shop(m, r.bs("storeCode"));
            int money = r.bi("money", 0);
            if (money < 1) throw refuse("请输入正确的金额");
            shop.pointMoney = money;
            return null;
        });

        // ---- finance ----
        s.on("GET", "getFinancialInfo", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> records = new ArrayList<>();
            for (Store.Withdrawal w : newestFirst(st.withdrawals)) {
                if (!m.merchantCode.equals(w.merchantCode)) continue;
                records.add(obj("receiveAccount", w.receiveAccount, "pickTime", w.pickTime, "pickCash", money(w.pickCash),
                        "pickStatus", w.pickStatus, "pickServiceFee", money(w.pickServiceFee)));
            }
            return obj("accountBalance", money(m.accountBalance), "frozenBond", money(m.frozenBond), "pickCashRecord", records);
        });
        s.on("GET", "getWithdrawCashInfo", r -> {
            Store.Merchant m = s.boss(r);
            return obj("withdrawCashPoundage", String.valueOf(m.withdrawCashPoundage), "accountBalance", money(m.accountBalance));
        });
        s.on("POST", "uploadFundsOrWithdrawCash", r -> {
            Store.Merchant m = s.boss(r);
            double amount = r.bd("moneyAmount");
            if (Double.isNaN(amount) || amount <= 0) throw refuse("请输入正确的金额");
            amount = round(amount);
            int payMode = r.bi("payMode", 0);
            if (payMode == 0) {
                if (m.receiveAccount == null) throw refuse("请先绑定收款支付宝账号");
                double fee = round(amount * m.withdrawCashPoundage);
                if (amount + fee > m.accountBalance + 1e-9) throw refuse("应扣除金额超过账户余额");
                Store.Withdrawal w = new Store.Withdrawal();
                w.merchantCode = m.merchantCode;
                w.receiveAccount = m.receiveAccount;
                w.pickTime = now();
                w.pickCash = amount;
                w.pickServiceFee = fee;
                st.withdrawals.add(w);
                m.accountBalance = round(m.accountBalance - amount - fee);
                return null;
            }
            if (payMode != 1 && payMode != 2) throw refuse("充值方式错误");
            Store.Charge c = new Store.Charge();
            c.orderNum = s.newNumber("RC");
            c.merchantCode = m.merchantCode;
            c.amount = amount;
            c.payMode = payMode;
            c.createTime = now();
            st.charges.add(c);
            if (payMode == 1) {
                // The order string is built here with app_id standin and a random 32-character
                // sign instead of an RSA signature over the parameters, so the Alipay SDK cannot
                // complete a real payment with it; the charge only becomes paid through
                // confirmRechargeOrder.
                return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + c.orderNum + "&total_amount=" + money(amount)
                        + "&subject=recharge&sign=" + StandInServer.code(32);
            }
            // prepayid, noncestr and sign are random codes rather than values returned by WeChat
            // Pay's unified order API, and appid is fixed text, so the WeChat SDK cannot complete
            // a real payment with these parameters.
            return obj("rechargeOrderNum", c.orderNum, "appid", "YOUR_WECHAT_APP_ID", "partnerid", "standin", "prepayid", "wx" + StandInServer.code(24),
                    "noncestr", StandInServer.code(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", StandInServer.code(32));
        });
        s.on("GET", "confirmRechargeOrder", r -> {
            Store.Merchant m = s.boss(r);
            for (Store.Charge c : st.charges) {
                if (c.orderNum.equals(r.q("rechargeOrderNum")) && m.merchantCode.equals(c.merchantCode)) {
                    // The charge is marked paid and the balance credited as soon as the app asks,
                    // with no check against Alipay or WeChat Pay; the paid flag keeps a repeated
                    // confirm from crediting the same charge twice.
                    if (!c.paid) {
                        c.paid = true;
                        m.accountBalance = round(m.accountBalance + c.amount);
                    }
                    return null;
                }
            }
            throw refuse("充值订单不存在");
        });
        s.on("GET", "getNoviceGuidance", r -> {
            Store.Merchant m = s.boss(r);
            boolean points = false, paid = false;
            for (Store.Shop shop : b.stores(m)) points |= shop.pointMoney > 0;
            for (Store.Charge c : st.charges) paid |= c.paid && m.merchantCode.equals(c.merchantCode);
            boolean[] done = {!b.stores(m).isEmpty(), !b.staff(m, null).isEmpty(), points, paid || m.accountBalance > 0};
            String[][] steps = {{"开设门店", "添加您的第一家门店"}, {"添加员工", "为门店添加店长和导购"}, {"积分设置", "设置门店的积分兑换比例"}, {"账户充值", "为商户账户充值"}};
            List<Object> list = new ArrayList<>();
            int current = 0;
            for (int i = 0; i < steps.length; i++) {
                list.add(obj("id", i + 1, "stepName", "第" + "一二三四".charAt(i) + "步", "stepTitle", steps[i][0], "stepDesc", steps[i][1]));
                if (current == 0 && !done[i]) current = i + 1;
            }
            return obj("finished", current == 0, "currentProcess", current == 0 ? steps.length : current, "merInfoStepList", list);
        });
        s.on("POST", "submitMerFeedback", r -> {
            Store.Merchant m = s.boss(r);
            if (r.bs("feedbackContent") == null) throw refuse("请填写反馈内容");
            st.feedbacks.add(obj("merchantCode", m.merchantCode, "appEntranceType", r.bs("appEntranceType"),
                    "feedbackContent", r.bs("feedbackContent"), "createTime", now()));
            return null;
        });

        // ---- messages & activities ----
        s.on("GET", "listPushMessage", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> msg : st.bossMessages) {
                if (b.mine(m, msg) && !Boolean.TRUE.equals(msg.get("closed"))) {
                    list.add(copy(msg, "msgItemTypeCode", "appMsgCode", "msgTitle", "msgContent", "msgIconUrl", "msgLinkUrl", "createTime", "msgAttachedContent"));
                }
            }
            return list;
        });
        s.on("GET", "closePushMessage", r -> {
            Store.Merchant m = s.boss(r);
            b.find(m, st.bossMessages, "appMsgCode", r.q("appMsgCode"), "消息不存在").put("closed", true);
            return null;
        });
        s.on("GET", "listActivityByMerchantCode", r -> {
            Store.Merchant m = s.boss(r);
            Map<String, Object> result = obj("beginningActivityList", new ArrayList<>(), "joinedActivityList", new ArrayList<>(), "historyActivityList", new ArrayList<>());
            for (Map<String, Object> a : st.bossActivities) {
                Object target = result.get(a.get("group") + "ActivityList");
                if (b.mine(m, a) && target != null) ((List<Object>) target).add(copy(a, "activityStatus", "innerUrl", "picUrl"));
            }
            return result;
        });
        s.on("GET", "activity/template/listTemplate", r -> {
            s.boss(r);
            return st.templates;
        });
        s.on("GET", "activity/template/hasNewActivitySuggestion", r -> {
            Store.Merchant m = s.boss(r);
            for (Map<String, Object> a : st.suggestions) if (b.mine(m, a) && !Boolean.TRUE.equals(a.get("read"))) return true;
            return false;
        });
        s.on("GET", "activity/template/listActivitySuggestion", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : st.suggestions) {
                if (b.mine(m, a)) {
                    list.add(copy(a, "storeCode", "storeName", "storeLogoUrl", "templateCode", "templateName", "templateDesc", "templatePicUrl",
                            "tipTitle", "tipDesc", "createTime"));
                }
            }
            return list;
        });
        s.on("GET", "activity/template/readActivitySuggestion", r -> {
            Store.Merchant m = s.boss(r);
            if (r.q("msgId") == null) { // the advice page reads them all
                for (Map<String, Object> a : st.suggestions) if (b.mine(m, a)) a.put("read", true);
                return null;
            }
            b.find(m, st.suggestions, "msgId", r.q("msgId"), "活动建议不存在").put("read", true);
            return null;
        });
        s.on("GET", "activity/template/listActivityApplication", r -> {
            Store.Merchant m = s.boss(r);
            boolean pending = r.qi("type", 0) == 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : st.applications) {
                if (b.mine(m, a) && pending == (StandInServer.toInt(String.valueOf(a.get("applyStatus")), 0) == 0)) {
                    list.add(copy(a, "applyCode", "applyStatus", "storeName", "activityName", "activityDescPic", "actBeginTime", "actEndTime", "createTime"));
                }
            }
            return list;
        });
        s.on("GET", "activity/template/listMyActivity", r -> {
            Store.Merchant m = s.boss(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : st.myActivities) {
                if (b.mine(m, a)) {
                    list.add(copy(a, "applyCode", "activityStatus", "storeName", "activityName", "activityPic", "activityDescPic", "actBeginTime",
                            "actEndTime", "newActivityFlag"));
                }
            }
            return list;
        });
        s.on("GET", "activity/template/checkActivityApplication", r -> {
            Store.Merchant m = s.boss(r);
            int type = r.qi("type", 0);
            if (type != 1 && type != 2) throw refuse("审核类型错误");
            Map<String, Object> a = b.find(m, st.applications, "applyCode", r.q("applyCode"), "活动申请不存在");
            if (StandInServer.toInt(String.valueOf(a.get("applyStatus")), 0) != 0) throw refuse("该申请已处理");
            a.put("applyStatus", type);
            if (type == 1) {
                Map<String, Object> mine = copy(a, "merchantCode", "applyCode", "storeName", "activityName", "activityPic", "activityDescPic", "actBeginTime", "actEndTime");
                mine.put("activityStatus", 1);
                mine.put("newActivityFlag", true);
                st.myActivities.add(mine);
            }
            return null;
        });
    }

    // ---- helpers ----

    private List<Store.Shop> stores(Store.Merchant m) {
        List<Store.Shop> list = new ArrayList<>();
        for (Store.Shop s : store.stores) if (m.merchantCode.equals(s.merchantCode)) list.add(s);
        return list;
    }

    private Store.Shop shop(Store.Merchant m, String storeCode) {
        Store.Shop s = storeCode == null ? null : store.shop(storeCode);
        if (s == null || !m.merchantCode.equals(s.merchantCode)) throw refuse("门店不存在");
        return s;
    }

    /** Active staff of the merchant, of one store when storeCode is given. */
    private List<Store.Staff> staff(Store.Merchant m, String storeCode) {
        List<Store.Staff> list = new ArrayList<>();
        for (Store.Staff f : store.staff) {
            Store.Shop s = store.shop(f.storeCode);
            if (f.active && s != null && m.merchantCode.equals(s.merchantCode) && (storeCode == null || storeCode.equals(f.storeCode))) list.add(f);
        }
        return list;
    }

    private List<Store.Member> members(Store.Merchant m, String storeCode) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member x : store.members) {
            Store.Shop s = store.shop(x.storeCode);
            if (s != null && m.merchantCode.equals(s.merchantCode) && (storeCode == null || storeCode.equals(x.storeCode))) list.add(x);
        }
        return list;
    }

    private List<Store.Order> paidOrders(Store.Merchant m, String storeCode) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            Store.Shop s = store.shop(o.storeCode);
            if (o.payTime != null && o.orderStatus != 6 && s != null && m.merchantCode.equals(s.merchantCode)
                    && (storeCode == null || storeCode.equals(o.storeCode))) list.add(o);
        }
        return list;
    }

    private Map<String, Object> storeBean(Store.Shop s) {
        return obj("id", s.id, "storeCode", s.storeCode, "storeName", s.storeName, "mobileNum", s.mobileNum,
                "connectAddress", s.connectAddress, "storeLogoUrl", s.storeLogoUrl);
    }

    private boolean mine(Store.Merchant m, Map<String, Object> row) {
        return row.get("merchantCode") == null || m.merchantCode.equals(row.get("merchantCode"));
    }

    private Map<String, Object> find(Store.Merchant m, List<Map<String, Object>> rows, String key, String value, String missing) {
        for (Map<String, Object> row : rows) if (mine(m, row) && value != null && value.equals(row.get(key))) return row;
        throw refuse(missing);
    }

    /** Period buckets, oldest first: dateType 1 = last 7 days, 2 = last 30 days, 3 (or other) = last 12 months. */
    private Map<String, Double> buckets(int dateType) {
        Map<String, Double> map = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        int n = dateType == 1 ? 7 : dateType == 2 ? 30 : 12;
        int field = dateType == 1 || dateType == 2 ? Calendar.DAY_OF_YEAR : Calendar.MONTH;
        c.add(field, 1 - n);
        for (int i = 0; i < n; i++, c.add(field, 1)) map.put(bucket(dateType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime())), 0.0);
        return map;
    }

    private String bucket(int dateType, String time) {
        return dateType == 1 || dateType == 2 ? time.substring(5, 10) : time.substring(0, 7);
    }

    private String growth(double now, double before) {
        return before == 0 ? (now == 0 ? "0.00%" : "100.00%") : percent(now - before, before);
    }

    /** A chart in the shape PerformanceBean reads: title.subtext, xAxis[0].data, yAxis[0].data, series[0].data. */
    private Map<String, Object> chart(String subtext, List<String> x, List<String> y, List<Object> data) {
        List<Object> series = new ArrayList<>();
        series.add(obj("data", data));
        return obj("title", obj("subtext", subtext), "legend", obj(), "xAxis", x == null ? null : listOf(obj("data", x)),
                "yAxis", y == null ? null : listOf(obj("data", y)), "series", series);
    }

    private static List<Object> listOf(Object o) {
        List<Object> list = new ArrayList<>();
        list.add(o);
        return list;
    }
}
