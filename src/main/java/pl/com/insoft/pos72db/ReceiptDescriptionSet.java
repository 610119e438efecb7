package pl.com.insoft.pos72db;

import java.util.ArrayList;

/** Opisy kolejnych dokumentow. */
public class ReceiptDescriptionSet extends ArrayList<Pos72ReceiptDescription> {
}
