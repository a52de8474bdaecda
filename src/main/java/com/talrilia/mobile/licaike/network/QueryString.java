package com.talrilia.mobile.licaike.network;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.FeedBackOnlinePackge;
import com.talrilia.mobile.licaike.com.data.request.FeedBackReply;
import com.talrilia.mobile.licaike.com.data.request.GuShouHuiDataPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeAccountBalancePackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeCheckSessionKeyPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeUserLoginPackage;
import com.talrilia.mobile.licaike.com.data.request.NewsPakage;
import com.talrilia.mobile.licaike.com.data.request.SoftwareUpdate;
import com.talrilia.mobile.licaike.util.Util;

/**
 * Synchronous requests whose raw reply text is returned to the caller. Requests that a package
 * already describes are sent as that package through Network.processPackage.
 */
public class QueryString {

	private static final String MERID = "600084";
	private static final String REQTYPE = "M";

	/**
	 * New session key: JSON result, msg, sessionKey, custId
	 */
	public static String getNewSessionKey(String custId, String sessionKey) throws Exception {
		return send(new LiCaiKeCheckSessionKeyPackge(R.string.COMMAND_LICAIKE_CHECKSESSIONKEY, "CM010", MERID, custId, sessionKey, REQTYPE));
	}

	/**
	 * Account summary: JSON result, msg and the amounts
	 */
	public static String getAccountInformation(String custId, String sessionKey) throws Exception {
		return send(new FormPackage(R.string.COMMAND_LICAIKE_ACOUNTINFORMATION, "FM01",
				new String[] { "custId", custId, "sessionKey", sessionKey }));
	}

	/**
	 * Current-account balance: JSON result, msg, code, depositAmount
	 */
	public static String getAndCredits(String custId, String sessionKey) throws Exception {
		return send(new LiCaiKeAccountBalancePackge(R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE, "P2P_009_ACCOUNTBALANCE",
				custId, sessionKey, MERID, REQTYPE, Network.KNOWCHANNLE, Network.MARKETID));
	}

	/**
	 * Loan assets: JSON result, msg, code and the amounts
	 */
	public static String getAndCredit(String custId, String sessionKey) throws Exception {
		return send(new GuShouHuiDataPackge(R.string.COMMAND_LICAIKE_GUSHOUHUI, "P2P_010_ACCOUNTASSETS",
				Network.KNOWCHANNLE, Network.MARKETID, REQTYPE, custId, sessionKey, MERID));
	}

	/**
	 * Checks the customer's login password: JSON result, msg
	 */
	public static String getLogin(String custId, String password) throws Exception {
		return send(new LiCaiKeUserLoginPackage(R.string.COMMAND_LICAIKELOGIN, "CM001", custId, "custId", password, MERID, REQTYPE));
	}

	/**
	 * The customer's bank cards: JSON result, msg, idNo, usrName, usrBankLists
	 */
	public static String getQueryCard(String custId) throws Exception {
		return sendToAcct(new FormPackage(0, "CM020", new String[] { "custId", custId }));
	}

	/**
	 * Asks for the message (verification) that unbinding a card needs: JSON result, msg
	 */
	public static String getCancellationCardMsg(String custId, String gateId, String openAcctId) throws Exception {
		return sendToAcct(new FormPackage(0, "CM021",
				new String[] { "custId", custId, "gateId", gateId, "openAcctId", openAcctId }));
	}

	/**
	 * Unbinds a card: JSON result, msg
	 */
	public static String getCancellationCard(String custId, String gateId, String openAcctId, String idNo) throws Exception {
		return sendToAcct(new FormPackage(0, "CM022",
				new String[] { "custId", custId, "gateId", gateId, "openAcctId", openAcctId, "idNo", idNo }));
	}

	/**
	 * Version info: name$|code$|url$|message$|channel...
	 */
	public static String getNewApk() throws Exception {
		return send(new SoftwareUpdate(R.string.COMMAND_SOFT_UPDATE));
	}

	/**
	 * News list XML of one page
	 */
	public static String getNews(String pid, int page) throws Exception {
		return send(new NewsPakage(R.string.COMMAND_NEWS, pid, page));
	}

	/**
	 * Replies to a feedback; "1" is success
	 */
	public static String getFeedBackReply(String content, String uName, String feedbackId) throws Exception {
		return send(new FeedBackReply(R.string.COMMAND_FEEDBACK_REPLY, content, uName, feedbackId));
	}

	/**
	 * Submits a feedback; "1" is success
	 */
	public static String getSubmitFeed(String content, String phone, String type, String custId, String name) throws Exception {
		return send(new FeedBackOnlinePackge(R.string.COMMAND_FEEDBACK_ONLINE, content, phone, type, custId, name));
	}

	private static String send(DataPackage pack) throws Exception {
		Network.processPackage(pack);
		return (String) pack.getData();
	}

	/**
	 * Account requests that have no command of their own go to the shop's acct.action.
	 */
	private static String sendToAcct(DataPackage pack) throws Exception {
		new HttpClient().httpsPost(Network.proHttps + Network.LICAIKE_LOGIN_URL, pack);
		return (String) pack.getData();
	}

	/**
	 * Shop request given as transType plus name/value pairs, with merId, reqType and the signed
	 * verifyCode added like the other shop packages.
	 */
	@SuppressWarnings("serial")
	private static class FormPackage extends DataPackage {
		private String transType;
		private String[] pairs;

		FormPackage(int requestID, String transType, String[] pairs) {
			this.requestID = requestID;
			this.transType = transType;
			this.pairs = pairs;
		}

		public int headerSize() {
			return 0;
		}

		public String getRequestMethod() {
			return "POST";
		}

		public String getRequestData() {
			StringBuffer param = new StringBuffer("transType=").append(transType);
			StringBuffer verifyStr = new StringBuffer("VERIFY_SALT_PLACEHOLDER").append(getCurrentDate())
					.append("transType:").append(transType);
			for (int i = 0; i < pairs.length; i += 2) {
				param.append("&").append(pairs[i]).append("=").append(pairs[i + 1]);
				verifyStr.append(";").append(pairs[i]).append(":").append(pairs[i + 1]);
			}
			param.append("&merId=").append(MERID).append("&reqType=").append(REQTYPE);
			verifyStr.append(";merId:").append(MERID).append(";reqType:").append(REQTYPE);
			return param.append("&verifyCode=").append(Util.getMD5Value(verifyStr.toString())).toString();
		}

		public Object getData() throws Exception {
			return CommonUtils.toUTF8Str(tempData);
		}
	}
}
