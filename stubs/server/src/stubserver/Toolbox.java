// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the older fund toolbox on the portal host: the rating ranking (msrlist.php),
 * computed from funds.txt and navs.txt, and the new fund issues (fundiss.php, buyingguide.php,
 * directsale.php, agent.php) from newfunds.txt.
 */
class Toolbox {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>";
	/** Yearly risk-free rate in percent, for the Sharpe ratio. */
	private static final double RISK_FREE = 3.0;

	/** Rating figures of one fund over its whole history, and its places within its rating kind. */
	static class Grade {
		Data.Fund f;
		double ret, swing, factor, sharpe;
		int swingRank, factorRank, sharpeRank, stars, size;
	}

	/**
	 * Rating kind of a fund: 1 stock (stock, index, feeder, ETF, LOF, QDII, FOF), 3 active
	 * allocation (mixed, innovative), 5 standard mixed (capital guaranteed), 7 ordinary bond, 9
	 * aggressive bond (yearly swing above 2%), 0 closed; -1 not rated (money funds).
	 */
	static int kind(Data.Fund f, double swing) {
		String k = f.kind;
		if ("FBS".equals(k)) return 0;
		if ("PZX".equals(k) || "CXX".equals(k)) return 3;
		if ("BBX".equals(k)) return 5;
		if ("ZQX".equals(k)) return swing > 2 ? 9 : 7;
		if (f.isMoney()) return -1;
		return 1;
	}

