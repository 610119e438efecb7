/*
 * Builds delivery, form and return document editors and viewers by forwarding long positional
 * argument lists to the concrete constructors DefaultDeliveryDocumentEditor,
 * DeliveryDocumentViewer, BasicDeliveryDocumentEditor, ItemsDeliveryDocumentEditor,
 * DefaultFormDocumentEditor and DefaultReturnDocumentEditor. Every editor and viewer factory
 * injects the same defaultValue product id, resolved once in the static initializer, so callers
 * never supply it. Factories that take a RuleRecord start from that document and declare
 * DocumentException, except createEditorFromItems, which declares Exception. Of the factories
 * without one, only createEditorForStock declares DocumentException. saveDocument is the one
 * method that acts on an existing editor instead of building one.
 */
package unnamed;

import java.awt.event.ActionListener;

public class DeliveryDocumentFactory {
   /**
    * Shared product id. It is assigned only in the static initializer, so every editor and viewer
    * built here receives this same object.
    */
   private static ProductId defaultValue;
   static {
      // Runs once when the class is initialized, before any factory can run, and asks the product
      // service for the id with argument 1. If this call throws, class initialization fails with
      // ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
      // The product service must therefore be ready before any factory here is first called.
      defaultValue = ProductServices.get().getProductId(1);
   }
   
   /**
    * Editor for a new document: no RuleRecord is taken and no checked exception is declared, so a
    * failing constructor can only reach the caller as an unchecked exception. Each call returns a
    * new editor, and the only state the factory keeps between calls is defaultValue. pNextItem,
    * another DeliveryDocumentEditor, and pConsolidateItems are passed through as the last two
    * arguments.
    */
   public static DeliveryDocumentEditor createEditor(Stock pStock
                                  ,ContractorService pContractorFikus
                                  ,ContractorOptions pContractorOptions
                                  ,ContractorDiscounts pContractorDiscounts
                                  ,DocumentLogger pLogger
                                  ,ItemOptions pItemOptions
                                  ,ItemResource pItemResource
                                  ,ResourceCodes pResourceCodes
                                  ,ItemService pItemFikus
                                  ,EditListener pEditListener
                                  ,boolean pQuantityDbl
                                  ,AutoReceipt pAutoReceipt
                                  ,DocumentHeaderOptions pDocumentHeaderOptions
                                  ,DocumentFooterOptions pDocumentFooterOptions
                                  ,FinancialOptions pFinancialOptions
                                  ,FinancialService pFinancialFikus
                                  ,DocumentHeaderService pDocumentHeaderFikus
                                  ,boolean pPresentationMode
                                  ,boolean pOnlyFlagItem
                                  ,boolean pWithReport
                                  ,int pMinimalStockCoverage
                                  ,MagazineOptions pMagazineOption
                                  ,boolean pAutomaticGroup
                                  ,ItemGroupByOption pItemGroupByOption
                                  ,ItemGroupByService pItemGroupByFikus
                                  ,String[] pItemGroupBySelectOptions
                                  ,boolean pinvoiceCopySellPriceOldValue
                                  ,DocumentViewCreator pDocumentViewCreator
                                  ,boolean pKeepNonStock
                                  ,DeliveryDocumentEditor pNextItem
                                  ,boolean pConsolidateItems) {

      // defaultValue goes first, and a literal true is inserted between pKeepNonStock and
      // pNextItem, so the caller never controls that constructor slot. Eight of the arguments are
      // booleans: pQuantityDbl, pPresentationMode, pOnlyFlagItem, pWithReport,
      // pinvoiceCopySellPriceOldValue, pKeepNonStock, the literal true and pConsolidateItems.
      // Swapping any two of them still compiles, so edits must follow the
      // DefaultDeliveryDocumentEditor constructor's order exactly.
      return new DefaultDeliveryDocumentEditor(defaultValue
                     ,pStock
                     ,pContractorFikus
                     ,pContractorOptions
                     ,pContractorDiscounts
                     ,pLogger
                     ,pItemOptions
                     ,pItemResource
                     ,pResourceCodes
                     ,pItemFikus
                     ,pEditListener
                     ,pQuantityDbl
                     ,pAutoReceipt
                     ,pDocumentHeaderOptions
                     ,pDocumentFooterOptions
                     ,pFinancialOptions
                     ,pFinancialFikus
                     ,pDocumentHeaderFikus
                     ,pPresentationMode
                     ,pOnlyFlagItem
                     ,pWithReport
                     ,pMinimalStockCoverage
                     ,pMagazineOption
                     ,pItemGroupByOption
                     ,pItemGroupBySelectOptions
                     ,pinvoiceCopySellPriceOldValue
                     ,pDocumentViewCreator
                     ,pKeepNonStock
                     ,true
                     ,pNextItem
                     ,pConsolidateItems);
   }

