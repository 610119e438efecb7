/*
 * Assembles document editors and viewers for the POS application. Nearly every builder first
 * creates the same set of pricing, tax, rounding, payment, quantity and stock collaborators from
 * one DocumentContext, then passes them to a DeliveryDocumentFactory method along with print
 * settings, the current catalog entry and fiscal texts. The builders differ mainly in which
 * configuration rules they read through dc.getRule and which flags those rules set. A missing rule
 * keeps the coded default. A failed rule read is printed and keeps whatever flags were already
 * set. A failed fiscal-text lookup gives an empty array. A failure to load print settings or the
 * catalog ends the build with a DocumentException.
 */
package unnamed;

import java.awt.event.ActionListener;

import pl.com.insoft.pcpos7.application.main.Catalog;
import pl.com.insoft.pcpos7.application.main.PosApplication;
import pl.com.insoft.pos72db.ConfigKey;
import pl.com.insoft.pos72db.PriceType;

/**
 * The class has no fields, so calls share no state here. Each builder call creates fresh
 * collaborator objects, and two documents built from the same context share only what dc itself
 * returns, such as its item catalog.
 */
public class DocumentFactory {
   
   /**
    * Each create method returns a new implementation bound to dc, so a builder that calls them
    * gets its own instances and does not reuse earlier ones.
    */
   public static QuantityProvider createQuantityProvider(DocumentContext dc) {
      return new QuantityProviderImpl(dc);
   }
   
   public static ContextProvider createContextProvider(DocumentContext dc) {
      return new ContextProviderImpl(dc);
   }
   
   /**
    * The tax calculator receives both the context and the rate set that dc returns at the moment
    * of this call. Both therefore come from the same context object.
    */
   public static TaxCalculator createTaxCalculator(DocumentContext dc){
      return new TaxCalculatorImpl(dc, dc.getTaxRates());
   }
   
   public static PriceResolver createPriceResolver(DocumentContext dc) {
      return new PriceResolverImpl(dc);
   }
   
   public static DiscountPolicy createDiscountPolicy(DocumentContext dc){ 
      return new DiscountPolicyImpl(dc); 
   }
   
   public static RoundingPolicy createRoundingPolicy(DocumentContext dc) { 
      return new RoundingPolicyImpl(dc); 
   }
   
   public static PaymentHandler createPaymentHandler(DocumentContext dc) {
      return new PaymentHandlerImpl(dc);
   }
   
   public static StockChecker createStockChecker(DocumentContext dc){
      return new StockCheckerImpl(dc);
   }

   public static StockProvider createStockProvider(DocumentContext dc) {
      return new StockProviderImpl(dc);
   }

   public static GroupProvider createGroupProvider(DocumentContext dc) {
      return new GroupProviderImpl(dc);
   }

