// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps host and path to an endpoint of the portal, quote, push, statistics and news hosts; the
 * shop host's endpoints are in {@link Shop}. Each answer is computed from the request's
 * parameters and {@link Data}.
 */
class Routes {
	private final Data data;
	private final Shop shop;
	private final FundInfo fundInfo;
	private final Portal portal;
	/** Push registrations by device token: the last flags sent. */
	final Map<String, String> pushTokens = new ConcurrentHashMap<String, String>();
	/** Feedback messages kept in memory, oldest first. */
	final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());

	Routes(Data data) {
		this.data = data;
		this.shop = new Shop(data);
		this.fundInfo = new FundInfo(data);
		this.portal = new Portal(data);
	}

	Reply answer(Req r) throws Exception {
		String h = r.host, p = r.path;
		if ("wiapi.portal.example".equals(h)) {
			if ("/version".equals(p)) return version(r);
			if ("/userkey".equals(p)) return Reply.text(Integer.toHexString(r.params.toString().hashCode()));
			if ("/fund/fundtradedict.php".equals(p)) return Funds.dictionary(data, r.get("time"), r.get("code"));
			if ("/fund/getnv.php".equals(p)) return Funds.netValues(data, r.get("s"));
			if ("/fund/nvlist.php".equals(p)) return Funds.list(data, r);
			if ("/fund/fundtrend.php".equals(p)) return Funds.trend(data, r.get("code"), r.getInt("c", 30));
			if ("/fund/iopv.php".equals(p)) return Funds.valuation(data, r.get("code"));
			if ("/fund/msrlist.php".equals(p)) return Toolbox.grades(data, r);
			if ("/fund/fundiss.php".equals(p)) return Toolbox.newFunds(data);
			if ("/fund/buyingguide.php".equals(p) || "/fund/directsale.php".equals(p) || "/fund/agent.php".equals(p)) return Toolbox.newFund(data, p, r.get("code"));
			if ("/stock/feedbackv2.php".equals(p)) return feedbackV2(r);
			if ("/feedback".equals(p)) return addFeedback(r, r.get("content"));
			if ("/fund/service.php".equals(p)) return buyContacts(r.getInt("p", 1), r.getInt("c", 0));
			Reply info = fundInfo.answer(p, r);
			if (info != null) return info;
		} else if ("quote.wiapi.portal.example".equals(h)) {
			if ("/v3/select".equals(p)) return Funds.indices(data, r.get("code"));
		} else if ("mtrack.portal.example".equals(h)) {
			if ("/track/ajnewlck.php".equals(p)) return pushRegister(r);
			if ("/track/gfund.php".equals(p)) return portal.zbfhPush(r);
		} else if ("app.utrack.portal.example".equals(h)) {
			if ("/mobile/log.aspx".equals(p) || "/pubinterface/io/fileinterface.aspx".equals(p)) return Reply.text("1");
			if ("/push/statistics".equals(p)) return Reply.text(r.get("eventCode").length() > 0 ? "1" : "0");
		} else if ("wapi.portal.example".equals(h)) {
			if ("/Api_newsXml.cc".equals(p)) return newsList(r.get("pid"), r.getInt("pn", 1), r.getInt("pc", 20));
			if ("/Api_newsDetail.cc".equals(p)) return newsDetail(r.get("newsId"));
		} else if ("img.example".equals(h)) {
			return newsPicture(p);
		} else if ("reg.portal.example".equals(h) || "mymoney.tool.portal.example".equals(h)) {
			return portal.answer(r);
		} else if ("shop.wealth.example".equals(h) || "emall.fundapp.example".equals(h)
				|| "emall.fundsite.example".equals(h)) {
			return shop.answer(r);
		}
		return null;
	}

	/** Version row of the product id: version, version number of the system page (digits), download url, name, channel, market url, joined by "$|". */
	private Reply version(Req r) {
		String[] v = data.versions.get(r.get("pid"));
		if (v == null) {
			return Reply.text("");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < v.length; i++) {
			if (i > 1) {
				sb.append("$|");
			}
			sb.append(v[i]);
		}
		return Reply.text(sb.toString());
	}

	/** task=register keeps the token's flags; answers "1", or "0" when the token is missing. */
	private Reply pushRegister(Req r) {
		String token = r.get("devicetoken");
		if (!"register".equals(r.get("task")) || token.length() == 0 || "null".equals(token)) {
			return Reply.text("0");
		}
		pushTokens.put(token, "badge=" + r.get("pushbadge") + ";alert=" + r.get("pushalert") + ";sound=" + r.get("pushsound"));
		return Reply.text("1");
	}

	/** News of one column (all columns when pid is empty), newest first, page pn of pc rows. */
	private Reply newsList(String pid, int page, int count) {
		List<Data.News> hits = new ArrayList<Data.News>();
		for (Data.News n : data.news) {
			if (pid.length() == 0 || pid.equals(n.pid)) {
				hits.add(n);
			}
		}
		Collections.sort(hits, new Comparator<Data.News>() {
			public int compare(Data.News a, Data.News b) {
				return b.time.compareTo(a.time);
			}
		});
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>");
		int from = Math.max(0, (page - 1) * count);
		for (int i = from; i < hits.size() && i < from + count; i++) {
			Data.News n = hits.get(i);
			sb.append("<news>").append(Xml.tag("id", n.id)).append(Xml.tag("title", n.title)).append(Xml.tag("time", n.time))
					.append(Xml.tag("img", n.img)).append(Xml.tag("abstract", n.abstr)).append("</news>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/** Fund companies to buy from (buycontacts.txt), page p of c rows; c 0 (the app sends "00") is all rows. */
	private Reply buyContacts(int page, int count) {
		List<String[]> rows = data.buyContacts;
		int size = count > 0 ? count : rows.size();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>");
		for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
			String[] c = rows.get(i);
			sb.append("<data>").append(Xml.tag("legalname", c[0])).append(Xml.tag("url", c[1])).append(Xml.tag("service", c[2])).append("</data>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * A news thumbnail: the path is a picture url of news.txt without "http:/", with _WxH before
	 * the extension (BasicImageLoadUtils asks http://img.example/... that way). Every such picture
	 * is the placeholder newspicture.png; others are not found.
	 */
	private Reply newsPicture(String path) {
		String named = "http:/" + path.replaceFirst("_\\d+x\\d+(\\.[^./]*)$", "$1");
		for (Data.News n : data.news) {
			if (Arrays.asList(n.img.split("\\|")).contains(named)) {
				return Reply.png(data.newsPicture);
			}
		}
		return null;
	}

	/** One article: id, title, time, source, picture, share url and the html body. */
	private Reply newsDetail(String id) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>");
		for (Data.News n : data.news) {
			if (n.id.equals(id)) {
				String pic = n.img.length() == 0 ? "" : n.img.split("\\|")[0];
				sb.append("<news>").append(Xml.tag("id", n.id)).append(Xml.tag("title", n.title)).append(Xml.tag("time", n.time))
						.append(Xml.tag("media", n.source)).append(Xml.tag("picUrl", pic))
						.append(Xml.tag("url", "http://wapi.portal.example/news/" + n.id + ".html"))
						.append(Xml.tag("content", n.body)).append("</news>");
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * action=addLeaveMessage / addOnlineMessage (content required) store a message and answer
	 * "1"; addReply adds to message feedbackId; getIsRead answers how many replies the account
	 * has not read ("0" here, since nobody replies).
	 */
	private Reply feedbackV2(Req r) {
		String action = r.get("action");
		if ("addLeaveMessage".equals(action) || "addOnlineMessage".equals(action)) {
			String content = r.get("content");
			return addFeedback(r, content);
		}
		if ("addReply".equals(action)) {
			int id = r.getInt("feedbackId", -1);
			if (id < 0 || id >= feedback.size() || r.get("content").length() == 0) {
				return Reply.text("0");
			}
			feedback.add(new String[] { String.valueOf(id), r.get("content") });
			return Reply.text("1");
		}
		if ("getIsRead".equals(action)) {
			return Reply.text("0");
		}
		return Reply.text("0");
	}

	private Reply addFeedback(Req r, String content) {
		if (content.length() == 0) {
			return Reply.text("0");
		}
		feedback.add(new String[] { "", content, r.get("email"), r.get("questionType") });
		return Reply.text("1");
	}

	static String pct(double v) {
		return String.format(Locale.US, "%.2f%%", v);
	}
}