   /**
    * Viewer for a new document. It takes no EditListener; instead pActionOnUnsavedDoc, an AWT
    * ActionListener, is passed as the last argument right after pUseExternalDocument. No checked
    * exception is declared.
    */
   public static DeliveryDocumentViewer createViewer(Stock pStock
                                  ,ContractorService pContractorFikus
                                  ,ContractorOptions pContractorOptions
                                  ,ContractorDiscounts pContractorDiscounts
                                  ,DocumentLogger pLogger
                                  ,ItemOptions pItemOptions
                                  ,ItemResource pItemResource
                                  ,ResourceCodes pResourceCodes
                                  ,ItemService pItemFikus
                                  ,boolean pQuantityDbl
                                  ,AutoReceipt pAutoReceipt
                                  ,DocumentHeaderOptions pDocumentHeaderOptions
                                  ,DocumentFooterOptions pDocumentFooterOptions
                                  ,FinancialOptions pFinancialOptions
                                  ,FinancialService pFinancialFikus
                                  ,DocumentHeaderService pDocumentHeaderFikus
                                  ,boolean pPresentationMode
                                  ,boolean pOnlyFlagItem
                                  ,boolean pWithPrintConfiguration
                                  ,int pMinimalStockCoverage
                                  ,MagazineOptions pMagazineOption
                                  ,boolean pAutomaticGroup
                                  ,ItemGroupByOption pItemGroupByOption
                                  ,ItemGroupByService pItemGroupByFikus
                                  ,String[] pItemGroupBySelectOptions
                                  ,boolean pinvoiceCopySellPriceOldValue
                                  ,DocumentViewCreator pDocumentViewCreator
                                  ,boolean pKeepNonStock
                                  ,DeliveryDocumentEditor pNextEditor
                                  ,ExternalDocument pUseExternalDocument                                  
                                  ,ActionListener pActionOnUnsavedDoc ) {
      
      // defaultValue comes first, then the forwarded arguments in the factory's relative order.
      // pWithPrintConfiguration sits where createEditor passes pWithReport, between pOnlyFlagItem
      // and pMinimalStockCoverage, and pAutomaticGroup follows pMagazineOption. pOnlyFlagItem,
      // pWithPrintConfiguration, pAutomaticGroup and pKeepNonStock are all booleans, so their
      // places must match the viewer constructor exactly.
      return new DeliveryDocumentViewer(defaultValue
                     ,pStock
                     ,pContractorFikus
                     ,pContractorOptions
                     ,pContractorDiscounts
                     ,pLogger
                     ,pItemOptions
                     ,pItemResource
                     ,pResourceCodes
                     ,pItemFikus
                     ,pQuantityDbl
                     ,pAutoReceipt
                     ,pDocumentHeaderOptions
                     ,pDocumentFooterOptions
                     ,pFinancialOptions
                     ,pFinancialFikus
                     ,pDocumentHeaderFikus
                     ,pPresentationMode
                     ,pOnlyFlagItem
                     ,pWithPrintConfiguration
                     ,pMinimalStockCoverage
                     ,pMagazineOption
                     ,pAutomaticGroup
                     ,pItemGroupByOption
                     ,pItemGroupBySelectOptions
                     ,pDocumentViewCreator
                     ,pKeepNonStock
                     ,pUseExternalDocument
                     ,pActionOnUnsavedDoc);
   }
   
   /**
    * Editor over an existing RuleRecord, so pDocument comes before defaultValue, the reverse of
    * createEditor, which has no document. It takes no pFinancialFikus, pDocumentHeaderFikus or
    * pPresentationMode, so Java resolves the call to a different DefaultDeliveryDocumentEditor
    * constructor by its argument types. A DocumentException from that constructor is not caught
    * and reaches the caller as thrown; createWrappedEditor is the variant that wraps.
    */
   public static DeliveryDocumentEditor createSimpleEditor(RuleRecord pDocument
           ,Stock pStock
           ,ContractorService pContractorFikus
           ,ContractorOptions pContractorOptions
           ,ContractorDiscounts pContractorDiscounts
           ,DocumentLogger pLogger
           ,ItemOptions pItemOptions
           ,ItemResource pItemResource
           ,ResourceCodes pResourceCodes
           ,ItemService pItemFikus
           ,EditListener pEditListener
           ,boolean pQuantityDbl
           ,AutoReceipt pAutoReceipt
           ,DocumentHeaderOptions pDocumentHeaderOptions
           ,DocumentFooterOptions pDocumentFooterOptions
           ,FinancialOptions pFinancialOptions
           ,MagazineOptions pMagazineOption
           ,boolean pOnlyFlagItem
           ,String[] pItemGroupBySelectOptions
           ,DocumentViewCreator pDocumentViewCreator
           ,boolean pKeepNonStock) throws DocumentException {

            // A literal null is passed between pItemGroupBySelectOptions and pDocumentViewCreator,
            // so this factory always leaves that constructor slot null. pKeepNonStock is the last
            // argument.
            return new DefaultDeliveryDocumentEditor(pDocument
              ,defaultValue
              ,pStock
              ,pContractorFikus
              ,pContractorOptions
              ,pContractorDiscounts
              ,pLogger
              ,pItemOptions
              ,pItemResource
              ,pResourceCodes
              ,pItemFikus
              ,pEditListener
              ,pQuantityDbl
              ,pAutoReceipt
              ,pDocumentHeaderOptions
              ,pDocumentFooterOptions
              ,pFinancialOptions
              ,pMagazineOption
              ,pItemGroupBySelectOptions
              ,null
              ,pDocumentViewCreator
              ,pKeepNonStock);
   }
   
