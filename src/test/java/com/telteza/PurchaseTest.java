/*
 * Buys through the test market the way the runtime does: AppThread.setBuyItem stores the item, and
 * the market's dialog answer reaches the runtime as a BhandleBuyEvent. The same tests cover
 * MainActivity's order id switch and the JSONReceipt, TransactionCode and ParamsCommand helpers.
 * Purchase's static fields carry state between calls and are not reset.
 */
package com.telteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.cyvevo.shadow.MainActivity;
import com.fenvorix.purchase.Purchase;
import com.fenvorix.purchase.common.JSONReceipt;
import com.fenvorix.purchase.common.ParamsCommand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The test market as the runtime buys through it, and the purchase base's helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Test
	public void buyingAsksAndTellsTheRuntime() throws Exception {
		Running.clet();
		AppThread th = CletActivity.appTh;
		// Before anything is bought, getInfo(0) is -1, getInfoString(0) is "-1" and
		// getInfoString(1) is null.
		th.setBuyItem("A1@Sword", "abc".getBytes());
		assertEquals(-1, th.getInfo(0));
		assertEquals("-1", new String(th.getInfoString(0)));
		assertNull(th.getInfoString(1));
		assertArrayEquals("abc".getBytes(), Purchase.param);
		Running.idle();
		// The part before "@" becomes the product id, once the posted work has run.
		assertEquals("A1", Purchase.PID);
		Running.click(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button reports a result of 0 to the runtime.
		assertEquals("BhandleBuyEvent 0 0", Running.last());

		// A null item clears param, and the answer comes back as -1.
		th.setBuyItem(null, new byte[2]);
		assertNull(Purchase.param);
		Running.idle();
		Running.click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("BhandleBuyEvent -1 0", Running.last());
		assertEquals(-1, th.getInfo(1));
		assertEquals(0, th.getInfoString(9).length);
	}

	@Test
	public void orderIdIsMadeOnlyWhenAsked() throws Exception {
		MainActivity activity = Running.clet();
		activity.initPurchase("shadow", "P1", null, 0);
		activity.setPurchaseOrderID(true);
		activity.requestPurchase("P1");
		// With the switch on, requestPurchase sets orderID. With it off, orderID is left null.
		assertEquals("XX_10000000", Purchase.orderID);
		activity.setPurchaseOrderID(false);
		activity.requestPurchase("P1");
		assertNull(Purchase.orderID);
	}

	@Test
	public void receiptsCodesAndCommandsAreBuilt() throws Exception {
		JSONObject receipt = new JSONObject(new JSONReceipt("P1", "data", "sig").jsonData);
		assertEquals("P1", receipt.getString("productid"));
		assertEquals("data", receipt.getString("signdata"));
		assertEquals("sig", receipt.getString("signature"));

		Purchase.Market = "XX";
		Purchase.APP_ID = "A1";
		// The code is Market, twelve digits, APP_ID and the given suffix, joined by underscores.
		// An empty suffix becomes "XXXXXX".
		assertTrue(JSONReceipt.TransactionCode(null, "D9").matches("XX_\\d{12}_A1_D9"));
		assertTrue(JSONReceipt.TransactionCode(null, "").endsWith("_A1_XXXXXX"));

		// The text before the first "@" is cmd and the rest fill pids, whose unused fourth slot is
		// null. A single token gives a null cmd, and null text gives null pids.
		ParamsCommand command = new ParamsCommand("7@purchase@P1@2", "@");
		assertEquals("7", command.cmd);
		assertArrayEquals(new String[] { "purchase", "P1", "2" }, java.util.Arrays.copyOf(command.pids, 3));
		assertNull(command.pids[3]);
		assertNull(new ParamsCommand("7", "@").cmd);
		assertNull(new ParamsCommand(null, "@").pids);
	}
}
