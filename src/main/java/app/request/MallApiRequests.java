/*
 * Builds the request descriptions for the app's mall and live-streaming backends. Every public
 * static method creates a new CommonModel, sets its HTTP method and an absolute URL on one of two
 * hosts, adds named parameters with put, and returns it as a RequestModel for the caller to send.
 * The class keeps no fields, so no state is shared between calls and the methods can be called in
 * any order. Most methods only copy their arguments into parameters. The exceptions are that
 * searchGoodsOnCondition and searchGoodsPage can change the GoodsWords object they are given, and
 * a few methods choose URLs, tags or optional keys from their arguments.
 */
package app.request;

import android.text.TextUtils;

import com.enjoy.xbase.qk.model.CommonModel;
import com.tordenex.mingo.bean.base.PostDiy;
import com.tordenex.mingo.bean.cart_bean.CartGoods;
import com.tordenex.mingo.bean.cart_bean.CartItem;
import com.tordenex.mingo.bean.cart_bean.CartZhInfoBean;
import com.tordenex.mingo.bean.cart_bean.CheckGoods;
import com.tordenex.mingo.bean.cart_bean.ChoiceGoods;
import com.tordenex.mingo.bean.common.FlashGoods;
import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.place_bean.GiftPost;
import com.tordenex.mingo.bean.ywy.qual_ywy.QualYwyPost;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.ListUtils;
import com.hezong.live.bean.RedYuData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import filter.QualificationFilter;
import model.RequestModel;