   /**
    * Viewer over an existing RuleRecord. It takes neither an EditListener nor pQuantityDbl, and it
    * declares DocumentException without catching it. Its argument list differs from
    * createViewer's, so it reaches another DeliveryDocumentViewer constructor.
    */
   public static DeliveryDocumentViewer createViewerFromDocument(RuleRecord pDocument
                                               ,Stock pStock
                                               ,ContractorService pContractorFikus
                                               ,ContractorOptions pContractorOptions
                                               ,ContractorDiscounts pContractorDiscounts
                                               ,DocumentLogger pLogger
                                               ,ItemOptions pItemOptions
                                               ,ItemResource pItemResource
                                               ,ResourceCodes pResourceCodes
                                               ,ItemService pItemFikus
                                               ,AutoReceipt pAutoReceipt
                                               ,DocumentHeaderOptions pDocumentHeaderOptions
                                               ,DocumentFooterOptions pDocumentFooterOptions
                                               ,FinancialOptions pFinancialOptions
                                               ,MagazineOptions pMagazineOption
                                               ,boolean pOnlyFlagItem
                                               ,String[] pItemGroupBySelectOptions
                                               ,DocumentViewCreator pDocumentViewCreator
                                               ,boolean pKeepNonStock) throws DocumentException {
       // Every parameter is forwarded in declared order, with defaultValue inserted after
       // pDocument. pOnlyFlagItem and pKeepNonStock are the only booleans.
       return new DeliveryDocumentViewer(pDocument
                      ,defaultValue
                      ,pStock
                      ,pContractorFikus
                      ,pContractorOptions
                      ,pContractorDiscounts
                      ,pLogger
                      ,pItemOptions
                      ,pItemResource
                      ,pResourceCodes
                      ,pItemFikus
                      ,pAutoReceipt
                      ,pDocumentHeaderOptions
                      ,pDocumentFooterOptions
                      ,pFinancialOptions
                      ,pMagazineOption
                      ,pOnlyFlagItem
                      ,pItemGroupBySelectOptions
                      ,pDocumentViewCreator
                      ,pKeepNonStock);
   }
   
   /**
    * Builds a BasicDeliveryDocumentEditor over an existing RuleRecord. Its declared return type is
    * BasicDocumentEditor, not DeliveryDocumentEditor, and it takes no pKeepNonStock.
    */
   public static BasicDocumentEditor createBasicEditor(RuleRecord pDocument
                                         ,Stock pStock
                                         ,ContractorService pContractorFikus
                                         ,ContractorOptions pContractorOptions
                                         ,ContractorDiscounts pContractorDiscounts
                                         ,DocumentLogger pLogger
                                         ,ItemOptions pItemOptions
                                         ,ItemResource pItemResource
                                         ,ResourceCodes pResourceCodes
                                         ,ItemService pItemFikus
                                         ,EditListener pEditListener
                                         ,boolean pQuantityDbl
                                         ,AutoReceipt pAutoReceipt
                                         ,DocumentHeaderOptions pDocumentHeaderOptions
                                         ,DocumentFooterOptions pDocumentFooterOptions
                                         ,FinancialOptions pFinancialOptions
                                         ,MagazineOptions pMagazineOption
                                         ,boolean pOnlyFlagItem
                                         ,String[] pItemGroupBySelectOptions
                                         ,DocumentViewCreator pDocumentViewCreator) throws DocumentException {
      // Every parameter goes through in declared order, with defaultValue inserted right after
      // pDocument and pDocumentViewCreator last.
      return new BasicDeliveryDocumentEditor(pDocument
                    ,defaultValue
                    ,pStock
                    ,pContractorFikus
                    ,pContractorOptions
                    ,pContractorDiscounts
                    ,pLogger
                    ,pItemOptions
                    ,pItemResource
                    ,pResourceCodes
                    ,pItemFikus
                    ,pEditListener
                    ,pQuantityDbl
                    ,pAutoReceipt
                    ,pDocumentHeaderOptions
                    ,pDocumentFooterOptions
                    ,pFinancialOptions
                    ,pMagazineOption
                    ,pOnlyFlagItem
                    ,pItemGroupBySelectOptions
                    ,pDocumentViewCreator);
   }
   
