// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shop hosts' JSON endpoints: login and session check, current-account products, buyable
 * funds, loan products, the attention (watchlist) list and app feedback. Sessions, watchlists
 * and feedback live in memory.
 */
class Shop {
	private final Data data;
	/** sessionKey to custId of logged-in users. */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** custId to watched fund codes. */
	private final Map<String, List<String>> attention = new ConcurrentHashMap<String, List<String>>();
	final List<String[]> feedback = new CopyOnWriteArrayList<String[]>();
	/** Bound bank cards (unbinding removes them) and the cards whose unbinding message was asked for. */
	private final List<String[]> cards;
	private final List<String[]> pendingUnbind = new CopyOnWriteArrayList<String[]>();

	Shop(Data data) {
		this.data = data;
		this.cards = Collections.synchronizedList(new ArrayList<String[]>(data.cards));
		for (Map.Entry<String, List<String>> e : data.attention.entrySet()) {
			attention.put(e.getKey(), new CopyOnWriteArrayList<String>(e.getValue()));
		}
	}

	Reply answer(Req r) {
		String p = r.path;
		String t = r.get("transType");
		if ("/trans/api/acct.action".equals(p)) {
			if ("CM020".equals(t)) return cards(r.get("custId"));
			if ("CM021".equals(t)) return cardMessage(r);
			if ("CM022".equals(t)) return unbindCard(r);
			return r.get("loginName").length() > 0 ? login(r) : checkSession(r);
		}
		if ("/trans/api/query.action".equals(p)) {
			if ("FM01".equals(t)) return accountInformation(r);
			return "FM02".equals(t) ? hqyProducts() : recommended(r);
		}
		if ("/trans/api/trans.action".equals(p)) {
			return buyable(r);
		}
		if ("/weixin/outinterface/p2p/apiAct".equals(p)) {
			if ("P2P_018_4LIST".equals(t)) return Reply.json(allKinds());
			if ("P2P_001_DAILIST".equals(t)) return Reply.json(loanList(r.getInt("startIndex", 0), r.getInt("limitCount", 10)));
			if ("P2P_002_DAIDETAIL".equals(t)) return loanDetail(r.get("bidId"));
			if ("P2P_017_DAIHOT".equals(t)) return Reply.json(hotLoans());
			if ("P2P_009_ACCOUNTBALANCE".equals(t)) return p2pBalance(r);
			if ("P2P_010_ACCOUNTASSETS".equals(t)) return p2pAssets(r);
			return Reply.json(Json.result(false, "不支持的交易类型"));
		}
		if ("/weixin/outinterface/wxAppFeedback/apiAct".equals(p)) {
			if (r.get("content").length() == 0) {
				return Reply.json(Json.result(false, "反馈内容不能为空"));
			}
			feedback.add(new String[] { r.get("custId"), r.get("content"), r.get("contactInfo") });
			return Reply.json(Json.result(true, "提交成功"));
		}
		if ("/weixin/publicweb/getAttentionFunds".equals(p)) return attentionList(r.get("custId"));
		if ("/weixin/publicweb/addAttentionFunds".equals(p)) return changeAttention(r, true);
		if ("/weixin/publicweb/cancelAttentionFunds".equals(p)) return changeAttention(r, false);
		if ("/weixin/publicweb/getSearchRcmdFunds".equals(p)) return searchRecommended();
		return null;
	}

	/**
	 * Checks loginName (the phone, or the custId when loginType is "custId") and loginPassword
	 * against users.txt; a match opens a session.
	 */
	private Reply login(Req r) {
		boolean byCustId = "custId".equals(r.get("loginType"));
		for (Data.User u : data.users) {
			if ((byCustId ? u.custId : u.phone).equals(r.get("loginName")) && u.password.equals(r.get("loginPassword"))) {
				String key = UUID.randomUUID().toString().replace("-", "");
				sessions.put(key, u.custId);
				return Reply.json(Json.result(true, "登录成功").put("sessionKey", key).put("custId", u.custId));
			}
		}
		return Reply.json(Json.result(false, "手机号或密码错误").put("sessionKey", "").put("custId", ""));
	}