public class MallApiRequests {
    /**
     * Builds a GET for the children of one category label. Both ints pass through unchanged as id
     * and level, so the caller has to supply a pairing the server accepts.
     */
    public static RequestModel getCateLabelChildren(int id, int level) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goodsCate/cateLabelChild");
        commonModel.put("id", id);
        commonModel.put("level", level);
        return commonModel;
    }

    /**
     * Builds the search-suggestion POST. The type argument drives two things: the request tag and
     * the searchType parameter. Types 0, 1 and 2 each get a tag. Any other value still produces a
     * request with searchType set to that value, but no tag is set.
     */
    public static RequestModel getSearchSuggest(int type, String keyWords) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        //按搜索类型设置请求标记
        if (type == 0) {
            // Each of the three types gets its own tag name with the same 600L value, so a
            // suggestion request for one type never carries another type's tag.
            commonModel.setTag("huntHint0", 600L);
        } else if (type == 1) {
            commonModel.setTag("huntHint1", 600L);
        } else if (type == 2) {
            commonModel.setTag("huntHint2", 600L);
        }
        commonModel.setUrl("https://pc.mall.example/api/goods/search/suggest");
        // channelType is fixed at 2 for every suggestion request, while searchType follows the
        // caller's type.
        commonModel.put("channelType", 2);
        commonModel.put("searchType", type);
        commonModel.put("keyWords", keyWords);
        return commonModel;
    }

    /**
     * Posts one file under the array-style field name image[] together with a caller-chosen type.
     * uploadPicture calls the same endpoint with type fixed at 4.
     */
    public static RequestModel uploadPictureWithType(File file, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/common/uploadPicture");
        // The File object itself is handed to put, so turning it into upload data is left to
        // CommonModel.
        commonModel.put("image[]", file);
        commonModel.put("type", type);
        return commonModel;
    }

    /**
     * A parameterless GET; the server has to identify the user from whatever session data
     * CommonModel attaches.
     */
    public static RequestModel fetchPasswordMobile() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/password/findMobile");
        return commonModel;
    }

    /**
     * A parameterless POST to the login-invalid endpoint. The request carries no identifying
     * parameter of its own.
     */
    public static RequestModel markLoginInvalid() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/login/invalid");
        return commonModel;
    }

    /**
     * The sponsor's ID card file and signature are always put, even when they are null or empty.
     * The three spouse and marriage values are added only when TextUtils.isEmpty is false, which
     * means not null and not zero length. For example, passing "" for all three optional values
     * yields a request with only the two sponsor keys.
     */
    public static RequestModel editContract(String contract_sponsor_id_card_file, String contract_sponsor_sign, String contract_sponsor_spouse_id_card_file, String contract_sponsor_spouse_sign, String contract_marriage_file) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api//Contract/edit");
        commonModel.put("contract_sponsor_id_card_file", contract_sponsor_id_card_file);
        commonModel.put("contract_sponsor_sign", contract_sponsor_sign);
        if (!TextUtils.isEmpty(contract_sponsor_spouse_id_card_file)) {
            commonModel.put("contract_sponsor_spouse_id_card_file", contract_sponsor_spouse_id_card_file);
        }
        if (!TextUtils.isEmpty(contract_sponsor_spouse_sign)) {
            commonModel.put("contract_sponsor_spouse_sign", contract_sponsor_spouse_sign);
        }
        if (!TextUtils.isEmpty(contract_marriage_file)) {
            commonModel.put("contract_marriage_file", contract_marriage_file);
        }
        return commonModel;
    }

    /**
     * One of several ad-by-page requests. This one uses the promotion/ad path with clientType 1
     * and the fixed page name clinic. getPromotionalAds and getDetailAds use the goods/ad path,
     * and getAdsByPage takes the page name from the caller.
     */
    public static RequestModel getClinicAds() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "clinic");
        return commonModel;
    }

    /**
     * Sends draw_id and channel 1. drawPrize sends the same two parameters to a different
     * endpoint.
     */
    public static RequestModel getDrawAwardPublicity(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/draw/award_publicity");
        commonModel.put("draw_id", id);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * Same request as uploadPictureWithType(file, 4): same URL, same image[] field, and type fixed
     * at 4.
     */
    public static RequestModel uploadPicture(File file) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/common/uploadPicture");
        commonModel.put("image[]", file);
        commonModel.put("type", 4);
        return commonModel;
    }

    /**
     * A parameterless GET for the clinic menu tree.
     */
    public static RequestModel getClinicMenu() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/GoodsCate/clinicMenu");
        return commonModel;
    }

    /**
     * number is a double, so fractional quantities pass through as they are. The goods id goes
     * under the snake_case key group_purchase_goods_id.
     */
    public static RequestModel joinGroupPurchase(int groupPurchaseGoodsId, double number) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/groupPurchase/joinGroup");
        commonModel.put("number", number);
        commonModel.put("group_purchase_goods_id", groupPurchaseGoodsId);
        return commonModel;
    }

    /**
     * Builds a JSON POST that sets the quantity of one cart line. cartGoods must not be null,
     * because its basket type and id are read before any parameter is added. The basket type is
     * read three times: for the tag, type and oldBasketType, so those two parameters always carry
     * the same value in this request. group_purchase_sale_id is copied from the same object.
     */
    public static RequestModel updateCartGoods(CartGoods cartGoods, double number) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        // The tag joins basket type and goods id with an underscore. For example, basket type 3
        // and id 105 give the tag 3_105 with the value 700L, so each cart line gets its own tag.
        commonModel.setTag(cartGoods.getBasketType() + "_" + cartGoods.getId(), 700L);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/updateGoodsCart");
        commonModel.put("type", cartGoods.getBasketType());
        commonModel.put("goodsId", cartGoods.getId());
        commonModel.put("number", number);
        commonModel.put("oldBasketType", cartGoods.getBasketType());
        commonModel.put("group_purchase_sale_id", cartGoods.getGroup_purchase_sale_id());
        return commonModel;
    }

    /**
     * The list of ids goes as one value under goodsId. No JSON content type is set here, unlike
     * updateCartGoods, so the list is encoded however CommonModel's default content type encodes
     * lists.
     */
    public static RequestModel addCartGoods(List<Integer> goodsIds) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/addGoodsCart");
        commonModel.put("goodsId", goodsIds);
        return commonModel;
    }

    /**
     * page is sent unchanged, with no +1 conversion, and page_size is fixed at 30. The group type
     * id travels under the key id and the keywords under keyword (singular).
     */
    public static RequestModel getGroupPurchaseGoods(int page, int group_type_id, String keywords) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/groupPurchase/listGoodsNew");
        commonModel.put("page", page);
        commonModel.put("page_size", 30);
        commonModel.put("id", group_type_id);
        commonModel.put("keyword", keywords);
        return commonModel;
    }

    /**
     * Sends phone, new password and the SMS code together in one POST. The code is whatever the
     * caller collected; nothing here checks its form.
     */
    public static RequestModel verifyPasswordModification(String phone, String code, String password) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/modifyVerification");
        commonModel.put("phone", phone);
        commonModel.put("password", password);
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * Removes favorites with type fixed at 1. updateFavoriteGoodsList calls the same endpoint with
     * a caller-chosen type and a JSON body.
     */
    public static RequestModel deleteFavoriteGoods(List<Integer> goodsIds) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/favorite/delGoods");
        commonModel.put("ids", goodsIds);
        commonModel.put("type", 1);
        return commonModel;
    }

    /**
     * Passes the authorization code from the caller straight through as code.
     */
    public static RequestModel loginWithWechat(String code) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/login/wxLogin");
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * Arrays.asList wraps the single phone number in a one-element list, so the parameter is
     * list-shaped. A null phone becomes a list holding one null rather than an empty list.
     */
    public static RequestModel sendPasswordModifySms(String phone) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/modifySendSms");
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }


    /**
     * The caller's page is zero-based and the server's page number is one-based. Page 2 becomes
     * pageNumber 3, with 40 items per page.
     */
    public static RequestModel getMyCollectionGoods(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/info/myCollectionGoods");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", page + 1);
        return commonModel;
    }

    /**
     * username and password are always sent. The four identity fields are copied from params only
     * when the map is not null. A key missing from the map makes get return null, and that null is
     * handed to put as it is. channel is fixed at 1 whether or not the map is present.
     */
    public static RequestModel bindWechatAccount(String phone, String pwd, final Map<String, String> params) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/login/wxBind");
        commonModel.put("username", phone);
        commonModel.put("password", pwd);
        if (params != null) {
            commonModel.put("openid", params.get("openid"));
            commonModel.put("nickname", params.get("nickname"));
            commonModel.put("profilePicture", params.get("profilePicture"));
            commonModel.put("unionid", params.get("unionid"));
        }
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * Sends the list of CheckGoods as one list value in a JSON body. The JSON content type lets
     * the objects in the list go out as structured data.
     */
    public static RequestModel updateCartSelection(List<CheckGoods> checkGoods) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/updateSelect");
        commonModel.put("list", checkGoods);
        return commonModel;
    }

    /**
     * pageNumber is sent unchanged, with 5 combinations per page.
     */
    public static RequestModel getCombinationList(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/combinationList");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * Paging goes into the URL query string rather than through put. The page is shifted by one,
     * so pageNumber 0 produces pageNumber=1 in the URL, and the page size is fixed at 20.
     */
    public static RequestModel getProposalMessages(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/message/proposalMessage?pageNumber=" + (pageNumber + 1) + "&&pageSize=20&&");
        return commonModel;
    }

    public static RequestModel getDeliveryAddresses() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/info/deliveryAddress");
        return commonModel;
    }

    public static RequestModel getOrderConfirmation(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/order/comfirmGet");
        commonModel.put("order_id", orderNumber);
        return commonModel;
    }

    /**
     * Same URL-built paging as getProposalMessages, against the feedback message endpoint.
     */
    public static RequestModel getFeedbackMessages(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/message/feedbackMessage?pageNumber=" + (pageNumber + 1) + "&&pageSize=20&&");
        return commonModel;
    }

    /**
     * A parameterless GET for the Android app information.
     */
    public static RequestModel getAndroidAppInfo() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/common/getAndroidAppInfo");
        return commonModel;
    }

    /**
     * Uses the live host rather than the mall host. page is sent unchanged, with pageSize 30.
     */
    public static RequestModel getLiveComplaints(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/complainList");
        commonModel.put("page", page);
        commonModel.put("pageSize", 30);
        return commonModel;
    }

    /**
     * flag selects the endpoint: 0 means system messages, 1 means proposal messages, and any other
     * value falls through to feedback messages. The id is concatenated into the query string. For
     * example, flag 2 with id 7 targets readFeedbackMessage?id=7&.
     */
    public static RequestModel markMessageRead(int flag, int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        if (flag == 0) {
            commonModel.setUrl("https://pc.mall.example/api/user/message/readSystemMessage?id=" + id + "&");
        } else if (flag == 1) {
            commonModel.setUrl("https://pc.mall.example/api/user/message/readProposalMessage?id=" + id + "&");
        } else {
            commonModel.setUrl("https://pc.mall.example/api/user/message/readFeedbackMessage?id=" + id + "&");
        }
        return commonModel;
    }

    /**
     * Sends the goods id as goodsId to the view-detail log endpoint. No other parameter is added.
     */
    public static RequestModel getGoodsViewLog(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/viewDetailLog");
        commonModel.put("goodsId", id);
        return commonModel;
    }

    /**
     * A parameterless GET for the contract.
     */
    public static RequestModel getContract() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api//Contract/getContract");
        return commonModel;
    }

    /**
     * page is sent unchanged with pageSize 20. channel is fixed at 1, the same as the other draw
     * requests.
     */
    public static RequestModel getMyDrawAwards(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/draw/my_award");
        commonModel.put("channel", 1);
        commonModel.put("page", page);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * Sends an authorization code like loginWithWechat does, but to the user/info path instead of
     * the login path.
     */
    public static RequestModel bindWechatInfo(String code) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/info/wxBind");
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * page is sent as pageNumber with no +1 conversion, with 20 items per page.
     */
    public static RequestModel getCouponGoods(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/CouponGoodsList");
        commonModel.put("pageNumber", page);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    //获取个人主页
    public static RequestModel getMyHomePage() {
        // A parameterless GET for the current user's home page.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/info/myHomePage");
        return commonModel;
    }

    //获取推广广告
    public static RequestModel getAdPromotion() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/ad/adPromotion");
        // This request uses the snake_case key client_type. The byPage ad requests use clientType
        // instead.
        commonModel.put("client_type", 1);
        return commonModel;
    }

    //获取未领取优惠券提示
    public static RequestModel getOrderNotReceivedTips() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // A parameterless GET for the order-related coupon tips.
        commonModel.setUrl("https://pc.mall.example/api/promotion/coupon/orderNotReceivedTips");
        return commonModel;
    }

    /**
     * Same one-based conversion as the other message lists, but passed through put: page 0 becomes
     * pageNumber 1, with pageSize 40.
     */
    public static RequestModel getSystemMessages(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/message/systemMessage");
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("pageSize", 40);
        return commonModel;
    }

    /**
     * The order id goes under the key orderNo. getOrderShipping uses the same key for its order
     * id.
     */
    public static RequestModel getLogistics(String orderId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.put("orderNo", orderId);
        commonModel.setUrl("https://pc.mall.example/api/user/logistics");
        return commonModel;
    }

    /**
     * Claims several coupons at once. The list of integer ids goes under couponId. receiveCoupon
     * calls the same endpoint and key with a one-element list of strings.
     */
    public static RequestModel receiveCoupons(List<Integer> id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/coupon/getCoupon");
        commonModel.put("couponId", id);
        return commonModel;
    }

    /**
     * amount is a double, so it reaches put with whatever binary rounding the caller's value
     * already has.
     */
    public static RequestModel deductAccount(String orderNumber, double amount) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api//DeductionAccount/deduction");
        commonModel.put("orderNumber", orderNumber);
        commonModel.put("amount", amount);
        return commonModel;
    }

    /**
     * Reads the payment image for an order. The order number goes under order_id, the same key
     * that uploadPaymentImage writes.
     */
    public static RequestModel getPaymentImage(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/order/getPayImg");
        commonModel.put("order_id", orderNumber);
        return commonModel;
    }

    /**
     * A parameterless GET for the coupon tips that have not been received.
     */
    public static RequestModel getCouponNotReceivedTips() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/coupon/notReceivedTips");
        return commonModel;
    }

    //根据订单再次购买
    public static RequestModel addCartGoodsByOrder(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/addGoods");
        // The whole earlier order is identified by its number alone; the server works out which
        // goods to add to the cart.
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    //获取团购活动列表
    public static RequestModel searchActivityGroups(String keywords) {
        // Sends the keywords value as keyword (singular) with no paging parameters.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/groupPurchase/listActivityNew");
        commonModel.put("keyword", keywords);
        return commonModel;
    }

    /**
     * This endpoint sits under api/coupon, not the api/promotion/coupon path that the other coupon
     * requests use.
     */
    public static RequestModel getNotReceivedCoupons() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/coupon/notReceivedCoupon");
        return commonModel;
    }

    /**
     * Cancels a transaction by order number through a GET request.
     */
    public static RequestModel cancelTransaction(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/cancel");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    /**
     * A parameterless GET for the new-person goods list.
     */
    public static RequestModel getNewPersonGoods() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/newPersonList");
        return commonModel;
    }

    //领取优惠券
    public static RequestModel receiveCoupon(String couponId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/coupon/getCoupon");
        // The single id is wrapped in a new one-element ArrayList, so the couponId parameter has
        // the same list shape as in receiveCoupons.
        List<String> couponIds = new ArrayList<>();
        couponIds.add(couponId);
        commonModel.put("couponId", couponIds);
        return commonModel;
    }

    /**
     * Fetches the items of one order, keyed by orderNumber.
     */
    public static RequestModel getOrderItems(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/getOrderItem");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }

    /**
     * A parameterless GET for the recharge index.
     */
    public static RequestModel getRechargeIndex() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/recharge/index");
        return commonModel;
    }

    /**
     * Always asks for page 1 with 1000 entries, so the caller gets the coupon home page in a
     * single response.
     */
    public static RequestModel getCouponHomePage(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/coupon/couponHomePage");
        commonModel.put("pageSize", 1000);
        commonModel.put("pageNumber", 1);
        return commonModel;
    }

    /**
     * Fetches the goods of one transaction, keyed by orderNumber.
     */
    public static RequestModel getTransactionGoods(String orderNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/goods");
        commonModel.put("orderNumber", orderNumber);
        return commonModel;
    }


    /**
     * Builds a JSON POST that toggles a combination open or closed. The status value is the
     * openStatus read from the cart item's gift pool at the moment this method runs, so later
     * changes to the item do not affect the built request.
     */
    public static RequestModel openCombination(CartItem cartItem) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/combinations/open");
        // getGiftPool() must not return null, or reading openStatus throws NullPointerException.
        commonModel.put("combinationId", cartItem.getCombinationId());
        commonModel.put("status", cartItem.getGiftPool().openStatus);
        return commonModel;
    }

    //多种状态
    public static RequestModel getAssetCoupons(int status, int page) {
        // pageSize is fixed at 9999 so one response can hold a whole status list. The zero-based
        // page is still shifted by one.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/assets/getCoupon");
        commonModel.put("pageSize", 9999);
        commonModel.put("pageNumber", page + 1);
        commonModel.put("status", status);
        return commonModel;
    }

    /**
     * The order status is sent under the key type, not status, with pageSize 40 and a one-based
     * page number.
     */
    public static RequestModel getGoodsOrders(int status, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/getGoodsOrderList");
        commonModel.put("type", status);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * diy must not be null, because its keywords are always read. Region fields are added only
     * when ListUtils.isEmpty reports the city list as not empty.
     */
    public static RequestModel getUserList(int page, PostDiy diy) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/common/userList");
        commonModel.put("page", page);
        commonModel.put("pageSize", 50);
        commonModel.put("keywords", diy.keyWords);
        if (!ListUtils.isEmpty(diy.cties)) {
            // A non-empty list must hold at least three entries, read in the order province, city,
            // district. A list with one or two entries throws IndexOutOfBoundsException at the get
            // calls.
            commonModel.put("province", diy.cties.get(0));
            commonModel.put("city", diy.cties.get(1));
            commonModel.put("district", diy.cties.get(2));
        }
        return commonModel;
    }

    /**
     * Creates a live session on the live host. type and remark are passed through unchanged.
     */
    public static RequestModel createLive(int type, String remark) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/create");
        commonModel.put("type", type);
        commonModel.put("remark", remark);
        return commonModel;
    }

    /**
     * Same paging as the other account ledgers: pageSize 40, and a zero-based page shifted to
     * one-based.
     */
    public static RequestModel getCreditOrders(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getCreditOrders");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * Uses snake_case keys: commission, bank_name, account_number and account_name. withdrawCash
     * sends similar data under camelCase keys to a different endpoint, so the two key sets must
     * not be mixed up.
     */
    public static RequestModel requestCommissionCash(double cash, String bankName, String bank_number, String bankUser) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/salesman/commissionCash");
        commonModel.put("commission", cash);
        commonModel.put("bank_name", bankName);
        commonModel.put("account_number", bank_number);
        commonModel.put("account_name", bankUser);
        return commonModel;
    }

    /**
     * Credit usage ledger, with the same 40-per-page, one-based paging as getCreditOrders.
     */
    public static RequestModel getCreditUsage(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getCreditUse");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * The transaction type argument is sent under type, with the usual 40-per-page, one-based
     * paging.
     */
    public static RequestModel getRechargePackageOrders(int transTypes, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/rechargePackageOrder");
        commonModel.put("type", transTypes);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * Unlike most list requests here, pageNumber is sent without +1, so the caller must already
     * use the server's numbering. Page size is 20.
     */
    public static RequestModel getCommissionItems(int pageNumber, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api//salesman/commissionItem");
        commonModel.put("type", type);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * A parameterless GET for the credit balance.
     */
    public static RequestModel getCredit() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getCredit");
        return commonModel;
    }

    /**
     * Same orderNo key as getLogistics, against the order shipping endpoint.
     */
    public static RequestModel getOrderShipping(String orderId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/orderShipping");
        commonModel.put("orderNo", orderId);
        return commonModel;
    }

    /**
     * Asks the live host for the red-rain delay of one live room. The room id is passed as a
     * string.
     */
    public static RequestModel getRedRainDelayTime(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/redRain/getDelayTime");
        commonModel.put("live_room_id", id);
        return commonModel;
    }

    /**
     * Sends the ChoiceGoods list in a JSON body under list, the same key and content type as
     * updateCartSelection.
     */
    public static RequestModel deleteBasketGoods(List<ChoiceGoods> choiceGoods) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/delBasket");
        commonModel.put("list", choiceGoods);
        return commonModel;
    }

    /**
     * pageNumber is sent unchanged, with 5 packs per page.
     */
    public static RequestModel getPackList(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/pack/list");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * Grabs a live red packet with a GET. The packet id goes as live_packet_id and the live id as
     * live_id.
     */
    public static RequestModel grabRedPacket(String packId, String liveId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/redPacket/grab");
        commonModel.put("live_packet_id", packId);
        commonModel.put("live_id", liveId);
        return commonModel;
    }

    /**
     * Proposal list with 40 items per page and a one-based page number.
     */
    public static RequestModel getMyProposals(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/info/myProposal");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    //获取支付状态
    public static RequestModel getPaymentStatus(String orderId, String outTradeNo, int flag) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/pay/paymentStatus");
        // The parameter names cross over: outTradeNo is sent as orderNumber, orderId as orderId,
        // and flag as order_type. payWithFuyou maps its arguments the other way round for these
        // two keys.
        commonModel.put("orderNumber", outTradeNo);
        commonModel.put("orderId", orderId);
        commonModel.put("order_type", flag);
        return commonModel;
    }

    /**
     * One of three builders for the same red-rain grab endpoint. This one sends category plus
     * keywords, grabRedRainPacket sends only category, and grabRedRainFromData sends type and
     * clicks.
     */
    public static RequestModel grabRedRainWithKeywords(String live_packet_id, String live_id, int category, String keywords) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        commonModel.put("live_packet_id", live_packet_id);
        commonModel.put("live_id", live_id);
        commonModel.put("category", category);
        commonModel.put("keywords", keywords);
        return commonModel;
    }

    /**
     * diy must not be null. Its keywords and specialDistrictId are read directly, and pageNumber
     * is sent unchanged with 30 per page.
     */
    public static RequestModel getSpecialDistricts(int pageNumber, PostDiy diy) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/specialDistrictList");
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("keyWords", diy.keyWords);
        commonModel.put("specialDistrictId", diy.specialDistrictId);
        return commonModel;
    }

    //微信支付
    public static RequestModel payWithWechat(String id, String outTradeNo, double payableAmount, int flag) {
        // The id is sent as orderId and outTradeNo as orderNumber. payableAmount is the double the
        // caller computed.
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/pay/wechatPay");
        commonModel.put("orderId", id);
        commonModel.put("payableAmount", payableAmount);
        commonModel.put("orderNumber", outTradeNo);
        // channel is fixed at 2 for this payment request, while submitOrder sends channel 1.
        commonModel.put("channel", 2);
        commonModel.put("order_type", flag);
        return commonModel;
    }

    /**
     * Red-rain grab without keywords. The other fields match grabRedRainWithKeywords.
     */
    public static RequestModel grabRedRainPacket(String live_packet_id, String live_id, int category) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        commonModel.put("live_packet_id", live_packet_id);
        commonModel.put("live_id", live_id);
        commonModel.put("category", category);
        return commonModel;
    }

    /**
     * Sends only the specialDistrictId of diy, so diy must not be null.
     */
    public static RequestModel getSpecialDistrictChildren(PostDiy diy) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/specialDistrictChildList");
        commonModel.put("specialDistrictId", diy.specialDistrictId);
        return commonModel;
    }

    //支付宝支付
    public static RequestModel payWithAlipay(String orderId, String outTradeNo, double payableAmount, int flag) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/pay/aliPay");
        // Same key layout as payWithWechat: orderId, payableAmount, orderNumber, channel 2 and
        // order_type.
        commonModel.put("orderId", orderId);
        commonModel.put("payableAmount", payableAmount);
        commonModel.put("orderNumber", outTradeNo);
        commonModel.put("channel", 2);
        commonModel.put("order_type", flag);
        return commonModel;
    }

    /**
     * Always asks for page 1 with 100 entries of a room's history, with no further paging.
     */
    public static RequestModel getLiveHistory(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/history");
        commonModel.put("room_id", id);
        commonModel.put("page", 1);
        commonModel.put("pageSize", 100);
        return commonModel;
    }

    /**
     * The sale id is sent under the key type, not under an id key.
     */
    public static RequestModel getActivityGoods(int groupPurchaseSaleId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/activityGoodsList");
        commonModel.put("type", groupPurchaseSaleId);
        return commonModel;
    }

    /**
     * Lists draws of one type, with channel fixed at 1.
     */
    public static RequestModel getDraws(int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/draw");
        commonModel.put("type", type);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * Builds the JSON order submission. payway is written twice, as type and as paymentMethod, so
     * both always carry the same value. opOrderNo travels as referralCode, and channel is fixed at
     * 1. The goods list and the gift selections go as lists inside the JSON body.
     */
    public static RequestModel submitOrder(List<ChoiceGoods> choiceGoods, int invoiceType, int payway, String remark, String opOrderNo, int discountType, List<GiftPost> giftPosts) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/user/order/submitOrder");
        commonModel.put("cartParams", choiceGoods);
        commonModel.put("invoice", invoiceType);
        commonModel.put("type", payway);
        commonModel.put("remark", remark);
        commonModel.put("referralCode", opOrderNo);
        commonModel.put("channel", 1);
        commonModel.put("paymentMethod", payway);
        commonModel.put("activityDiscount", discountType);
        commonModel.put("full_combination_gift_select", giftPosts);
        return commonModel;
    }

    /**
     * is_pc is fixed at 0 to mark this request as not coming from the PC client.
     */
    public static RequestModel getSearchKeywords() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/getKeyword");
        commonModel.put("is_pc", 0);
        return commonModel;
    }

    /**
     * Copies seven fields from info into a JSON body, so info must not be null. The values are
     * read when this method runs.
     */
    public static RequestModel addDiscountGift(CartZhInfoBean info) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/combinations/addDiscountGift");
        commonModel.put("combinationId", info.combinationId);
        commonModel.put("discountId", info.discountId);
        commonModel.put("goodsId", info.goodsId);
        commonModel.put("discountType", info.discountType);
        commonModel.put("name", info.name);
        commonModel.put("number", info.number);
        commonModel.put("giftPrice", info.giftPrice);
        return commonModel;
    }

    /**
     * Sends a single integer coin count in a JSON body.
     */
    public static RequestModel exchangeGoldCoins(int goldCoins) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api//ExchangeGoldCoins/exchange");
        commonModel.put("goldCoins", goldCoins);
        return commonModel;
    }

    /**
     * Same draw_id and channel 1 pair as getDrawAwardPublicity, sent to the prize draw endpoint.
     */
    public static RequestModel drawPrize(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/draw/prize_draw");
        commonModel.put("draw_id", id);
        commonModel.put("channel", 1);
        return commonModel;
    }

    /**
     * Asks for the live activity tip of one room, keyed by live_room_id.
     */
    public static RequestModel getLiveActivityTip(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/liveActivity/tip");
        commonModel.put("live_room_id", id);
        return commonModel;
    }

    /**
     * The name is sent as keywords and the id as goodsId. Both are strings and are passed through
     * unchanged.
     */
    public static RequestModel getFlashSaleGroupGoods(String name, String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/flashSale/getGroupAndGoods");
        commonModel.put("keywords", name);
        commonModel.put("goodsId", id);
        return commonModel;
    }

    /**
     * Vogue coin ledger, with 40 per page and a one-based page number.
     */
    public static RequestModel getVogueCoinItems(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getVogueCoinItem");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * A parameterless GET for the coupon list.
     */
    public static RequestModel getCouponList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/Coupon/List");
        return commonModel;
    }

    /**
     * Asks for page 1 with 1000 rows. Note that the size key here is rows, not pageSize.
     */
    public static RequestModel getLiveList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/newList");
        commonModel.put("page", 1);
        commonModel.put("rows", 1000);
        return commonModel;
    }

    /**
     * A parameterless GET for the coupon purchase list.
     */
    public static RequestModel getCouponPurchaseList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api//CouponCollectionCenter/purchaseList");
        return commonModel;
    }

    /**
     * A parameterless GET for the vogue coin balance.
     */
    public static RequestModel getVogueCoin() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getVogueCoin");
        return commonModel;
    }

    /**
     * Same clientType 1 ad request as getClinicAds, but with the page name promotional and the
     * goods/ad path.
     */
    public static RequestModel getPromotionalAds() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "promotional");
        return commonModel;
    }

    /**
     * Grabs one live activity by its integer id through a GET.
     */
    public static RequestModel grabLiveActivity(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/liveActivity/grab");
        commonModel.put("live_activity_id", id);
        return commonModel;
    }

    /**
     * A parameterless GET for the recharge packages.
     */
    public static RequestModel getRechargePackages() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/getRechargePackage");
        return commonModel;
    }

    /**
     * pageNumber is sent unchanged, with 40 per page.
     */
    public static RequestModel getFullCombinationInfo(int id, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/fullCombinationInfo");
        commonModel.put("id", id);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 40);
        return commonModel;
    }

    /**
     * keywords is always an empty string here, so this request never filters by text. pageNumber
     * is sent unchanged.
     */
    public static RequestModel getGoodsList(int pageNumber, String pageType, int columnType) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/listGoods");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("columnType", columnType);
        commonModel.put("pageType", pageType);
        commonModel.put("keywords", "");
        return commonModel;
    }

    public static RequestModel grabRedRainFromData(RedYuData redYuData, String liveId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        // redYuData and redYuData.redRain must not be null. This form of the red-rain grab sends
        // type and clicks instead of category.
        commonModel.put("live_packet_id", redYuData.redRain.live_packet_id);
        commonModel.put("live_id", liveId);
        commonModel.put("type", redYuData.redRain.type);
        // The stored count is sent under the key clicks.
        commonModel.put("clicks", redYuData.redRain.count);
        return commonModel;
    }

    /**
     * Page is shifted to one-based, 40 per page. drugType and discount are passed through as
     * filters.
     */
    public static RequestModel getDiscountActivities(int pageNumber, int drugType, int discount) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api//promotion/discountActivityList");
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("pageSize", 40);
        commonModel.put("drugType", drugType);
        commonModel.put("discount", discount);
        return commonModel;
    }

    /**
     * Full-combination list, with the page unchanged and 5 per page.
     */
    public static RequestModel getFullCombinations(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/fullCombinationList");
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("pageSize", 5);
        return commonModel;
    }

    /**
     * type travels under the key cartType.
     */
    public static RequestModel getFlashSaleByKeyword(String content, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api//ad/extend/flashSale");
        commonModel.put("keyword", content);
        commonModel.put("cartType", type);
        return commonModel;
    }

    /**
     * Asks for page 1 with 1000 gifts, so the whole gift list comes in one response.
     */
    public static RequestModel getLiveGiftList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/giftList");
        commonModel.put("page", 1);
        commonModel.put("pageSize", 1000);
        return commonModel;
    }

    /**
     * isChoose and keyWords are filters. The page is shifted to one-based, with 40 per page.
     */
    public static RequestModel searchLadderPrices(int isChoose, String keyWords, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/ladderPrice/searchList");
        commonModel.put("isChoose", isChoose);
        commonModel.put("keyWords", keyWords);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    public static RequestModel payWithFuyou(String key, String outTradeNo, double payableAmount, int paymentMethod, int flag) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/pay/fuYouAppPay");
        // Here key becomes orderNumber and outTradeNo becomes orderId, the reverse of the mapping
        // in getPaymentStatus and payWithWechat. paymentMethod is sent as type.
        commonModel.put("orderNumber", key);
        commonModel.put("orderId", outTradeNo);
        commonModel.put("payableAmount", payableAmount);
        commonModel.put("type", paymentMethod);
        commonModel.put("order_type", flag);
        return commonModel;
    }

    /**
     * filter must not be null. Its province, city and district ids go under the one-letter keys p,
     * c and d. page is sent unchanged with 20 per page.
     */
    public static RequestModel getQualificationList(QualificationFilter filter, int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/salesman/center/customer_qualifications_list");
        commonModel.put("status", filter.status);
        commonModel.put("up", filter.up);
        commonModel.put("name", filter.name);
        commonModel.put("p", filter.provinceId);
        commonModel.put("c", filter.cityId);
        commonModel.put("d", filter.districtId);
        commonModel.put("page", page);
        commonModel.put("pageSize", 20);
        return commonModel;
    }

    /**
     * Lists the goods of a live room, with the keywords sent under keyword.
     */
    public static RequestModel getLiveGoods(String liveRoomId, String keywords) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/goods/list");
        commonModel.put("liveRoomId", liveRoomId);
        commonModel.put("keyword", keywords);
        return commonModel;
    }

    /**
     * isGift is always 0. activityPromotion is reduced to a flag: 1 stays 1 and every other value
     * becomes 0, so 2 or -1 both send 0. The page is shifted to one-based.
     */
    public static RequestModel getPromotionActivities(String name, int drugType, int isChoose, int activityPromotion, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/promotionActivity");
        commonModel.put("keywords", name);
        commonModel.put("drugType", drugType);
        commonModel.put("isChoose", isChoose);
        commonModel.put("isGift", 0);
        commonModel.put("pageNumber", pageNumber + 1);//页码
        commonModel.put("isActivityPromotion", activityPromotion == 1 ? 1 : 0);
        return commonModel;
    }

    /**
     * Sets the JSON content type even though the GET carries no parameters.
     */
    public static RequestModel getBasketCount() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/getBasketCount");
        return commonModel;
    }

    /**
     * Looks up goods by a scanned bar code string, passed through unchanged.
     */
    public static RequestModel getGoodsByBarCode(String barCode) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/barCode");
        commonModel.put("barCode", barCode);
        return commonModel;
    }

    /**
     * Sends the live room id and a list of string goods ids, without a JSON content type.
     */
    public static RequestModel updateLiveGoodsQuantity(String liveId, List<String> goodsIds) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/goods/quantity");
        commonModel.put("liveRoomId", liveId);
        commonModel.put("goodsId", goodsIds);
        return commonModel;
    }

    /**
     * Fetches one ad's content by its integer id.
     */
    public static RequestModel getAdContent(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/ad/adContent");
        commonModel.put("adId", id);
        return commonModel;
    }

    /**
     * A parameterless GET for the app configuration.
     */
    public static RequestModel getAppConfig() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/common/getConfig");
        return commonModel;
    }

    /**
     * Debit usage ledger, with 40 per page and a one-based page number.
     */
    public static RequestModel getDebitUsage(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getDebitUse");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }


    /**
     * Sets the viewer's nickname on the live host.
     */
    public static RequestModel setLiveNickname(String nickName) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/setNickname");
        commonModel.put("nickname", nickName);
        return commonModel;
    }

    /**
     * JSON add-to-cart for one goods id. basketType is sent as type.
     */
    public static RequestModel addCartItem(int goodsId, double totalCount, int basketType) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", basketType);
        // The quantity passes through AppInitializer.formatNumber before it is put, so the server
        // sees the formatted form rather than the raw double.
        commonModel.put("number", AppInitializer.formatNumber(totalCount));
        return commonModel;
    }

    /**
     * p must not be null. Its customizedLabel is sent as tag_id, and pageNumber is sent unchanged
     * with 30 per page.
     */
    public static RequestModel getAutoGoods(int pageNumber, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/autoGoodsList");
        commonModel.put("tag_id", p.customizedLabel);
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("keyWords", p.keyWords);
        return commonModel;
    }

    public static RequestModel getDebit() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getDebit");
        return commonModel;
    }

    /**
     * Adds a live-room item to the cart. quantity is a string while number is a double, and flag
     * is sent as is_popup. No JSON content type is set.
     */
    public static RequestModel addLiveCartItem(String id, String liveRoomId, String quantity, String goodsId, double number, int flag) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://live.mall.example/api/addons/live/goods/addCart");
        commonModel.put("id", id);
        commonModel.put("liveRoomId", liveRoomId);
        commonModel.put("quantity", quantity);
        commonModel.put("goodsId", goodsId);
        commonModel.put("number", number);
        commonModel.put("is_popup", flag);
        return commonModel;
    }

    /**
     * A long goods id, a double quantity and an int flash sale info id are sent in a JSON body.
     * The type argument fills flash_sale_info_id.
     */
    public static RequestModel addFlashSaleBasket(long goodsId, double number, int type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/promotion/flashSale/addFlashSaleBasket");
        commonModel.put("goods_id", goodsId);
        commonModel.put("quantity", number);
        commonModel.put("flash_sale_info_id", type);
        return commonModel;
    }

    /**
     * A parameterless GET for the promotion menus.
     */
    public static RequestModel getPromotionMenus() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/getMenus");
        return commonModel;
    }

    /**
     * Sends the amount as the double recharge_amount.
     */
    public static RequestModel createRechargeOrder(double price) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/recharge/order");
        commonModel.put("recharge_amount", price);
        return commonModel;
    }

    /**
     * Fetches live room information by room_id.
     */
    public static RequestModel getLiveInfo(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://live.mall.example/api/addons/live/live/info");
        commonModel.put("room_id", id);
        return commonModel;
    }

    /**
     * Same cart endpoint as addCartItem, but type is fixed at 10 and the price is sent as well.
     * Both number and price pass through AppInitializer.formatNumber.
     */
    public static RequestModel addCartItemWithPrice(int goodsId, double totalCount, double price) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/addCart");
        commonModel.put("goodsId", goodsId);
        commonModel.put("type", 10);
        commonModel.put("number", AppInitializer.formatNumber(totalCount));
        commonModel.put("price", AppInitializer.formatNumber(price));
        return commonModel;
    }

    /**
     * Sends the id as groupId.
     */
    public static RequestModel getPromotionMenusById(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/getMenusById");
        commonModel.put("groupId", id);
        return commonModel;
    }

    /**
     * A parameterless GET for the recharge payment list.
     */
    public static RequestModel getRechargePayList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/recharge/pay/list");
        return commonModel;
    }

    /**
     * Exchanges a red packet through a GET, keyed by packet_id.
     */
    public static RequestModel exchangeRedPacket(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/person/redPacket/exchange");
        commonModel.put("packet_id", id);
        return commonModel;
    }

    /**
     * Generic ad-by-page request. The caller picks the page name, and clientType is fixed at 1.
     */
    public static RequestModel getAdsByPage(String name) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api//promotion/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", name);
        return commonModel;
    }

    /**
     * p must not be null. GiftType and keyWords are added only when the matching field is
     * non-empty by TextUtils.isEmpty. For example, an empty keyWords leaves that key out entirely
     * instead of sending "".
     */
    public static RequestModel getGiftList(int pageNumber, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/GiftList");
        if (!TextUtils.isEmpty(p.spwName)) {
            commonModel.put("GiftType", p.spwName);
        }
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        if (!TextUtils.isEmpty(p.keyWords)) {
            commonModel.put("keyWords", p.keyWords);
        }
        return commonModel;
    }

    /**
     * Uses page and per_page keys instead of pageNumber/pageSize. The page is still shifted to
     * one-based, with 40 per page.
     */
    public static RequestModel getHongbaoAssets(int page) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/assets/getHongbao");
        commonModel.put("page", page + 1);
        commonModel.put("per_page", 40);
        return commonModel;
    }

    public static RequestModel getPointsHongbao() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/person/PointsHomePage/hongbao");
        return commonModel;
    }

    /**
     * The asset types go as a list under type. Paging uses per_page 40 and a one-based page.
     */
    public static RequestModel getAssetUseLog(int page, List<Integer> type) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/assets/useLog");
        commonModel.put("type", type);
        commonModel.put("per_page", 40);
        commonModel.put("page", page + 1);
        return commonModel;
    }

    /**
     * Same pattern as getGiftList, with spwName sent as SpecialType and both optional keys skipped
     * when empty.
     */
    public static RequestModel getSpecialList(int pageNumber, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/specialList");
        if (!TextUtils.isEmpty(p.spwName)) {
            commonModel.put("SpecialType", p.spwName);
        }
        commonModel.put("pageSize", 30);
        commonModel.put("pageNumber", pageNumber);
        if (!TextUtils.isEmpty(p.keyWords)) {
            commonModel.put("keyWords", p.keyWords);
        }
        return commonModel;
    }

    /**
     * A parameterless GET for the total amount.
     */
    public static RequestModel getAllAmount() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/assets/allAmount");
        return commonModel;
    }

    /**
     * Sends a list of picture strings and the order id for a transfer.
     */
    public static RequestModel transferAccount(List<String> pictures, String orderId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/transferAccount");
        commonModel.put("picture", pictures);
        commonModel.put("orderId", orderId);
        return commonModel;
    }

    /**
     * A parameterless GET for the promotion background.
     */
    public static RequestModel getPromotionBackground() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/promotion/background");
        return commonModel;
    }

    /**
     * Sends the client id under the lowercase key clientid.
     */
    public static RequestModel getCustomerQualificationInfo(int clientId) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/salesman/center/customer_qualifications_info");
        commonModel.put("clientid", clientId);
        return commonModel;
    }

    /**
     * Frequently purchased goods, with 40 per page and a one-based page number.
     */
    public static RequestModel getFrequentPurchases(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/transaction/frequentPurchase");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    //银联支付
    public static RequestModel payWithUnionpay(String key, int flag) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/pay/unionpay");
        commonModel.put("orderId", key);
        // The key argument is sent as orderId and flag as pay_type, a different key name from the
        // order_type used by the other payment requests.
        commonModel.put("pay_type", flag);
        return commonModel;
    }

    /**
     * Sends the phone and the SMS code for mobile verification.
     */
    public static RequestModel verifyMobile(String phone, String code) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/mobileVerification");
        commonModel.put("phone", phone);
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * Gold coin ledger, with 40 per page and a one-based page number.
     */
    public static RequestModel getGoldCoinUsage(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getGoldCoinUse");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * groupId goes as combinationSaleId. The ordering column and rule are strings passed through,
     * clientType is fixed at 3, and the page is shifted to one-based.
     */
    public static RequestModel getCombinationGoods(String groupId, String order_column, String order_rule, String keywords, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api//api/goods/listCombinationGoods");
        commonModel.put("combinationSaleId", groupId);
        commonModel.put("orderColumn", order_column);
        commonModel.put("orderRule", order_rule);
        commonModel.put("keywords", keywords);
        commonModel.put("pageSize", 40);
        commonModel.put("clientType", 3);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }

    /**
     * Attaches a list of image URLs and a remark to an order. The order number goes under
     * order_id, the same key getPaymentImage reads.
     */
    public static RequestModel uploadPaymentImage(List<String> imgs, String orderNumber, String remark) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/order/uploadPayImg");
        commonModel.put("order_id", orderNumber);
        commonModel.put("remarks", remark);
        commonModel.put("img_url", imgs);
        return commonModel;
    }

    //发送短信验证码
    public static RequestModel sendMobileVerificationSms(String phone) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/mobileSendSms");
        // Wraps the phone in a one-element list, as sendPasswordModifySms does.
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }

    /**
     * A parameterless GET for the gold coin balance.
     */
    public static RequestModel getGoldCoin() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/user/account/getGoldCoin");
        return commonModel;
    }

    /**
     * Copies the search filter fields from p, which must not be null, without any paging or
     * channelType. The two category ids are conditional and customizedLabel is always sent.
     */
    public static RequestModel searchManufacturers(GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/search/manufacturers");
        commonModel.put("columnType", p.columnType);
        commonModel.put("searchType", p.searchType);
        commonModel.put("keyWords", p.keyWords);
        commonModel.put("sortType", p.sortType);
        commonModel.put("sortOrder", p.sortOrder);
        commonModel.put("brandId", p.brandId);
        commonModel.put("manufacturer", p.manufacturer);
        commonModel.put("preferential", p.preferential);
        commonModel.put("specification", p.specification);
        commonModel.put("dosageForm", p.dosageForm);
        commonModel.put("containEphedra", p.containEphedra);
        // The test is >= 0, so an id of 0 is still sent and only negative values are left out. For
        // example, -1 omits the key while 0 includes it.
        if (p.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", p.pharmaCategoryId);
        }
        if (p.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", p.newCategoryLabelId);
        }
        commonModel.put("specialSale", p.specialSale);
        commonModel.put("label", p.label);
        commonModel.put("chineseHerb", p.chineseHerb);
        commonModel.put("categoryLabel", p.categoryLabel);
        commonModel.put("customizedLabel", p.customizedLabel);
        return commonModel;
    }

    //发送短信验证码
    public static RequestModel sendMobileSms(String phone) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/mobileSendSms");
        // Builds exactly the same request as sendMobileVerificationSms.
        commonModel.put("phone", Arrays.asList(phone));
        return commonModel;
    }

    /**
     * flag 1 picks the add endpoint and any other value picks delete. The single goods id is
     * wrapped in a one-element list under ids, and searchType is sent as type.
     */
    public static RequestModel updateFavoriteGoods(int goodsId, int flag, int searchType, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        if (flag == 1) {
            commonModel.setUrl("https://pc.mall.example/api/goods/favorite/addGoods");
        } else {
            commonModel.setUrl("https://pc.mall.example/api/goods/favorite/delGoods");
        }
        commonModel.put("ids", Arrays.asList(goodsId));
        commonModel.put("type", searchType);
        return commonModel;
    }

    /**
     * Same filter copy as searchManufacturers, plus channelType fixed at 2, sent to the dosage
     * form endpoint.
     */
    public static RequestModel searchDosageForms(GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/search/dosageForm");
        commonModel.put("channelType", 2);
        commonModel.put("columnType", p.columnType);
        commonModel.put("searchType", p.searchType);
        commonModel.put("keyWords", p.keyWords);
        commonModel.put("sortType", p.sortType);
        commonModel.put("sortOrder", p.sortOrder);
        commonModel.put("brandId", p.brandId);
        commonModel.put("manufacturer", p.manufacturer);
        commonModel.put("preferential", p.preferential);
        commonModel.put("specification", p.specification);
        commonModel.put("dosageForm", p.dosageForm);
        commonModel.put("containEphedra", p.containEphedra);
        if (p.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", p.pharmaCategoryId);
        }
        if (p.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", p.newCategoryLabelId);
        }
        commonModel.put("specialSale", p.specialSale);
        commonModel.put("label", p.label);
        commonModel.put("chineseHerb", p.chineseHerb);
        commonModel.put("categoryLabel", p.categoryLabel);
        commonModel.put("customizedLabel", p.customizedLabel);
        return commonModel;
    }

    /**
     * An empty or null old phone is replaced with a fixed placeholder string, so oldPhone is never
     * sent blank.
     */
    public static RequestModel changeMobile(String oldPhone, String newPhone, String code) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/password/mobileChange");
        commonModel.put("oldPhone", TextUtils.isEmpty(oldPhone) ? "未绑定" : oldPhone);
        commonModel.put("newPhone", newPhone);
        commonModel.put("code", code);
        return commonModel;
    }

    /**
     * Same add-or-delete choice as updateFavoriteGoods: flag 1 adds and anything else deletes. The
     * caller supplies the whole id list and the type.
     */
    public static RequestModel updateFavoriteGoodsList(int flag, int type, List<Integer> goodsIds, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        if (flag == 1) {
            commonModel.setUrl("https://pc.mall.example/api/goods/favorite/addGoods");
        } else {
            commonModel.setUrl("https://pc.mall.example/api/goods/favorite/delGoods");
        }
        commonModel.put("type", type);
        commonModel.put("ids", goodsIds);
        return commonModel;
    }

    public static RequestModel getFlashSaleResult(String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // The id is concatenated as a path segment, so a null id becomes the literal text null in
        // the URL.
        commonModel.setUrl("https://pc.mall.example/api/flashSale/result/" + id);
        return commonModel;
    }

    public static RequestModel getHighQualityPoints(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // The page is shifted to one-based and placed in the path. For example, pageNumber 0
        // requests .../highQualityPointsAndItem/1.
        commonModel.setUrl("https://pc.mall.example/api//HighQualityPoints/highQualityPointsAndItem/" + (pageNumber + 1));
        return commonModel;
    }

    public static RequestModel getGoodsDetail(int goodsId, String groupBind, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        // POST for one goods detail, identified by goodsId.
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/detail");
        commonModel.put("goodsId", goodsId);
        return commonModel;
    }

    /**
     * Sends the list of FlashGoods under data. No JSON content type is set.
     */
    public static RequestModel getFlashSaleGoodQuantity(List<FlashGoods> values) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/promotion/flashSale/getFlashSaleGoodQuantity");
        commonModel.put("data", values);
        return commonModel;
    }

    /**
     * The page is shifted to one-based with pageSize 1000, so one page normally carries every
     * matching brand.
     */
    public static RequestModel searchBrandsByCondition(String keywords, int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/brandArea/brandByCondition");
        commonModel.put("keyWords", keywords);
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("pageSize", 1000);
        return commonModel;
    }

    public static RequestModel getDetailAds(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // Same goods/ad byPage request as getPromotionalAds, with the page name detail.
        commonModel.setUrl("https://pc.mall.example/api/goods/ad/byPage");
        commonModel.put("clientType", 1);
        commonModel.put("pageName", "detail");
        return commonModel;
    }

    /**
     * A parameterless GET for the contract signature.
     */
    public static RequestModel getContractSign() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api//Contract/sign");
        return commonModel;
    }

    public static RequestModel buyCoupons(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api//placeOrder/buyCoupons");
        commonModel.put("id", id);
        // channel is the string "1" here, while most other requests put the integer 1.
        commonModel.put("channel", "1");
        return commonModel;
    }

    /**
     * Unlike the other builders, this one can change its input. When clinicCategoryId is positive,
     * the caller's GoodsWords gets columnType 0, and that stays after the call returns. pageNumber
     * is shifted to one-based.
     */
    public static RequestModel searchGoodsOnCondition(int pageNumber, GoodsWords p) {
        //此时为分类查询
        if (p.clinicCategoryId > 0) {
            // The change happens before the parameters are read, so the forced 0 is what gets sent
            // as columnType.
            p.columnType = 0;
        }
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/search/onCondition");
        commonModel.put("channelType", 2);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        commonModel.put("columnType", p.columnType);
        commonModel.put("searchType", p.searchType);
        commonModel.put("keyWords", p.keyWords);
        commonModel.put("sortType", p.sortType);
        commonModel.put("sortOrder", p.sortOrder);
        commonModel.put("brandId", p.brandId);
        commonModel.put("manufacturer", p.manufacturer);
        commonModel.put("preferential", p.preferential);
        commonModel.put("specification", p.specification);
        commonModel.put("dosageForm", p.dosageForm);
        commonModel.put("containEphedra", p.containEphedra);
        if (p.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", p.pharmaCategoryId);
        }
        if (p.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", p.newCategoryLabelId);
        }
        commonModel.put("specialSale", p.specialSale);
        commonModel.put("label", p.label);
        commonModel.put("chineseHerb", p.chineseHerb);
        commonModel.put("categoryLabel", p.categoryLabel);
        // customizedLabel and clinicCategoryId use > 0, so 0 leaves them out. The two category ids
        // above use >= 0 and still send 0.
        if (p.customizedLabel > 0) {
            commonModel.put("customizedLabel", p.customizedLabel);
        }
        if (p.clinicCategoryId > 0) {
            commonModel.put("clinicCategoryId", p.clinicCategoryId);
        }
        return commonModel;
    }

    /**
     * A fixed specification query with channelType 1 and columnType 0, without any caller input.
     */
    public static RequestModel getSpecifications() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/search/specification");
        commonModel.put("channelType", 1);
        commonModel.put("columnType", 0);
        return commonModel;
    }

    public static RequestModel submitPrepaidOrder(int id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api//placeOrder/submitPrepaid");
        // Same JSON body as buyCoupons (id plus the string channel "1"), sent to the prepaid order
        // endpoint.
        commonModel.put("id", id);
        commonModel.put("channel", "1");
        return commonModel;
    }

    /**
     * Same request and the same columnType change on p as searchGoodsOnCondition, except that
     * pageNumber is sent unchanged with no +1 conversion.
     */
    public static RequestModel searchGoodsPage(int pageNumber, GoodsWords p) {
        //此时为分类查询
        if (p.clinicCategoryId > 0) {
            p.columnType = 0;
        }
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/search/onCondition");
        commonModel.put("channelType", 2);
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber);
        commonModel.put("columnType", p.columnType);
        commonModel.put("searchType", p.searchType);
        commonModel.put("keyWords", p.keyWords);
        commonModel.put("sortType", p.sortType);
        commonModel.put("sortOrder", p.sortOrder);
        commonModel.put("brandId", p.brandId);
        commonModel.put("manufacturer", p.manufacturer);
        commonModel.put("preferential", p.preferential);
        commonModel.put("specification", p.specification);
        commonModel.put("dosageForm", p.dosageForm);
        commonModel.put("containEphedra", p.containEphedra);
        if (p.pharmaCategoryId >= 0) {
            commonModel.put("pharmaCategoryId", p.pharmaCategoryId);
        }
        if (p.newCategoryLabelId >= 0) {
            commonModel.put("newCategoryLabelId", p.newCategoryLabelId);
        }
        commonModel.put("specialSale", p.specialSale);
        commonModel.put("label", p.label);
        commonModel.put("chineseHerb", p.chineseHerb);
        commonModel.put("categoryLabel", p.categoryLabel);
        if (p.customizedLabel > 0) {
            commonModel.put("customizedLabel", p.customizedLabel);
        }
        if (p.clinicCategoryId > 0) {
            commonModel.put("clinicCategoryId", p.clinicCategoryId);
        }
        return commonModel;
    }

    //下单接口调用
    public static RequestModel settleCartAccount(List<ChoiceGoods> choiceGoods, int checkWay, int discountType, List<GiftPost> posts) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setContentType(CommonModel.ContentType.json);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/settleAccount");
        // checkWay is sent as paymentMethod. The goods and gift lists go inside the JSON body
        // under list and full_combination_gift_select.
        commonModel.put("paymentMethod", checkWay);
        commonModel.put("activityDiscount", discountType);
        commonModel.put("list", choiceGoods);
        commonModel.put("full_combination_gift_select", posts);
        return commonModel;
    }

    /**
     * A parameterless GET for every basket's goods.
     */
    public static RequestModel getAllBasketGoods() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/cart/getAllBasketApp");
        return commonModel;
    }

    /**
     * When isSearch is true, only inVogue 1 is added and p is never read, so p may be null in that
     * case. When isSearch is false, p must not be null.
     */
    public static RequestModel getGoodsInfoList(List<String> values, boolean isSearch, GoodsWords p) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/list");
        commonModel.put("goodsIdList", values);
        if (isSearch) {
            commonModel.put("inVogue", 1);
        } else {
            commonModel.put("columnType", p.columnType);
            commonModel.put("customizedLabel", p.customizedLabel);
        }
        return commonModel;
    }

    public static RequestModel submitCustomerQualifications(QualYwyPost post) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/salesman/center/customer_qualifications_submit");
        // The four fields of post are copied as they are, so post must not be null.
        commonModel.put("userType", post.userType);
        commonModel.put("applicantInformation", post.applicantInformation);
        commonModel.put("certificates", post.certificates);
        commonModel.put("clientid", post.clientid);
        return commonModel;
    }

    //提现
    public static RequestModel withdrawCash(double withdrawCash, String bankName, String bank_number, String bankUser) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        commonModel.setUrl("https://pc.mall.example/api/user/assets/withdrawCash");
        // Uses the camelCase keys amount, bankName, accountNumber and accountName, unlike the
        // snake_case keys in requestCommissionCash.
        commonModel.put("amount", withdrawCash);
        commonModel.put("bankName", bankName);
        commonModel.put("accountNumber", bank_number);
        commonModel.put("accountName", bankUser);
        return commonModel;
    }

    /**
     * The request carries only the goods id, sent as id.
     */
    public static RequestModel getGoodsInstruction(int id, GoodsWords params) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        commonModel.setUrl("https://pc.mall.example/api/goods/goodsInfo/instruction");
        commonModel.put("id", id);
        return commonModel;
    }

    public static RequestModel markSystemMessageReadByType(String type, String id) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // type and id are concatenated into the query string as they are, so null values appear as
        // the literal text null in the URL.
        commonModel.setUrl("https://pc.mall.example/api/user/message/readSystemMessage?type=" + type + "&&id=" + id + "&&");
        return commonModel;
    }

    public static RequestModel getWithdrawalRecords(int pageNumber) {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // Withdrawal records with 40 per page and a one-based page number.
        commonModel.setUrl("https://pc.mall.example/api/user/assets/getWithdrawalRecordApp");
        commonModel.put("pageSize", 40);
        commonModel.put("pageNumber", pageNumber + 1);
        return commonModel;
    }


    public static RequestModel getHotWords() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.GET);
        // A parameterless GET for the search hot words.
        commonModel.setUrl("https://pc.mall.example/api/goods/search/hotWords");
        return commonModel;
    }

    public static RequestModel unbindWechat() {
        CommonModel commonModel = new CommonModel();
        commonModel.setMethod(CommonModel.Method.POST);
        // A parameterless POST that unbinds the WeChat account; no identifying parameter is added.
        commonModel.setUrl("https://pc.mall.example/api/user/info/wxUnbind");
        return commonModel;
    }
}
