// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fund detail topics of the portal host: income guide (computed from navs.txt), managers,
 * profile topics, fund news and notices. The topics come from data/fundinfo.txt rows of the
 * fund and topic, written as the app's parsers read them.
 */
class FundInfo {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>";
	private final Data data;
	/** code, topic, pairs */
	private final List<String[]> rows;

	FundInfo(Data data) {
		this.data = data;
		this.rows = data.fundInfo;
	}

	/** The endpoint's answer, or null when the path is not one of these. */
	Reply answer(String path, Req r) {
		String code = r.get("code");
		if ("/fund/fundga.php".equals(path)) return incomeGuide(code);
		if ("/search/fundnews.php".equals(path)) return fundNews(code, r.getInt("p", 1), r.getInt("c", 20));
		if ("/search/fundnotice.php".equals(path)) return notices(code, r.getInt("p", 1), r.getInt("c", 20));
		if ("/fund/notice.php".equals(path)) return notice(r.get("id"), r.getInt("p", 1));
		if (path.startsWith("/fund/") && path.endsWith(".php")) {
			String topic = path.substring(6, path.length() - 4);
			for (String t : new String[] { "fundgsv2", "getmsr", "fundmgr", "fundmp", "dividendv2", "fundhs", "fundhi",
					"fundhb", "fundhbc", "fundas", "fundfs" }) {
				if (t.equals(topic)) return topic(code, topic);
			}
		}
		return null;
	}

	private List<String[]> rowsOf(String code, String topic) {
		List<String[]> out = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (row[0].equals(code) && row[1].equals(topic)) {
				out.add(row[2].split("\\^"));
			}
		}
		return out;
	}

	/** Header tags (@tag) first, then one <data> per row; the profile adds the fields of funds.txt. */
	private Reply topic(String code, String topic) {
		StringBuilder head = new StringBuilder(HEAD), body = new StringBuilder();
		Data.Fund f = data.funds.get(code);
		for (String[] pairs : rowsOf(code, topic)) {
			if (pairs[0].startsWith("@")) {
				for (String p : pairs) {
					int eq = p.indexOf('=');
					head.append(Xml.tag(p.substring(1, eq), p.substring(eq + 1)));
				}
				continue;
			}
			body.append("<data>");
			if ("fundgsv2".equals(topic) && f != null) {
				body.append(Xml.tag("name", f.name)).append(Xml.tag("code", f.code)).append(Xml.tag("fundtype", kindWord(f.kind)))
						.append(Xml.tag("issuedate", f.inception)).append(Xml.tag("managername", f.company))
						.append(Xml.tag("manager", f.manager)).append(Xml.tag("applyfeerate", f.rateFee));
			}
			for (String p : pairs) {
				int eq = p.indexOf('=');
				body.append(Xml.tag(p.substring(0, eq), p.substring(eq + 1)));
			}
			body.append("</data>");
		}
		return Reply.xml(head.append(body).append("</doc>").toString());
	}

	/** The word of a kind of funds.txt, as the app's category list names it (LOF, QDII: the code itself). */
	private static String kindWord(String kind) {
		String[] words = { "GPX=股票型", "PZX=配置型", "ZQX=债券型", "BBX=保本型", "ZSX=指数型", "LJX=联接", "CXX=创新型", "HBX=货币型",
				"CXLCX=创新理财", "FBS=封闭式" };
		for (String w : words) {
			if (w.startsWith(kind + "=")) return w.substring(kind.length() + 1);
		}
		return kind;
	}

	/** Growth over one, three, six and twelve months: the fund, its kind's average, all non-money funds' average. */
	private Reply incomeGuide(String code) {
		StringBuilder sb = new StringBuilder(HEAD);
		Data.Fund f = data.funds.get(code);
		if (f != null && !f.isMoney() && f.last() != null) {
			String[] names = { "近一月", "近三月", "近六月", "近一年" };
			int[] months = { 1, 3, 6, 12 };
			for (int i = 0; i < names.length; i++) {
				double same = 0, all = 0;
				int nSame = 0, nAll = 0;
				for (Data.Fund o : data.funds.values()) {
					if (o.isMoney() || o.last() == null) {
						continue;
					}
					double g = Funds.growth(o, Calendar.MONTH, months[i]);
					all += g;
					nAll++;
					if (o.kind.equals(f.kind)) {
						same += g;
						nSame++;
					}
				}
				sb.append("<data>").append(Xml.tag("period", names[i]))
						.append(Xml.tag("fundproceeds", Routes.pct(Funds.growth(f, Calendar.MONTH, months[i]))))
						.append(Xml.tag("sametypeproceeds", Routes.pct(same / nSame)))
						.append(Xml.tag("allfundsproceeds", Routes.pct(all / nAll))).append("</data>");
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/** News of news.txt naming the fund, its company or its code, newest first, page p of c. */
	private Reply fundNews(String code, int page, int count) {
		List<Data.News> hits = new ArrayList<Data.News>();
		Data.Fund f = data.funds.get(code);
		if (f != null) {
			for (Data.News n : data.news) {
				String text = n.title + n.abstr + n.body;
				if (text.contains(f.name) || text.contains(f.company) || text.contains(f.code)) {
					hits.add(n);
				}
			}
		}
		Collections.sort(hits, new Comparator<Data.News>() {
			public int compare(Data.News a, Data.News b) {
				return b.time.compareTo(a.time);
			}
		});
		StringBuilder sb = new StringBuilder(HEAD);
		for (int i = Math.max(0, (page - 1) * count); i < hits.size() && i < page * count; i++) {
			Data.News n = hits.get(i);
			sb.append("<news>").append(Xml.tag("id", n.id)).append(Xml.tag("title", n.title)).append(Xml.tag("time", n.time))
					.append("</news>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	private static String field(String[] pairs, String name) {
		for (String p : pairs) {
			if (p.startsWith(name + "=")) {
				return p.substring(name.length() + 1);
			}
		}
		return "";
	}

	/** The fund's notices, newest first, page p of c. */
	private Reply notices(String code, int page, int count) {
		List<String[]> hits = rowsOf(code, "notice");
		Collections.sort(hits, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return field(b, "time").compareTo(field(a, "time"));
			}
		});
		StringBuilder sb = new StringBuilder(HEAD);
		for (int i = Math.max(0, (page - 1) * count); i < hits.size() && i < page * count; i++) {
			String[] n = hits.get(i);
			sb.append("<news>").append(Xml.tag("id", field(n, "id"))).append(Xml.tag("title", field(n, "title")))
					.append(Xml.tag("time", field(n, "time"))).append("</news>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/** One notice as the entry itself: title, time, content and its one page. */
	private Reply notice(String id, int page) {
		for (String[] row : rows) {
			String[] pairs = row[2].split("\\^");
			if ("notice".equals(row[1]) && field(pairs, "id").equals(id)) {
				return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>" + Xml.tag("title", field(pairs, "title"))
						+ Xml.tag("time", field(pairs, "time")) + Xml.tag("content", page == 1 ? field(pairs, "content") : "")
						+ Xml.tag("TotalPage", 1) + "</doc>");
			}
		}
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc></doc>");
	}
}