   /**
    * ItemsDeliveryDocumentEditor over an existing RuleRecord, returned as DeliveryDocumentEditor.
    */
   public static DeliveryDocumentEditor createWrappedEditor(RuleRecord pDocument
                                         ,Stock pStock
                                         ,ContractorService pContractorFikus
                                         ,ContractorOptions pContractorOptions
                                         ,ContractorDiscounts pContractorDiscounts
                                         ,DocumentLogger pLogger
                                         ,ItemOptions pItemOptions
                                         ,ItemResource pItemResource
                                         ,ResourceCodes pResourceCodes
                                         ,ItemService pItemFikus
                                         ,EditListener pEditListener
                                         ,boolean pQuantityDbl
                                         ,AutoReceipt pAutoReceipt
                                         ,DocumentHeaderOptions pDocumentHeaderOptions
                                         ,DocumentFooterOptions pDocumentFooterOptions
                                         ,FinancialOptions pFinancialOptions
                                         ,MagazineOptions pMagazineOption
                                         ,boolean pOnlyFlagItem
                                         ,String[] pItemGroupBySelectOptions
                                         ,DocumentViewCreator pDocumentViewCreator
                                         ,boolean pKeepNonStock) throws DocumentException {
      // Any Exception from the constructor, checked or unchecked, is caught here, so callers deal
      // with DocumentException alone.
      try {
         // Same shape as createSimpleEditor's call without its literal null: pDocument, then
         // defaultValue, then the rest in relative order, ending with pDocumentViewCreator and
         // pKeepNonStock.
         return new ItemsDeliveryDocumentEditor(pDocument
                       ,defaultValue
                       ,pStock
                       ,pContractorFikus
                       ,pContractorOptions
                       ,pContractorDiscounts
                       ,pLogger
                       ,pItemOptions
                       ,pItemResource
                       ,pResourceCodes
                       ,pItemFikus
                       ,pEditListener
                       ,pQuantityDbl
                       ,pAutoReceipt
                       ,pDocumentHeaderOptions
                       ,pDocumentFooterOptions
                       ,pFinancialOptions
                       ,pMagazineOption
                       ,pItemGroupBySelectOptions
                       ,pDocumentViewCreator
                       ,pKeepNonStock);
      } catch (Exception ex) {
         // The caught exception becomes the cause. Even a DocumentException is wrapped again
         // instead of rethrown, so code that inspects the failure has to look at getCause().
         throw new DocumentException(ex);
      }
   }
   
   /**
    * ItemsDeliveryDocumentEditor over a RuleRecord plus pUseLot and pItemFikusFactory. There is no
    * try block, and because only DocumentException is declared, it is the only checked exception
    * the constructor can pass through here.
    */
   public static DeliveryDocumentEditor createEditorWithLot(RuleRecord pDocument
                                                ,ProductId pUseLot
                                                ,Stock pStock
                                                ,ContractorService pContractorFikus
                                                ,ContractorOptions pContractorOptions
                                                ,ContractorDiscounts pContractorDiscounts
                                                ,DocumentLogger pLogger
                                                ,ItemOptions pItemOptions
                                                ,ItemResource pItemResource
                                                ,ResourceCodes pResourceCodes
                                                ,ItemService pItemFikus
                                                ,EditListener pEditListener
                                                ,boolean pQuantityDbl
                                                ,AutoReceipt pAutoReceipt
                                                ,DocumentHeaderOptions pDocumentHeaderOptions
                                                ,DocumentFooterOptions pDocumentFooterOptions
                                                ,FinancialOptions pFinancialOptions
                                                ,MagazineOptions pMagazineOption
                                                ,boolean pOnlyFlagItem
                                                ,String[] pItemGroupBySelectOptions
                                                ,ItemServiceFactory pItemFikusFactory
                                                ,DocumentViewCreator pDocumentViewCreator) throws DocumentException {
      // pUseLot and defaultValue are both ProductId and stand next to each other in second and
      // third place, so swapping them compiles silently. pItemFikusFactory comes just before
      // pDocumentViewCreator at the end.
      return new ItemsDeliveryDocumentEditor(pDocument
                     ,pUseLot
                     ,defaultValue
                     ,pStock
                     ,pContractorFikus
                     ,pContractorOptions
                     ,pContractorDiscounts
                     ,pLogger
                     ,pItemOptions
                     ,pItemResource
                     ,pResourceCodes
                     ,pItemFikus
                     ,pEditListener
                     ,pQuantityDbl
                     ,pAutoReceipt
                     ,pDocumentHeaderOptions
                     ,pDocumentFooterOptions
                     ,pFinancialOptions
                     ,pMagazineOption
                     ,pItemGroupBySelectOptions
                     ,pItemFikusFactory
                     ,pDocumentViewCreator);
   }
   
