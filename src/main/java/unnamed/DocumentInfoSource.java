package unnamed;

/**
 * Zrodlo informacji o dokumencie.
 */
interface DocumentInfoSource {
	DocumentInfo getDocumentInfo();
}
