/*
 * Models a response that carries a status code, a success flag, a description and a Data payload.
 * Data holds a total count and a list of ListObj entries. Each ListObj ties the ids vlId, mpId and
 * anchorUserId, some paging values and a company id to one nested MerchantProduct, which holds the
 * detailed product attributes. Every field is public and most also have a plain getter and setter
 * pair that reads or writes it with no check or conversion, so a value set either way is seen
 * through the other. VideoPlayePopupWindow receives a list of ListObj entries and hands it to its
 * adapter for display.
 */
package com.garlavio.p2p.live.Endoflivevido;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Extends BaseRequestBean, so it carries whatever that base type declares alongside its own
 * status, success, data and desc. Nothing here ties status and success to each other or to the
 * base fields, so a caller that needs both must check each one itself.
 */
public class RecommdProdutBean  extends BaseRequestBean {
    /**
     * Defaults to 0 when never set, so a missing value cannot be told apart from a real status of
     * 0 by reading this field alone.
     */
    public int status;
    /**
     * Defaults to false, so an instance whose flag was never filled in reads as unsuccessful.
     */
    public boolean success;
    /**
     * Stays null until set, so a chain such as getData().getListObj() needs a null guard at each
     * step.
     */
    public Data data;
    /**
     * Typed as Object, so it can hold any value type; a caller must check the runtime type before
     * casting.
     */
    public Object desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    /**
     * Static nested class, so it can be created on its own without an outer RecommdProdutBean
     * instance.
     */
    public static class Data {
        /**
         * Kept apart from listObj: nothing here keeps total equal to listObj.size(), so total may
         * count entries that are not in this list.
         */
        public int total;
        /**
         * May be null or empty. The popup passes it unchanged to ProdutAdapter, so whatever is
         * stored here is what the user sees listed.
         */
        public List<ListObj> listObj;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListObj> getListObj() {
            return listObj;
        }

        public void setListObj(List<ListObj> listObj) {
            this.listObj = listObj;
        }

        /**
         * One recommended entry. Its int ids and flags default to 0, and its references, including
         * merchantProduct, default to null until they are set.
         */
        public static class ListObj {
            public int id;
            public int vlId;
            public int mpId;
            public int anchorUserId;
            /**
             * Declared as long, unlike the int ids, so it holds values above 2,147,483,647 without
             * overflow.
             */
            public long createTime;
            /**
             * Typed as Object while createTime is long, so the two time fields cannot be compared
             * directly without a type check and a conversion.
             */
            public Object updateTime;
            /**
             * Placed before the companyId field it returns, which Java allows because fields are
             * visible throughout the class body regardless of their order.
             */
            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            /**
             * A separate field from MerchantProduct.companyId; nothing here copies one into the
             * other or keeps them in step.
             */
            public int companyId;
            /**
             * Its own status, distinct from the top-level RecommdProdutBean.status and from
             * MerchantProduct.status; each one is read and written only through its own accessors.
             */
            public int status;
            /**
             * Null when the entry carries no product, so callers must guard it before reading any
             * of the product's fields.
             */
            public MerchantProduct merchantProduct;
            /**
             * limitStart, pageNo and pageSize are stored as given. No offset is derived from page
             * and size here, so if limitStart is to equal (pageNo - 1) * pageSize, for example (3
             * - 1) * 10 = 20, the setter of these fields must keep that true.
             */
            public int limitStart;
            public int pageNo;
            public int pageSize;

