// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The data files under stubs/server/data, read once: '|'-separated rows, '#' lines are comments. */
class Data {

	/** One fund of funds.txt. */
	static class Fund {
		String code, name, alias, kind, company, manager, inception, updated, rateFee, lckRate;
		int type;          // 0 closed, 1 open, 2 money, 3 finance
		boolean buy, fixinvest, valid;
		/** Daily rows of navs.txt, oldest first. */
		final List<Nav> navs = new ArrayList<Nav>();

		boolean isMoney() {
			return type == 2 || type == 3;
		}

		Nav last() {
			return navs.isEmpty() ? null : navs.get(navs.size() - 1);
		}
	}

	/** One day: unit and accumulated value, or for money funds income per 10k units and the 7-day yield. */
	static class Nav {
		String date;
		double unit, acc;
	}

	static class Index {
		String inner, code, name;
		double close, price;
	}

	static class News {
		String id, pid, time, source, title, img, abstr, body;
	}

	static class Loan {
		String id, title, loanType, unit, status, purchaseTime, createTime, repayment, borrower, purpose, risk, description, award, awardRemark;
		double rate, financing, sold;
		int period, min, max;
		boolean hot;
	}

	static class User {
		String phone, password, custId, name;
	}

	final Map<String, Fund> funds = new LinkedHashMap<String, Fund>();
	final List<Index> indices = new ArrayList<Index>();
	final List<News> news = new ArrayList<News>();
	final List<Loan> loans = new ArrayList<Loan>();
	final List<User> users = new ArrayList<User>();
	final Map<String, String[]> versions = new LinkedHashMap<String, String[]>();
	final Map<String, List<String>> attention = new LinkedHashMap<String, List<String>>();
	/** Rows of fundinfo.txt: code, topic, tag=value pairs */
	final List<String[]> fundInfo;
	/** Rows of newfunds.txt: F a fund in issue, D a direct-sale channel, A an agent. */
	final List<String[]> newFunds = new ArrayList<String[]>();
	/** Account figures by custId: name to value (accounts.txt). */
	final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
	/** Bank cards of cards.txt: custId, idNo, usrName, bankCode, bankName, dailyLimit, gateId, onceLimit, openAcctId. */
	final List<String[]> cards = new ArrayList<String[]>();
	/** Rows of buycontacts.txt: company, web site, service number. */
	final List<String[]> buyContacts;
	/** newspicture.png: the placeholder served for every picture that news.txt names. */
	final byte[] newsPicture;
	/** Rows of portalusers.txt (username, password, userid) and mygoods.txt (userid, code with market prefix) */
	final List<String[]> portalUsers, myGoods;

	Data(File dir) throws Exception {
		for (String[] r : rows(new File(dir, "funds.txt"))) {
			Fund f = new Fund();
			f.code = r[0]; f.name = r[1]; f.alias = r[2]; f.type = Integer.parseInt(r[3]); f.kind = r[4];
			f.buy = "1".equals(r[5]); f.fixinvest = "1".equals(r[6]); f.company = r[7]; f.manager = r[8];
			f.inception = r[9]; f.updated = r[10]; f.valid = "1".equals(r[11]); f.rateFee = r[12]; f.lckRate = r[13];
			funds.put(f.code, f);
		}
		for (String[] r : rows(new File(dir, "navs.txt"))) {
			Fund f = funds.get(r[0]);
			Nav n = new Nav();
			n.date = r[1]; n.unit = Double.parseDouble(r[2]); n.acc = Double.parseDouble(r[3]);
			f.navs.add(n);
		}
		for (String[] r : rows(new File(dir, "indices.txt"))) {
			Index i = new Index();
			i.inner = r[0]; i.code = r[1]; i.name = r[2]; i.close = Double.parseDouble(r[3]); i.price = Double.parseDouble(r[4]);
			indices.add(i);
		}
		for (String[] r : rows(new File(dir, "news.txt"))) {
			News n = new News();
			n.id = r[0]; n.pid = r[1]; n.time = r[2]; n.source = r[3]; n.title = r[4]; n.img = r[5].replace('^', '|');
			n.abstr = r[6]; n.body = r[7];
			news.add(n);
		}
		for (String[] r : rows(new File(dir, "loans.txt"))) {
			Loan l = new Loan();
			l.id = r[0]; l.title = r[1]; l.loanType = r[2]; l.rate = Double.parseDouble(r[3]); l.period = Integer.parseInt(r[4]);
			l.unit = r[5]; l.min = Integer.parseInt(r[6]); l.max = Integer.parseInt(r[7]); l.financing = Double.parseDouble(r[8]);
			l.sold = Double.parseDouble(r[9]); l.status = r[10]; l.purchaseTime = r[11]; l.createTime = r[12]; l.repayment = r[13];
			l.borrower = r[14]; l.purpose = r[15]; l.risk = r[16]; l.description = r[17]; l.hot = "1".equals(r[18]);
			l.award = r[19]; l.awardRemark = r.length > 20 ? r[20] : "";
			loans.add(l);
		}
		for (String[] r : rows(new File(dir, "users.txt"))) {
			User u = new User();
			u.phone = r[0]; u.password = r[1]; u.custId = r[2]; u.name = r[3];
			users.add(u);
		}
		fundInfo = rows(new File(dir, "fundinfo.txt"));
		buyContacts = rows(new File(dir, "buycontacts.txt"));
		newsPicture = Files.readAllBytes(new File(dir, "newspicture.png").toPath());
		portalUsers = rows(new File(dir, "portalusers.txt"));
		myGoods = rows(new File(dir, "mygoods.txt"));
		for (String[] r : rows(new File(dir, "versions.txt"))) {
			versions.put(r[0], r);
		}
		for (String[] r : rows(new File(dir, "attention.txt"))) {
			List<String> l = attention.get(r[0]);
			if (l == null) {
				l = new ArrayList<String>();
				attention.put(r[0], l);
			}
			l.add(r[1]);
		}
		newFunds.addAll(rows(new File(dir, "newfunds.txt")));
		for (String[] r : optionalRows(new File(dir, "accounts.txt"))) {
			Map<String, String> a = accounts.get(r[0]);
			if (a == null) {
				a = new LinkedHashMap<String, String>();
				accounts.put(r[0], a);
			}
			a.put(r[1], r[2]);
		}
		cards.addAll(optionalRows(new File(dir, "cards.txt")));
	}

	private static List<String[]> optionalRows(File f) throws Exception {
		return f.exists() ? rows(f) : new ArrayList<String[]>();
	}

	static List<String[]> rows(File f) throws Exception {
		List<String[]> out = new ArrayList<String[]>();
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				out.add(line.split("\\|", -1));
			}
		} finally {
			br.close();
		}
		return out;
	}
}
