/*
 * Checks BillArrearsBean.parseBillArrearsBean on JSON replies: the arrears flag and total, the car
 * number and two amounts taken from a repQuerys list of exactly two entries, and a null result
 * when state is absent.
 */
package com.drarenix.weather.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillArrearsBeanTest {

	@Test
	public void readsTheFineAndPenaltyFromTwoEntries() {
		BillArrearsBean bean = BillArrearsBean.parseBillArrearsBean("{\"state\":true,\"stateCode\":\"0\",\"message\":\"ok\","
				+ "\"isArrears\":true,\"totalAmt\":250.5,\"repQuerys\":[{\"userName\":\"A12345\",\"costIndex\":\"20260101\","
				+ "\"costAmt\":\"200\"},{\"costAmt\":\"50.5\"}]}");
		assertTrue(bean.isArrears);
		assertEquals(250.5, bean.totalAmt, 0);
		// The first entry's userName becomes carNum and its costAmt becomes fine, while the second
		// entry's costAmt becomes penalty.
		assertEquals("A12345", bean.carNum);
		assertEquals("200", bean.fine);
		assertEquals("50.5", bean.penalty);
	}

	@Test
	public void leavesTheDetailsOutUnlessThereAreExactlyTwoEntries() {
		BillArrearsBean bean = BillArrearsBean.parseBillArrearsBean("{\"state\":true,\"stateCode\":\"0\",\"message\":\"ok\","
				+ "\"isArrears\":true,\"totalAmt\":1,\"repQuerys\":[{\"costAmt\":\"1\"}]}");
		// With a single entry, neither carNum nor penalty is filled in, so both stay null.
		assertNull(bean.carNum);
		assertNull(bean.penalty);
	}

	@Test
	public void aReplyWithoutStateIsNull() {
		assertNull(BillArrearsBean.parseBillArrearsBean("{\"message\":\"x\"}"));
	}
}
