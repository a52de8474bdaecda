/*
 * Gives each screen its own event-handler object. Each getter names one fixed implementation class
 * and passes it to ComClassFactory.getInstance, which builds it by reflection. Nothing is cached,
 * so each call builds a new handler, and callers get it as Object and must cast it to the type
 * they expect. A construction failure reaches the caller as the ApplicationException that
 * ComClassFactory throws. The stock-ranking getter differs: it builds nothing and returns null.
 */
package com.talrilia.mobile.licaike.event.factory;

import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.event.impl.basic.DialogEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.FundAssetAndHQYEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.FundGradeEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.HeDaiYinImpl;
import com.talrilia.mobile.licaike.event.impl.basic.LatestNetImpl;
import com.talrilia.mobile.licaike.event.impl.basic.LiCaiChanPinImpl;
import com.talrilia.mobile.licaike.event.impl.basic.LiCaiKeFundProductsEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.MainEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.MyFundEditEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.MyLiCaiKeEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.NewLiCaiChanPinImpl;
import com.talrilia.mobile.licaike.event.impl.basic.NewsImpl;
import com.talrilia.mobile.licaike.event.impl.basic.ProblemEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.SingleIndexEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.WeiboShareEventImpl;
import com.talrilia.mobile.licaike.event.impl.basic.YouXuanDaiDetailImpl;
import com.talrilia.mobile.licaike.event.impl.basic.YouXuanDaiListImpl;

public class EventInterfaceFactory {

    // 返回空内容
    public static Object getStockRankingInterface() throws ApplicationException {
        // Callers must check for null here; since no class is built, the declared
        // ApplicationException is never thrown by this method.
        return null;
    }

    // 对话框点击事件类
    public static Object getDialogInterface() throws ApplicationException {
        Class<?> interfaceClass = DialogEventImpl.class;
        // DialogEventImpl extends no base class, so the result must be cast to DialogEventImpl
        // itself rather than to a shared handler type.
        return ComClassFactory.getInstance(interfaceClass);
    }

    // 和讯微博分享
    public static Object getWeiboShareInterface() throws ApplicationException {
        Class<?> interfaceClass = WeiboShareEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    // 获取提交问题页面数据
    public static Object getProblemInterface() throws ApplicationException {
        Class<?> interfaceClass = ProblemEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    // 获取新闻页面数据接口
    public static Object getNewsInterface() throws ApplicationException {
        Class<?> interfaceClass = NewsImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    // 获取最新净值页面数据接口
    public static Object getLatestNetInterface() throws ApplicationException {
        Class<?> interfaceClass = LatestNetImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    // 获取主界面页面数据接口
    public static Object getMainActicityInterface() throws ApplicationException {
        Class<?> interfaceClass = MainEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    // 获取我的理财咖界面数据接口
    public static Object getMyLiCaiKeActivityInterface() throws ApplicationException {
        Class<?> interfaceClass = MyLiCaiKeEventImpl.class;
        // The reflective call is the only step that can fail; on failure ComClassFactory logs the
        // class and error message before throwing.
        return ComClassFactory.getInstance(interfaceClass);
    }
    //基金总资产和活期宝页面数据接口
    public static Object getFundAssetAndHQYInterface() throws ApplicationException {
        Class<?> interfaceClass = FundAssetAndHQYEventImpl.class;
        // FundAssetAndHQYEventImpl overrides its data-refresh callback with an empty body, so this
        // handler does nothing with refresh results.
        return ComClassFactory.getInstance(interfaceClass);
    }
    //更多基金产品页面数据接口
    public static Object getLiCaiKeFundProductsInterface() throws ApplicationException {
        Class<?> interfaceClass = LiCaiKeFundProductsEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    //优选贷详情页接口
    public static Object getYouXuanDaiDetailInterface() throws ApplicationException {
        Class<?> interfaceClass = YouXuanDaiDetailImpl.class;
        // The detail and list screens for YouXuanDai use two distinct classes:
        // YouXuanDaiDetailImpl here and YouXuanDaiListImpl further down.
        return ComClassFactory.getInstance(interfaceClass);
    }
    //鹤贷盈详情页接口
    public static Object getHeDaiYinInterface() throws ApplicationException {
        Class<?> interfaceClass = HeDaiYinImpl.class;
        // HeDaiYinImpl chains a session-key check, an account-balance request and an
        // account-assets request from inside its refresh callback.
        return ComClassFactory.getInstance(interfaceClass);
    }
    //理财产品页接口
    public static Object getLiCaiChanPinInterface() throws ApplicationException {
        Class<?> interfaceClass = LiCaiChanPinImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
  //鹤投产品页接口
    public static Object getNewLiCaiChanPinInterface() throws ApplicationException{
    	Class<?> interfaceClass = NewLiCaiChanPinImpl.class;
		return ComClassFactory.getInstance(interfaceClass);
    }
    //优选贷列表
    public static Object getYouXuanDaiListInterface() throws ApplicationException {
        Class<?> interfaceClass = YouXuanDaiListImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
 //基金评级页面事件
    public static Object getFundGradeInterface() throws ApplicationException {
        Class<?> interfaceClass = FundGradeEventImpl.class;
        // FundGradeEventImpl keeps its paging indexes in instance fields, so each new instance
        // starts them at zero.
        return ComClassFactory.getInstance(interfaceClass);
    }
    //基金指数页面事件
    public static Object getSingleIndexInterface() throws ApplicationException{
    	Class<?> interfaceClass = SingleIndexEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
    //基金编辑页事件
    public static Object getMyFundEditInterface() throws ApplicationException{
    	Class<?> interfaceClass = MyFundEditEventImpl.class;
        return ComClassFactory.getInstance(interfaceClass);
    }
}