	/** The session is valid while sessionKey belongs to custId; the answer repeats both. */
	private Reply checkSession(Req r) {
		String custId = r.get("custId");
		if (valid(custId, r.get("sessionKey"))) {
			return Reply.json(Json.result(true, "").put("sessionKey", r.get("sessionKey")).put("custId", custId));
		}
		return Reply.json(Json.result(false, "登录已过期，请重新登录").put("sessionKey", "").put("custId", custId));
	}

	private boolean valid(String custId, String sessionKey) {
		return custId.length() > 0 && custId.equals(sessions.get(sessionKey));
	}

	/** Current-account products (FM02): the money funds sold here, the highest 7-day yield marked default. */
	private Reply hqyProducts() {
		List<Json> list = Json.list();
		Data.Fund best = null;
		for (Data.Fund f : data.funds.values()) {
			if (f.isMoney() && f.buy && (best == null || f.last().acc > best.last().acc)) {
				best = f;
			}
		}
		for (Data.Fund f : data.funds.values()) {
			if (f.isMoney() && f.buy) {
				list.add(new Json().put("fundCode", f.code).put("isDefaultProd", f == best ? "1" : "0").put("yield", round(f.last().acc, 3))
						.put("fundIncome", round(f.last().unit, 4)).put("currentIncomeTimes", round(f.last().acc / 100 * 10000 / 365, 4))
						.put("fundNameAbbr", f.name).put("fundType", shopType(f)).put("shareType", "A").put("marketDate", f.last().date)
						.put("transMinAmt", 100));
			}
		}
		return Reply.json(Json.result(true, "").put("prodList", list));
	}

	/** Recommended and hot funds: the buyable funds with the best 3-month growth, at most limitSize (default 3). */
	private Reply recommended(Req r) {
		List<Json> list = Json.list();
		for (Data.Fund f : byGrowth(3)) {
			if (list.size() >= r.getInt("limitSize", 3)) {
				break;
			}
			list.add(new Json().put("fundCode", f.code).put("fundType", shopType(f)).put("fundNameAbbr", f.name));
		}
		return Reply.json(Json.result(true, "").put("prodList", list));
	}

	/** Buyable funds with the best 3-month growth for the search page's hot funds; FUNDTYPE is the app's own type (funds.txt). */
	private Reply searchRecommended() {
		List<Json> list = Json.list();
		for (Data.Fund f : byGrowth(3)) {
			list.add(new Json().put("FUNDCODE", f.code).put("FUNDNAME", f.name).put("FUNDTYPE", String.valueOf(f.type))
					.put("MONTH3RISERATE", String.format(Locale.US, "%.2f", Funds.growth(f, Calendar.MONTH, 3))));
		}
		return Reply.json(new Json().put("result", "S").put("msg", "").put("fundList", list));
	}

	private List<Data.Fund> byGrowth(final int months) {
		List<Data.Fund> l = new ArrayList<Data.Fund>();
		for (Data.Fund f : data.funds.values()) {
			if (f.buy && !f.isMoney() && f.last() != null) {
				l.add(f);
			}
		}
		Collections.sort(l, new Comparator<Data.Fund>() {
			public int compare(Data.Fund a, Data.Fund b) {
				return Double.compare(Funds.growth(b, Calendar.MONTH, months), Funds.growth(a, Calendar.MONTH, months));
			}
		});
		return l;
	}

