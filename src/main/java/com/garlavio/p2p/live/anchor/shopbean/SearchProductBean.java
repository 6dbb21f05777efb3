/*
 * Models a product search result as an int status code, a message and a Data payload. Data holds
 * the matching products together with navigation category counts, attribute results, the active
 * sort key and the offered sort options. Every nested class is a non-static inner class, so
 * creating one with new needs an enclosing SearchProductBean instance. Each accessor only stores
 * or returns its field, with no copying or checks, so unset objects stay null and unset numbers
 * stay 0.
 */
package com.garlavio.p2p.live.anchor.shopbean;

import java.util.List;

public class SearchProductBean {

	/**
	 * The code is an int here, unlike the String code that ShopCartNewBean inherits from
	 * BaseRequestBean. This class extends nothing and does not implement Serializable.
	 */
	private int code;
	private String message;
	/**
	 * Null until setData is called, so callers reaching data.productList must check both levels.
	 */
	private Data data;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Stores the reference as given, so later changes to the passed Data show through getData.
	 */
	public void setData(Data data) {
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	/**
	 * One navigation category node, made of its id, its display name and the count carried with
	 * it.
	 */
	public class NavCategoryTreeResult {

		private int id;
		private String name;
		private int count;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * Declares no members and is package-private, so attributeResult entries expose no fields and
	 * code outside this package cannot name the element type.
	 */
	class AttributeResult {
	}

	/**
	 * Search payload. Lists are null until set and are kept by reference, so changing a list
	 * obtained from a getter changes this object.
	 */
	public class Data {
		/**
		 * The sort key is held as free text, and nothing here checks it against the codes in
		 * sortByList.
		 */
		private String sortBy;
		/**
		 * Held independently of productList, and nothing in this class ties it to the list's size,
		 * so the two can differ.
		 */
		private int totalCount;
		private List<NavCategoryTreeResult> navCategoryTreeResult;
		private List<AttributeResult> attributeResult;
		private List<SortByList> sortByList;

		public void setNavCategoryTreeResult(List<NavCategoryTreeResult> navCategoryTreeResult) {
			this.navCategoryTreeResult = navCategoryTreeResult;
		}

		public List<NavCategoryTreeResult> getNavCategoryTreeResult() {
			return navCategoryTreeResult;
		}

		public void setSortBy(String sortBy) {
			this.sortBy = sortBy;
		}

		public String getSortBy() {
			return sortBy;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getTotalCount() {
			return totalCount;
		}

		/**
		 * Declared after the accessors above but part of the same Data object. Its element type is
		 * SearchProductBean.ProductList, not the cart line type in ShopCartNewBean.
		 */
		private List<ProductList> productList;

		public void setProductList(List<ProductList> productList) {
			this.productList = productList;
		}

		public List<ProductList> getProductList() {
			return productList;
		}

		/**
		 * Takes a list of the package-private AttributeResult type, so only same-package code can
		 * declare a list with that element type to pass in.
		 */
		public void setAttributeResult(List<AttributeResult> attributeResult) {
			this.attributeResult = attributeResult;
		}

		public List<AttributeResult> getAttributeResult() {
			return attributeResult;
		}

		public void setSortByList(List<SortByList> sortByList) {
			this.sortByList = sortByList;
		}

		public List<SortByList> getSortByList() {
			return sortByList;
		}
	}

	/**
	 * One sort option, held as a code and description pair of Strings with no checks.
	 */
	public class SortByList {

		private String sortTypeCode;
		private String sortTypeDesc;

		public void setSortTypeCode(String sortTypeCode) {
			this.sortTypeCode = sortTypeCode;
		}

		public String getSortTypeCode() {
			return sortTypeCode;
		}

		public void setSortTypeDesc(String sortTypeDesc) {
			this.sortTypeDesc = sortTypeDesc;
		}

		public String getSortTypeDesc() {
			return sortTypeDesc;
		}
	}

	/**
	 * One product hit. Ids and counts are ints, but promotionPrice, preferentialPrice and flags
	 * such as isBargain are Strings, while price and tax are doubles. Comparing prices therefore
	 * needs the String fields to be parsed first.
	 */
	public class ProductList {
		private int brandId;
		private String brandName;
		private String calculationUnit;
		private int categoryId;
		private String categoryTreeNodeId;
		private String code;
		private int companyId;
		private String freightAttribute;
		private String freightTemplateId;
		private String grossWeight;
		/**
		 * isBargain is a String while isRent below it is an int, so the two flags need different
		 * checks.
		 */
		private String isBargain;
		private int isRent;
		/**
		 * lackOfStock is an int kept apart from stockNum, and nothing here derives one from the
		 * other.
		 */
		private int lackOfStock;
		private String managementState;
		private int merchantId;
		private String merchantName;
		private String merchantProdVolume;
		private int merchantSeriesId;
		private String merchantType;
		private int mpId;
		private String mpSource;
		private int mpsId;
		private String name;
		private String picUrl;
		/**
		 * Held as a String while price is a double. Parse it before doing arithmetic, and expect
		 * null when it was never set.
		 */
		private String preferentialPrice;
		private double price;
		private int productId;
		private String promotionIconUrl;
		private String promotionId;
		private String promotionInfo;
		/**
		 * Also a String here, whereas the cart ProductList in ShopCartNewBean keeps promotionPrice
		 * as a double.
		 */
		private String promotionPrice;
		private int promotionType;
		private String saleIconUrl;
		private int saleType;
		private int shopId;
		private String shopName;
		private int shopType;
		private String standard;
		private int status;
		private int stockNum;
		private String subTitle;
		private double tax;
		private int type;
		/**
		 * Image URLs at seven fixed square sizes, declared in lexical order with 100 before 60.
		 * The accessors further down list them from smallest to largest.
		 */
		private String url100x100;
		private String url120x120;
		private String url160x160;
		private String url220x220;
		private String url500x500;
		private String url60x60;
		private String url800x800;
		private String warehouseNo;

		/**
		 * The accessors follow a different order from the field declarations. Each setter
		 * overwrites its field and each getter returns it unchanged.
		 */
		public void setProductId(int productId) {
			this.productId = productId;
		}

		public int getProductId() {
			return productId;
		}

		/**
		 * mpId is an int here while SelectedProduct keeps mpId as a String, so passing it across
		 * needs String.valueOf.
		 */
		public void setMpId(int mpId) {
			this.mpId = mpId;
		}

		public int getMpId() {
			return mpId;
		}

		public void setMpsId(int mpsId) {
			this.mpsId = mpsId;
		}

		public int getMpsId() {
			return mpsId;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		/**
		 * A raw double with no rounding, so sums of prices can carry binary fraction error, for
		 * example 0.1 + 0.2 gives 0.30000000000000004.
		 */
		public void setPrice(double price) {
			this.price = price;
		}

		public double getPrice() {
			return price;
		}

		public void setTax(double tax) {
			this.tax = tax;
		}

		public double getTax() {
			return tax;
		}

		/**
		 * stockNum is 0 when never set, which reads the same as an explicit zero stock.
		 */
		public void setStockNum(int stockNum) {
			this.stockNum = stockNum;
		}

		public int getStockNum() {
			return stockNum;
		}

		public void setLackOfStock(int lackOfStock) {
			this.lackOfStock = lackOfStock;
		}

		public int getLackOfStock() {
			return lackOfStock;
		}

		public void setBrandId(int brandId) {
			this.brandId = brandId;
		}

		public int getBrandId() {
			return brandId;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public void setPromotionType(int promotionType) {
			this.promotionType = promotionType;
		}

		public int getPromotionType() {
			return promotionType;
		}

		/**
		 * Takes a String, so a numeric value must be formatted by the caller before it is stored.
		 */
		public void setPromotionPrice(String promotionPrice) {
			this.promotionPrice = promotionPrice;
		}

		public String getPromotionPrice() {
			return promotionPrice;
		}

		public void setPreferentialPrice(String preferentialPrice) {
			this.preferentialPrice = preferentialPrice;
		}

		public String getPreferentialPrice() {
			return preferentialPrice;
		}

		public void setPromotionId(String promotionId) {
			this.promotionId = promotionId;
		}

		public String getPromotionId() {
			return promotionId;
		}

		public void setPromotionIconUrl(String promotionIconUrl) {
			this.promotionIconUrl = promotionIconUrl;
		}

		public String getPromotionIconUrl() {
			return promotionIconUrl;
		}

		/**
		 * categoryTreeNodeId is a String while categoryId is an int, and the two are stored
		 * independently.
		 */
		public void setCategoryTreeNodeId(String categoryTreeNodeId) {
			this.categoryTreeNodeId = categoryTreeNodeId;
		}

		public String getCategoryTreeNodeId() {
			return categoryTreeNodeId;
		}

		public void setMerchantSeriesId(int merchantSeriesId) {
			this.merchantSeriesId = merchantSeriesId;
		}

		public int getMerchantSeriesId() {
			return merchantSeriesId;
		}

		public void setCompanyId(int companyId) {
			this.companyId = companyId;
		}

		public int getCompanyId() {
			return companyId;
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

		public void setMerchantType(String merchantType) {
			this.merchantType = merchantType;
		}

		public String getMerchantType() {
			return merchantType;
		}

		public void setFreightAttribute(String freightAttribute) {
			this.freightAttribute = freightAttribute;
		}

		public String getFreightAttribute() {
			return freightAttribute;
		}

		public void setGrossWeight(String grossWeight) {
			this.grossWeight = grossWeight;
		}

		public String getGrossWeight() {
			return grossWeight;
		}

		public void setMerchantProdVolume(String merchantProdVolume) {
			this.merchantProdVolume = merchantProdVolume;
		}

		public String getMerchantProdVolume() {
			return merchantProdVolume;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}

		public int getShopId() {
			return shopId;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopType(int shopType) {
			this.shopType = shopType;
		}

		public int getShopType() {
			return shopType;
		}

		public void setFreightTemplateId(String freightTemplateId) {
			this.freightTemplateId = freightTemplateId;
		}

		public String getFreightTemplateId() {
			return freightTemplateId;
		}

		public void setWarehouseNo(String warehouseNo) {
			this.warehouseNo = warehouseNo;
		}

		public String getWarehouseNo() {
			return warehouseNo;
		}

		public void setCalculationUnit(String calculationUnit) {
			this.calculationUnit = calculationUnit;
		}

		public String getCalculationUnit() {
			return calculationUnit;
		}

		public void setStandard(String standard) {
			this.standard = standard;
		}

		public String getStandard() {
			return standard;
		}

		public void setSaleType(int saleType) {
			this.saleType = saleType;
		}

		public int getSaleType() {
			return saleType;
		}

		public void setSaleIconUrl(String saleIconUrl) {
			this.saleIconUrl = saleIconUrl;
		}

		public String getSaleIconUrl() {
			return saleIconUrl;
		}

		public void setMpSource(String mpSource) {
			this.mpSource = mpSource;
		}

		public String getMpSource() {
			return mpSource;
		}

		/**
		 * This flag is stored as a String, and a null return means it was never set rather than
		 * false.
		 */
		public void setIsBargain(String isBargain) {
			this.isBargain = isBargain;
		}

		public String getIsBargain() {
			return isBargain;
		}

		public void setIsRent(int isRent) {
			this.isRent = isRent;
		}

		public int getIsRent() {
			return isRent;
		}

		/**
		 * status is 0 when never set, so an unset product cannot be told apart from one with
		 * status 0.
		 */
		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		public void setManagementState(String managementState) {
			this.managementState = managementState;
		}

		public String getManagementState() {
			return managementState;
		}

		/**
		 * picUrl is separate from the sized url fields, and nothing here falls back from one to
		 * the other.
		 */
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPromotionInfo(String promotionInfo) {
			this.promotionInfo = promotionInfo;
		}

		public String getPromotionInfo() {
			return promotionInfo;
		}

		/**
		 * The sized image accessors start here, ordered from 60x60 up to 800x800.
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

		/**
		 * The largest size. Like the others, it returns null when never set.
		 */
		public void setUrl800x800(String url800x800) {
			this.url800x800 = url800x800;
		}

		public String getUrl800x800() {
			return url800x800;
		}
	}
}
