/*
 * Models a shopping cart response on top of the inherited code and message. Data is the root,
 * holding an overall Summary, a list of merchants and a list of failed products. Each MerchantList
 * has its own lines and Summary plus ProductGroups, and each group ties a Promotion to its lines,
 * gift choices and another Summary, so Summary appears at three levels. All nested classes are
 * non-static inner classes, and their accessors store and return references unchanged.
 */
package com.garlavio.p2p.live.anchor.shopbean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Gets the public code and message fields and Serializable from BaseRequestBean, and adds only
 * data.
 */
public class ShopCartNewBean extends BaseRequestBean {

    /**
     * Null until setData runs, and every nested level below it may also be null, so readers must
     * check each step.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the stored reference, so the caller and this bean share the same Data object.
     */
    public Data getData() {
        return data;
    }

    /**
     * Amount and count figures for whichever object holds it: the whole cart, one merchant or one
     * product group.
     */
    public class Summary {

        /**
         * Amounts are raw doubles, so arithmetic on them can carry fraction error, for example 0.1
         * + 0.2 yields 0.30000000000000004.
         */
        private double amount;
        private double beforeAmount;
        private int totalNum;
        /**
         * amountAll is held apart from amount and beforeAmount, and no method here derives any of
         * them from the others.
         */
        private double amountAll;
        /**
         * checkAndUncheckNum is stored separately from totalNum, and nothing here relates the two.
         */
        private int checkAndUncheckNum;
        /**
         * Unlike the double amounts above, the delivery fee is an int, so it cannot hold a
         * fractional part.
         */
        private int totalDeliveryFee;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setBeforeAmount(double beforeAmount){
            this.beforeAmount = beforeAmount;
        }

        public double getBeforeAmount(){
            return beforeAmount;
        }


        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setAmountAll(double amountAll) {
            this.amountAll = amountAll;
        }

        public double getAmountAll() {
            return amountAll;
        }

        public void setCheckAndUncheckNum(int checkAndUncheckNum) {
            this.checkAndUncheckNum = checkAndUncheckNum;
        }

        public int getCheckAndUncheckNum() {
            return checkAndUncheckNum;
        }

        public void setTotalDeliveryFee(int totalDeliveryFee) {
            this.totalDeliveryFee = totalDeliveryFee;
        }

        public int getTotalDeliveryFee() {
            return totalDeliveryFee;
        }
    }

    /**
     * Promotion attached to a product group. mainMpIds are Strings while ProductList.mpId is an
     * int, so matching the two needs String.valueOf or Integer.parseInt.
     */
    public class Promotion{
        private String promIconUrl;
        private String promIconText;
        /**
         * Held by reference. A null list means it was never set, while an empty list means it was
         * set with no ids.
         */
        private List<String> mainMpIds;
        private String displayName;
        /**
         * promotionId is an int here, the same type as GiftProducts.promotionId.
         */
        private int promotionId;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public void setMainMpIds(List<String> mainMpIds) {
            this.mainMpIds = mainMpIds;
        }

        public List<String> getMainMpIds() {
            return mainMpIds;
        }

        public void setPromIconText(String promIconText) {
            this.promIconText = promIconText;
        }

        public String getPromIconText() {
            return promIconText;
        }

        public void setPromIconUrl(String promIconUrl) {
            this.promIconUrl = promIconUrl;
        }

        public String getPromIconUrl() {
            return promIconUrl;
        }
    }

    /**
     * One cart line. Its types differ from SearchProductBean.ProductList: preferentialPrice and
     * promotionPrice are doubles here, and gift is a boolean.
     */
    public class ProductList {
        private int mpId;
        private int productId;
        private int merchantId;
        private String name;
        private String picUrl;
        /**
         * num, checked, lackOfStock and disabled are ints, and the flag-like ones read as 0 when
         * unset.
         */
        private int num;
        private double weight;
        private double price;
        private int stockNum;
        private int checked;
        private int lackOfStock;
        private int disabled;
        private int saleType;
        /**
         * preferentialPrice is a double here but a String in SearchProductBean.ProductList, so
         * copying between them needs parsing or formatting.
         */
        private double preferentialPrice;
        //缩略图
        private String url60x60;
        private String url100x100;
        private String url120x120;
        private String url160x160;
        private String url220x220;
        private String url500x500;
        private String url800x800;
        /**
         * gift is a boolean, read through getGift rather than an isGift form.
         */
        private boolean gift;
        //促销标签图片
        private String promotionIconUrl;
        private double promotionPrice;
        //提示信息
        private String tipsMsg;

        /**
         * Like every String accessor here, this returns null when the field was never set.
         */
        public String getTipsMsg() {
            return tipsMsg;
        }

        public void setTipsMsg(String tipsMsg) {
            this.tipsMsg = tipsMsg;
        }

        public String getPromotionIconUrl() {
            return promotionIconUrl;
        }