	/**
	 * Buyable funds (FT18): fundType filter ("01" stock, "02" bond, "03" mixed, "04" money, empty
	 * = all), queryKeyWord on code, name or pinyin, fundRank the rating asked for ("5" five
	 * stars, "7" four, "6" three, empty = all), riseType the period of riseRate (1 one month, 2
	 * three, 3 six, 4 this year, 5 one year, 6 two years, 7 three), sorted by riseRate
	 * (orderByRiseRate "Y" descending, "N" ascending; ties by rating in orderByFundRank's order),
	 * then the page of limitSize rows from row startIndex (the first row is 1).
	 */
	private Reply buyable(Req r) {
		final int riseType = r.getInt("riseType", 5);
		String type = r.get("fundType");
		String key = r.get("queryKeyWord").toUpperCase(Locale.US);
		String rankCode = r.get("fundRank");
		int stars = "5".equals(rankCode) ? 5 : "7".equals(rankCode) ? 4 : "6".equals(rankCode) ? 3 : 0;
		List<Data.Fund> hits = new ArrayList<Data.Fund>();
		for (Data.Fund f : data.funds.values()) {
			if (!f.buy || f.last() == null) continue;
			if (type.length() > 0 && !type.equals(shopType(f))) continue;
			if (key.length() > 0 && !(f.code.contains(key) || f.name.contains(key) || f.alias.contains(key))) continue;
			if (stars > 0 && rank(f) != stars) continue;
			hits.add(f);
		}
		final boolean riseAsc = "N".equals(r.get("orderByRiseRate")), rankAsc = "N".equals(r.get("orderByFundRank"));
		Collections.sort(hits, new Comparator<Data.Fund>() {
			public int compare(Data.Fund a, Data.Fund b) {
				int c = Double.compare(rise(a, riseType), rise(b, riseType));
				if (!riseAsc) c = -c;
				if (c == 0) {
					c = Integer.compare(rank(a), rank(b));
					if (!rankAsc) c = -c;
				}
				return c != 0 ? c : a.code.compareTo(b.code);
			}
		});
		int start = Math.max(0, r.getInt("startIndex", 1) - 1);
		int size = Math.max(1, r.getInt("limitSize", 10));
		return Reply.json(Json.result(true, "").put("totalCount", hits.size()).put("fundList", fundList(hits, start, size, riseType)));
	}

	/** Rows of the buyable-fund list: riseRate as a fraction, isHot "Y" for five stars. */
	private List<Json> fundList(List<Data.Fund> funds, int start, int size, int riseType) {
		List<Json> list = Json.list();
		for (int i = start; i < funds.size() && i < start + size; i++) {
			Data.Fund f = funds.get(i);
			list.add(new Json().put("fundCode", f.code).put("fundName", f.name).put("fundType", typeName(f)).put("shareType", "A")
					.put("rateFee", f.rateFee).put("lckRate", f.lckRate).put("fundPinyinShort", f.alias).put("businflag", "022")
					.put("riseType", String.valueOf(riseType)).put("isHot", rank(f) == 5 ? "Y" : "N").put("isRcmd", i < 2 ? "Y" : "N")
					.put("msRank", String.valueOf(rank(f))).put("htRank", String.valueOf(rank(f))).put("minBuyAmt", f.isMoney() ? "100" : "1000")
					.put("maxBuyAmt", "10000000").put("riseRate", String.format(Locale.US, "%.4f", rise(f, riseType) / 100)));
		}
		return list;
	}

	/** Growth in percent over the period of riseType; money funds give their 7-day yield. */
	private static double rise(Data.Fund f, int riseType) {
		if (f.isMoney()) return f.last().acc;
		switch (riseType) {
		case 1: return Funds.growth(f, Calendar.MONTH, 1);
		case 2: return Funds.growth(f, Calendar.MONTH, 3);
		case 3: return Funds.growth(f, Calendar.MONTH, 6);
		case 4: return Funds.yearGrowth(f);
		case 6: return Funds.growth(f, Calendar.YEAR, 2);
		case 7: return Funds.growth(f, Calendar.YEAR, 3);
		default: return Funds.growth(f, Calendar.YEAR, 1);
		}
	}

	/** Star rating 1-5 from the one-year growth (money funds from the 7-day yield). */
	private static int rank(Data.Fund f) {
		double g = f.isMoney() ? (f.last().acc - 4) * 10 : Funds.growth(f, Calendar.YEAR, 1);
		return g >= 20 ? 5 : g >= 10 ? 4 : g >= 3 ? 3 : g >= -5 ? 2 : 1;
	}

	private static String shopType(Data.Fund f) {
		String k = f.kind;
		if (f.isMoney()) return "04";
		if ("ZQX".equals(k)) return "02";
		if ("PZX".equals(k) || "BBX".equals(k) || "CXX".equals(k)) return "03";
		return "01";
	}

