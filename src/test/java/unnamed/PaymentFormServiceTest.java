package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PaymentFormServiceTest {
	private static int databases;
	private Backend backend;
	private PaymentFormService service;

	@BeforeEach
	void start() throws Exception {
		backend = BackendTest.start("jdbc:h2:mem:receipts" + ++databases);
		service = backend.receiptService;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	private static PaymentForm form(String name) {
		return ModelFactory.createPaymentForm(new Request().put("Name", name));
	}

	@Test
	void savedPaymentFormsReachTheCachedListAndDeletedOnesLeaveIt() throws Exception {
		assertFalse(service.isPaymentFormEnabled());
		PaymentForm cash = form("Gotówka");
		PaymentForm card = form("Karta");
		service.savePaymentForm(cash);
		service.savePaymentForm(card);
		assertTrue(service.isPaymentFormEnabled());
		ProductId cardId = card.getId("Id");
		assertEquals("Karta", service.readPaymentForm(cardId).getString("Name"));
		assertEquals("Karta", service.loadPaymentForm(cardId.toString()).getString("Name"));
		assertEquals(2, service.readPaymentForms().length);

		service.readDocumentInfo(cardId);
		PaymentForm[] left = service.readPaymentForms();
		assertEquals(1, left.length);
		assertEquals("Gotówka", left[0].getString("Name"));
		assertNull(service.readPaymentForm(cardId));
	}
}