            public int getPageNo() {
                return pageNo;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getVlId() {
                return vlId;
            }

            public void setVlId(int vlId) {
                this.vlId = vlId;
            }

            public int getMpId() {
                return mpId;
            }

            public void setMpId(int mpId) {
                this.mpId = mpId;
            }

            public int getAnchorUserId() {
                return anchorUserId;
            }

            public void setAnchorUserId(int anchorUserId) {
                this.anchorUserId = anchorUserId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public MerchantProduct getMerchantProduct() {
                return merchantProduct;
            }

            public void setMerchantProduct(MerchantProduct merchantProduct) {
                this.merchantProduct = merchantProduct;
            }

            public int getLimitStart() {
                return limitStart;
            }

            public void setLimitStart(int limitStart) {
                this.limitStart = limitStart;
            }


            /**
             * Static nested class holding one product's attributes. Many fields are typed Object,
             * so each of those can hold any value type and needs a runtime type check before use.
             */
            public static class MerchantProduct {
                public int id;
                /**
                 * merchantName, productName and brandId are Object, while brandName, chineseName
                 * and englishName are String. Only the String ones can be used as text without a
                 * cast.
                 */
                public Object merchantName;
                public Object productName;
                public Object brandId;
                public String brandName;
                /**
                 * Double, so a rate such as 0.13 is kept with its fraction. No range is checked,
                 * and the value is stored exactly as given.
                 */
                public double taxRale;
                public Object calculationUnit;
                public Object mainPictureId;
                /**
                 * merchantId and productId are int and default to 0 when absent; 0 is
                 * indistinguishable here from a real id of 0.
                 */
                public int merchantId;
                public int productId;
                public int merchantCateTreeNodeId;
                public Object merchantSeriesId;
                public String chineseName;
                public String englishName;
                /**
                 * Stored as an int rather than a boolean, like the other "is" fields that are int.
                 * Nothing here limits them to 0 and 1, so any int is accepted.
                 */
                public int isVisible;

                /**
                 * Declared ahead of the price field it returns; price is Object, so it is returned
                 * as is with no number conversion.
                 */
                public Object getPrice() {
                    return price;
                }

                public void setPrice(Object price) {
                    this.price = price;
                }

                /**
                 * price, salePrice and purchasePrice are all Object and are never computed from
                 * one another here, so each must be read and set on its own.
                 */
                public Object price;
                public Object subtitle;
                public Object warehouseMerchantNo;
                public Object customsMerchantRecordNo;
                public Object supplierId;
                /**
                 * type, copyType, saleType and mpSource are plain ints with no constants or checks
                 * in this class, so their meaning depends on the code that fills and reads them.
                 */
                public int type;
                public Object remark;
                public Object salePrice;
                public Object saleTaxRate;
                public Object returnDays;
                public Object replacementDays;
                public Object guaranteeDays;
                /**
                 * Int with default 0; nothing here rejects negative values.
                 */
                public int deliverPeriod;
                public int isVatInvoice;
                public Object isVipCard;
                public Object isEnableShelflife;
                public Object shelflifeDays;
                public int isVendible;
                public int isVoice;
                public int isAvailable;
                /**
                 * An int flag like isAvailable and isVendible. The class applies no filtering, so
                 * entries with any value of these flags are still held and listed.
                 */
                public int isDeleted;
                /**
                 * Stored as given; no code here increments it or compares it when a field changes.
                 */
                public int versionNo;
                /**
                 * The four create-user fields are Object, so each may hold a value of any type or
                 * stay null.
                 */
                public Object createUserid;
                public Object createUsername;
                public Object createUserip;
                public Object createUsermac;
                /**
                 * Separate from ListObj.companyId; the two can differ, since neither setter
                 * touches the other.
                 */
                public int companyId;
                /**
                 * grossWeight and netWeight are doubles stored as given; no check here keeps
                 * netWeight at or below grossWeight.
                 */
                public double grossWeight;
                public double netWeight;
                public String code;
                public int merchantBrandId;
                public Object purchasePrice;
                /**
                 * Its own status, separate from ListObj.status and from the top-level status;
                 * setting one leaves the others unchanged.
                 */
                public int status;
                public Object isPriture;
                public Object isDescription;
                public int freightAttribute;
                public Object taxNo;
                /**
                 * Length, width and height are doubles, but merchantProdVolume is Object and is
                 * not derived from them. For example, 2 x 3 x 4 gives 24, yet the volume field
                 * keeps whatever was stored in it.
                 */
                public double merchantProdLength;
                public double merchantProdWidth;
                public double merchantProdHeight;
                /**
                 * May hold a value that does not match the product of length, width and height,
                 * since no code here recomputes it.
                 */
                public Object merchantProdVolume;
                public String boxSpecifications;
                public String placeOfOrigin;
                public int copyType;
                public int saleType;
                /**
                 * Int id that defaults to 0 when absent.
                 */
                public int freightTemplateId;
                public Object thirdMerchantProductCode;
                public Object mpModel;
                public Object oemCode;
                public int mpSource;
                public Object isBargain;
                public int isRent;
                /**
                 * Object, so a stock flag may hold any value type; getLackOfStock returns it
                 * unchanged.
                 */
                public Object lackOfStock;
                /**
                 * 0 marks an expired product.
                 */
                public int managementState;
                /**
                 * String holding a picture location; it is null when not set and is returned
                 * unchanged by getPicUrl.
                 */
                public String picUrl;

                /**
                 * Returns the raw Object, so a caller must check its runtime type before treating
                 * it as a boolean or a number.
                 */
                public Object getLackOfStock() {
                    return lackOfStock;
                }

                public void setLackOfStock(Object lackOfStock) {
                    this.lackOfStock = lackOfStock;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Object getMerchantName() {
                    return merchantName;
                }

                public void setMerchantName(Object merchantName) {
                    this.merchantName = merchantName;
                }

                public Object getProductName() {
                    return productName;
                }

                public void setProductName(Object productName) {
                    this.productName = productName;
                }

                public Object getBrandId() {
                    return brandId;
                }

                public void setBrandId(Object brandId) {
                    this.brandId = brandId;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                /**
                 * Returns taxRale exactly as stored, with no rounding and no conversion to a
                 * percentage.
                 */
                public double getTaxRale() {
                    return taxRale;
                }

                public void setTaxRale(double taxRale) {
                    this.taxRale = taxRale;
                }

                public Object getCalculationUnit() {
                    return calculationUnit;
                }

                public void setCalculationUnit(Object calculationUnit) {
                    this.calculationUnit = calculationUnit;
                }

                public Object getMainPictureId() {
                    return mainPictureId;
                }

                public void setMainPictureId(Object mainPictureId) {
                    this.mainPictureId = mainPictureId;
                }

                public int getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(int merchantId) {
                    this.merchantId = merchantId;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public int getMerchantCateTreeNodeId() {
                    return merchantCateTreeNodeId;
                }

                public void setMerchantCateTreeNodeId(int merchantCateTreeNodeId) {
                    this.merchantCateTreeNodeId = merchantCateTreeNodeId;
                }

                public Object getMerchantSeriesId() {
                    return merchantSeriesId;
                }

                public void setMerchantSeriesId(Object merchantSeriesId) {
                    this.merchantSeriesId = merchantSeriesId;
                }

                public String getChineseName() {
                    return chineseName;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }

                public String getEnglishName() {
                    return englishName;
                }

                public void setEnglishName(String englishName) {
                    this.englishName = englishName;
                }

                /**
                 * Returns the raw int, so a caller testing visibility must decide which values
                 * count as visible.
                 */
                public int getIsVisible() {
                    return isVisible;
                }

                public void setIsVisible(int isVisible) {
                    this.isVisible = isVisible;
                }

                public Object getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(Object subtitle) {
                    this.subtitle = subtitle;
                }

                public Object getWarehouseMerchantNo() {
                    return warehouseMerchantNo;
                }

                public void setWarehouseMerchantNo(Object warehouseMerchantNo) {
                    this.warehouseMerchantNo = warehouseMerchantNo;
                }

                public Object getCustomsMerchantRecordNo() {
                    return customsMerchantRecordNo;
                }

                public void setCustomsMerchantRecordNo(Object customsMerchantRecordNo) {
                    this.customsMerchantRecordNo = customsMerchantRecordNo;
                }

                public Object getSupplierId() {
                    return supplierId;
                }

                public void setSupplierId(Object supplierId) {
                    this.supplierId = supplierId;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public Object getRemark() {
                    return remark;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                /**
                 * Returns the raw Object; it must be converted before any arithmetic with price or
                 * purchasePrice.
                 */
                public Object getSalePrice() {
                    return salePrice;
                }

                public void setSalePrice(Object salePrice) {
                    this.salePrice = salePrice;
                }

                public Object getSaleTaxRate() {
                    return saleTaxRate;
                }

                public void setSaleTaxRate(Object saleTaxRate) {
                    this.saleTaxRate = saleTaxRate;
                }

                public Object getReturnDays() {
                    return returnDays;
                }

                public void setReturnDays(Object returnDays) {
                    this.returnDays = returnDays;
                }

                public Object getReplacementDays() {
                    return replacementDays;
                }

                public void setReplacementDays(Object replacementDays) {
                    this.replacementDays = replacementDays;
                }

                public Object getGuaranteeDays() {
                    return guaranteeDays;
                }

                public void setGuaranteeDays(Object guaranteeDays) {
                    this.guaranteeDays = guaranteeDays;
                }

                public int getDeliverPeriod() {
                    return deliverPeriod;
                }

                public void setDeliverPeriod(int deliverPeriod) {
                    this.deliverPeriod = deliverPeriod;
                }

                public int getIsVatInvoice() {
                    return isVatInvoice;
                }

                public void setIsVatInvoice(int isVatInvoice) {
                    this.isVatInvoice = isVatInvoice;
                }

                public Object getIsVipCard() {
                    return isVipCard;
                }

                public void setIsVipCard(Object isVipCard) {
                    this.isVipCard = isVipCard;
                }

                public Object getIsEnableShelflife() {
                    return isEnableShelflife;
                }

                public void setIsEnableShelflife(Object isEnableShelflife) {
                    this.isEnableShelflife = isEnableShelflife;
                }

                public Object getShelflifeDays() {
                    return shelflifeDays;
                }

                public void setShelflifeDays(Object shelflifeDays) {
                    this.shelflifeDays = shelflifeDays;
                }

                public int getIsVendible() {
                    return isVendible;
                }

                public void setIsVendible(int isVendible) {
                    this.isVendible = isVendible;
                }

                public int getIsVoice() {
                    return isVoice;
                }

                public void setIsVoice(int isVoice) {
                    this.isVoice = isVoice;
                }

                public int getIsAvailable() {
                    return isAvailable;
                }

                public void setIsAvailable(int isAvailable) {
                    this.isAvailable = isAvailable;
                }

                public int getIsDeleted() {
                    return isDeleted;
                }

                public void setIsDeleted(int isDeleted) {
                    this.isDeleted = isDeleted;
                }

                public int getVersionNo() {
                    return versionNo;
                }

                public void setVersionNo(int versionNo) {
                    this.versionNo = versionNo;
                }

                public Object getCreateUserid() {
                    return createUserid;
                }

                public void setCreateUserid(Object createUserid) {
                    this.createUserid = createUserid;
                }

                public Object getCreateUsername() {
                    return createUsername;
                }

                public void setCreateUsername(Object createUsername) {
                    this.createUsername = createUsername;
                }

                public Object getCreateUserip() {
                    return createUserip;
                }

                public void setCreateUserip(Object createUserip) {
                    this.createUserip = createUserip;
                }

                public Object getCreateUsermac() {
                    return createUsermac;
                }

                public void setCreateUsermac(Object createUsermac) {
                    this.createUsermac = createUsermac;
                }

                public int getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(int companyId) {
                    this.companyId = companyId;
                }

                public double getGrossWeight() {
                    return grossWeight;
                }

                public void setGrossWeight(double grossWeight) {
                    this.grossWeight = grossWeight;
                }

                public double getNetWeight() {
                    return netWeight;
                }

                public void setNetWeight(double netWeight) {
                    this.netWeight = netWeight;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getMerchantBrandId() {
                    return merchantBrandId;
                }

                public void setMerchantBrandId(int merchantBrandId) {
                    this.merchantBrandId = merchantBrandId;
                }

                public Object getPurchasePrice() {
                    return purchasePrice;
                }

                public void setPurchasePrice(Object purchasePrice) {
                    this.purchasePrice = purchasePrice;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public Object getIsPriture() {
                    return isPriture;
                }

                public void setIsPriture(Object isPriture) {
                    this.isPriture = isPriture;
                }

                public Object getIsDescription() {
                    return isDescription;
                }

                public void setIsDescription(Object isDescription) {
                    this.isDescription = isDescription;
                }

                public int getFreightAttribute() {
                    return freightAttribute;
                }

                public void setFreightAttribute(int freightAttribute) {
                    this.freightAttribute = freightAttribute;
                }

                public Object getTaxNo() {
                    return taxNo;
                }

                public void setTaxNo(Object taxNo) {
                    this.taxNo = taxNo;
                }

                /**
                 * The three dimension getters return the stored doubles as is; no unit is applied
                 * or converted here.
                 */
                public double getMerchantProdLength() {
                    return merchantProdLength;
                }

                public void setMerchantProdLength(double merchantProdLength) {
                    this.merchantProdLength = merchantProdLength;
                }

                public double getMerchantProdWidth() {
                    return merchantProdWidth;
                }

                public void setMerchantProdWidth(double merchantProdWidth) {
                    this.merchantProdWidth = merchantProdWidth;
                }

                public double getMerchantProdHeight() {
                    return merchantProdHeight;
                }

                public void setMerchantProdHeight(double merchantProdHeight) {
                    this.merchantProdHeight = merchantProdHeight;
                }

                public Object getMerchantProdVolume() {
                    return merchantProdVolume;
                }

                public void setMerchantProdVolume(Object merchantProdVolume) {
                    this.merchantProdVolume = merchantProdVolume;
                }

                public String getBoxSpecifications() {
                    return boxSpecifications;
                }

                public void setBoxSpecifications(String boxSpecifications) {
                    this.boxSpecifications = boxSpecifications;
                }

                public String getPlaceOfOrigin() {
                    return placeOfOrigin;
                }

                public void setPlaceOfOrigin(String placeOfOrigin) {
                    this.placeOfOrigin = placeOfOrigin;
                }

                public int getCopyType() {
                    return copyType;
                }

                public void setCopyType(int copyType) {
                    this.copyType = copyType;
                }

                public int getSaleType() {
                    return saleType;
                }

                public void setSaleType(int saleType) {
                    this.saleType = saleType;
                }

                public int getFreightTemplateId() {
                    return freightTemplateId;
                }

                public void setFreightTemplateId(int freightTemplateId) {
                    this.freightTemplateId = freightTemplateId;
                }

                public Object getThirdMerchantProductCode() {
                    return thirdMerchantProductCode;
                }

                public void setThirdMerchantProductCode(Object thirdMerchantProductCode) {
                    this.thirdMerchantProductCode = thirdMerchantProductCode;
                }

                public Object getMpModel() {
                    return mpModel;
                }

                public void setMpModel(Object mpModel) {
                    this.mpModel = mpModel;
                }

                public Object getOemCode() {
                    return oemCode;
                }

                public void setOemCode(Object oemCode) {
                    this.oemCode = oemCode;
                }

                public int getMpSource() {
                    return mpSource;
                }

                public void setMpSource(int mpSource) {
                    this.mpSource = mpSource;
                }

                public Object getIsBargain() {
                    return isBargain;
                }

                public void setIsBargain(Object isBargain) {
                    this.isBargain = isBargain;
                }

                public int getIsRent() {
                    return isRent;
                }

                public void setIsRent(int isRent) {
                    this.isRent = isRent;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }
            }
        }
    }


}