	/**
	 * Rating list (msrlist.php): funds of rating kind k sorted by column sc (2 unit value, 3 stars,
	 * 4 five-year stars, 5 total return, 6 swing, 7 swing rank, 8 risk factor, 9 its rank, 10
	 * Sharpe, 11 its rank), ad 0 descending, 1 ascending; page p of c rows, Total and PageCount
	 * before the rows. Swing and risk factor are the yearly deviation of the daily returns (all,
	 * or only the losses), ranks 1 = least risk / best Sharpe within the kind, stars 5 for the
	 * best fifth by Sharpe down to 1. Five-year stars "--": no fund has five years of values.
	 */
	static Reply grades(Data data, Req r) {
		int k = r.getInt("k", 1);
		final int sc = r.getInt("sc", 3);
		final boolean desc = r.getInt("ad", 0) == 0;
		int page = Math.max(1, r.getInt("p", 1));
		int count = Math.max(1, r.getInt("c", 30));
		List<Grade> hits = new ArrayList<Grade>();
		for (Data.Fund f : data.funds.values()) {
			if (f.navs.size() > 2) {
				Grade g = measure(f);
				if (kind(f, g.swing) == k) {
					hits.add(g);
				}
			}
		}
		rank(hits);
		Collections.sort(hits, new Comparator<Grade>() {
			public int compare(Grade a, Grade b) {
				int c = Double.compare(value(a, sc), value(b, sc));
				if (desc) {
					c = -c;
				}
				return c != 0 ? c : a.f.code.compareTo(b.f.code);
			}
		});
		int pages = (hits.size() + count - 1) / count;
		StringBuilder sb = new StringBuilder(HEAD).append(Xml.tag("Total", hits.size())).append(Xml.tag("PageCount", pages));
		for (int i = (page - 1) * count; i < hits.size() && i < page * count; i++) {
			Grade g = hits.get(i);
			sb.append("<data>").append(Xml.tag("code", g.f.code)).append(Xml.tag("name", g.f.name))
					.append(Xml.tag("unitnetvalue", Funds.fmt(g.f.last().unit))).append(Xml.tag("rank3y", g.stars))
					.append(Xml.tag("rank5y", "--")).append(Xml.tag("totalreturn", Routes.pct(g.ret)))
					.append(Xml.tag("risk3yswing", String.format(Locale.US, "%.2f", g.swing)))
					.append(Xml.tag("risk3yswingrank", g.swingRank + "/" + g.size))
					.append(Xml.tag("risk3yfactor", String.format(Locale.US, "%.2f", g.factor)))
					.append(Xml.tag("risk3yfactorrank", g.factorRank + "/" + g.size))
					.append(Xml.tag("sharp3y", String.format(Locale.US, "%.2f", g.sharpe)))
					.append(Xml.tag("sharp3yrank", g.sharpeRank + "/" + g.size))
					.append(Xml.tag("Buy", g.f.buy ? 1 : 0)).append(Xml.tag("Fixinvest", g.f.fixinvest ? 1 : 0)).append("</data>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	static Grade measure(Data.Fund f) {
		Grade g = new Grade();
		g.f = f;
		int n = f.navs.size() - 1;
		double sum = 0, sq = 0, down = 0;
		for (int i = 1; i <= n; i++) {
			double d = f.navs.get(i).acc / f.navs.get(i - 1).acc - 1;
			sum += d;
			sq += d * d;
			if (d < 0) {
				down += d * d;
			}
		}
		double mean = sum / n;
		g.swing = Math.sqrt(Math.max(0, sq / n - mean * mean) * 250) * 100;
		g.factor = Math.sqrt(down / n * 250) * 100;
		double total = f.last().acc / f.navs.get(0).acc;
		g.ret = (total - 1) * 100;
		double yearly = (Math.pow(total, 250.0 / n) - 1) * 100;
		g.sharpe = g.swing == 0 ? 0 : (yearly - RISK_FREE) / g.swing;
		return g;
	}

	/** Places within the list: swing and risk factor ascending, Sharpe descending; stars by Sharpe. */
	private static void rank(List<Grade> list) {
		List<Grade> l = new ArrayList<Grade>(list);
		int size = l.size();
		Collections.sort(l, new Comparator<Grade>() {
			public int compare(Grade a, Grade b) {
				return Double.compare(a.swing, b.swing);
			}
		});
		for (int i = 0; i < size; i++) l.get(i).swingRank = i + 1;
		Collections.sort(l, new Comparator<Grade>() {
			public int compare(Grade a, Grade b) {
				return Double.compare(a.factor, b.factor);
			}
		});
		for (int i = 0; i < size; i++) l.get(i).factorRank = i + 1;
		Collections.sort(l, new Comparator<Grade>() {
			public int compare(Grade a, Grade b) {
				return Double.compare(b.sharpe, a.sharpe);
			}
		});
		for (int i = 0; i < size; i++) {
			Grade g = l.get(i);
			g.sharpeRank = i + 1;
			g.stars = 5 - i * 5 / size;
			g.size = size;
		}
	}

	private static double value(Grade g, int sc) {
		switch (sc) {
		case 2: return g.f.last().unit;
		case 4: return 0;
		case 5: return g.ret;
		case 6: return g.swing;
		case 7: return g.swingRank;
		case 8: return g.factor;
		case 9: return g.factorRank;
		case 10: return g.sharpe;
		case 11: return g.sharpeRank;
		default: return g.stars;
		}
	}

	/** New fund issues (fundiss.php): every fund of newfunds.txt, the latest issue first. */
	static Reply newFunds(Data data) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] n : data.newFunds) {
			if ("F".equals(n[0])) {
				list.add(n);
			}
		}
		Collections.sort(list, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				int c = b[4].compareTo(a[4]);
				return c != 0 ? c : a[1].compareTo(b[1]);
			}
		});
		StringBuilder sb = new StringBuilder(HEAD);
		for (String[] n : list) {
			sb.append("<data>").append(Xml.tag("code", n[1])).append(Xml.tag("fundalias", n[2])).append(Xml.tag("issuedate", n[4]))
					.append(Xml.tag("enddate", n[5])).append(Xml.tag("investtype", n[6])).append(Xml.tag("managername", n[7]))
					.append(Xml.tag("investmanner", n[8])).append("</data>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * One new fund by code: its buying guide (buyingguide.php), direct-sale channels
	 * (directsale.php) or agents (agent.php); an unknown code gives an empty doc.
	 */
	static Reply newFund(Data data, String path, String code) {
		StringBuilder sb = new StringBuilder(HEAD);
		for (String[] n : data.newFunds) {
			if (!n[1].equals(code)) {
				continue;
			}
			if ("/fund/buyingguide.php".equals(path) && "F".equals(n[0])) {
				sb.append("<data>").append(Xml.tag("fullname", n[3])).append(Xml.tag("code", n[1])).append(Xml.tag("manager", n[9]))
						.append(Xml.tag("service", n[10])).append(Xml.tag("unitnetvalue", n[11])).append(Xml.tag("netvalue", n[12]))
						.append(Xml.tag("applyfeerate", n[13])).append(Xml.tag("redeemfeerate", n[14]))
						.append(Xml.tag("managefeerate", n[15])).append(Xml.tag("status", n[16])).append("</data>");
			} else if ("/fund/directsale.php".equals(path) && "D".equals(n[0])) {
				sb.append("<data>").append(Xml.tag("direname", n[2])).append(Xml.tag("phone", n[3])).append(Xml.tag("adress", n[4]))
						.append("</data>");
			} else if ("/fund/agent.php".equals(path) && "A".equals(n[0])) {
				sb.append("<data>").append(Xml.tag("consname", n[2])).append(Xml.tag("phone1", n[3])).append(Xml.tag("phone2", n[4]))
						.append("</data>");
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}
}