	private static String typeName(Data.Fund f) {
		String t = shopType(f);
		return "04".equals(t) ? "货币型" : "02".equals(t) ? "债券型" : "03".equals(t) ? "混合型" : "股票型";
	}

	/** Products of the wealth tab (P2P_018_4LIST): featured loan, loan list, money and stock funds. */
	private Json allKinds() {
		List<Data.Fund> money = new ArrayList<Data.Fund>(), stock = new ArrayList<Data.Fund>();
		for (Data.Fund f : data.funds.values()) {
			if (f.buy && f.last() != null) {
				if (f.isMoney()) money.add(f);
				else if ("01".equals(shopType(f))) stock.add(f);
			}
		}
		return Json.result(true, "").put("daihot", hotLoans()).put("dailist", loanList(0, 6))
				.put("iconfundlist", Json.result(true, "").put("fundList", fundList(money, 0, 2, 5)))
				.put("stockfundlist", Json.result(true, "").put("fundList", fundList(stock, 0, 2, 5)));
	}

	/**
	 * The featured loans (hot flag), with countdown data: the server time and the purchase time
	 * in epoch milliseconds, rates as fractions, bidStatus PLAN before the purchase time.
	 */
	private Json hotLoans() {
		List<Json> list = Json.list();
		String now = now();
		for (Data.Loan l : data.loans) {
			if (l.hot) {
				list.add(new Json().put("title", l.title).put("id", l.id).put("loanType", l.loanType).put("description", l.description)
						.put("annualRevenueUpper", round(l.rate / 100, 4)).put("annualRevenueLower", round((l.rate - 1) / 100, 4))
						.put("currSysDateTime", String.valueOf(millis(now))).put("purchaseTime", String.valueOf(millis(l.purchaseTime)))
						.put("status", 1).put("issue", l.id.substring(1))
						.put("annualRevenue", String.valueOf(round(l.rate / 100, 4))).put("bidStatus", status(l, now)).put("createTime", l.createTime)
						.put("style", "1").put("orderType", "1"));
			}
		}
		return Json.result(true, "").put("list", list);
	}

	/** Loans, newest first, from startIndex, at most limit, with totalSize = all loans. */
	private Json loanList(int start, int limit) {
		List<Data.Loan> all = new ArrayList<Data.Loan>(data.loans);
		Collections.reverse(all);
		List<Json> list = Json.list();
		String now = now();
		for (int i = Math.max(0, start); i < all.size() && i < start + limit; i++) {
			list.add(loan(all.get(i), now));
		}
		return Json.result(true, "").put("totalSize", all.size()).put("list", list);
	}

	private Json loan(Data.Loan l, String now) {
		Json j = new Json().put("title", l.title).put("id", l.id).put("loanType", l.loanType).put("annualRevenue", round(l.rate / 100, 4))
				.put("loanPeriod", l.period).put("loanPeriodUnit", l.unit).put("minAmount", l.min).put("maxAmount", l.max)
				.put("soldPercent", String.valueOf(round(l.sold / l.financing, 4))).put("status", status(l, now))
				.put("description", l.description);
		if ("1".equals(l.award)) {
			j.put("ginsengAwardFlag", "1").put("ginsengAwardRemark", l.awardRemark);
		}
		return j;
	}

	/** PLAN before the purchase time, then the stored status (a PREPARE loan is then BIDING). */
	private static String status(Data.Loan l, String now) {
		return now.compareTo(l.purchaseTime) < 0 ? "PLAN" : ("PREPARE".equals(l.status) ? "BIDING" : l.status);
	}