   /**
    * Builds an editor whose price handling depends on the numeric documentType. The type code
    * picks starting flag values, and for some codes configuration rules then adjust them. Example:
    * for type 1001, purchasePriceList starts true; if vatInRetailPriceCalculatedFrom holds "0" it
    * becomes false, and if typeOfEnteredPurchaseAmount holds "1", enterPricesWithVatTax becomes
    * true. The resulting flags reach createEditor both inside PriceResolverSettings and as
    * separate arguments. fiscalTextsType, not documentType, selects the fiscal texts.
    */
   public static Document buildReceiptWithOptions(DocumentContext dc, LogSource log, DocumentDefinition docDef, int documentType, ReceiptOptions options, Layout layout, DocumentType fiscalTextsType, boolean wrappable, DeliveryDocumentEditor nextEditor) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      // This builder never creates an inactive receipt; the false value goes straight to
      // createEditor.
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);

      // Sprawdza czy dokument bedzie reklamacyjny
      DocumentType type = DocumentType.NONE;
      // 1006 is the only code that turns the policy into RECLAMATION. The same code also sets
      // purchasePriceList in the switch below.
      if (documentType == 1006)
         type = DocumentType.RECLAMATION;
      DocumentTypePolicy documentTypePolicy = new DocumentTypePolicy(type, dc);

      // The discount and retail-price-editing switches come from the application settings at build
      // time, not from rules.
      boolean discountsEnabled = PosApplication.getApplication().getSettings().isDiscountEnabled();
      // Here the tax-reversal flag is simply the online state of the current session.
      boolean reverseTax = Session.get().isOnline();
      boolean retailPriceEnable = PosApplication.getApplication().getSettings().isRetailPriceEditable();
      boolean enterPricesWithVatTax = false;
      boolean purchasePriceList = false;
      boolean cqFlag = true;
      boolean zeroTaxesDistribution = false;
      boolean priceIncludesVat = false;
      // The lot-tracking setting is what feeds the flag for discounts on neutralization
      // transactions; the same pattern appears in the other builders that use this flag.
      boolean discountForNeutralizationTransactions = PosApplication.getApplication().getSettings().isLotTracking();
      // The default return price is the retail price. Only the 1001/1010 branch can change it, and
      // only when options are present and enabled.
      PriceType returnPrice = PriceType.RetailPrice;
      // Codes 33, 35 and 1003 set their flags without reading any rule. Codes 1001/1010, 1002 and
      // 1015 consult rules. Any code not listed keeps every default: no purchase price list,
      // prices without VAT, cqFlag true, no zero-tax distribution, and VAT not included.
      switch (documentType) {
         case 33:
         case 35:
         case 1003: {
            purchasePriceList = true;
            enterPricesWithVatTax = true;
            zeroTaxesDistribution = true;
            break;
         }
         case 1001:
         case 1010: {
            purchasePriceList = true;
            // The rule reads run in sequence inside one try. If one getRule throws, the flags set
            // by earlier reads stay and the later reads are skipped. For example, a failure on
            // typeOfEnteredPurchaseAmount leaves cqFlag at true and returnPrice at RetailPrice.
            try {
               RuleRecord rule = dc.getRule(ConfigKey.vatInRetailPriceCalculatedFrom);
               // Only an exact "0" turns the purchase price list off. Any other stored value,
               // including "1", keeps the true set just above.
               if (rule != null && rule.getValue("value").equals("0")) {
                  purchasePriceList = false;
               }
               rule = dc.getRule(ConfigKey.typeOfEnteredPurchaseAmount);
               if (rule != null && rule.getValue("value").equals("1")) {
                  enterPricesWithVatTax = true;
               }
               rule = dc.getRule(ConfigKey.retailPriceInItemOnReturnAndDiscrepancy);
               if (rule != null && rule.getValue("value").equals("0")) {
                  cqFlag = false;
               }
               // ustawienia dla dokumentow wewnetrznych zwrotow
               if (options != null && options.isEnabled()) {
                  rule = dc.getRule(ConfigKey.internalReturnDocumentOnPurchasePrice);
                  if (rule != null) {
                     if (rule.getValue("value").equals("0")) {
                        returnPrice = PriceType.RetailPrice;
                     }
                     else if (rule.getValue("value").equals("1")) {
                        returnPrice = PriceType.PurchaseStandardPrice;
                     }
                     else if (rule.getValue("value").equals("2")) {
                        returnPrice = PriceType.PurchaseWarehousePrice;
                     }
                  }
               }
               rule = dc.getRule(ConfigKey.vatInRetailPriceCalculatedType);
               if (rule != null && rule.getValue("value").equals("1")) {
                  zeroTaxesDistribution = true;
               }

               // priceIncludesVat is only ever switched on in this branch; every other type code
               // passes false inside the settings.
               rule = dc.getRule(ConfigKey.analyzeExistsDocumentsOnDiscrepancyAndReturn);
               if (rule != null && rule.getValue("value").equals("1")) {
                  priceIncludesVat = true;
               }
            }
            catch (XmlException ex) {
               ex.printStackTrace();
            }
            catch (ProtocolException ex) {
               ex.printStackTrace();
            }
            break;
         }
         // This branch inverts the pattern used for 1001/1010: enterPricesWithVatTax starts true
         // and an explicit "0" clears it, while the purchase price list starts false and needs a
         // "1".
         case 1002: {
            enterPricesWithVatTax = true;
            try {
               RuleRecord rule = dc.getRule(ConfigKey.typeOfEnteredPurchaseAmount);
               if (rule != null && rule.getValue("value").equals("0")) {
                  enterPricesWithVatTax = false;
               }
               rule = dc.getRule(ConfigKey.vatInRetailPriceCalculatedFrom);
               if (rule != null && rule.getValue("value").equals("1")) {
                  purchasePriceList = true;
               }
               rule = dc.getRule(ConfigKey.vatInRetailPriceCalculatedType);
               if (rule != null && rule.getValue("value").equals("1")) {
                  zeroTaxesDistribution = true;
               }
            }
            catch (XmlException ex) {
               ex.printStackTrace();
            }
            catch (ProtocolException ex) {
               ex.printStackTrace();
            }
            break;
         }
         // Type 1006 reads no rules. It only forces the purchase price list; the reclamation
         // policy comes from the check above the switch.
         case 1006: {
            purchasePriceList = true;
            break;
         }
         // Unlike the 1001/1010 branch, this one takes the purchase-price decision from
         // vatOnDocumentSaleCalculatedFrom. It also always enables zero-tax distribution before
         // any rule is read.
         case 1015: {
            zeroTaxesDistribution = true;
            try {
               RuleRecord rule = dc.getRule(ConfigKey.vatOnDocumentSaleCalculatedFrom);
               if (rule != null && rule.getValue("value").equals("1")) {
                  purchasePriceList = true;
               }
               rule = dc.getRule(ConfigKey.typeOfEnteredPurchaseAmount);
               if (rule != null && rule.getValue("value").equals("1")) {
                  enterPricesWithVatTax = true;
               }
            }
            catch (XmlException ex) {
               ex.printStackTrace();
            }
            catch (ProtocolException ex) {
               ex.printStackTrace();
            }
            break;
         }
         default:
            break;
      }

      // Both values are final and assigned inside the try. Either exception is rethrown as
      // DocumentException, so the code below only runs with both loaded.
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      // The rule-derived flags travel inside these settings. createEditor also receives
      // enterPricesWithVatTax, purchasePriceList and cqFlag directly, so both routes carry the
      // same values, because nothing changes the locals after the rule reads.
      final PriceResolverSettings priceResolverSettings = new PriceResolverSettings(options, returnPrice, purchasePriceList, enterPricesWithVatTax, cqFlag, zeroTaxesDistribution, priceIncludesVat, discountForNeutralizationTransactions);

      // A data-access failure here is not fatal: the editor is still built, just with an empty
      // text array.
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(fiscalTextsType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }

      // currentCatalog.getCurrent() passes the active entry of the current catalog rather than the
      // catalog object. nextEditor is passed through unchanged.
      return DeliveryDocumentFactory.createEditor(store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                  paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                  currentCatalog.getCurrent(), priceResolverSettings, enterPricesWithVatTax, purchasePriceList, cqFlag, documentType,
                                                  printSettings, reverseTax, layout, documentTypePolicy, fiscalTexts, wrappable, DeliveryDocumentFactory.createDocumentView(dc), discountsEnabled, nextEditor, retailPriceEnable);

   }

   /**
    * Builds a viewer rather than an editor, with a fixed type code of 1015 and the texts of the
    * INACTIVE_RECEIPT record. Tax reversal is always on here, independent of the session. Wrapping
    * is off and no next editor is passed. The parent window and action listener are handed to the
    * viewer as given.
    */
   public static DocumentViewer buildInteractiveDocument(DocumentContext dc, LogSource log, Layout layout, ParentWindow parent, ActionListener listener) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      String[] inactiveTexts;
      try {
         // The text source is fixed to the inactive-receipt record, whatever document is being
         // viewed.
         RuleRecord rr = PosApplication.getApplication().getServices().getRuleRecord(DocumentType.INACTIVE_RECEIPT);
         inactiveTexts = readTexts(rr);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         inactiveTexts = new String[0];
      }

      ViewerTypePolicy viewerTypePolicy = new ViewerTypePolicy(DocumentType.NONE, dc);
      // Discounts are enabled only while the application is running and its settings allow them;
      // otherwise they are forced off.
      final boolean enableDiscounts = PosApplication.isRunning() ? PosApplication.getApplication().getSettings().isDiscountEnabled() : false;
      boolean enableEditing = true;
      boolean useRetailPrice = true;
      boolean cqFlag = true;
      boolean reverseTax = true;
      boolean discountForNeutralizationTransactions = PosApplication.getApplication().getSettings().isLotTracking();
      try {
         // The retail-price rule is consulted only when there is no parent window. With a parent,
         // useRetailPrice stays true whatever the configuration says. A rule that holds "0" turns
         // it off; any other value leaves it on.
         if (parent == null) {
            RuleRecord rule = dc.getRule(ConfigKey.vatOnDocumentSaleCalculatedFrom);
            if (rule != null && rule.getValue("value").equals("0")) {
               useRetailPrice = false;
            }
         }
      }
      catch (XmlException ex) {
         ex.printStackTrace();
      }
      catch (ProtocolException ex) {
         ex.printStackTrace();
      }
      // The view policy bundles the retail-price, tax-reversal and lot-tracking flags.
      // useRetailPrice is also passed to createViewer separately, so both carry the same value.
      ViewPolicy viewPolicy = new ViewPolicy(useRetailPrice, reverseTax, discountForNeutralizationTransactions);
      return DeliveryDocumentFactory.createViewer(store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy, paymentHandler, quantityProvider, inactiveReceipt,
                                                  stockChecker, itemCatalog, lineFactory, formatter, currentCatalog.getCurrent(), viewPolicy, enableEditing,
                                                  useRetailPrice, cqFlag, 1015, printSettings,
                                                  false, layout, viewerTypePolicy, inactiveTexts, false, DeliveryDocumentFactory.createDocumentView(dc), enableDiscounts, null, parent, listener);
   }

   /**
    * Rebuilds an editable document from a stored record r. It then fills in the customer's tax
    * number according to the document kind the new document reports. Print settings are the only
    * hard requirement. Failures in the text lookup and in the number lookup are printed and the
    * document is still returned.
    */
   public static Document buildDocumentFromRecord(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, DocumentType documentType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final boolean discountsEnabled = PosApplication.getApplication().getSettings().isDiscountEnabled();
      final PrintSettings printSettings;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }

      String[] fiscalTexts;
      // For an inactive receipt no text record is looked up at all; any other type reads the
      // record named by documentType.
      if (!documentType.equals(DocumentType.INACTIVE_RECEIPT)) {
         try {
            RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
            fiscalTexts = readTexts(rrTexts);
         }
         catch (DataAccessException ex) {
            ex.printStackTrace();
            fiscalTexts = new String[0];
         }
      }
      else {
         fiscalTexts = new String[0];
      }
      Document document = DeliveryDocumentFactory.createSimpleEditor(r, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                                         paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                                         printSettings, online, fiscalTexts, DeliveryDocumentFactory.createDocumentView(dc), discountsEnabled);
      // Uzupelnia NIP klienta zaleznie od rodzaju dokumentu
      try {
         // Kind 13 looks the number up through the services, using the first two parts that
         // IdentifierCodec splits from the customer identifier. Kind 8 copies it from the record,
         // but only when the record has a CustomerNip field. Any other kind leaves the number
         // untouched.
         if (document.getKind() == 13) {
            document.setCustomerNip(PosApplication.getApplication().getServices()
               .getCustomerNip(IdentifierCodec.getInstance().split(document.getCustomerIdentifier())[0],
                               IdentifierCodec.getInstance().split(document.getCustomerIdentifier())[1]));
         }
         else if (document.getKind() == 8 && r.has("CustomerNip")) {
            document.setCustomerNip(r.getValue("CustomerNip"));
         }
      }
      catch (DataAccessException | ProtocolException ex) {
         ex.printStackTrace();
      }
      return document;
   }

   /**
    * Builds a read-only viewer from a stored record. It always passes an empty fiscal-text array
    * and never reads rules or loads the catalog.
    */
   public static DocumentViewer buildDocumentView(RuleRecord r, DocumentContext dc, LogSource log, DocumentType documentType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online;
      // Without a current session the viewer is treated as online instead of querying the session.
      if (Session.current() != null) {
         online = Session.get().isOnline();
      }
      else {
         online = true;
      }
      final boolean enableDiscount = PosApplication.getApplication().getSettings().isDiscountEnabled();
      final PrintSettings printSettings;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      return DeliveryDocumentFactory.createViewerFromDocument(r, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                              paymentHandler, quantityProvider, stockChecker, itemCatalog, lineFactory, formatter,
                                                              printSettings, online, new String[0], DeliveryDocumentFactory.createDocumentView(dc), enableDiscount);
   }

   /**
    * Same preparation as buildDocumentFromRecord, including the inactive-receipt skip for texts.
    * It differs in the factory method, createBasicEditor. There is no discount flag and no
    * customer tax-number step.
    */
   public static DocumentRecord buildDocumentRecord(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, DocumentType documentType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }

      String[] fiscalTexts;
      if (!documentType.equals(DocumentType.INACTIVE_RECEIPT)) {
         RuleRecord rrTexts;
         try {
            rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
            fiscalTexts = readTexts(rrTexts);
         }
         catch (DataAccessException ex) {
            ex.printStackTrace();
            fiscalTexts = new String[0];
         }
      }
      else {
         fiscalTexts = new String[0];
      }
      return DeliveryDocumentFactory.createBasicEditor(r, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                        paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                        printSettings, online, fiscalTexts, DeliveryDocumentFactory.createDocumentView(dc));
   }

   /**
    * Unlike the other record-based builders, this one looks up the text record for every
    * documentType, including INACTIVE_RECEIPT. It passes the wrappable flag through to
    * createWrappedEditor.
    */
   public static Document buildDocumentWithFlag(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, DocumentType documentType, boolean wrappable) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }
      return DeliveryDocumentFactory.createWrappedEditor(r, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                         paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                         printSettings, online, fiscalTexts, DeliveryDocumentFactory.createDocumentView(dc), wrappable);
   }

   /**
    * Loads the product id from the current catalog together with the print settings, so a
    * configuration failure there ends the build. It also passes the context's catalog settings to
    * createEditorWithLot.
    */
   public static Document buildProductDocument(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, DocumentType documentType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      final ProductId productId;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         productId = PosApplication.getCatalogs().getCurrent().getProductId();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }
      return DeliveryDocumentFactory.createEditorWithLot(r, productId, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                         paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                         printSettings, online, fiscalTexts, dc.getCatalogSettings(), DeliveryDocumentFactory.createDocumentView(dc));
   }

   /**
    * Builds a stock-correction editor. The DocumentType is mapped to a numeric correction code,
    * and that code decides whether pricing rules are read. Example: EXTERNAL_DELIVERY_CORRECTION
    * maps to 1008, so the rules are read. WZ_OCZEKUJACE maps to 1024 and keeps the defaults:
    * retail price on, purchase prices without VAT, no purchase price list, cqFlag off.
    */
   public static Document buildCorrectionDocument(ProductId productId, DocumentContext dc, LogSource log,
                                                  DocumentDefinition docDef, DocumentType documentType,
                                                  CorrectionMode correctionMode) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      boolean useRetailPrice = true;
      boolean enterPricesWithVatTax = false;
      boolean purchasePriceList = false;
      // Here cqFlag defaults to false and is switched on by
      // analyzeExistsDocumentsOnDiscrepancyAndReturn. buildReceiptWithOptions starts it at true
      // and takes it from retailPriceInItemOnReturnAndDiscrepancy instead.
      boolean cqFlag = false;
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }

      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }

      int typeCorrection;
      // WZ_OCZEKUJACE and EXTERNAL_DELIVERY_CORRECTION get their own codes; every other type falls
      // to 1004.
      switch (documentType) {
         case WZ_OCZEKUJACE: {
            typeCorrection = 1024;
            break;
         }
         case EXTERNAL_DELIVERY_CORRECTION: {
            typeCorrection = 1008;
            break;
         }
         default: {
            typeCorrection = 1004;
            break;
         }
      }

      // The switch above yields only 1024, 1008 or 1004, so this holds for every type except
      // WZ_OCZEKUJACE. The reads share one try, so a failure keeps the flags already set and skips
      // the rest.
      if (typeCorrection == 1008 || typeCorrection == 1004) {
         try {
            RuleRecord rule = dc.getRule(ConfigKey.retailPriceInItemOnReturnAndDiscrepancy);
            if (rule != null && rule.getValue("value").equals("0")) {
               useRetailPrice = false;
            }
            rule = dc.getRule(ConfigKey.typeOfEnteredPurchaseAmount);
            if (rule != null && rule.getValue("value").equals("1")) {
               enterPricesWithVatTax = true;
            }
            rule = dc.getRule(ConfigKey.vatInRetailPriceCalculatedFrom);
            if (rule != null && rule.getValue("value").equals("1")) {
               purchasePriceList = true;
            }
            rule = dc.getRule(ConfigKey.analyzeExistsDocumentsOnDiscrepancyAndReturn);
            if (rule != null && rule.getValue("value").equals("1")) {
               cqFlag = true;
            }
         }
         catch (XmlException ex) {
            ex.printStackTrace();
         }
         catch (ProtocolException ex) {
            ex.printStackTrace();
         }
      }
      // The lot-tracking setting becomes the policy's discount flag, as in the other builders.
      final boolean useDiscount = PosApplication.getApplication().getSettings().isLotTracking();
      // The policy receives the same four rule-derived flags that are also passed individually to
      // createEditorForStock below.
      StockCorrectionPolicy policy = new StockCorrectionPolicy(purchasePriceList, enterPricesWithVatTax, useRetailPrice, cqFlag, useDiscount);
      return DeliveryDocumentFactory.createEditorForStock(productId, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy, paymentHandler, quantityProvider,
                                                          docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter, printSettings, currentCatalog.getCurrent(),
                                                          fiscalTexts, DeliveryDocumentFactory.createDocumentView(dc), typeCorrection, enterPricesWithVatTax, purchasePriceList, useRetailPrice, policy);
   }

   /**
    * Builds an editor from a record and product id, with optional grouping of items by
    * groupByName. It declares throws Exception because the retail-price rule below is read outside
    * any try, so its failures reach the caller. Print-settings and catalog failures are still
    * wrapped in DocumentException.
    */
   public static Document buildDocumentWithText(RuleRecord r, ProductId productId, DocumentContext dc, LogSource log, DocumentDefinition docDef, int documentType,
                                                Layout layout, DocumentType fiscalTextsType, boolean wrappable, boolean addGroupedItems, String groupByName) throws Exception {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();

      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         // The catalog is loaded before the print settings here; either failure is wrapped the
         // same way.
         currentCatalog = PosApplication.getCatalogs().getCurrent();
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(fiscalTextsType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }
      boolean useRetailPrice = true;
      // Only codes 1008 and 1004 consult the rule. For those, "0" turns the retail price off;
      // every other code keeps it on.
      if (documentType == 1008 || documentType == 1004) {
         final RuleRecord rule = dc.getRule(ConfigKey.retailPriceInItemOnReturnAndDiscrepancy);
         if (rule != null && rule.getValue("value").equals("0")) {
            useRetailPrice = false;
         }
      }

      // The two literal flags sit where buildReceiptWithOptions passes its price-related flags.
      // The item-grouping arguments are passed through as given.
      return DeliveryDocumentFactory.createEditorFromItems(r, productId, dc.getCatalogSettings(), store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                           paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter, currentCatalog.getCurrent(),
                                                           true, false, documentType, printSettings, online, layout, fiscalTexts, wrappable, DeliveryDocumentFactory.createDocumentView(dc),
                                                           addGroupedItems, groupByName, useRetailPrice);
   }

   /**
    * Builds a blank form editor without reading any rule or text record. The fiscal-text array is
    * always empty, cqFlag and VAT-inclusive entry are always on, and the lot-tracking setting goes
    * into an ItemPriceCalculator.
    */
   public static DocumentResult buildEmptyDocument(DocumentContext dc, LogSource log, DocumentDefinition docDef, int documentType, Layout layout) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }

      boolean cqFlag = true;
      boolean enterPricesWithVatTax = true;
      final boolean discountForNeutralizationTransactions = PosApplication.getApplication().getSettings().isLotTracking();
      String[] fiscalTexts = new String[0];
      ItemPriceCalculator calculator = new ItemPriceCalculator(discountForNeutralizationTransactions);
      return DeliveryDocumentFactory.createFormEditor(store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
                                                      paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
                                                      currentCatalog.getCurrent(), enterPricesWithVatTax, cqFlag, documentType,
                                                      printSettings, online, layout, fiscalTexts, DeliveryDocumentFactory.createDocumentView(dc), calculator);
   }

   /**
    * Runs the build on a new thread and blocks the caller on handle.await(). The worker and the
    * handle share the record, context and definition. On a timeout the caller gets a
    * DocumentException carrying a localized message; this method neither interrupts nor joins the
    * worker thread. Otherwise an error stored by the worker is rethrown as it is, and only when
    * there is none is the worker's result returned.
    */
   public static DocumentResult buildDocumentAsync(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, TaskHandle handle) throws DocumentException {
      DocumentWorker worker = new DocumentWorker(dc, log, docDef, r, handle);
      new Thread(worker).start();
      try {
         handle.await();
      }
      catch (TaskTimeoutException ex) {
         ex.printStackTrace();
         throw new DocumentException(Messages.bundle().getString("TApplicationFactory.Blad_podczas_aktualizacji_stanow_towarowych"), ex);
      }
      // The error check comes before getResult, so a failed build is never returned as a result.
      if (worker.getError() != null) {
         throw worker.getError();
      }

      return worker.getResult();
   }

   /**
    * Builds a return editor tied to the given sale editor. Code 1006 makes the sale-type policy
    * RECLAMATION; every other code uses NONE. The retail-price rule is read inside a catch of
    * Exception, so any failure there, even an unchecked one, leaves the retail price on.
    */
   public static ReturnDocument buildReturnEditor(DocumentContext dc, LogSource log, DocumentDefinition docDef, int documentType, Layout layout, DocumentType fiscalTextsType, DeliveryDocumentEditor sellDocument) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      // Sprawdza czy dokument bedzie reklamacyjny
      DocumentType type = DocumentType.NONE;
      if (documentType == 1006)
         type = DocumentType.RECLAMATION;
      SaleTypePolicy saleTypePolicy = new SaleTypePolicy(type, dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(fiscalTextsType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }
      boolean useRetailPrice = true;
      // A stored "0" is the only value that turns the retail price off.
      try {
         RuleRecord rule = dc.getRule(ConfigKey.vatOnDocumentSaleCalculatedFrom);
         if (rule != null && rule.getValue("value").equals("0")) {
            useRetailPrice = false;
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return DeliveryDocumentFactory.createReturnEditor(store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy, paymentHandler, quantityProvider,
                                                        docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter, currentCatalog.getCurrent(), true,
                                                        useRetailPrice, documentType, printSettings, online, layout, saleTypePolicy, fiscalTexts, sellDocument,
                                                        DeliveryDocumentFactory.createDocumentView(dc));
   }

   /**
    * Builds an editor through the same createEditor entry point as buildReceiptWithOptions. It has
    * a DocumentProcessor in place of the type policy and reads only the retail-price rule. It
    * passes null price-resolver settings, no next editor, wrapping off and retail-price editing
    * off.
    */
   public static Document buildDocumentForType(DocumentContext dc, LogSource log, DocumentDefinition docDef,
                                               int documentType, Layout layout, DocumentType fiscalTextsType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);

      // Sprawdza czy dokument bedzie reklamacyjny
      DocumentType type = DocumentType.NONE;
      if (documentType == 1006)
         type = DocumentType.RECLAMATION;
      DocumentProcessor documentProcessor = new DocumentProcessor(type, dc);

      // As in buildReceiptWithOptions, tax reversal follows the session's online state.
      final boolean reverseTax = Session.get().isOnline();
      final boolean discountsEnabled = PosApplication.getApplication().getSettings().isDiscountEnabled();
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      String[] fiscalTexts;
      try {
         RuleRecord rrTexts = PosApplication.getApplication().getServices().getRuleRecord(fiscalTextsType);
         fiscalTexts = readTexts(rrTexts);
      }
      catch (DataAccessException ex) {
         ex.printStackTrace();
         fiscalTexts = new String[0];
      }
      boolean useRetailPrice = true;
      // Any exception while reading this rule is printed and leaves useRetailPrice at true.
      try {
         RuleRecord rule = dc.getRule(ConfigKey.vatOnDocumentSaleCalculatedFrom);
         if (rule != null && rule.getValue("value").equals("0")) {
            useRetailPrice = false;
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return DeliveryDocumentFactory.createEditor(store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy, paymentHandler, quantityProvider,
                                                  docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter, currentCatalog.getCurrent(), null, false, useRetailPrice, true,
                                                  documentType, printSettings, reverseTax, layout, documentProcessor, fiscalTexts, false,
                                                  DeliveryDocumentFactory.createDocumentView(dc), discountsEnabled, null, false);
   }

   /**
    * Rebuilds a return editor from a stored record. Text lookup is skipped for INACTIVE_RECEIPT,
    * and retail-price use comes from vatOnDocumentSaleCalculatedFrom, where "0" turns it off.
    */
   public static ReturnDocument buildDocumentRecordForType(RuleRecord r, DocumentContext dc, LogSource log, DocumentDefinition docDef, DocumentType documentType) throws DocumentException {
      Store store = dc.getStore();
      Workstation wks = dc.getWorkstation();
      DiscountPolicy discountPolicy = createDiscountPolicy(dc);
      PriceResolver priceResolver = createPriceResolver(dc);
      TaxCalculator taxCalculator = createTaxCalculator(dc);
      RoundingPolicy roundingPolicy = createRoundingPolicy(dc);
      PaymentHandler paymentHandler = createPaymentHandler(dc);
      QuantityProvider quantityProvider = createQuantityProvider(dc);
      boolean inactiveReceipt = false;
      StockChecker stockChecker = createStockChecker(dc);
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      final boolean online = Session.get().isOnline();
      final PrintSettings printSettings;
      final Catalog currentCatalog;
      try {
         printSettings = PosApplication.getApplication().getServices().getPrintSettings();
         currentCatalog = PosApplication.getCatalogs().getCurrent();
      }
      catch (DataAccessException ex) {
         throw new DocumentException(ex);
      }
      catch (ConfigurationException ex) {
         throw new DocumentException(ex);
      }

      String[] fiscalTexts;
      if (!documentType.equals(DocumentType.INACTIVE_RECEIPT)) {
         RuleRecord rrTexts;
         try {
            rrTexts = PosApplication.getApplication().getServices().getRuleRecord(documentType);
            fiscalTexts = readTexts(rrTexts);
         }
         catch (DataAccessException ex) {
            ex.printStackTrace();
            fiscalTexts = new String[0];
         }
      }
      else {
         fiscalTexts = new String[0];
      }
      boolean useRetailPrice = true;
      try {
         RuleRecord rule = dc.getRule(ConfigKey.vatOnDocumentSaleCalculatedFrom);
         if (rule != null && rule.getValue("value").equals("0")) {
            useRetailPrice = false;
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return DeliveryDocumentFactory.createReturnEditorFromDocument(
         r, store, wks, discountPolicy, priceResolver, log, taxCalculator, roundingPolicy,
         paymentHandler, quantityProvider, docDef, inactiveReceipt, stockChecker, itemCatalog, lineFactory, formatter,
         printSettings, online, fiscalTexts, currentCatalog.getCurrent(), DeliveryDocumentFactory.createDocumentView(dc), true, useRetailPrice);
   }

   /**
    * Converts the record's "Texts" list into an array of the same length and order. A
    * ProtocolException from the list read gives an empty string list and thus a zero-length array.
    * Each element is cast to String, so an element of another type fails with a
    * ClassCastException.
    */
   private static String[] readTexts(RuleRecord record) {
      ValueList texts;
      try {
         texts = record.getList("Texts");
      }
      catch (ProtocolException ex) {
         texts = new ArrayValueList(ValueType.STRING);
      }
      String[] result = new String[texts.size()];
      for (int i = 0; i < texts.size(); i++) {
         result[i] = (String) texts.get(i);
      }
      return result;
   }

   /**
    * Uses the running application itself as the context, which only works when that object
    * implements DocumentContext; otherwise the cast throws ClassCastException. Only the item
    * catalog, a line factory and a formatter are built, with none of the pricing collaborators.
    */
   public static CatalogService createCatalogService() {
      DocumentContext dc = (DocumentContext) PosApplication.getApplication();
      ItemCatalog itemCatalog = dc.getItemCatalog();
      LineFactory lineFactory = new LineFactory(dc);
      ReceiptFormatter formatter = new ReceiptFormatter(dc);
      return new CatalogServiceImpl(lineFactory, itemCatalog, formatter);
   }
}