   /**
    * Editor keyed by a stock item id instead of a RuleRecord. Unlike the other factories that take
    * no document, it declares DocumentException.
    */
   public static DeliveryDocumentEditor createEditorForStock(ProductId pStockItemId
                                         ,Stock pStock
                                         ,ContractorService pContractorFikus
                                         ,ContractorOptions pContractorOptions
                                         ,ContractorDiscounts pContractorDiscounts
                                         ,DocumentLogger pLogger
                                         ,ItemOptions pItemOptions
                                         ,ItemResource pItemResource
                                         ,ResourceCodes pResourceCodes
                                         ,ItemService pItemFikus
                                         ,EditListener pEditListener
                                         ,boolean pQuantityDbl
                                         ,AutoReceipt pAutoReceipt
                                         ,DocumentHeaderOptions pDocumentHeaderOptions
                                         ,DocumentFooterOptions pDocumentFooterOptions
                                         ,FinancialOptions pFinancialOptions
                                         ,MagazineOptions pMagazineOption
                                         ,FinancialService pFinancialFikus
                                         ,String[] pItemGroupBySelectOptions
                                         ,DocumentViewCreator pDocumentViewCreator
                                         ,int pMinimalStockCoverage
                                         ,boolean pAutomaticGroup
                                         ,boolean pPresentationMode
                                         ,boolean pWithReport
                                         ,DocumentHeaderService pDocumentHeaderFikus) throws DocumentException { 
      // The constructor order differs from the parameter list: pStockItemId, pStock, defaultValue,
      // then pFinancialFikus. pMinimalStockCoverage is moved before pMagazineOption, and
      // pDocumentHeaderFikus comes last. pStockItemId and defaultValue are both ProductId, and
      // pAutomaticGroup, pPresentationMode and pWithReport are three booleans in a row, so
      // misordering any of them still compiles.
      return new DefaultDeliveryDocumentEditor(pStockItemId
                     ,pStock
                     ,defaultValue
                     ,pFinancialFikus
                     ,pContractorFikus
                     ,pContractorOptions
                     ,pContractorDiscounts
                     ,pLogger
                     ,pItemOptions
                     ,pItemResource
                     ,pResourceCodes
                     ,pItemFikus
                     ,pEditListener
                     ,pQuantityDbl
                     ,pAutoReceipt
                     ,pDocumentHeaderOptions
                     ,pDocumentFooterOptions
                     ,pFinancialOptions
                     ,pMinimalStockCoverage
                     ,pMagazineOption
                     ,pItemGroupBySelectOptions
                     ,pDocumentViewCreator                    
                     ,pAutomaticGroup
                     ,pPresentationMode
                     ,pWithReport
                     ,pDocumentHeaderFikus);
   }
   
