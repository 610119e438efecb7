/*
 * Lot value object holding the quantity, prices, dates, numbers and attributes of one stock lot.
 * Four constructors fill it: two copy another Lot with a new quantity (one of them also setting
 * the original quantity), one reads fields of a Record, and one creates a fresh lot with a new id,
 * zero sell price and the current time as receipt date. getStockQuantity returns the same field as
 * getQuantity. setAttribute routes LOT_NR and EXPIRE_DATE into dedicated fields instead of the
 * attribute map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class StockLot implements Lot{
	
	private Points quantity = null;
	private Points reservedQuantity = null;
	/**
	 * Only the three-argument copy constructor sets this; every other constructor leaves it at
	 * zero.
	 */
	private Points originalQuantity = PointsUtil.ZERO;
	private ProductId lotId = null;
	private Points sellPrice = null;
	private DateTime receiptDate = null;
	private DateTime expireDate = null;
	private DateTime productionDate = null;
	private String documentNumber = null;
	private String lotNumber = null;
	/**
	 * Defaults to an empty string, which the Record constructor keeps when ProductionNr is null.
	 */
	private String productionNumber ="";
        private LotType lotType = LotType.NONE;
        /**
         * Starts as an empty map and is only ever replaced by another new map, so it is never null
         * and later puts never reach a source lot's map.
         */
        private Map<LotAttributeCode, LotAttributeValue> attributes = new HashMap<LotAttributeCode, LotAttributeValue>();
	private boolean selected = false;
	
        StockLot(Lot pStockLot, Points pQuantity, Points pOriginalStockQuantity) {
		super();
                this.lotId = pStockLot.getLotId();
                this.sellPrice = pStockLot.getSellPrice();
		this.quantity = pQuantity;
                this.originalQuantity = pOriginalStockQuantity;
                this.receiptDate = pStockLot.getReceiptDate();
                this.expireDate = pStockLot.getExpireDate();
                this.productionDate = pStockLot.getProductionDate();
                this.documentNumber = pStockLot.getDocumentNumber();
                this.lotNumber = pStockLot.getLotNumber();
                this.productionNumber = pStockLot.getProductionNumber();
                this.reservedQuantity = pStockLot.getReservedQuantity();
                this.lotType = pStockLot.getType();
                // Entries are copied one by one into a new map, while the keys and values
                // themselves are shared with the source lot.
                if (pStockLot.getAttributes()!=null) {
                   this.attributes = new HashMap<LotAttributeCode, LotAttributeValue>();
                   for (Map.Entry<LotAttributeCode, LotAttributeValue> entry:pStockLot.getAttributes().entrySet()) {
                      this.attributes.put(entry.getKey(), entry.getValue());
                   }
                }
	}
        
        /**
         * Same copy as the three-argument constructor, but originalQuantity stays zero.
         */
        StockLot(Lot pStockLot, Points pQuantity) {
		super();
                this.lotId = pStockLot.getLotId();
                this.sellPrice = pStockLot.getSellPrice();
		this.quantity = pQuantity;
                this.receiptDate = pStockLot.getReceiptDate();
                this.expireDate = pStockLot.getExpireDate();
                this.productionDate = pStockLot.getProductionDate();
                this.documentNumber = pStockLot.getDocumentNumber();
                this.lotNumber = pStockLot.getLotNumber();
                this.productionNumber = pStockLot.getProductionNumber();
                this.reservedQuantity = pStockLot.getReservedQuantity();
                this.lotType = pStockLot.getType();
                if (pStockLot.getAttributes()!=null) {
                   this.attributes = new HashMap<LotAttributeCode, LotAttributeValue>();
                   for (Map.Entry<LotAttributeCode, LotAttributeValue> entry:pStockLot.getAttributes().entrySet()) {
                      this.attributes.put(entry.getKey(), entry.getValue());
                   }
                }
	}
        
	/**
	 * Reads LotId, Quantity and Date unconditionally. SellPrice, ExpireDate, ProductionDate and
	 * ProductionNr are read only when non-null; otherwise sellPrice and both dates stay null and
	 * productionNumber stays empty. Reserved quantity stays null, the type stays NONE, and the
	 * attribute map stays empty.
	 */
	StockLot(final Record pStockLot){
            super();
            this.lotId = pStockLot.getId("LotId");
            
            if (pStockLot.getValue("SellPrice")!=null) {
               this.sellPrice = PointsUtil.valueOf(pStockLot.getNumber("SellPrice"));
            }
            this.quantity = PointsUtil.valueOf(pStockLot.getNumber("Quantity"));
            this.receiptDate = DateTimes.valueOf(pStockLot.getDate("Date"));
            if (pStockLot.getValue("ExpireDate")!=null) {
               this.expireDate = DateTimes.valueOf(pStockLot.getDate("ExpireDate"));
            }
            if (pStockLot.getValue("ProductionDate")!=null) {
               this.productionDate = DateTimes.valueOf(pStockLot.getDate("ProductionDate"));
            }
            this.documentNumber = pStockLot.getString("DocNr");
            this.lotNumber = pStockLot.getString("LotNr");
            if (pStockLot.getValue("ProductionNr")!=null) {
               this.productionNumber = pStockLot.getString("ProductionNr");
            }
	}
	
	StockLot(Points pQuantity, String pNumer){
            super();
            // The id comes from IdGenerator.next() and the receipt date is now. The sell price is
            // zero, and no reserved quantity is set.
            this.lotId = IdGenerator.next();
            this.sellPrice = PointsUtil.ZERO;
            this.quantity = pQuantity;
            this.receiptDate = DateTimes.now();
            this.expireDate = null;
            this.productionDate = null;
            this.documentNumber = "";
            this.lotNumber = pNumer;
            this.productionNumber = "";
	}	
	
         @Override
	public String getDocumentNumber() {
		return documentNumber;
	}

         @Override
	public Points getOriginalQuantity() {
		return originalQuantity;
	}

         @Override
	public Points getQuantity() {
		return quantity;
	}

         @Override
         public DateTime getReceiptDate() {
            return receiptDate;
         }

         @Override
	public ProductId getLotId() {
		return lotId;
	}

         @Override
	public Points getSellPrice() {
		return sellPrice;
	}

         @Override
	public void setSellPrice(Points pSellPrice, boolean pSelected) {
		this.sellPrice = pSellPrice;
		// The selected flag changes only together with the sell price.
		this.selected = pSelected;
	}

         @Override
	public boolean isSelected() {
		return selected;
	}

         @Override
	public DateTime getExpireDate() {
             return expireDate;
         }

         @Override
	public DateTime getProductionDate() {
             return productionDate;
         }

         @Override
	public String getLotNumber() {
             return lotNumber;
         }

         @Override
	public String getProductionNumber() {
             return productionNumber;
         }

        @Override
        public Map<LotAttributeCode, LotAttributeValue> getAttributes() {
            return attributes;
        }
        
        @Override
        public void setAttribute(LotAttributeCode pCode, LotAttributeValue pValue) {
           // LOT_NR and EXPIRE_DATE go to their own fields, and this setter never puts them in the
           // map. Every other code is stored in, or overwrites its entry in, the attribute map.
           if(pCode == LotAttributeCode.LOT_NR) {
              this.lotNumber = pValue.getValue();
           } else if(pCode == LotAttributeCode.EXPIRE_DATE) {
              try {
                 // The value must be 17 digits in yyyyMMddHHmmssSSS form. On a parse failure the
                 // stack trace is printed and the previous expire date is kept.
                 this.expireDate = DateTimes.parse("yyyyMMddHHmmssSSS", pValue.getValue());
              } catch (DateParseException ex) {
                 ex.printStackTrace();
              }
           } else {
              this.attributes.put(pCode, pValue);
           }
        }
        
        @Override
        public Points getReservedQuantity() {
           return reservedQuantity;
        }
        
        @Override
        public void setReservedQuantity(Points reservedQuantity) {
           this.reservedQuantity = reservedQuantity;
        }
        
        @Override
        public Points getStockQuantity() {
           return quantity;
        }

   @Override
   public LotType getType() {
      return lotType;
   }
   @Override
   public Points getPurchaseValue() {
      return null;
   }
   @Override
   public Points getRetailValue() {
      return null;
   }
   @Override
   public void setType(LotType pLotType) {
      lotType=pLotType;
   }

}
