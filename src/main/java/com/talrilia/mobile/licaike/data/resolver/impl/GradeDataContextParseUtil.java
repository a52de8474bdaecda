package com.talrilia.mobile.licaike.data.resolver.impl;

import android.text.TextUtils;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a page of the fund grade list into GradeDataContext rows, one per <data> element.
 */
public class GradeDataContextParseUtil {

	/** Rows per page (XFundGradeActivity.GRADE_COUNT). */
	private static final int PAGE_SIZE = 30;

	/**
	 * Every grade kind has the same reply. Total and PageCount, given before the rows, go into
	 * each row; index is the row's place in the whole list. A reply that breaks off keeps the
	 * rows finished before.
	 */
	public static ArrayList<GradeDataContext> parse(String response, final int requestID, int gradeKind, final int page) {
		return new SystemBasicXmlPullHandler.Entries<GradeDataContext>() {
			int total = 0;
			int pageCount = 0;
			int index = (page - 1) * PAGE_SIZE;

			@Override
			protected GradeDataContext create() {
				GradeDataContext grade = new GradeDataContext(requestID);
				grade.setTotal(total);
				grade.setPageCount(pageCount);
				grade.setIndex(index++);
				return grade;
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				if ("Total".equals(name)) {
					String s = parser.nextText();
					if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
						total = Integer.parseInt(s);
					}
				} else if ("PageCount".equals(name)) {
					String s = parser.nextText();
					if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
						pageCount = Integer.parseInt(s);
					}
				} else if (entry != null) {
					setValue(entry, name, parser);
				}
			}
		}.read(response, "data");
	}

	private static void setValue(GradeDataContext grade, String name, XmlPullParser parser) throws Exception {
		if ("code".equals(name)) {
			grade.setCode(parser.nextText());
		} else if ("name".equals(name)) {
			grade.setName(parser.nextText());
		} else if ("unitnetvalue".equals(name)) {
			grade.setUnitnetvalue(parser.nextText());
		} else if ("rank3y".equals(name)) {
			grade.setRank3y(parser.nextText());
		} else if ("rank5y".equals(name)) {
			grade.setRank5y(parser.nextText());
		} else if ("totalreturn".equals(name)) {
			grade.setTotalreturn(parser.nextText());
		} else if ("risk3yswing".equals(name)) {
			grade.setRisk3yswing(parser.nextText());
		} else if ("risk3yswingrank".equals(name)) {
			grade.setRisk3yswingrank(parser.nextText());
		} else if ("risk3yfactor".equals(name)) {
			grade.setRisk3yfactor(parser.nextText());
		} else if ("risk3yfactorrank".equals(name)) {
			grade.setRisk3yfactorrank(parser.nextText());
		} else if ("sharp3y".equals(name)) {
			grade.setSharp3y(parser.nextText());
		} else if ("sharp3yrank".equals(name)) {
			grade.setSharp3yrank(parser.nextText());
		} else if ("Buy".equals(name)) {
			grade.setBuyOK(parser.nextText());
		} else if ("Fixinvest".equals(name)) {
			grade.setPledgeOK(parser.nextText());
		}
	}
}
