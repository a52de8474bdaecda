// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Fund endpoints of the portal host and the index quotes, all computed from funds.txt, navs.txt and indices.txt. */
class Funds {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>";

	/**
	 * Dictionary update (fundtradedict.php): the entries changed after the client's stamp
	 * (updateddate, then code), in that order, as code, name, alias, fundtype, updateddate,
	 * validflag, btflag.
	 */
	static Reply dictionary(Data data, String time, String code) {
		List<Data.Fund> hits = new ArrayList<Data.Fund>();
		for (Data.Fund f : data.funds.values()) {
			int c = f.updated.compareTo(time);
			if (c > 0 || (c == 0 && f.code.compareTo(code) > 0)) {
				hits.add(f);
			}
		}
		Collections.sort(hits, new Comparator<Data.Fund>() {
			public int compare(Data.Fund a, Data.Fund b) {
				int c = a.updated.compareTo(b.updated);
				return c != 0 ? c : a.code.compareTo(b.code);
			}
		});
		StringBuilder sb = new StringBuilder(HEAD);
		for (Data.Fund f : hits) {
			sb.append("<data>").append(Xml.tag("code", f.code)).append(Xml.tag("name", f.name)).append(Xml.tag("alias", f.alias))
					.append(Xml.tag("fundtype", f.type)).append(Xml.tag("updateddate", f.updated))
					.append(Xml.tag("validflag", f.valid ? 1 : 0)).append(Xml.tag("btflag", f.buy ? 1 : 0)).append("</data>");
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/** Latest values of the funds in s (comma-separated codes), in the order asked; unknown codes are left out. */
	static Reply netValues(Data data, String codes) {
		StringBuilder sb = new StringBuilder(HEAD);
		for (String code : codes.split(",")) {
			Data.Fund f = data.funds.get(code.trim());
			if (f != null && f.last() != null) {
				sb.append(row(f));
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * Market list (nvlist.php): funds of kind k (KFS = every open fund), ag=1 only those sold
	 * here, sorted by column sc (2 unit / 10k income, 3 accumulated / 7-day yield, 4 day, 5 week,
	 * 6 month, 7 season, 8 this year; 0 = day rate, or 7-day yield for money kinds), ad 1
	 * descending, 0 ascending; page p of c rows, with Total and PageCount before the rows.
	 */
	static Reply list(Data data, Req r) {
		String kind = r.get("k");
		final int sc = r.getInt("sc", 0);
		final boolean desc = r.getInt("ad", 1) != 0;
		int page = Math.max(1, r.getInt("p", 1));
		int count = Math.max(1, r.getInt("c", 30));
		boolean agencyOnly = r.getInt("ag", 0) == 1;
		final boolean money = "HBX".equals(kind) || "CXLCX".equals(kind);
		List<Data.Fund> hits = new ArrayList<Data.Fund>();
		for (Data.Fund f : data.funds.values()) {
			boolean match = "KFS".equals(kind) ? f.type == 1 : kind.equals(f.kind);
			if (match && f.last() != null && (!agencyOnly || f.buy)) {
				hits.add(f);
			}
		}
		Collections.sort(hits, new Comparator<Data.Fund>() {
			public int compare(Data.Fund a, Data.Fund b) {
				int c = Double.compare(sortValue(a, sc, money), sortValue(b, sc, money));
				if (desc) {
					c = -c;
				}
				return c != 0 ? c : a.code.compareTo(b.code);
			}
		});
		int pages = (hits.size() + count - 1) / count;
		StringBuilder sb = new StringBuilder(HEAD).append(Xml.tag("Total", hits.size())).append(Xml.tag("PageCount", pages));
		for (int i = (page - 1) * count; i < hits.size() && i < page * count; i++) {
			sb.append(row(hits.get(i)));
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	private static double sortValue(Data.Fund f, int sc, boolean money) {
		Data.Nav n = f.last();
		if (money) {
			return sc == 2 ? n.unit : n.acc;
		}
		switch (sc) {
		case 2: return n.unit;
		case 3: return n.acc;
		case 5: return growth(f, Calendar.DAY_OF_MONTH, 7);
		case 6: return growth(f, Calendar.MONTH, 1);
		case 7: return growth(f, Calendar.MONTH, 3);
		case 8: return yearGrowth(f);
		default: return growth(f, 0, 0);
		}
	}

	/** One <data> row: open/closed funds with values and growth rates, money funds with income and yield. */
	private static String row(Data.Fund f) {
		Data.Nav n = f.last();
		StringBuilder sb = new StringBuilder("<data>").append(Xml.tag("code", f.code)).append(Xml.tag("name", f.name))
				.append(Xml.tag("fundtype", f.type));
		if (f.isMoney()) {
			sb.append(Xml.tag("preprofit", fmt(n.unit))).append(Xml.tag("convert7prof", String.format(Locale.US, "%.3f%%", n.acc)));
		} else {
			sb.append(Xml.tag("unitnetvalue", fmt(n.unit))).append(Xml.tag("netvalue", fmt(n.acc)))
					.append(Xml.tag("dayrate", Routes.pct(growth(f, 0, 0))))
					.append(Xml.tag("weekrate", Routes.pct(growth(f, Calendar.DAY_OF_MONTH, 7))))
					.append(Xml.tag("monthrate", Routes.pct(growth(f, Calendar.MONTH, 1))))
					.append(Xml.tag("seasonrate", Routes.pct(growth(f, Calendar.MONTH, 3))))
					.append(Xml.tag("thisyearrate", Routes.pct(yearGrowth(f))));
		}
		return sb.append(Xml.tag("enddate", n.date)).append(Xml.tag("Buy", f.buy ? 1 : 0))
				.append(Xml.tag("Fixinvest", f.fixinvest ? 1 : 0)).append("</data>").toString();
	}

	/** Growth in percent of the accumulated value since the last day on or before (last date minus amount); amount 0 = since the day before. */
	static double growth(Data.Fund f, int field, int amount) {
		int last = f.navs.size() - 1;
		if (last < 1) {
			return 0;
		}
		int base = last - 1;
		if (amount > 0) {
			String limit = minus(f.navs.get(last).date, field, amount);
			base = 0;
			for (int i = last; i >= 0; i--) {
				if (f.navs.get(i).date.compareTo(limit) <= 0) {
					base = i;
					break;
				}
			}
		}
		return (f.navs.get(last).acc / f.navs.get(base).acc - 1) * 100;
	}

	/** Growth since the last value of the previous year (or the first value when the fund is newer). */
	static double yearGrowth(Data.Fund f) {
		Data.Nav last = f.last();
		String yearStart = last.date.substring(0, 4) + "-01-01";
		Data.Nav base = f.navs.get(0);
		for (Data.Nav n : f.navs) {
			if (n.date.compareTo(yearStart) < 0) {
				base = n;
			}
		}
		return (last.acc / base.acc - 1) * 100;
	}

	private static String minus(String date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)));
		c.add(field, -amount);
		return String.format(Locale.US, "%1$tY-%1$tm-%1$td", c);
	}

	/**
	 * Net value trend (fundtrend.php): the last c days, oldest first (NetValueTrendXml's order), each with date, unit
	 * value (money: 10k income), accumulated value (money: 7-day yield), day growth rate, and the
	 * fund's fees and buy flags.
	 */
	static Reply trend(Data data, String code, int count) {
		Data.Fund f = data.funds.get(code);
		StringBuilder sb = new StringBuilder(HEAD);
		if (f != null) {
			sb.append(Xml.tag("rateFee", f.rateFee)).append(Xml.tag("lckRate", f.lckRate))
					.append(Xml.tag("Buy", f.buy ? 1 : 0)).append(Xml.tag("Fixinvest", f.fixinvest ? 1 : 0));
			int last = f.navs.size() - 1;
			for (int i = Math.max(0, last - count + 1); i <= last; i++) {
				Data.Nav n = f.navs.get(i);
				double rate = i > 0 ? (n.acc / f.navs.get(i - 1).acc - 1) * 100 : 0;
				sb.append("<data>").append(Xml.tag("enddate", n.date)).append(Xml.tag("unitnetvalue", fmt(n.unit)))
						.append(Xml.tag("netvalue", f.isMoney() ? String.format(Locale.US, "%.3f", n.acc) : fmt(n.acc)))
						.append(Xml.tag("netastrate", f.isMoney() ? "" : Routes.pct(rate))).append("</data>");
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * Intraday valuation (iopv.php): the last unit value as base, then one estimate per minute
	 * from 09:30 to the current time (11:30-13:00 skipped, at most 15:00), a seeded walk around
	 * the base, so repeated calls in one minute agree.
	 */
	static Reply valuation(Data data, String code) {
		Data.Fund f = data.funds.get(code);
		StringBuilder sb = new StringBuilder(HEAD);
		if (f != null && !f.isMoney() && f.last() != null) {
			Calendar now = Calendar.getInstance();
			int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			boolean open = minute >= 570 && minute < 900 && !(minute >= 690 && minute < 780);
			String day = String.format(Locale.US, "%1$tY-%1$tm-%1$td", now);
			sb.append(Xml.tag("Date", day)).append(Xml.tag("status", open ? "OPEN" : "CLOSE"))
					.append(Xml.tag("rateFee", f.rateFee)).append(Xml.tag("lckRate", f.lckRate))
					.append(Xml.tag("Buy", f.buy ? 1 : 0)).append(Xml.tag("Fixinvest", f.fixinvest ? 1 : 0))
					.append(Xml.tag("unitnetvalue", fmt(f.last().unit)));
			java.util.Random rnd = new java.util.Random((code + day).hashCode());
			double v = f.last().unit;
			int end = Math.min(minute, 900);
			for (int m = 570; m <= end; m++) {
				if (m >= 690 && m < 780) {
					continue;
				}
				v = v * (1 + rnd.nextGaussian() * 0.0004);
				sb.append(Xml.tag("mindata", fmt(v)));
			}
		}
		return Reply.xml(sb.append("</doc>").toString());
	}

	/**
	 * Index quotes (v3/select, headerSize 3): rows of innercode, market, type, code, name, price,
	 * change, change percent, joined by ',' and ';'; total = number of rows, state 0. Price moves
	 * from the last price by a seeded walk per minute.
	 */
	static Reply indices(Data data, String codes) throws Exception {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		long minute = System.currentTimeMillis() / 60000;
		for (String inner : codes.split(",")) {
			for (Data.Index i : data.indices) {
				if (i.inner.equals(inner.trim())) {
					java.util.Random rnd = new java.util.Random(minute * 31 + inner.hashCode());
					double price = i.price * (1 + rnd.nextGaussian() * 0.0005);
					double change = price - i.close;
					if (n++ > 0) {
						sb.append(';');
					}
					sb.append(i.inner).append(',').append(i.code.startsWith("399") ? "SZ" : "SH").append(",INDEX,").append(i.code)
							.append(',').append(i.name).append(',').append(String.format(Locale.US, "%.2f", price))
							.append(',').append(String.format(Locale.US, "%.2f", change))
							.append(',').append(String.format(Locale.US, "%.2f", change / i.close * 100));
				}
			}
		}
		return Reply.header3(sb.toString(), n, 0);
	}

	static String fmt(double v) {
		return String.format(Locale.US, "%.4f", v);
	}
}