   /**
    * ItemsDeliveryDocumentEditor over an existing RuleRecord with a base item id and
    * pItemFikusFactory, built after two flags are derived from the document's first item. Because
    * it declares Exception rather than DocumentException, callers must catch the general type.
    */
   public static DeliveryDocumentEditor createEditorFromItems(RuleRecord pDocument
                                            ,ProductId pBaseItemId
                                            ,ItemServiceFactory pItemFikusFactory
                                            ,Stock pStock
                                            ,ContractorService pContractorFikus
                                            ,ContractorOptions pContractorOptions
                                            ,ContractorDiscounts pContractorDiscounts
                                            ,DocumentLogger pLogger
                                            ,ItemOptions pItemOptions
                                            ,ItemResource pItemResource
                                            ,ResourceCodes pResourceCodes
                                            ,ItemService pItemFikus
                                            ,EditListener pEditListener
                                            ,boolean pQuantityDbl
                                            ,AutoReceipt pAutoReceipt
                                            ,DocumentHeaderOptions pDocumentHeaderOptions
                                            ,DocumentFooterOptions pDocumentFooterOptions
                                            ,FinancialOptions pFinancialOptions
                                            ,FinancialService pFinancialFikus
                                            ,boolean pConsolidateRcItems
                                            ,boolean pKeepNonStock                                       
                                            ,int pMinimalStockCoverage
                                            ,MagazineOptions pMagazineOption
                                            ,boolean pAutomaticGroup
                                            ,ItemGroupByOption pItemGroupByOption
                                            ,String[] pItemGroupBySelectOptions
                                            ,boolean pInvoiceCopySellPriceOldValue
                                            ,DocumentViewCreator pDocumentViewCreator
                                            ,boolean pAddGroupedItems
                                            ,String pExeGroupByName
                                            ,boolean pExeGroupByAttributes) throws Exception { 
      // Both flags default to false and stay false when DocItems is empty.
      boolean iscopypurchasevalue = false;
      boolean iscopyretailvalue = false;
      RecordList docitems = pDocument.getList("DocItems");
      // Only the first DocItems element is read, and its IsSourcePurchaseValueBrutto and
      // IsSourceRetailValueBrutto values stand for the whole document. For example, a first item
      // with true/false and a second with false/true yields true and false. The element is cast to
      // RuleRecord, so any other element type throws ClassCastException.
      if(docitems.size()>0) {
         RuleRecord docitem = (RuleRecord)docitems.get(0);
         iscopypurchasevalue = docitem.getBoolean("IsSourcePurchaseValueBrutto");
         iscopyretailvalue = docitem.getBoolean("IsSourceRetailValueBrutto");
      }
      // pBaseItemId and pItemFikusFactory come second and third, ahead of defaultValue, unlike
      // createEditorWithLot. The two derived flags go between pFinancialFikus and
      // pMinimalStockCoverage, and pExeGroupByAttributes is the last argument.
      return new ItemsDeliveryDocumentEditor(pDocument
                       ,pBaseItemId
                       ,pItemFikusFactory
                       ,defaultValue
                       ,pStock
                       ,pContractorFikus
                       ,pContractorOptions
                       ,pContractorDiscounts
                       ,pLogger
                       ,pItemOptions
                       ,pItemResource
                       ,pResourceCodes
                       ,pItemFikus
                       ,pEditListener
                       ,pQuantityDbl
                       ,pAutoReceipt
                       ,pDocumentHeaderOptions
                       ,pDocumentFooterOptions
                       ,pFinancialOptions
                       ,pFinancialFikus
                       ,iscopypurchasevalue
                       ,iscopyretailvalue
                       ,pMinimalStockCoverage
                       ,pMagazineOption
                       ,pAutomaticGroup
                       ,pItemGroupByOption
                       ,pItemGroupBySelectOptions
                       ,pInvoiceCopySellPriceOldValue
                       ,pDocumentViewCreator
                       ,pAddGroupedItems
                       ,pExeGroupByName
                       ,pExeGroupByAttributes);
   }
      
   /**
    * instanceof also accepts subclasses of DefaultDeliveryDocumentEditor, and save() is reached
    * through the cast only after that check passes.
    */
   public static void saveDocument(DeliveryDocumentEditor pDeliveryDocumentEditor) throws DocumentException {
      // instanceof is false for null, so a null editor ends in the DocumentException below rather
      // than a NullPointerException. An editor of any other class is rejected the same way.
      if(pDeliveryDocumentEditor instanceof DefaultDeliveryDocumentEditor) {
         ((DefaultDeliveryDocumentEditor)pDeliveryDocumentEditor).save();
      } else {
         // The message is looked up by key in the Messages bundle only when this path is taken.
         throw new DocumentException(Messages.getBundle().getString("TDeliveryDocumentFactory.nie_prawidlowa_klasa_edytora_dokumentu_dostaw"));
      }
   }
   