	/** "yyyy-MM-dd HH:mm:ss" as epoch milliseconds. */
	private static long millis(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private Reply loanDetail(String bidId) {
		String now = now();
		for (Data.Loan l : data.loans) {
			if (l.id.equals(bidId)) {
				Json j = loan(l, now).put("result", "S").put("msg", "").put("code", "0000").put("repaymentMethod", l.repayment)
						.put("financingAmount", l.financing).put("bidableAmount", l.financing - l.sold)
						.put("biderCount", (int) (l.sold / 2000)).put("currSysDateTime", String.valueOf(millis(now)))
						.put("purchaseTime", String.valueOf(millis(l.purchaseTime)))
						.put("projectDesc", l.purpose).put("fullOrderTime", l.sold >= l.financing ? l.purchaseTime : "")
						.put("stepAmount", 100).put("payBackDate", payBack(l)).put("bidMerName", l.borrower)
						.put("moneyPurpose", l.purpose).put("riskManage", l.risk);
				return Reply.json(j);
			}
		}
		return Reply.json(Json.result(false, "产品不存在"));
	}

	private static String payBack(Data.Loan l) {
		Calendar c = Calendar.getInstance();
		c.clear();
		String d = l.purchaseTime;
		c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(5, 7)) - 1, Integer.parseInt(d.substring(8, 10)));
		c.add("DAY".equals(l.unit) ? Calendar.DAY_OF_MONTH : "YEAR".equals(l.unit) ? Calendar.YEAR : Calendar.MONTH, l.period);
		return String.format(Locale.US, "%1$tY-%1$tm-%1$td", c);
	}

	private Reply attentionList(String custId) {
		List<String> codes = attention.get(custId);
		List<Json> list = Json.list();
		if (codes != null) {
			for (String code : codes) {
				Data.Fund f = data.funds.get(code);
				if (f != null) {
					list.add(new Json().put("fundCode", f.code).put("fundName", f.name).put("fundType", shopType(f)));
				}
			}
		}
		return Reply.json(Json.result(true, "").put("totalCount", list.size()).put("fundList", list));
	}

	/** Adds or removes the comma-separated fundCodes for custId; needs that user's sessionKey. */
	private Reply changeAttention(Req r, boolean add) {
		String custId = r.get("custId");
		if (!valid(custId, r.get("sessionKey"))) {
			return Reply.json(Json.result(false, "登录已过期，请重新登录"));
		}
		List<String> codes = attention.get(custId);
		if (codes == null) {
			codes = new CopyOnWriteArrayList<String>();
			attention.put(custId, codes);
		}
		for (String code : r.get("fundCodes").split(",")) {
			code = code.trim();
			if (add && data.funds.containsKey(code) && !codes.contains(code)) {
				codes.add(code);
			} else if (!add) {
				codes.remove(code);
			}
		}
		return Reply.json(Json.result(true, add ? "关注成功" : "取消关注成功"));
	}

	/** The account's figures (FM01) for a valid session; the totals are computed from them. */
	private Reply accountInformation(Req r) {
		String custId = r.get("custId");
		Map<String, String> a = data.accounts.get(custId);
		if (!valid(custId, r.get("sessionKey")) || a == null) {
			return Reply.json(Json.result(false, "登录已过期，请重新登录"));
		}
		Json j = Json.result(true, "").put("usrName", userName(custId)).put("riskType", a.get("riskType"));
		String[] amounts = { "totalCapital", "fixFundAssets", "fixFundEstimateProfit", "fixFundOnlineAssets", "currentFundAssert",
				"currentFundEstimateProfit", "currentFundUnpayProfit", "currentFundOnlineAssets", "fundAssert", "fundAssertProfit",
				"preDayProfit", "profitePerWeek", "preDayFundAssetsProfile", "fundOnConfirmAssets" };
		for (String k : amounts) {
			j.put(k, amount(a, k));
		}
		// total profit or loss, and the money still on its way
		j.put("totalLoss", round(amount(a, "fundAssertProfit") + amount(a, "fixFundEstimateProfit") + amount(a, "currentFundEstimateProfit"), 2));
		j.put("totalOnConfirmAssets", round(amount(a, "fundOnConfirmAssets") + amount(a, "currentFundOnlineAssets") + amount(a, "fixFundOnlineAssets"), 2));
		return Reply.json(j.put("preDayProfitDate", a.get("preDayProfitDate")).put("preDayFundDate", a.get("preDayFundDate")));
	}

	/** P2P account balance (P2P_009_ACCOUNTBALANCE) for a valid session. */
	private Reply p2pBalance(Req r) {
		Map<String, String> a = data.accounts.get(r.get("custId"));
		if (!valid(r.get("custId"), r.get("sessionKey")) || a == null) {
			return Reply.json(Json.result(false, "登录已过期，请重新登录"));
		}
		return Reply.json(Json.result(true, "").put("depositAmount", String.format(Locale.US, "%.2f", amount(a, "depositAmount"))));
	}

	/** P2P assets (P2P_010_ACCOUNTASSETS): receivable principal and interest, their total, bids waiting for repayment. */
	private Reply p2pAssets(Req r) {
		Map<String, String> a = data.accounts.get(r.get("custId"));
		if (!valid(r.get("custId"), r.get("sessionKey")) || a == null) {
			return Reply.json(Json.result(false, "登录已过期，请重新登录"));
		}
		return Reply.json(Json.result(true, "").put("totalInterest", amount(a, "totalInterest"))
				.put("receivableTotal", round(amount(a, "receivablePrincipal") + amount(a, "receivableInterest"), 2))
				.put("receivableInterest", amount(a, "receivableInterest")).put("waiteBackBidCnt", (int) amount(a, "waiteBackBidCnt"))
				.put("receivablePrincipal", amount(a, "receivablePrincipal")).put("hsbUsableAmount", a.get("hsbUsableAmount")));
	}

	/** The customer's bound bank cards (CM020), with the holder's id number and name. */
	private Reply cards(String custId) {
		List<Json> list = Json.list();
		String idNo = "", name = "";
		synchronized (cards) {
			for (String[] c : cards) {
				if (c[0].equals(custId)) {
					idNo = c[1];
					name = c[2];
					list.add(new Json().put("bankCode", c[3]).put("bankName", c[4]).put("dailyLimit", c[5]).put("gateId", c[6])
							.put("onceLimit", c[7]).put("openAcctId", c[8]));
				}
			}
		}
		if (userName(custId).length() == 0) {
			return Reply.json(Json.result(false, "客户不存在"));
		}
		return Reply.json(Json.result(true, "").put("idNo", idNo).put("usrName", name).put("usrBankLists", list));
	}

	/** Unbinding needs a message first (CM021): accepted for a card the customer holds. */
	private Reply cardMessage(Req r) {
		String[] c = card(r.get("custId"), r.get("gateId"), r.get("openAcctId"));
		if (c == null) {
			return Reply.json(Json.result(false, "银行卡不存在"));
		}
		pendingUnbind.add(c);
		return Reply.json(Json.result(true, "短信已发送"));
	}

	/** Unbinds the card (CM022) after its message was asked for, when idNo is the holder's. */
	private Reply unbindCard(Req r) {
		String[] c = card(r.get("custId"), r.get("gateId"), r.get("openAcctId"));
		if (c == null) {
			return Reply.json(Json.result(false, "银行卡不存在"));
		}
		if (!c[1].equalsIgnoreCase(r.get("idNo"))) {
			return Reply.json(Json.result(false, "证件号码不正确"));
		}
		if (!pendingUnbind.remove(c)) {
			return Reply.json(Json.result(false, "请先获取短信验证"));
		}
		cards.remove(c);
		return Reply.json(Json.result(true, "解绑成功"));
	}

	private String[] card(String custId, String gateId, String openAcctId) {
		synchronized (cards) {
			for (String[] c : cards) {
				if (c[0].equals(custId) && c[6].equals(gateId) && c[8].equals(openAcctId)) {
					return c;
				}
			}
		}
		return null;
	}

	private String userName(String custId) {
		for (Data.User u : data.users) {
			if (u.custId.equals(custId)) {
				return u.name;
			}
		}
		return "";
	}

	private static double amount(Map<String, String> a, String key) {
		String v = a.get(key);
		return v == null || v.length() == 0 ? 0 : Double.parseDouble(v);
	}

	private static String now() {
		return String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", Calendar.getInstance());
	}

	private static double round(double v, int digits) {
		double m = Math.pow(10, digits);
		return Math.round(v * m) / m;
	}
}
