// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The old portal account (reg host: login) and its cloud watchlist (mymoney tool host: list, batch
 * add, remove), and the live-dividend push registration. Accounts are portalusers.txt; the
 * watchlists start from mygoods.txt and live in memory.
 */
class Portal {
	private static final Pattern CODE = Pattern.compile("code:'([^']*)'");

	private final Data data;
	/** userid to its entries {id, code with market prefix}, in the order added. */
	private final Map<String, List<String[]>> goods = new ConcurrentHashMap<String, List<String[]>>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	/** userid to the last live-dividend push registration: device token and status. */
	final Map<String, String> zbfh = new ConcurrentHashMap<String, String>();

	Portal(Data data) {
		this.data = data;
		for (String[] g : data.myGoods) {
			list(g[0]).add(new String[] { String.valueOf(nextId.getAndIncrement()), g[1] });
		}
	}

	Reply answer(Req r) {
		String p = r.path;
		if ("reg.portal.example".equals(r.host)) {
			return "/wapreg/login.aspx".equals(p) ? login(r.get("username"), r.get("password")) : null;
		}
		if ("/2012/interface/myStock_Xml.aspx".equals(p)) return myGoods(r.get("userid"));
		if ("/2012/interface/myStockBatchAdd.aspx".equals(p)) return add(user(r), r.get("stockdata"));
		if ("/2012/interface/myStockRemove.aspx".equals(p)) return remove(user(r), r.get("dbid"));
		return null;
	}

	/**
	 * One UserInfo: state 1 with the user's id, token, name and web cookies when name and password
	 * match portalusers.txt; else state -1 and empty fields. In GBK, as LoginPackage decodes it.
	 */
	private Reply login(String name, String password) {
		String[] u = null;
		for (String[] row : data.portalUsers) {
			if (row[0].equals(name) && row[1].equals(password)) {
				u = row;
			}
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><UserInfo>");
		sb.append(Xml.tag("state", u == null ? -1 : 1)).append(Xml.tag("userid", u == null ? "" : u[2]))
				.append(Xml.tag("usertoken", u == null ? "" : token(u))).append(Xml.tag("username", u == null ? "" : u[0]))
				.append(Xml.tag("loginStateCookie", u == null ? "" : "ls" + u[2]))
				.append(Xml.tag("snapCookie", u == null ? "" : "sc" + Integer.toHexString(token(u).hashCode())));
		return Reply.gbk(sb.append("</UserInfo></root>").toString());
	}

	private static String token(String[] user) {
		return "ut" + user[2] + Integer.toHexString((user[0] + ":" + user[1]).hashCode());
	}

	/** The userid whose token the Cookie "usertoken" carries, or null. */
	private String user(Req r) {
		String cookie = r.cookie == null ? "" : r.cookie;
		for (String part : cookie.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && "usertoken".equals(kv[0])) {
				for (String[] u : data.portalUsers) {
					if (token(u).equals(kv[1])) {
						return u[2];
					}
				}
			}
		}
		return null;
	}

	private List<String[]> list(String userid) {
		List<String[]> l = goods.get(userid);
		if (l == null) {
			goods.putIfAbsent(userid, new CopyOnWriteArrayList<String[]>());
			l = goods.get(userid);
		}
		return l;
	}

	/** The user's entries: id and code with its market prefix, in the order added. */
	private Reply myGoods(String userid) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		List<String[]> l = goods.get(userid);
		if (l != null) {
			for (String[] g : l) {
				sb.append("<data>").append(Xml.tag("id", g[0])).append(Xml.tag("code", g[1])).append("</data>");
			}
		}
		return Reply.xml(sb.append("</root>").toString());
	}

	/**
	 * stockdata is [{...,code:'c1,c2',codetype:'t1,t2'}]: each code not yet in the user's list is
	 * added (prefix "of"). JSON success 1 / 0 and message, in GBK as MyGoodsAddPackage decodes it.
	 */
	private Reply add(String userid, String stockdata) {
		if (userid == null) {
			return Reply.gbk(new Json().put("success", "0").put("message", "请先登录").toString());
		}
		Matcher m = CODE.matcher(stockdata);
		int added = 0;
		List<String[]> l = list(userid);
		while (m.find()) {
			for (String code : m.group(1).split(",")) {
				code = code.trim();
				if (code.length() == 0 || find(l, code) != null) {
					continue;
				}
				l.add(new String[] { String.valueOf(nextId.getAndIncrement()), "of" + code });
				added++;
			}
		}
		return Reply.gbk(new Json().put("success", "1").put("message", "已同步" + added + "只基金").toString());
	}

	private static String[] find(List<String[]> l, String code) {
		for (String[] g : l) {
			if (g[1].substring(2).equals(code)) {
				return g;
			}
		}
		return null;
	}

	/** Removes the user's entry with id dbid: JSON success 1, or 0 when the user has no such entry. */
	private Reply remove(String userid, String dbid) {
		if (userid != null) {
			for (String[] g : list(userid)) {
				if (g[0].equals(dbid)) {
					list(userid).remove(g);
					return Reply.json(new Json().put("success", "1").put("message", "删除成功"));
				}
			}
		}
		return Reply.json(new Json().put("success", "0").put("message", userid == null ? "请先登录" : "没有这只基金"));
	}

	/** task=registeruser keeps the user's device token and status (active/offline); answers "1", or "0" without user or token. */
	Reply zbfhPush(Req r) {
		String user = r.get("userid"), token = r.get("devicetoken");
		if (!"registeruser".equals(r.get("task")) || user.length() == 0 || token.length() == 0 || "null".equals(token)) {
			return Reply.text("0");
		}
		zbfh.put(user, token + ";" + r.get("status"));
		return Reply.text("1");
	}
}