        public void setPromotionIconUrl(String promotionIconUrl) {
            this.promotionIconUrl = promotionIconUrl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setMpId(int mpId) {
            this.mpId = mpId;
        }

        public int getMpId() {
            return mpId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getProductId() {
            return productId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getWeight() {
            return weight;
        }

        /**
         * Stored as given, and no check ties price to preferentialPrice or promotionPrice.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getStockNum() {
            return stockNum;
        }

        /**
         * checked is an int rather than a boolean, and an unset line reads as 0.
         */
        public void setChecked(int checked) {
            this.checked = checked;
        }

        public int getChecked() {
            return checked;
        }

        public void setLackOfStock(int lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }

        public boolean getGift() {
            return gift;
        }

        /**
         * The sized image accessors are ordered from 60x60 to 800x800, and each returns null when
         * unset.
         */
        public void setUrl60x60(String url60x60) {
            this.url60x60 = url60x60;
        }

        public String getUrl60x60() {
            return url60x60;
        }


        public void setUrl100x100(String url100x100) {
            this.url100x100 = url100x100;
        }

        public String getUrl100x100() {
            return url100x100;
        }

        public void setUrl120x120(String url120x120) {
            this.url120x120 = url120x120;
        }

        public String getUrl120x120() {
            return url120x120;
        }

        public void setUrl160x160(String url160x160) {
            this.url160x160 = url160x160;
        }

        public String getUrl160x160() {
            return url160x160;
        }

        public void setUrl220x220(String url220x220) {
            this.url220x220 = url220x220;
        }

        public String getUrl220x220() {
            return url220x220;
        }

        public void setUrl500x500(String url500x500) {
            this.url500x500 = url500x500;
        }

        public String getUrl500x500() {
            return url500x500;
        }

        public void setUrl800x800(String url800x800) {
            this.url800x800 = url800x800;
        }

        public String getUrl800x800() {
            return url800x800;
        }


    }

    /**
     * One selectable gift item. weight and price are ints here, while the cart line keeps them as
     * doubles.
     */
    public class GiftProducts {
        private int promotionId;
        private int merchantId;
        private int mpId;
        private String giftName;
        private String picUrl;
        /**
         * Because weight and price are ints, a value with a fractional part cannot be stored here
         * unless the caller truncates it.
         */
        private int weight;
        private int price;
        private int checked;
        /**
         * Two independent ints, and no method here compares checkNum with canSaleNum.
         */
        private int canSaleNum;
        private int checkNum;

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMpId(int mpId) {
            this.mpId = mpId;
        }

        public int getMpId() {
            return mpId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public int getChecked() {
            return checked;
        }

        public void setCanSaleNum(int canSaleNum) {
            this.canSaleNum = canSaleNum;
        }

        public int getCanSaleNum() {
            return canSaleNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }

        public int getCheckNum() {
            return checkNum;
        }
    }

    /**
     * Gift options stored as giveGiftCount alongside the candidate GiftProducts, with mainMpIdList
     * naming main products by String mpId.
     */
    public class GiftProductList {
        private int giveGiftCount;
        private List<GiftProducts> giftProducts;
        /**
         * mainMpIdList holds String ids while ProductList.mpId is an int, so compare them through
         * String.valueOf(mpId).
         */
        private List<String> mainMpIdList;

        public void setGiveGiftCount(int giveGiftCount) {
            this.giveGiftCount = giveGiftCount;
        }

        public int getGiveGiftCount() {
            return giveGiftCount;
        }

        public void setGiftProducts(List<GiftProducts> giftProducts) {
            this.giftProducts = giftProducts;
        }

        public List<GiftProducts> getGiftProducts() {
            return giftProducts;
        }

        public void setMainMpIdList(List<String> mainMpIdList) {
            this.mainMpIdList = mainMpIdList;
        }

        public List<String> getMainMpIdList() {
            return mainMpIdList;
        }
    }


    /**
     * Groups lines under one Promotion. giftProductList is a list of GiftProductList, so gift
     * items sit two lists deep: group, gift list, then gift.
     */
    public class ProductGroups {
        private Promotion promotion;
        private List<ProductList> productList;
        private List<GiftProductList> giftProductList;
        /**
         * Per-group Summary, distinct from the merchant-level and cart-level ones.
         */
        private Summary summary;

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public Summary getSummary() {
            return summary;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setGiftProductList(List<GiftProductList> giftProductList) {
            this.giftProductList = giftProductList;
        }

        public List<GiftProductList> getGiftProductList() {
            return giftProductList;
        }
    }

    /**
     * One merchant's section of the cart. Its lines appear both directly in productList and inside
     * productGroups, and nothing here says whether the two lists overlap.
     */
    public class MerchantList {

        private int merchantId;
        private String merchantName;
        private List<ProductList> productList;
        private Summary summary;
        /**
         * productGroups nests a Promotion, lines, gift lists and a Summary for each group, and is
         * null until set.
         */
        private List<ProductGroups> productGroups;


        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public Summary getSummary() {
            return summary;
        }

        public void setProductGroups(List<ProductGroups> productGroups) {
            this.productGroups = productGroups;
        }

        public List<ProductGroups> getProductGroups() {
            return productGroups;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }

        public List<ProductList> getProductList(){
            return productList;
        }
    }

    /**
     * Root of the cart payload. failureProducts reuses the ProductList line type, so failed lines
     * carry the same fields as the lines under merchantList.
     */
    public class Data {
        private Summary summary;
        private List<MerchantList> merchantList;
        private List<ProductList> failureProducts;

        public void setMerchantList(List<MerchantList> merchantList) {
            this.merchantList = merchantList;
        }

        public List<MerchantList> getMerchantList() {
            return merchantList;
        }

        /**
         * Stores the list reference as given, so later changes to that list show through
         * getFailureProducts.
         */
        public void setFailureProducts(List<ProductList> failureProducts) {
            this.failureProducts = failureProducts;
        }

        public List<ProductList> getFailureProducts() {
            return failureProducts;
        }

        /**
         * This top-level Summary is separate from the per-merchant and per-group ones, and no code
         * here sums those into it.
         */
        public void setSummary(Summary summary) {
            this.summary = summary;
        }

        public Summary getSummary() {
            return summary;
        }
    }
}
