package pl.com.insoft.pos72db;

import unnamed.Request;

/** Opis dokumentu z bazy: Id, Kind, Number, DocDate, Total, ShiftId. */
public class Pos72ReceiptDescription extends Request {
}
