/*
 * Tests ProductGroupRepository on a backend from BackendTest.start, each on its own numbered
 * in-memory database so tests never share data. It covers the group tree built from ParentId
 * links, the rule that a group with subgroups cannot be deleted, the replaceable auto-label set,
 * and permissions read from the AccessRight table. It also checks that groups and MiniMarket
 * assortments land in one shared catalogue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProductGroupTest {
	/**
	 * This counter is static so it keeps climbing across test instances, giving groups1, groups2
	 * and so on.
	 */
	private static int databases;
	private Backend backend;

	private ProductGroupRepository start() throws Exception {
		backend = BackendTest.start("jdbc:h2:mem:groups" + ++databases);
		return backend.productGroups;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	@Test
	void groupTreeFollowsSavesAndDeletes() throws Exception {
		ProductGroupRepository groups = start();
		Product food = new Product(null, "Spożywcze", null, null, false, null, null);
		groups.saveProduct(food);
		assertNotNull(food.getId(), "the new id is written back");
		// Nabiał names Spożywcze as its parent through ParentId, which builds the tree checked
		// below.
		Product dairy = new Product(new Request().put("Name", "Nabiał").put("ParentId", food.getId()));
		groups.saveProduct(dairy);
		assertArrayEquals(new ProductId[] { dairy.getId() }, groups.getSubgroups(food.getId()));
		assertEquals(food.getId(), groups.getParent(dairy.getId()));
		assertNull(groups.getParent(food.getId()));
		ProductGroup root = groups.getProductGroup();
		// The root holds Spożywcze as its first subgroup, and Nabiał sits one level further down.
		assertEquals("Nabiał", root.getSubgroups().get(0).getSubgroups().get(0).getProduct().getName());
		assertEquals(List.of("Spożywcze", "Nabiał"), groups.getProducts().stream().map(Product::getName).toList());
		assertEquals(2, groups.readProducts().length);
		assertEquals("Nabiał", groups.findProduct(dairy.getId()).getName());
		TransactionHistory list = groups.readProductList();
		assertTrue(list.next());
		assertEquals("Spożywcze", list.getRecord().getString("Name"));
		list.close();

		// Spożywcze still has Nabiał under it, so its delete fails. The ProductDeleteException
		// sits two causes deep under the ProductStoreException.
		ProductStoreException e = assertThrows(ProductStoreException.class, () -> groups.deleteProduct(food.getId()));
		assertInstanceOf(ProductDeleteException.class, e.getCause().getCause());
		groups.deleteProduct(dairy.getId());
		assertEquals(0, groups.getSubgroups(food.getId()).length);
		// After its delete, Nabiał is gone from its parent's subgroups and from direct lookup.
		assertThrows(ProductLoadException.class, () -> groups.findProduct(dairy.getId()));
	}

	@Test
	void autoLabelsAndPermissions() throws Exception {
		ProductGroupRepository groups = start();
		Product a = new Product(null, "A", null, null, false, null, null);
		Product b = new Product(null, "B", null, null, false, null, null);
		groups.saveProduct(a);
		groups.saveProduct(b);
		groups.saveProductsForAutoPrint(new HashSet<>(Set.of(a.getId())));
		assertEquals(Set.of(a.getId()), groups.readProductsForAutoLabels());
		// Each save replaces the whole set, so only b is left.
		groups.saveProductsForAutoPrint(new HashSet<>(Set.of(b.getId())));
		assertEquals(Set.of(b.getId()), groups.readProductsForAutoLabels());
		assertTrue(groups.hasPermission());
		assertTrue(groups.canEdit());
		// Level INFO on PRODUCT_GROUP keeps the permission but takes away editing.
		backend.database.store.execute("UPDATE AccessRight SET Level = 'INFO' WHERE Name = 'PRODUCT_GROUP'");
		assertTrue(groups.hasPermission());
		assertFalse(groups.canEdit());
	}

	@Test
	void groupsSavedByEitherServiceReachTheOthersCatalog() throws Exception {
		ProductGroupRepository groups = start();
		groups.saveProduct(new Product(null, "Owoce", null, null, false, null, null));
		// A group saved here shows up as an assortment row, and the assortment saved next shows up
		// as a group.
		assertEquals(List.of("Owoce"), backend.miniMarket.getAssortmentTable().rows.stream().map(r -> r.getString("Name")).toList());
		Assortment bread = new Assortment(new Request().put("Code", "A2").put("Name", "Pieczywo"));
		backend.miniMarket.saveAssortment(bread);
		assertEquals(List.of("Owoce", "Pieczywo"), groups.getProducts().stream().map(Product::getName).toList());
		// The listener count is taken first so the check after refresh can show that refreshing
		// again registers nothing new.
		int listeners = backend.database.pool.listeners.size();
		groups.refresh();
		assertEquals(listeners, backend.database.pool.listeners.size(), "a second refresh adds no listener");
	}
}
