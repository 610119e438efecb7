package pl.com.insoft.pos72db;

import unnamed.Request;

/**
 * Platnosc faktury (wiersz tabeli Document_Payments): PaymentFormId, Amount.
 */
public class InvoicePayment extends Request {
}