   /**
    * Form editor for a new document, returned as FormDocumentEditor. Like createEditor, it takes
    * no RuleRecord and declares no checked exception.
    */
   public static FormDocumentEditor createFormEditor(Stock pStock
                                        ,ContractorService pContractorFikus
                                        ,ContractorOptions pContractorOptions
                                        ,ContractorDiscounts pContractorDiscounts
                                        ,DocumentLogger pLogger
                                        ,ItemOptions pItemOptions
                                        ,ItemResource pItemResource
                                        ,ResourceCodes pResourceCodes
                                        ,ItemService pItemFikus
                                        ,EditListener pEditListener
                                        ,boolean pQuantityDbl
                                        ,AutoReceipt pAutoReceipt
                                        ,DocumentHeaderOptions pDocumentHeaderOptions
                                        ,DocumentFooterOptions pDocumentFooterOptions
                                        ,FinancialOptions pFinancialOptions
                                        ,FinancialService pFinancialFikus
                                        ,boolean pOnlyFlagItem
                                        ,boolean pKeepNonStock
                                        ,int pMinimalStockCoverage
                                        ,MagazineOptions pMagazineOption
                                        ,boolean pAutomaticGroup
                                        ,ItemGroupByOption pItemGroupByOption
                                        ,String[] pItemGroupBySelectOptions
                                        ,DocumentViewCreator pDocumentViewCreator
                                        ,DocumentHeaderService pDocumentHeaderFikus) {

      // Every parameter goes through in declared order after defaultValue. pOnlyFlagItem and
      // pKeepNonStock are adjacent booleans, followed by pMinimalStockCoverage, pMagazineOption
      // and pAutomaticGroup.
      return new DefaultFormDocumentEditor(defaultValue
                         ,pStock
                         ,pContractorFikus
                         ,pContractorOptions
                         ,pContractorDiscounts
                         ,pLogger
                         ,pItemOptions
                         ,pItemResource
                         ,pResourceCodes
                         ,pItemFikus
                         ,pEditListener
                         ,pQuantityDbl
                         ,pAutoReceipt
                         ,pDocumentHeaderOptions
                         ,pDocumentFooterOptions
                         ,pFinancialOptions
                         ,pFinancialFikus
                         ,pOnlyFlagItem
                         ,pKeepNonStock
                         ,pMinimalStockCoverage
                         ,pMagazineOption
                         ,pAutomaticGroup
                         ,pItemGroupByOption
                         ,pItemGroupBySelectOptions                   
                         ,pDocumentViewCreator
                         ,pDocumentHeaderFikus);
   }

   /**
    * Form editor over an existing RuleRecord. It is the only factory here that takes a
    * DiscountServiceFactory, which is passed second to last.
    */
   public static FormDocumentEditor createFormEditorFromDocument(RuleRecord pDocument
                                                   ,Stock pStock
                                                   ,ContractorService pContractorFikus
                                                   ,ContractorOptions pContractorOptions
                                                   ,ContractorDiscounts pContractorDiscounts
                                                   ,DocumentLogger pLogger
                                                   ,ItemOptions pItemOptions
                                                   ,ItemResource pItemResource
                                                   ,ResourceCodes pResourceCodes
                                                   ,ItemService pItemFikus
                                                   ,EditListener pEditListener
                                                   ,boolean pQuantityDbl
                                                   ,AutoReceipt pAutoReceipt
                                                   ,DocumentHeaderOptions pDocumentHeaderOptions
                                                   ,DocumentFooterOptions pDocumentFooterOptions
                                                   ,FinancialOptions pFinancialOptions
                                                   ,MagazineOptions pMagazineOption
                                                   ,boolean pKeepNonStock
                                                   ,String[] pItemGroupBySelectOptions
                                                   ,FinancialService pFinancialFikus
                                                   ,DiscountServiceFactory pDiscontFikusFactory
                                                   ,DocumentViewCreator pDocumentViewCreator) throws DocumentException {
         // The whole parameter list is forwarded in declared order after pDocument and
         // defaultValue, so pFinancialFikus comes after pItemGroupBySelectOptions here, not after
         // pFinancialOptions as in createFormEditor. Compared with createFormEditor, there is no
         // pOnlyFlagItem, pMinimalStockCoverage, pAutomaticGroup or pDocumentHeaderFikus, so Java
         // resolves the call to another DefaultFormDocumentEditor constructor.
         return new DefaultFormDocumentEditor(pDocument
                       ,defaultValue
                       ,pStock
                       ,pContractorFikus
                       ,pContractorOptions
                       ,pContractorDiscounts
                       ,pLogger
                       ,pItemOptions
                       ,pItemResource
                       ,pResourceCodes
                       ,pItemFikus
                       ,pEditListener
                       ,pQuantityDbl
                       ,pAutoReceipt
                       ,pDocumentHeaderOptions
                       ,pDocumentFooterOptions
                       ,pFinancialOptions
                       ,pMagazineOption
                       ,pKeepNonStock
                       ,pItemGroupBySelectOptions
                       ,pFinancialFikus
                       ,pDiscontFikusFactory
                       ,pDocumentViewCreator);
      }
   
   /**
    * Return editor for a new document. pSellDocumentEditor, an existing DeliveryDocumentEditor, is
    * passed just before pDocumentViewCreator, and pExportDocument follows pOnlyFlagItem. No
    * checked exception is declared.
    */
   public static ReturnDocumentEditor createReturnEditor(Stock pStock
                                         ,ContractorService pContractorFikus
                                         ,ContractorOptions pContractorOptions
                                         ,ContractorDiscounts pContractorDiscounts
                                         ,DocumentLogger pLogger
                                         ,ItemOptions pItemOptions
                                         ,ItemResource pItemResource
                                         ,ResourceCodes pResourceCodes
                                         ,ItemService pItemFikus
                                         ,EditListener pEditListener
                                         ,boolean pQuantityDbl
                                         ,AutoReceipt pAutoReceipt
                                         ,DocumentHeaderOptions pDocumentHeaderOptions
                                         ,DocumentFooterOptions pDocumentFooterOptions
                                         ,FinancialOptions pFinancialOptions
                                         ,FinancialService pFinancialFikus
                                         ,boolean pOnlyFlagItem
                                         ,boolean pExportDocument
                                         ,int pMinimalStockCoverage
                                         ,MagazineOptions pMagazineOption
                                         ,boolean pAutomaticGroup
                                         ,ItemGroupByOption pItemGroupByOption
                                         ,ItemGroupByService pItemGroupByFikus
                                         ,String[] pItemGroupBySelectOptions
                                         ,DeliveryDocumentEditor pSellDocumentEditor
                                         ,DocumentViewCreator pDocumentViewCreator) {

      // All parameters go through in declared order after defaultValue, including
      // pItemGroupByFikus between pItemGroupByOption and pItemGroupBySelectOptions.
      return new DefaultReturnDocumentEditor(defaultValue
                         ,pStock
                         ,pContractorFikus
                         ,pContractorOptions
                         ,pContractorDiscounts
                         ,pLogger
                         ,pItemOptions
                         ,pItemResource
                         ,pResourceCodes
                         ,pItemFikus
                         ,pEditListener
                         ,pQuantityDbl
                         ,pAutoReceipt
                         ,pDocumentHeaderOptions
                         ,pDocumentFooterOptions
                         ,pFinancialOptions
                         ,pFinancialFikus
                         ,pOnlyFlagItem
                         ,pExportDocument
                         ,pMinimalStockCoverage
                         ,pMagazineOption
                         ,pAutomaticGroup
                         ,pItemGroupByOption
                         ,pItemGroupByFikus
                         ,pItemGroupBySelectOptions
                         ,pSellDocumentEditor
                         ,pDocumentViewCreator);
   }
   

   /**
    * Return editor over an existing RuleRecord. It declares DocumentException and forwards
    * pSelectItems as the last constructor argument.
    */
   public static ReturnDocumentEditor createReturnEditorFromDocument(RuleRecord pDocument
                                                   ,Stock pStock
                                                   ,ContractorService pContractorFikus
                                                   ,ContractorOptions pContractorOptions
                                                   ,ContractorDiscounts pContractorDiscounts
                                                   ,DocumentLogger pLogger
                                                   ,ItemOptions pItemOptions
                                                   ,ItemResource pItemResource
                                                   ,ResourceCodes pResourceCodes
                                                   ,ItemService pItemFikus
                                                   ,EditListener pEditListener
                                                   ,boolean pQuantityDbl
                                                   ,AutoReceipt pAutoReceipt
                                                   ,DocumentHeaderOptions pDocumentHeaderOptions
                                                   ,DocumentFooterOptions pDocumentFooterOptions
                                                   ,FinancialOptions pFinancialOptions
                                                   ,MagazineOptions pMagazineOption
                                                   ,boolean pExportDocument
                                                   ,String[] pItemGroupBySelectOptions
                                                   ,FinancialService pFinancialFikus
                                                   ,DocumentViewCreator pDocumentViewCreator
                                                   ,boolean pKeepNonStock
                                                   ,boolean pSelectItems) throws DocumentException {
      // A literal null is passed between pItemGroupBySelectOptions and pFinancialFikus, so that
      // slot is always null from this factory. The other parameters keep their declared order
      // after pDocument and defaultValue.
      return new DefaultReturnDocumentEditor(pDocument
                    ,defaultValue
                    ,pStock
                    ,pContractorFikus
                    ,pContractorOptions
                    ,pContractorDiscounts
                    ,pLogger
                    ,pItemOptions
                    ,pItemResource
                    ,pResourceCodes
                    ,pItemFikus
                    ,pEditListener
                    ,pQuantityDbl
                    ,pAutoReceipt
                    ,pDocumentHeaderOptions
                    ,pDocumentFooterOptions
                    ,pFinancialOptions
                    ,pMagazineOption
                    ,pExportDocument
                    ,pItemGroupBySelectOptions
                    ,null
                    ,pFinancialFikus
                    ,pDocumentViewCreator
                    ,pKeepNonStock
                    ,pSelectItems);
   }

            /**
             * Wraps a DocumentModel in a DefaultDocumentViewCreator, whose DocumentViewCreator
             * type is what the other factories accept as pDocumentViewCreator. defaultValue is not
             * involved.
             */
            public static DocumentViewCreator createDocumentView(DocumentModel pDocument) {
               return new DefaultDocumentViewCreator(pDocument);
            }   
}
